/*
 * A mutable int holder with no checks; every holder of the reference sees each setData call.
 */
package com.cmcc.its.gps.common;

/**
 * A mutable int, for a size that a packet writer hands back to its caller.
 */
public class IntSize {
	private int data;

	public IntSize(int data) {
		this.data = data;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
