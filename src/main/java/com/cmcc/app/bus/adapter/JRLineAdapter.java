/*
 * Filters the lines once, in the constructor, and then serves only that filtered copy. Each row
 * shows the line's name and direction and carries the JRLine as its tag, for click handlers.
 */
package com.cmcc.app.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.app.bus.model.bus.JRLine;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of "JR" lines: name and direction, each row tagged with its JRLine. With keywords, only the
 * lines whose name holds them are listed.
 */
public class JRLineAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * A filtered copy; changing the caller's list later does not affect it.
	 */
	private final List<JRLine> list = new ArrayList<JRLine>();

	public JRLineAdapter(Context context, List<JRLine> lines, String keywords) {
		inflater = LayoutInflater.from(context);
		for (JRLine line : lines) {
			// Matching is a plain, case-sensitive substring test on the line name. A null or empty
			// keyword keeps every line.
			if (keywords == null || keywords.length() == 0 || line.getLname().contains(keywords)) {
				list.add(line);
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		view = inflater.inflate(R.layout.bus_list_item, null);
		JRLine line = list.get(i);
		((TextView) view.findViewById(R.id.bus_name)).setText(line.getLname());
		((TextView) view.findViewById(R.id.start_station)).setText(line.getLdirection());
		// The tag lets a click listener take the JRLine straight from the clicked row.
		view.setTag(line);
		return view;
	}
}
