package com.cmcc.app.bus.util;

import com.cmcc.app.bus.model.bus.Bus;

import java.util.Comparator;

public class ComparatorBus implements Comparator {
	/**
	 * Ascending by LVFlag; returns 0 when the flags are equal.
	 */
	public int compare(Object first, Object second) {
		if (((Bus) first).getLVFlag() > ((Bus) second).getLVFlag()) {
			return 1;
		}
		if (((Bus) first).getLVFlag() < ((Bus) second).getLVFlag()) {
			return -1;
		}
		return 0;
	}
}
