/*
 * Adapts a list of Hospital records to health_outpatient_item rows, one per record, numbering rows
 * from 1 and showing the visit date and institution name. The position is the item id and each row
 * is tagged with its Hospital.
 */
package com.cmcc.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.health.model.Hospital;
import com.elderia.R;

import java.util.List;

public class HospitalAdapter extends BaseAdapter {
	List<Hospital> list;
	LayoutInflater inflater;

	public HospitalAdapter(Context ctx, List<Hospital> list) {

		this.list = list;
		inflater = LayoutInflater.from(ctx);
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

		convertView = inflater.inflate(R.layout.health_outpatient_item,
				null);
		// The count field shows position plus one, so position 0 reads "1"; date and institution
		// are shown as stored, with no empty check.
		Hospital h = list.get(position);
		((TextView) (convertView.findViewById(R.id.count)))
				.setText(String.valueOf(position + 1));
		((TextView) (convertView.findViewById(R.id.date)))
				.setText(h.getJZRQSJ());
		((TextView) (convertView.findViewById(R.id.hospital)))
				.setText(h.getJZJGMC());
		// Lets a click listener read the Hospital from the row view.
		convertView.setTag(h);
		return convertView;
	}

}
