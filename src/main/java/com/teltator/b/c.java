package com.teltator.b;

import java.io.Serializable;

/**
 * One planned power cut (powerCut): city, area, scope, start and stop time, reason and line.
 * Setters and getters share the letter of their field.
 */
public class c implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cityName;
	private String facilityArea;
	private String scope;
	private String startTime;
	private String stopDate;
	private String poweroffReason;
	private String lineName;

	public void a(String cityName) {
		this.cityName = cityName;
	}

	public String b() {
		return facilityArea;
	}

	public void b(String facilityArea) {
		this.facilityArea = facilityArea;
	}

	public String c() {
		return scope;
	}

	public void c(String scope) {
		this.scope = scope;
	}

	public String d() {
		return startTime;
	}

	public void d(String startTime) {
		this.startTime = startTime;
	}

	public String e() {
		return stopDate;
	}

	public void e(String stopDate) {
		this.stopDate = stopDate;
	}

	public String g() {
		return poweroffReason;
	}

	public void g(String poweroffReason) {
		this.poweroffReason = poweroffReason;
	}

	public String h() {
		return lineName;
	}

	public void h(String lineName) {
		this.lineName = lineName;
	}
}
