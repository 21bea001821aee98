/*
 * Holds one time slice of an expert's schedule: identifiers, the date, start and end times, the
 * current hour and a registration number, all as strings. Only toString adds behaviour, building a
 * single-line summary for logs or debugging.
 */
package com.cmcc.medicalregister.model;

public class ExpertResourceScheduleDetail {
	
	private String CurrentHour;
	private String ScheduleID;
	private String ResourceID;
	private String ScheduleDate;
	private String SliceStartTime;
	private String SliceEndTime;
	private String RegistNumber;
	
	public String getCurrentHour() {
		return CurrentHour;
	}
	public String getRegistNumber() {
		return RegistNumber;
	}
	public String getResourceID() {
		return ResourceID;
	}
	public String getScheduleDate() {
		return ScheduleDate;
	}
	public String getScheduleID() {
		return ScheduleID;
	}
	public String getSliceEndTime() {
		return SliceEndTime;
	}
	public String getSliceStartTime() {
		return SliceStartTime;
	}
	
	public void setCurrentHour(String currentHour) {
		CurrentHour = currentHour;
	}
	public void setRegistNumber(String registNumber) {
		RegistNumber = registNumber;
	}
	public void setResourceID(String resourceID) {
		ResourceID = resourceID;
	}
	/**
	 * The parameter name differs from the field it sets, but the value is stored in ScheduleDate
	 * as given.
	 */
	public void setScheduleDate(String resourceNo) {
		ScheduleDate = resourceNo;
	}
	public void setScheduleID(String scheduleID) {
		ScheduleID = scheduleID;
	}
	public void setSliceEndTime(String sliceEndTime) {
		SliceEndTime = sliceEndTime;
	}
	public void setSliceStartTime(String sliceStartTime) {
		SliceStartTime = sliceStartTime;
	}
	
	 /**
	  * Builds the summary in field order, with each segment ending in a semicolon. A null field
	  * appears as the text "null", because StringBuffer.append writes that for a null String.
	  */
	 public String toString(){
		 StringBuffer sb = new StringBuffer();
		 
		 sb.append("CurrentHour:").append(CurrentHour).append(";");
		 // Only CurrentHour has a colon after its label, so the other values follow their labels
		 // directly. For example, ScheduleID "S1" gives "ScheduleIDS1;".
		 sb.append("ScheduleID").append(ScheduleID).append(";");
		 sb.append("ResourceID").append(ResourceID).append(";");
		 sb.append("ScheduleDate").append(ScheduleDate).append(";");
		 // Start and end share one segment with no separator between them. For example, "0800" and
		 // "0830" give "SliceStartTime0800SliceEndTime0830;".
		 sb.append("SliceStartTime").append(SliceStartTime).append("SliceEndTime").append(SliceEndTime).append(";");
		 sb.append("RegistNumber").append(RegistNumber).append(";");
		 
		 return sb.toString();
	 }
}
