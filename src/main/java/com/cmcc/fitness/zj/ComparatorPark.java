/*
 * Orders fitness records by ascending distance. Equal distances compare as 0, and non-fitness
 * arguments throw ClassCastException.
 */
package com.cmcc.fitness.zj;

import com.cmcc.fitness.model.fitness;

import java.util.Comparator;

public class ComparatorPark implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		fitness l = (fitness)lhs;
		fitness r = (fitness)rhs;		
		if (l.getDistance() > r.getDistance()) return 1;
		if (l.getDistance() < r.getDistance()) return -1;
		return 0;
	}
}
