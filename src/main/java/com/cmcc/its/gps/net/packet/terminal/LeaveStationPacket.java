/*
 * Decodes a leave-station report and can rebuild it as an outgoing notification. The parent
 * constructor reads first from the same stream, then this class reads the driver number, the enter
 * and leave times, bus status, station number, the two passenger counts, NotifyWays and
 * StationProperty in that order. getNotifyData writes the same fields back through writedata,
 * after command 0x91 and the parent's GPRS and terminal identifiers.
 */
package com.cmcc.its.gps.net.packet.terminal;

import java.util.Calendar;

/**
 * 离站
 */
public class LeaveStationPacket extends BusPacket{
    public LeaveStationPacket(final PacketInputStream packet)
    {
        super(packet);
		// These reads must follow the terminal's field order: after the parent's fields they take
		// 2+7+7+6 = 22 bytes, and each readCalendar takes 7.
		driverNo = packet.readUInt16();
		enterTime=packet.readCalendar();
		leaveTime=packet.readCalendar();
		busStatus=packet.readUInt8();
		stationNo=packet.readUInt8();
		gotInCount=packet.readUInt8();
		gotOutCount=packet.readUInt8();
		NotifyWays=packet.readUInt8();
		StationProperty=packet.readUInt8();
    }
    private int driverNo;  //司机编号
    private Calendar enterTime; //进站时间
    private Calendar leaveTime; //出站时间
    private int busStatus; //车辆状态
    private int stationNo; //站点编号
    private int gotInCount; //上车人数
    private int gotOutCount; //下车人数
    private int NotifyWays;  //报站方式
    private int StationProperty;  //站点属性
    
	public int getDriverNo() {
		return driverNo;
	}

	public Calendar getEnterTime() {
		return enterTime;
	}

	public Calendar getLeaveTime() {
		return leaveTime;
	}

	public int getBusStatus() {
		return busStatus;
	}

	public int getStationNo() {
		return stationNo;
	}

	public int getGotInCount() {
		return gotInCount;
	}

	public int getGotOutCount() {
		return gotOutCount;
	}
	
	public int getNotifyWays() {
		return NotifyWays;
	}

	public int getStationProperty() {
		return StationProperty;
	}

	@Override
	public Calendar getPacketTime() {
		
		// The leave time serves as this packet's time.
		return leaveTime;
	}
	@Override
	protected String makrDetailDesc() {
        // Writes into the packet's one Formatter, so it must run only once, as getDetailDesc
        // ensures; %2X prints the command in hex, e.g. 0x91 prints as "91".
        return getFormatter().format(
            "<%2X>\u7ec2\u8364\u73ef <\u7efe\u80ef\u77fe\u7f02\u6827\u5f7f=%d,\u7f01\u5822\ue06c\u7f02\u6827\u5f7f=%d,\u9359\u544a\u6e80Id=%d,\u7ed4\u6b11\u5063\u7f02\u6827\u5f7f=%d,\u6769\u6d9a\u73ef\u93c3\u5815\u68ff=%s,\u7ec2\u8364\u73ef\u93c3\u5815\u68ff=%s,\u675e\ufe41\u7de0\u9418\u8235\ufffd\ufffd=%d,\u6d93\u5a45\u6e85\u6d5c\u70d8\u669f=%d,\u6d93\u5b2d\u6e85\u6d5c\u70d8\u669f=%d,\u93b6\u30e7\u73ef\u93c2\u7470\u7d21=%d,\u7ed4\u6b11\u5063\u93cd\u56ea\u7611=%d>",
        		getCommand(),getGPRSID(),getTerminalNo(),getDriverNo(),stationNo,
        		getCalendarText(enterTime),getCalendarText(leaveTime),busStatus,gotInCount,gotOutCount,NotifyWays,StationProperty).toString();
	}

	@Override
	public String toString() {
		
		return "\u7ec2\u8364\u73ef";
	}
	
	@Override
	public byte[] getNotifyData() throws Exception
	{
		// Each row is {width, value}. The widths add up to 1+4+4+2+7+7+6 = 31, so the notification
		// is 37 bytes including the 6-byte header. The Calendar rows need width 7 to match what
		// writeBuffer writes.
		Object[][] data=new Object[][]{
				new Object[]{1,0x91},
				// GPRS 
				new Object[]{4,this.getGPRSID()},
				// 终端ID 
				new Object[]{4,this.getTerminalNo()},
				 //司机ID 
				new Object[]{2,this.getDriverNo()},
				 //进站时间 
				new Object[]{7,this.getEnterTime()},
				//出站时间 
				new Object[]{7,this.getLeaveTime()},
				//车辆状态
				new Object[]{1,this.getBusStatus()},
				//站点编号 
				new Object[]{1,this.getStationNo()},
				//上车人数 
				new Object[]{1,this.getGotInCount()},
				//下车人数 
				new Object[]{1,this.getGotOutCount()},
				//NotifyWays 
				new Object[]{1,this.getNotifyWays()},
				//StationProperty
				new Object[]{1,this.getStationProperty()},
		};
		return writedata(data);
	}
}
