/*
 * Holds a single schedule ID string.
 */
package com.cmcc.medicalregister.model;

public class ScheduleDetail {

	private String ScheduleID;

	public String getScheduleID() {
		return ScheduleID;
	}

	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}

}
