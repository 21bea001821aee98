/*
 * Serializable holder of four string fields and one int field, each read and written through a
 * plain getter and setter pair with no checks or derived values; accessor names keep the fields'
 * mixed-case spelling, as in getlName.
 */
package com.cmcc.app.bus.model.bus;

import java.io.Serializable;

public class Bus implements Serializable {
	private String LSGUID;
	private String lName;
	private String DBusCard;
	private String lDirection;
	private int LVFlag;
	
	public String getLSGUID() {
		return LSGUID;
	}
	public void setLSGUID(String lSGUID) {
		LSGUID = lSGUID;
	}
	public String getlName() {
		return lName;
	}
	public void setlName(String lName) {
		this.lName = lName;
	}
	public String getDBusCard() {
		return DBusCard;
	}
	public void setDBusCard(String dBusCard) {
		DBusCard = dBusCard;
	}
	public String getlDirection() {
		return lDirection;
	}
	public void setlDirection(String lDirection) {
		this.lDirection = lDirection;
	}
	public int getLVFlag() {
		return LVFlag;
	}
	public void setLVFlag(int lVFlag) {
		LVFlag = lVFlag;
	}
	
	
	
}
