package com.cmcc.park.d;

/** 地点: a place name offered while typing. */
public class a_2 {
	private final String a;

	public a_2(String name) {
		a = name;
	}

	public String a() {
		return a;
	}
}
