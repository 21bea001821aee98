/*
 * Converts between the field's text and a ContactList. constructContactsFromInput splits on ASCII
 * comma, semicolon or full-width comma and parses each entry. populate writes entries back in the
 * same "name <number>" form, so a round trip keeps the names. getRecipientCount parses the whole
 * text again on every call.
 */
package com.elderia.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;

/**
 * The "to" field of a message: recipients typed or picked from the address book, separated by
 * commas, each a number or "name <number>".
 */
public class RecipientsEditor extends MultiAutoCompleteTextView {
	private Runnable onSelectChip;

	public RecipientsEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTokenizer(new CommaTokenizer());
		// Picking a suggestion runs the Runnable set through setOnSelectChipRunnable, when there
		// is one.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				if (onSelectChip != null) {
					onSelectChip.run();
				}
			}
		});
	}

	/** The recipients in the field; only those with a number of digits when onlyValid. */
	public ContactList constructContactsFromInput(boolean onlyValid) {
		ContactList list = new ContactList();
		for (String entry : getText().toString().split("[,;，]")) {
			String e = entry.trim();
			if (e.isEmpty()) {
				continue;
			}
			int lt = e.lastIndexOf('<');
			// For "Ann <123>", lt is 4, so number is "123" and name is "Ann". For "<123>", lt is 0
			// and name stays null. Text without a closing ">" is taken whole as the number.
			String number = lt >= 0 && e.endsWith(">") ? e.substring(lt + 1, e.length() - 1).trim() : e;
			String name = lt > 0 ? e.substring(0, lt).trim() : null;
			// Only "+", "-" and spaces are removed before the digit test, so "+86 10-1234" passes
			// and "(10)1234" is dropped.
			if (onlyValid && !number.replace("+", "").replace("-", "").replace(" ", "").matches("\\d+")) {
				continue;
			}
			list.add(new Contact(number, name));
		}
		return list;
	}

	/** Fills the field with these recipients. */
	public void populate(ContactList list) {
		StringBuilder b = new StringBuilder();
		for (Contact c : list) {
			b.append(c.getName().equals(c.getNumber()) ? c.getNumber() : c.getName() + " <" + c.getNumber() + ">").append(", ");
		}
		setText(b);
	}

	public void setOnSelectChipRunnable(Runnable r) {
		onSelectChip = r;
	}

	public int getRecipientCount() {
		return constructContactsFromInput(false).size();
	}
}
