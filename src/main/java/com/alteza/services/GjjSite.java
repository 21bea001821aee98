/*
 * Plain holder for one site. The parser fills the text fields, and the distance is left for the
 * caller to set before sorting by it.
 */
package com.alteza.services;

/** A housing fund service site: name, address, telephone, position and its distance from the user. */
public class GjjSite {
	private String name;
	private String address;
	private String telephone;
	/**
	 * The coordinates stay strings exactly as the reply gave them; anything that measures distance
	 * must parse them first.
	 */
	private String lat;
	private String lng;
	/**
	 * Not filled by GjjLogic; it is 0.0 until the caller calls setDistance. ComparatorSiteDistance
	 * sorts on this value.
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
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

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
