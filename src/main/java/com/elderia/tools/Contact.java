/*
 * Pairs a phone number with a display name, and fills a missing name from the contacts provider at
 * construction. Until init has run, or when the lookup fails or finds nothing, the name stays null
 * and getName falls back to the number.
 */
package com.elderia.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * A message recipient: a phone number and, when the address book knows it, the person's name.
 */
public class Contact {
	private static Context context;
	private final String number;
	private final String name;

	/** Gives the recipients the address book to look their names up in. */
	public static void init(Context ctx) {
		// The application context outlives any single activity, so this static reference stays
		// usable across screens.
		context = ctx.getApplicationContext();
	}

	public Contact(String number, String name) {
		this.number = number;
		this.name = name != null ? name : lookUpName(number);
	}

	public String getNumber() {
		return number;
	}

	/** The name, or the number when there is none. */
	public String getName() {
		return name != null ? name : number;
	}

	private static String lookUpName(String number) {
		if (context == null) {
			return null;
		}
		try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
				ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[] {number}, null)) {
			// Only an exact match on the stored number is found, and only the first matching row's
			// name is used.
			return c != null && c.moveToFirst() ? c.getString(0) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
