/*
 * Orders Toilet objects by getDistance, ascending. Double.compare keeps the order consistent, even
 * for NaN and for -0.0 against 0.0.
 */
package com.midenor.business;

import com.midenor.model.Toilet;

import java.util.Comparator;

/** Sorts toilets nearest first. */
public class ComparatorSiteDistance implements Comparator<Toilet> {

	@Override
	public int compare(Toilet toilet1, Toilet toilet2) {
		return Double.compare(toilet1.getDistance(), toilet2.getDistance());
	}
}
