/*
 * Adapts a list of OutPatient records to health_outpatient_item rows, the same layout
 * HospitalAdapter uses, numbering rows from 1 and showing visit date and institution name. The
 * position is the item id and each row is tagged with its OutPatient record.
 */
package com.cmcc.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.health.model.OutPatient;
import com.elderia.R;

import java.util.List;

public class OutPatientAdapter extends BaseAdapter {
	List<OutPatient> list;
	LayoutInflater inflater;

	public OutPatientAdapter(Context ctx, List<OutPatient> list) {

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
		// Position 0 shows count "1"; date and institution are shown as stored, even when empty.
		OutPatient op = list.get(position);
		((TextView) (convertView.findViewById(R.id.count)))
				.setText(String.valueOf(position + 1));
		((TextView) (convertView.findViewById(R.id.date)))
				.setText(op.getJZRQSJ());
		((TextView) (convertView.findViewById(R.id.hospital)))
				.setText(op.getJZJGMC());
		// Lets a click listener read the OutPatient record from the row view.
		convertView.setTag(op);
		return convertView;
	}

}
