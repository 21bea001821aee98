/*
 * Holds the result of an appointment request as three strings whose capitalised names match the
 * keys in the sample above. Setters fill it in, and getters read it back unchanged.
 */
package com.cmcc.medicalregister.model;

public class AppointResult {
	/*
    "Successful": "Y",
    "Info": "",
    "ReserveCode": "0002"
    */
	private String Successful;
	private String Info;
	private String ReserveCode;
	
	public String getInfo() {
		return Info;
	}
	public String getReserveCode() {
		return ReserveCode;
	}
	public String getSuccessful() {
		return Successful;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public void setReserveCode(String reserveCode) {
		ReserveCode = reserveCode;
	}
	public void setSuccessful(String successful) {
		Successful = successful;
	}

}
