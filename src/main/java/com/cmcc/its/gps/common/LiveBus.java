/*
 * Holds one bus's latest ids, direction, position, speeds, station number, status and arrival
 * state, filled either through setters or by Gson from JSON. Gson matches the annotated fields by
 * the JSON names given and every other field by its own name, so renaming an unannotated field
 * silently breaks the JSON path.
 */
package com.cmcc.its.gps.common;

import com.google.gson.annotations.SerializedName;

/**
 * One bus as last reported: by the GPS packets (BusManager) or by the BusGPS JSON list.
 */
public class LiveBus {
	/**
	 * Only the GPS id is a string; every other value is a primitive, so a key missing from the
	 * JSON leaves 0.
	 */
	@SerializedName("mygprsid")
	private String gprsId;
	@SerializedName("onboardid")
	private int onboardId;
	private int direction;
	private double lat;
	private double lng;
	private int speed;
	private float avgSpeed;
	private int stationNo;
	private int busStatus;
	/**
	 * arriveStation: 0 or 2 on the way to the station, any other value arrived.
	 */
	@SerializedName("arriveStation")
	private int isarrive;

	public String getGprsId() {
		return gprsId;
	}

	public void setGprsId(String gprsId) {
		this.gprsId = gprsId;
	}

	public int getOnboardId() {
		return onboardId;
	}

	public void setOnboardId(int onboardId) {
		this.onboardId = onboardId;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public int getStationNo() {
		return stationNo;
	}

	public void setStationNo(int stationNo) {
		this.stationNo = stationNo;
	}

	public int getBusStatus() {
		return busStatus;
	}

	public void setBusStatus(int busStatus) {
		this.busStatus = busStatus;
	}

	public int getIsarrive() {
		return isarrive;
	}

	public void setIsarrive(int isarrive) {
		this.isarrive = isarrive;
	}
}
