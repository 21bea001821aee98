/*
 * Holds one park read from a park-service JSON object, plus the distance and idle count the app
 * fills in later.
 */
package com.cmcc.park.d;

import org.json.JSONObject;

/** 停车场: id, name, road, longitude and latitude, berths, and the distance and idle berths worked out here. */
public class Park {
	private final String id, name, road, lng, lat, berth;
	/**
	 * Stays 0 until setDistance is called; ParkAdapter treats 1000000 as unknown.
	 */
	private double distance;
	private int idle;

	/**
	 * optString gives "" for a missing key, so none of these text fields is ever null.
	 */
	public Park(JSONObject o) {
		id = o.optString("id");
		name = o.optString("name");
		road = o.optString("road");
		lng = o.optString("lng");
		lat = o.optString("lat");
		berth = o.optString("berth");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRoad() {
		return road;
	}

	/** 经度 */
	public String getLng() {
		return lng;
	}

	/** 纬度 */
	public String getLat() {
		return lat;
	}

	/** 泊位数 */
	public String getBerth() {
		return berth;
	}

	/** 距离(米) */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return distance;
	}

	/** 空闲泊位 */
	public void setIdle(int idle) {
		this.idle = idle;
	}
}
