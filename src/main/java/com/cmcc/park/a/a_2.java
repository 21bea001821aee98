package com.cmcc.park.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.park.d.c;
import com.elderia.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 停车场列表: the parks nearest first, one park_list_item row each, tagged with its park. */
public class a_2 extends BaseAdapter {
	private final List<c> list;
	private final LayoutInflater inflater;

	public a_2(Context context, List<c> parks, String keywords) {
		list = parks;
		Collections.sort(list, new Comparator<c>() {
			@Override
			public int compare(c x, c y) {
				return Double.compare(x.g(), y.g());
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
		c park = list.get(position);
		((TextView) v.findViewById(R.id.park_name)).setText(park.b());
		((TextView) v.findViewById(R.id.park_road)).setText(park.c());
		((TextView) v.findViewById(R.id.park_berth)).setText("泊位:" + park.f());
		// 1000000 marks an unknown distance
		String distance = park.g() == 1000000 ? "未知" : park.g() > 1000
				? new DecimalFormat("0.00").format(park.g() / 1000) + "千米" : new DecimalFormat("0").format(park.g()) + "米";
		((TextView) v.findViewById(R.id.park_distance)).setText("距此:" + distance);
		v.setTag(park);
		return v;
	}
}
