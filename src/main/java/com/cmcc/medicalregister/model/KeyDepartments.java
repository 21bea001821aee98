/*
 * Records a department name and level together with its hospital name, as three strings with plain
 * getters and setters.
 */
package com.cmcc.medicalregister.model;

public class KeyDepartments {

	private String hospitalName;
	private String departName;
	private String level;
	
	public String getDepartName() {
		return departName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public String getLevel() {
		return level;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	
	
}
