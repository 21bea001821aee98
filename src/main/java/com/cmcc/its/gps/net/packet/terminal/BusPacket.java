/*
 * Base for bus terminal packets. It reads a 4-byte GPRS id and terminal number after the
 * superclass constructor has consumed its part of the stream. It also builds a 12-byte
 * acknowledgement that carries the command and the packet timestamp.
 */
package com.cmcc.its.gps.net.packet.terminal;

import java.util.Calendar;

public abstract class BusPacket extends GPSTerminalPacket {

	private int GPRSID;
	private int terminalNo;
	private int vendor;
	private byte[] nouse;
	private int driverId;

	public BusPacket(PacketInputStream stream) {
		super(stream);
		this.GPRSID = stream.readUInt32();
		this.terminalNo=stream.readUInt32();
		this.nouse = new byte[3];
	}
	
	public int getGPRSID(){
		return this.GPRSID;
	}
	
	public int getVendor(){
		return this.vendor;
	}
	
	public int getTerminalNo(){
		return this.terminalNo;
	}
	
	public byte[] getNouse(){
		return this.nouse;
	}
	
	public int getDriverID(){
		return this.driverId;
	}
	

	
	@Override
	public byte[] getResponseData() {
		Calendar cal = this.getPacketTime();
		byte[] res = new byte[12];
		// Without a packet time no acknowledgement is built.
		if(cal==null)return null;
		int index = 0;
		res[index] = (byte)0xD1;
		res[index+1] = (byte)8;
		res[index+2] = (byte)0x00;
		res[index+3] = this.getCommand();
	    // Calendar months are 0-based, so January is stored as 1. The year keeps only its last two
	    // digits.
	    res[4] = (byte)((cal.get(Calendar.YEAR))%100);
	    res[5] = (byte)(cal.get(Calendar.MONTH)+1);
	    res[6] = (byte)(cal.get(Calendar.DAY_OF_MONTH)+0);
	    res[7] = (byte)(cal.get(Calendar.HOUR_OF_DAY));
	    res[8] = (byte)cal.get(Calendar.MINUTE);
	    res[9] = (byte)cal.get(Calendar.SECOND);
	    res[10] = (byte)0x00;
	    res[11] = (byte)0x00;
	    // last byte is the XOR checksum of all preceding bytes
	    for(int j=0; j<res.length-1; j++){
	    	// res[11] starts at 0 and XORs bytes 0 to 10 into itself, so it ends as their XOR.
	    	res[res.length-1] = (byte)((res[res.length-1]^res[j]) & 0xff);
	    }
		return res;
	}

}
