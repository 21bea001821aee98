/*
 * Describes one time slice by its start time, total, ordered count and minimum and maximum
 * numbers, all as strings. Fields are package-private, so classes in this package can bypass the
 * setters.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

public class TimeSlice implements Serializable{

	/**
	 * The count-like values are text, so callers must parse them before doing any arithmetic. A
	 * null or non-numeric value is stored as it is.
	 */
	String total;
	String SliceStartTime;
	String Ordered;
	String maxNumber;
	String minNumber;
	
	public String getMaxNumber() {
		return maxNumber;
	}
	public String getMinNumber() {
		return minNumber;
	}
	public String getOrdered() {
		return Ordered;
	}
	public String getSliceStartTime() {
		return SliceStartTime;
	}
	public String getTotal() {
		return total;
	}
	public void setMaxNumber(String maxNumber) {
		this.maxNumber = maxNumber;
	}
	public void setMinNumber(String minNumber) {
		this.minNumber = minNumber;
	}
	public void setOrdered(String ordered) {
		Ordered = ordered;
	}
	public void setSliceStartTime(String sliceStartTime) {
		SliceStartTime = sliceStartTime;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
}
