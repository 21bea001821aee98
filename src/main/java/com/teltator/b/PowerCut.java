/*
 * Serializable text holder with a fixed serialVersionUID. Accessor names differ from the fields:
 * area is facilityArea, end time is stopDate, reason is poweroffReason and line is lineName.
 * PowerCutAdapter reads area, scope and the two times, and every value is null until set.
 */
package com.teltator.b;

import java.io.Serializable;

/**
 * One planned power cut (powerCut): city, area, scope, start and stop time, reason and line.
 * Getters and setters are named after the labels of the detail screen.
 */
public class PowerCut implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cityName;
	private String facilityArea;
	private String scope;
	private String startTime;
	private String stopDate;
	private String poweroffReason;
	private String lineName;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getArea() {
		return facilityArea;
	}

	public void setArea(String facilityArea) {
		this.facilityArea = facilityArea;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return stopDate;
	}

	public void setEndTime(String stopDate) {
		this.stopDate = stopDate;
	}

	public String getReason() {
		return poweroffReason;
	}

	public void setReason(String poweroffReason) {
		this.poweroffReason = poweroffReason;
	}

	public String getLine() {
		return lineName;
	}

	public void setLine(String lineName) {
		this.lineName = lineName;
	}
}
