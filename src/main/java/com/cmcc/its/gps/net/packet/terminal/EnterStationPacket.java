/*
 * Station-arrival report. After the BusPacket fields, it reads the enter time, status, station
 * number, station property, notify mode, a 1-byte distance and a 2-byte time. The enter time
 * serves as the packet time, so the acknowledgement and notification carry it. It also builds a
 * formatted description and a notification record.
 */
package com.cmcc.its.gps.net.packet.terminal;

import java.util.Calendar;

public class EnterStationPacket extends BusPacket
{
  private int reserved;
  private Calendar enterTime;
  private int busStatus;
  public int stationNo;
  private int stationProperty;
  private int NotifyWays;
  private int distance;
  private int time;

  public EnterStationPacket(GPSTerminalPacket.PacketInputStream stream)
  {
    super(stream);
    this.enterTime = stream.readCalendar();
    this.busStatus = stream.readUInt8();
    this.stationNo = stream.readUInt8();
    this.stationProperty = stream.readUInt8();
    this.NotifyWays = stream.readUInt8();
    this.distance = stream.readUInt8();
    this.time = stream.readUInt16(); }

  @Override
  public String toString() {
    return "\u9352\u626e\u73ef"; }

  /**
   * Uses the same bit-1 test as CoordinatePacket: status 0x02 gives 1, and 0x01 gives 0.
   */
  public int getDirection() {
    return ((this.busStatus & 0x2) == 0) ? 0 : 1; } 
  public Calendar getEnterTime() { return this.enterTime; } 
  public int getBusStatus() { return this.busStatus; } 
  public int getStationNo() { return this.stationNo; } 
  public int getStationProperty() { return this.stationProperty; } 
  public int getNotifyWays() { return this.NotifyWays; }

  @Override
  public Calendar getPacketTime()
  {
    return this.enterTime;
  }

  public int getDistance() {
    return this.distance;
  }

  public int getTime() {
    return this.time;
  }

  @Override
  protected String makrDetailDesc()
  {
    // The seven arguments fill the placeholders in order: command in hex, GPRS id, terminal
    // number, station number, formatted enter time, status and property.
    return getFormatter().format(
      "<%2X>\u9352\u626e\u73ef <\u7efe\u80ef\u77fe\u7f02\u6827\u5f7f=%d,\u7f01\u5822\ue06c\u7f02\u6827\u5f7f=%d,\u7ed4\u6b11\u5063\u7f02\u6827\u5f7f=%d,\u93c3\u5815\u68ff=%s,\u675e\ufe41\u7de0\u9418\u8235\ufffd\ufffd=%d,\u7ed4\u6b11\u5063\u93cd\u56ea\u7611=%d>", new Object[] { 
      Byte.valueOf(getCommand()), 
      Integer.valueOf(getGPRSID()), 
      Integer.valueOf(getTerminalNo()), 
      Integer.valueOf(this.stationNo), 
      getCalendarText(this.enterTime), 
      Integer.valueOf(this.busStatus), 
      Integer.valueOf(this.stationProperty) }).toString();
  }

  @Override
  public byte[] getNotifyData()
    throws Exception
  {
    // Type code 130 leads the record and the rest use the widths of the read fields. reserved is
    // not read from the stream, so row 8 writes 0.
    Object[][] temp = new Object[11][2];
    temp[0] = new Object[] { Integer.valueOf(1), Integer.valueOf(130) };
    temp[1] = new Object[] { Integer.valueOf(4), Integer.valueOf(getGPRSID()) };
    temp[2] = new Object[] { Integer.valueOf(4), Integer.valueOf(getTerminalNo()) };
    temp[3] = new Object[] { Integer.valueOf(7), getPacketTime() };
    temp[4] = new Object[] { Integer.valueOf(1), Integer.valueOf(getBusStatus()) };
    temp[5] = new Object[] { Integer.valueOf(1), Integer.valueOf(getStationNo()) };
    temp[6] = new Object[] { Integer.valueOf(1), Integer.valueOf(getStationProperty()) };
    temp[7] = new Object[] { Integer.valueOf(1), Integer.valueOf(getNotifyWays()) };
    temp[8] = new Object[] { Integer.valueOf(1), Integer.valueOf(this.reserved) };
    temp[9] = new Object[] { Integer.valueOf(1), Integer.valueOf(this.distance) };
    temp[10] = new Object[] { Integer.valueOf(2), Integer.valueOf(this.time) };
    return writedata(temp);
  }
}
