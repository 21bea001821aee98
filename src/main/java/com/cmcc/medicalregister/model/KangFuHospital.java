/*
 * Pairs a hospital code with its name, both as strings, with plain getters and setters.
 */
package com.cmcc.medicalregister.model;

public class KangFuHospital {

	private String HospitalCode;
	private String HospitalName;
	
	public String getHospitalCode() {
		return HospitalCode;
	}
	public String getHospitalName() {
		return HospitalName;
	}
	public void setHospitalCode(String hospitalCode) {
		HospitalCode = hospitalCode;
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}
	
}
