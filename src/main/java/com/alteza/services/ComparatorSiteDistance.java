/*
 * Orders sites by their stored distance field, so the list sorts correctly only after each site's
 * distance has been set.
 */
package com.alteza.services;

import java.util.Comparator;

/** Orders service sites by their distance from the user, nearest first. */
public class ComparatorSiteDistance implements Comparator<GjjSite> {
	@Override
	public int compare(GjjSite a, GjjSite b) {
		return Double.compare(a.getDistance(), b.getDistance());
	}
}
