/*
 * Serializable holder for one stop, with no logic beyond its fields.
 */
package com.cmcc.app.bus.model.bus;

import java.io.Serializable;

/**
 * A stop of a "JR" line: its guid, direction, name and order number on the line.
 */
public class JRStation implements Serializable {
	private String sguid;
	private String ldirection;
	private String sname;
	/**
	 * The stop's position on the line; a lower number comes earlier.
	 */
	private int slno;

	public String getSguid() {
		return sguid;
	}

	public void setSguid(String sguid) {
		this.sguid = sguid;
	}

	public String getLdirection() {
		return ldirection;
	}

	public void setLdirection(String ldirection) {
		this.ldirection = ldirection;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getSlno() {
		return slno;
	}

	public void setSlno(int slno) {
		this.slno = slno;
	}

	/**
	 * Returning the name makes list widgets that call toString show the stop's name.
	 */
	public String toString() {
		return sname;
	}
}
