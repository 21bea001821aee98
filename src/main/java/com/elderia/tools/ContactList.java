/*
 * Joins the recipients' numbers or display names into one string, such as "a, b" with separator ",
 * ".
 */
package com.elderia.tools;

import java.util.ArrayList;

/**
 * The recipients of a message.
 */
public class ContactList extends ArrayList<Contact> {

	public String formatNumbers(String separator) {
		StringBuilder b = new StringBuilder();
		for (Contact c : this) {
			// The separator is skipped while the builder is still empty, so an empty list gives
			// "".
			b.append(b.length() == 0 ? "" : separator).append(c.getNumber());
		}
		return b.toString();
	}

	public String formatNames(String separator) {
		StringBuilder b = new StringBuilder();
		for (Contact c : this) {
			b.append(b.length() == 0 ? "" : separator).append(c.getName());
		}
		return b.toString();
	}
}
