/*
 * Binds one GasInfo per row into the gas_detail_item layout. The adapter holds the caller's list
 * itself, so any later change to that list shows only after notifyDataSetChanged.
 */
package com.brilezo.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilezo.c.GasInfo;
import com.elderia.R;

import java.util.ArrayList;

/** Rows of the gas bills: month, meter readings, gas used, amount and whether it is paid. */
public class GasDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<GasInfo> list;

	/**
	 * The list is kept by reference, not copied.
	 */
	public GasDetailAdapter(Context context, ArrayList<GasInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		// A recycled row is reused as it is, and every field is overwritten below, so no text
		// carries over from an earlier bill.
		if (convertView == null) {
			// Passing the parent with false applies the layout's params without attaching the row
			// twice.
			convertView = inflater.inflate(R.layout.gas_detail_item, parent, false);
		}
		// The readings are shown as "last → this", with 立方米 appended to usage and 元 to the fee.
		GasInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.gas_item_month)).setText(info.getMonth());
		((TextView) convertView.findViewById(R.id.gas_item_number)).setText(info.getLastNumber() + " → " + info.getThisNumber());
		((TextView) convertView.findViewById(R.id.gas_item_used)).setText(info.getUsed() + "立方米");
		((TextView) convertView.findViewById(R.id.gas_item_fee)).setText(info.getFee() + "元");
		((TextView) convertView.findViewById(R.id.gas_item_state)).setText(info.getState());
		return convertView;
	}
}
