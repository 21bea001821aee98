package com.teltator.b;

/** One power business hall (area): name, phone and address. */
public class a_2 {
	private String name;
	private String phone;
	private String address;

	public String a() {
		return name;
	}

	public void a(String name) {
		this.name = name;
	}

	public String b() {
		return phone;
	}

	public void b(String phone) {
		this.phone = phone;
	}

	public String c() {
		return address;
	}

	public void c(String address) {
		this.address = address;
	}
}
