/*
 * Orders Quene entries by ascending getDistance value, so sorting puts the smallest distance
 * first; equal distances compare as 0.
 */
package com.quatarel.logic;

import com.quatarel.model.Quene;

import java.util.Comparator;

public class ComparatorSiteDistance implements Comparator<Quene> {

	@Override
	public int compare(Quene lhs, Quene rhs) {
        if (lhs.getDistance() > rhs.getDistance()) {
            return 1;
        } else if (lhs.getDistance() < rhs.getDistance()) {
            return -1;
        } else {
            return 0;
        }
	}
}
