/*
 * Both values are set once by the constructor, and the class has no getters.
 */
package com.prirolix.bean;

/** The photo sent with a road report: its file name and the JPEG in base64. */
public class ReportPic {
	private String name;
	private String base64;

	public ReportPic(String name, String base64) {
		this.name = name;
		this.base64 = base64;
	}
}
