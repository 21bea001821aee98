/*
 * Orders Site objects by ascending getDistance(), so a sort puts the smallest distance first;
 * equal distances compare as 0.
 */
package com.lorvitix.bikebusiness;

import com.lorvitix.sitemodel.Site;

import java.util.Comparator;

public class ComparatorSiteDistance implements Comparator<Site> {

	@Override
	public int compare(Site site1, Site site2) {
		if(site1.getDistance() > site2.getDistance()){
			return 1;
		}else if(site1.getDistance() < site2.getDistance()){
			return -1;
		}else{
			return 0;
		}
	}

}
