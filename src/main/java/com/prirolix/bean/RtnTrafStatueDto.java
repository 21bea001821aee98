/*
 * Carries the status code and the camera list with getters and setters. The list goes in and out
 * by reference, so a change through either side affects the same ArrayList.
 */
package com.prirolix.bean;

import java.util.ArrayList;

/** The traffic service's answer to getTrafStatue and getLastInfo: errorId "0" and the cameras' statuses. */
public class RtnTrafStatueDto {
	private String errorId;
	private ArrayList<TrafStatObj> trafStatObj_admin;

	public String getErrorId() {
		return errorId;
	}

	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}

	public ArrayList<TrafStatObj> getTrafStatObj_admin() {
		return trafStatObj_admin;
	}

	public void setTrafStatObj_admin(ArrayList<TrafStatObj> trafStatObj_admin) {
		this.trafStatObj_admin = trafStatObj_admin;
	}
}
