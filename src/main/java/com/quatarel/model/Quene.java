/*
 * A plain Serializable holder with a getter and a setter for each field, so a hall can travel as
 * an Intent extra or be written with Java serialisation. Nothing here validates or converts
 * values. Coordinates, port and times stay text, so callers parse them before use. Distance is
 * whatever the caller last set, and 0.0 until then.
 */
package com.quatarel.model;

import java.io.Serializable;

/**
 * One service hall that takes queue numbers: its id, name, address, Baidu latitude and longitude as
 * text, image file, opening hours ("HH:mm"), days and the minutes before closing when online numbers
 * stop (span), the queue machine's id, address and port (mid, mip, mport; empty when the hall has no
 * online queue), its site, the hall's web page, and the distance in metres from the user.
 */
public class Quene implements Serializable {

	private int nid;
	private String name;
	private String address;
	/**
	 * Kept as text; parse it to a number before using it as a coordinate.
	 */
	private String lat;
	private String lng;
	private String img;
	private String open;
	private String close;
	private String week;
	private int span;
	private String mid;
	private String mip;
	/**
	 * Text as well, so an empty value here is how a hall without an online queue shows.
	 */
	private String mport;
	private String msite;
	private String url;
	private double distance;

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getClose() {
		return close;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public int getSpan() {
		return span;
	}

	public void setSpan(int span) {
		this.span = span;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMip() {
		return mip;
	}

	public void setMip(String mip) {
		this.mip = mip;
	}

	public String getMport() {
		return mport;
	}

	public void setMport(String mport) {
		this.mport = mport;
	}

	public String getMsite() {
		return msite;
	}

	public void setMsite(String msite) {
		this.msite = msite;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
