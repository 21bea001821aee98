/*
 * Records one registration entry: date, registration type, hospital name and department name. The
 * date is kept as text, not parsed, so callers must handle its format. The class is Serializable,
 * so an instance can be passed through Java serialization.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

public class RegistrationInfor implements Serializable{

	private String date;
	private String regType;
	private String hospitalName;
	private String departName;
	
	public String getDate() {
		return date;
	}
	public String getDepartName() {
		return departName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public String getRegType() {
		return regType;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	
	
}
