/*
 * Describes one bookable resource: its ID, the hospital and department codes and names, the
 * expert, and the appointment type. The capitalised field names match the keys in the sample
 * above. As that sample shows, any field may be an empty string. Each setter stores its value
 * unchanged, and each getter returns it.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

public class Resource implements Serializable {
/*
 * {
    "ResourceID": "001",
    "AppointmentType": "",
    "ExpertCode": "",
    "DeptName": "",
    "HospitalCode": "H02",
    "DeptCode": "114",
    "ExpertName": ""
}
 * 
 * */
	
	private String ResourceID;
	/**
	 * Empty strings are stored as given, like the blank fields in the sample, and are never
	 * changed to null. Callers must check for both an empty value and a missing one.
	 */
	private String AppointmentType;
	private String ExpertCode;
	private String DeptName;
	private String HospitalCode;
	private String DeptCode;
	private String ExpertName;
	
	public String getAppointmentType() {
		return AppointmentType;
	}
	public String getDeptCode() {
		return DeptCode;
	}
	public String getDeptName() {
		return DeptName;
	}
	public String getExpertCode() {
		return ExpertCode;
	}
	public String getExpertName() {
		return ExpertName;
	}
	public String getHospitalCode() {
		return HospitalCode;
	}
	public String getResourceID() {
		return ResourceID;
	}
	
	public void setAppointmentType(String appointmentType) {
		AppointmentType = appointmentType;
	}
	public void setDeptCode(String deptCode) {
		DeptCode = deptCode;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setExpertCode(String expertCode) {
		ExpertCode = expertCode;
	}
	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}
	public void setHospitalCode(String hospitalCode) {
		HospitalCode = hospitalCode;
	}
	/**
	 * The resource ID is spelled ResourceID here but ResourceId in Appointment. Code that matches
	 * fields by name must account for this difference.
	 */
	public void setResourceID(String resourceID) {
		ResourceID = resourceID;
	}
	
	
}
