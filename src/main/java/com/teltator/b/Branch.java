/*
 * Plain holder of three text fields with getters and setters. BranchAdapter reads them for its
 * rows, and every field stays null until set.
 */
package com.teltator.b;

/** One power business hall (area): name, phone and address. */
public class Branch {
	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
