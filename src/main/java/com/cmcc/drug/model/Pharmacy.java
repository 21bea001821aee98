/*
 * Holds one pharmacy's identity, address, coordinates and distance as plain fields with accessors
 * and no logic of its own; a parser fills it through the setters, and list or map screens read the
 * name, address, coordinates and distance back.
 */
package com.cmcc.drug.model;

import java.io.Serializable;

/**
 * One pharmacy record from the SOAP service. The text fields stay null when the response lacks
 * them; distance (metres from the user) is set by the screens, 1000000 when unknown. It is
 * Serializable so a list of them can travel in a Bundle.
 */
public class Pharmacy implements Serializable {
	private String certNo;
	private String compAdd;
	private String compCode;
	private String compName;
	private String creditLevel;
	private String dealinType;
	/**
	 * Latitude and longitude stay as text exactly as received, so any code that measures distance
	 * has to parse them and cope with null or non-numeric values itself.
	 */
	private String latitude;
	private String longitude;
	private String wareAdd;
	/**
	 * A primitive double, so a record that no screen has touched reads as 0, not as the 1000000
	 * unknown marker.
	 */
	private double distance;

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getCompAdd() {
		return compAdd;
	}
	public void setCompAdd(String compAdd) {
		this.compAdd = compAdd;
	}
	public void setCompCode(String compCode) {
		this.compCode = compCode;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}
	public void setDealinType(String dealinType) {
		this.dealinType = dealinType;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setWareAdd(String wareAdd) {
		this.wareAdd = wareAdd;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
}
