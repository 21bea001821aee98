/*
 * ArrayAdapter over the given Branch list. getView inflates power_list_item only when no recycled
 * row is handed in, without attaching it to the parent. It then fills the title and info views,
 * joining phone and address with two spaces. A null field prints as "null".
 */
package com.teltator.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderia.R;
import com.teltator.b.Branch;

import java.util.ArrayList;

/** Rows of the power business halls: name, then phone and address. */
public class BranchAdapter extends ArrayAdapter<Branch> {

	public BranchAdapter(Context context, ArrayList<Branch> list) {
		super(context, R.layout.power_list_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.power_list_item, parent, false);
		}
		Branch item = getItem(position);
		((TextView) convertView.findViewById(R.id.power_item_title)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.power_item_info)).setText(item.getPhone() + "  " + item.getAddress());
		return convertView;
	}
}
