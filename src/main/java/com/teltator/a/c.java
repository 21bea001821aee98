package com.teltator.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderia.R;

import java.util.ArrayList;

/** Rows of the planned power cuts: area and scope, then the time span. */
public class c extends ArrayAdapter<com.teltator.b.c> {

	public c(Context context, ArrayList<com.teltator.b.c> list) {
		super(context, R.layout.power_list_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.power_list_item, parent, false);
		}
		com.teltator.b.c item = getItem(position);
		((TextView) convertView.findViewById(R.id.power_item_title)).setText(item.b() + "  " + item.c());
		((TextView) convertView.findViewById(R.id.power_item_info)).setText(item.d() + " 至 " + item.e());
		return convertView;
	}
}
