/*
 * Holds one immutable place name from the park service's place search.
 */
package com.cmcc.park.d;

/** 地点: a place name offered while typing. */
public class Place {
	private final String name;

	public Place(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
