/*
 * Carries one fitness place's address, contact, phone, area and coordinates as strings, plus a
 * distance that the list screen fills in later; it has only getters and setters.
 */
package com.cmcc.fitness.model;

/**
 * One fitness place from fitness.php. Distance (metres from the user, boxed) stays null until the
 * list screen sets it; 1000000 means unknown.
 */
public class fitness {
	private String address;
	private String contact;
	private String tel;
	private String lat;
	private String lng;
	private String area;
	/**
	 * Boxed, so comparing or unboxing it before the list screen sets it throws
	 * NullPointerException; sort only after every entry has a value.
	 */
	private Double distance;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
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
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
