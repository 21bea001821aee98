/*
 * Wraps one degree value and offers it as whole degrees, unchanged, or snapped to the packet's
 * minute precision.
 */
package com.cmcc.its.gps.common;

/**
 * A latitude or longitude in degrees, as the GPS packets carry it: a degree byte and the minutes.
 */
public class Coordinate {
	private final double value;

	public Coordinate(double degrees) {
		this.value = degrees;
	}

	/** Whole degrees. */
	public int getDegree() {
		return (int) value;
	}

	/** Degrees with the fraction, as given. */
	public double getDoubleValue() {
		return value;
	}

	/** Degrees rounded to the packet's precision (1/100000 minute). */
	public double getExactValue() {
		// (int) truncates toward zero, so for negative values the degree and the fraction keep the
		// same sign. For example, 121.123456789 gives 7.40740734 minutes, which rounds to 740741
		// and returns about 121.12345683.
		long minutes = Math.round((value - getDegree()) * 60 * 100000);
		return getDegree() + minutes / 100000.0 / 60;
	}
}
