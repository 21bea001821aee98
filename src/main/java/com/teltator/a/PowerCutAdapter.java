/*
 * ArrayAdapter over PowerCut items using the shared power_list_item row, reused when recycled and
 * otherwise inflated unattached. The title joins area and scope with two spaces. The second line
 * is the start time, the Chinese word for "to", then the end time. Null fields print as "null".
 */
package com.teltator.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderia.R;
import com.teltator.b.PowerCut;

import java.util.ArrayList;

/** Rows of the planned power cuts: area and scope, then the time span. */
public class PowerCutAdapter extends ArrayAdapter<PowerCut> {

	public PowerCutAdapter(Context context, ArrayList<PowerCut> list) {
		super(context, R.layout.power_list_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.power_list_item, parent, false);
		}
		PowerCut item = getItem(position);
		((TextView) convertView.findViewById(R.id.power_item_title)).setText(item.getArea() + "  " + item.getScope());
		((TextView) convertView.findViewById(R.id.power_item_info)).setText(item.getStartTime() + " 至 " + item.getEndTime());
		return convertView;
	}
}
