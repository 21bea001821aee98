/*
 * Describes one day and time slot of a department's schedule, with its total and ordered counts
 * kept as strings. Sorting a list of these uses compareTo, which looks only at AppointmentTime.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

public class DeptSchedule implements Serializable , Comparable<DeptSchedule>{

	private String Total;
	private String AppointmentDate;
	private String Ordered;
	private String AppointmentTime;
	
	@Override
	public int compareTo(DeptSchedule another) {
		// Both times are parsed as ints, so "2" sorts before "10", unlike a string comparison. A
		// null or non-numeric time throws NumberFormatException. The date is ignored, so equal
		// times on different dates compare as 0.
		int first = Integer.parseInt(AppointmentTime),
			second = Integer.parseInt(another.AppointmentTime);
		
		if(first < second)
			return -1;
		else if(first == second)
			return 0;
		
		return 1;
	}
	public String getAppointmentDate() {
		return AppointmentDate;
	}
	public String getAppointmentTime() {
		return AppointmentTime;
	}
	public String getOrdered() {
		return Ordered;
	}
	public String getTotal() {
		return Total;
	}
	public void setAppointmentDate(String appointmentDate) {
		AppointmentDate = appointmentDate;
	}
	public void setAppointmentTime(String appointmentTime) {
		AppointmentTime = appointmentTime;
	}
	public void setOrdered(String ordered) {
		Ordered = ordered;
	}
	public void setTotal(String total) {
		Total = total;
	}

}
