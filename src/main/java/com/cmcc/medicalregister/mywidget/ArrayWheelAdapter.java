/*
 * Exposes a fixed array to a wheel, turning each item into its toString text.
 */
package com.cmcc.medicalregister.mywidget;

/**
 * Wheel adapter over an array of items.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index out of range gives null instead of throwing.
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		// Returns the longest toString length, for example 3 for {"a","abc"}; an empty array gives
		// 0, and a null item throws.
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
