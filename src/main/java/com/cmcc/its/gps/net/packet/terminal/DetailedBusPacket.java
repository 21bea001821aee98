/*
 * Adds the GPS fix that follows the BusPacket fields: a timestamp, latitude and longitude, a
 * 1-byte speed and a 2-byte azimuth. The fix timestamp is returned as the packet time, which
 * BusPacket.getResponseData echoes in its acknowledgement.
 */
package com.cmcc.its.gps.net.packet.terminal;

import com.cmcc.its.gps.common.Coordinate;

import java.util.Calendar;

public abstract class DetailedBusPacket extends BusPacket
{
  private Calendar time;
  private Coordinate latitude;
  private Coordinate longitude;
  private int kph;
  private int azimuth;

  protected DetailedBusPacket(GPSTerminalPacket.PacketInputStream stream)
  {
    super(stream);

    this.time = stream.readCalendar();
    this.latitude = stream.readCoordinate();
    this.longitude = stream.readCoordinate();
    this.kph = stream.readUInt8();
    this.azimuth = stream.readUInt16();
  }

  public Calendar getTime()
  {
    return this.time;
  }

  public Coordinate getLatitude()
  {
    return this.latitude;
  }

  public Coordinate getLongitude()
  {
    return this.longitude;
  }

  public int getKPH()
  {
    return this.kph;
  }

  public int getAzimuth()
  {
    return this.azimuth;
  }

  @Override
  public Calendar getPacketTime()
  {
    return this.time;
  }
}
