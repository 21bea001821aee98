/*
 * Describes a hospital for display, with its name, address and level as strings and an image value
 * held as an int. Fields are package-private, so other classes in this package can read and write
 * them directly.
 */
package com.cmcc.medicalregister.model;

public class FamousHospitals {
	
	/**
	 * Despite its name, imgURL is an int rather than text. The shown code only stores and returns
	 * it.
	 */
	int imgURL;
	String hospitalName;
	String address;
	String level;
	
	public String getAddress() {
		return address;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public int getImgURL() {
		return imgURL;
	}
	public String getLevel() {
		return level;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public void setImgURL(int imgURL) {
		this.imgURL = imgURL;
	}
	public void setLevel(String level) {
		this.level = level;
	}

}
