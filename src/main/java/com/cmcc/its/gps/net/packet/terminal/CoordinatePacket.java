/*
 * Position report from a bus terminal. After the fields read by DetailedBusPacket, it reads
 * height, status, station, inside temperature, signal, mileage and next-stop figures. These are
 * re-encoded through writedata for notification.
 */
package com.cmcc.its.gps.net.packet.terminal;

import java.util.Calendar;

public class CoordinatePacket extends DetailedBusPacket {
	private int height;
	private int busStatus;
	private int stationNo;
	private int engineTemp;
	private int withinTemp;
	private int GPRSSignal;
	private int runMileage;
	private int ToNextStopDistance;
	private int ToNextStopTime;
	Calendar BeginDate = Calendar.getInstance();
	Calendar EndDate = Calendar.getInstance();

	public CoordinatePacket(GPSTerminalPacket.PacketInputStream stream) {
		super(stream);
		// Five 1-byte fields, a 3-byte mileage, a 1-byte distance and a 2-byte time are read here,
		// 11 bytes in all, and their order must match the stream.
		this.height = stream.readUInt8();
		this.busStatus = stream.readUInt8();
		this.stationNo = stream.readUInt8();
		this.withinTemp = stream.readUInt8();
		this.GPRSSignal = stream.readUInt8();
		this.runMileage = stream.readUInt24();
		this.ToNextStopDistance = stream.readUInt8();
		this.ToNextStopTime = stream.readUInt16();
		this.BeginDate.set(2000, 0, 1, 0, 0, 0);
		this.EndDate.set(2099, 11, 31, 23, 59, 59);
	}

	@Override
	public String toString() {
		return "\u9367\u612d\u7223\u6dc7\u2103\u4f05";
	}

	public int getHeight() {
		return this.height;
	}

	public int getBusStatus() {
		return this.busStatus;
	}

	public int getStationNo() {
		return this.stationNo;
	}

	public int getEngineTemp() {
		return this.engineTemp;
	}

	public int getWithinTemp() {
		return this.withinTemp;
	}

	public int getRunMileage() {
		return this.runMileage;
	}

	public int getGPRSSignal() {
		return this.GPRSSignal;
	}

	public int getToNextStopDistance() {
		return this.ToNextStopDistance;
	}

	public int getToNextStopTime() {
		return this.ToNextStopTime;
	}

	/**
	 * Shows only the command byte in hex, padded to width 2: command 0x5 gives "< 5>".
	 */
	@Override
	protected String makrDetailDesc() {
		return getFormatter().format("<%2X>", new Object[] { (byte) getCommand() })
				.toString();
	}

	/**
	 * Bit 1 (mask 0x2) of the status byte gives the direction. For example, status 0x12 yields 1.
	 */
	public int getDirection() {
		return ((this.busStatus & 0x2) == 0) ? 0 : 1;
	}

	/**
	 * Bit 4 of the status byte: status 0x12 shifts to 1, which is odd, so the result is 1.
	 */
	public int getOutLine() {
		return ((this.busStatus >> 4) % 2 == 0) ? 0 : 1;
	}

	/**
	 * Each row pairs a byte width with a value for writedata. Row 0 is type code 128, the packet
	 * time takes 7 bytes, and the remaining rows follow the order the fields were read.
	 */
	@Override
	public byte[] getNotifyData() throws Exception {
		Object[][] temp = new Object[16][2];
		temp[0] = new Object[] { Integer.valueOf(1), Integer.valueOf(128) };
		temp[1] = new Object[] { Integer.valueOf(4), Integer.valueOf(getGPRSID()) };
		temp[2] = new Object[] { Integer.valueOf(4), Integer.valueOf(getTerminalNo()) };
		temp[3] = new Object[] { Integer.valueOf(7), getPacketTime() };
		temp[4] = new Object[] { Integer.valueOf(4), getLatitude() };
		temp[5] = new Object[] { Integer.valueOf(4), getLongitude() };
		temp[6] = new Object[] { Integer.valueOf(1), Integer.valueOf(getKPH()) };
		temp[7] = new Object[] { Integer.valueOf(2), Integer.valueOf(getAzimuth()) };
		temp[8] = new Object[] { Integer.valueOf(1), Integer.valueOf(getHeight()) };
		temp[9] = new Object[] { Integer.valueOf(1), Integer.valueOf(getBusStatus()) };
		temp[10] = new Object[] { Integer.valueOf(1), Integer.valueOf(getStationNo()) };
		temp[11] = new Object[] {Integer.valueOf(1), Integer.valueOf(getWithinTemp()) };
		temp[12] = new Object[] {Integer.valueOf(1), Integer.valueOf(getGPRSSignal()) };
		temp[13] = new Object[] {Integer.valueOf(3), Integer.valueOf(getRunMileage()) };
		temp[14] = new Object[] {Integer.valueOf(1), Integer.valueOf(getToNextStopDistance()) };
		temp[15] = new Object[] {Integer.valueOf(2), Integer.valueOf(getToNextStopTime()) };
		return writedata(temp);
	}

	/**
	 * Overrides BusPacket's timestamped acknowledgement, so no acknowledgement bytes are built for
	 * this packet type.
	 */
	@Override
	public byte[] getResponseData() {
		return null;
	}
}
