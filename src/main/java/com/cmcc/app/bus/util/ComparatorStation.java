/*
 * Comparator that orders JRStation objects by ascending slno.
 */
package com.cmcc.app.bus.util;

import com.cmcc.app.bus.model.bus.JRStation;

import java.util.Comparator;

public class ComparatorStation implements Comparator {
	public int compare(Object first, Object second) {
		if (((JRStation) first).getSlno() > ((JRStation) second)
				.getSlno()) {
			return 1;
		}
		// Reached for a smaller or an equal slno alike, so equal stations also give -1.
		return -1;
	}
}
