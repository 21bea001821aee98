/*
 * Builds a recipient field's autocomplete list once, at construction: every phone row of the
 * contacts provider becomes one "name <number>" string, in provider order, shown in the platform's
 * one-line dropdown row.
 */
package com.elderia.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the address book's phone numbers, as "name <number>", while a recipient is typed.
 */
public class ChipsRecipientAdapter extends ArrayAdapter<String> {

	public ChipsRecipientAdapter(Context context) {
		super(context, android.R.layout.simple_dropdown_item_1line, phones(context));
	}

	private static List<String> phones(Context context) {
		List<String> out = new ArrayList<String>();
		try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, null)) {
			// A null cursor gives an empty list. A SecurityException, such as a missing contacts
			// permission, is a RuntimeException, so it ends the loop and keeps the entries added
			// so far.
			while (c != null && c.moveToNext()) {
				out.add(c.getString(0) + " <" + c.getString(1) + ">");
			}
		} catch (RuntimeException e) {
			// no address book to read
		}
		return out;
	}
}
