package com.cmcc.app.bus.util;

import com.cmcc.app.bus.model.bus.Bus;

import java.util.Comparator;

public class ComparatorBus implements Comparator {
	/**
	 * Ascending by LVFlag; only ever returns 1 or -1, never 0.
	 */
	public int compare(Object first, Object second) {
		if (((Bus) first).getLVFlag() > ((Bus) second).getLVFlag()) {
			return 1;
		}
		return -1;
	}
}
