/*
 * Plain serialisable holder for one bike station, read by SiteAdapter. The counts are ints
 * starting at 0 and distance is a double starting at 0.0, so a station whose distance was never
 * set shows as 0 metres away.
 */
package com.lorvitix.sitemodel;

import java.io.Serializable;

/**
 * One bike station: name, address, Baidu latitude and longitude as text, the number of docks
 * (total), of bikes to borrow and of free docks to bring one back, and the distance in metres from
 * the user once it has been worked out.
 */
public class Site implements Serializable {
	/**
	 * A fixed value keeps already serialised Sites readable, as long as later changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String lat;
	private String lng;
	private int total;
	private int borrow;
	private int back;
	/**
	 * Metres, as SiteAdapter reads it; above 1000 it is shown in kilometres.
	 */
	private double distance;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getBorrow() {
		return borrow;
	}

	public void setBorrow(int borrow) {
		this.borrow = borrow;
	}

	public int getBack() {
		return back;
	}

	public void setBack(int back) {
		this.back = back;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
