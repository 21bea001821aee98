/*
 * A list adapter that shows each TrafStatObj's statueDesc as one text row, using the platform's
 * simple_list_item_1 layout.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolix.bean.TrafStatObj;

import java.util.List;

/** The cameras by name, for picking a favourite. */
public class NameAdapter extends BaseAdapter {
	private final Context context;
	private final List<TrafStatObj> list;

	public NameAdapter(Context context, List<TrafStatObj> list) {
		this.context = context;
		// The list is kept by reference, not copied, so changes to it show after
		// notifyDataSetChanged.
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is replaced. The cast holds because the root
		// of simple_list_item_1 is a TextView.
		TextView v = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		v.setText(list.get(position).getStatueDesc());
		return v;
	}
}
