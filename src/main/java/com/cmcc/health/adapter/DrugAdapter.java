/*
 * Adapts a list of Drug records to health_drug_item rows, one per record, with the position as
 * item id. getView fills drug type, name, form and dose, showing "不详" for an empty value and
 * trimmed text otherwise. Each row is tagged with its Drug so click handlers can get the record
 * back.
 */
package com.cmcc.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.health.model.Drug;
import com.elderia.R;

import java.util.List;

public class DrugAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor.
	 */
	List<Drug> list;
	LayoutInflater inflater;

	public DrugAdapter(Context ctx, List<Drug> list) {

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

		// A new row is inflated on every call.
		convertView = inflater.inflate(R.layout.health_drug_item, null);
		// Only the amount is checked for emptiness, so amount "2" with unit "片" shows "2片" and an
		// empty amount shows "不详" whatever the unit; a value of only spaces passes the check and
		// trims to blank text.
		Drug d = list.get(position);
		//药物类型
		if (d.getYWLXMC().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.ywlx))).setText("不详");
		} else {
			((TextView) (convertView.findViewById(R.id.ywlx)))
					.setText(d.getYWLXMC().trim());
		}
		//药物名称
		if (d.getYWMC().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.ywmc))).setText("不详");
		} else {
			((TextView) (convertView.findViewById(R.id.ywmc)))
					.setText(d.getYWMC().trim());
		} 
		//剂型
		if (d.getYWJXMC().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.sypl))).setText("不详");
		} else {
			((TextView) (convertView.findViewById(R.id.sypl)))
					.setText(d.getYWJXMC().trim());
		} 
		//药物使用数量
		if (d.getYWSYCJL().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.syl))).setText("不详");
		} else {
			((TextView) (convertView.findViewById(R.id.syl)))
					.setText(d.getYWSYCJL().trim()+ d.getYWSYJLDW().trim());
		}

		"aa".trim();
		// Lets a click listener read the Drug from the row view.
		convertView.setTag(d);

		return convertView;
	}

}
