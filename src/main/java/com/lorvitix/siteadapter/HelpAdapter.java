/*
 * Shows the help topic strings one per row. ArrayAdapter given only a layout id needs
 * bike_help_item to be a single TextView.
 */
package com.lorvitix.siteadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.elderia.R;

import java.util.List;

/** The bike-card help topics, one row each. */
public class HelpAdapter extends ArrayAdapter<String> {

	public HelpAdapter(Context context, List<String> helps) {
		super(context, R.layout.bike_help_item, helps);
	}
}
