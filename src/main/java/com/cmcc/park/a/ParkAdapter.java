/*
 * Shows a list of parks as rows in ascending distance order. The constructor sorts the very list
 * it is handed and keeps it, so the caller's list is reordered and later changes to it show here.
 * Each row carries its Park as the view tag. The distance text works like this: 850.4 gives
 * "850米", 1534.6 gives "1.53千米", and exactly 1000 gives "1000米" because only values above 1000
 * switch to kilometres.
 */
package com.cmcc.park.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.park.d.Park;
import com.elderia.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 停车场列表: the parks nearest first, one park_list_item row each, tagged with its park. */
public class ParkAdapter extends BaseAdapter {
	private final List<Park> list;
	private final LayoutInflater inflater;

	public ParkAdapter(Context context, List<Park> parks, String keywords) {
		list = parks;
		// Sorts in place. A park whose distance was never set keeps 0 and comes first, and the
		// unknown marker 1000000 sorts after every smaller distance.
		Collections.sort(list, new Comparator<Park>() {
			@Override
			public int compare(Park x, Park y) {
				return Double.compare(x.getDistance(), y.getDistance());
			}
		});
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.park_list_item, null);
		Park park = list.get(position);
		((TextView) v.findViewById(R.id.park_name)).setText(park.getName());
		((TextView) v.findViewById(R.id.park_road)).setText(park.getRoad());
		((TextView) v.findViewById(R.id.park_berth)).setText("泊位:" + park.getBerth());
		// 1000000 marks an unknown distance
		String distance = park.getDistance() == 1000000 ? "未知" : park.getDistance() > 1000
				? new DecimalFormat("0.00").format(park.getDistance() / 1000) + "千米" : new DecimalFormat("0").format(park.getDistance()) + "米";
		((TextView) v.findViewById(R.id.park_distance)).setText("距此:" + distance);
		// The tag lets code holding a row get its Park back without knowing its position.
		v.setTag(park);
		return v;
	}
}
