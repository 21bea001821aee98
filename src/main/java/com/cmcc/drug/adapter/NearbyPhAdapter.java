/*
 * Feeds a list of Pharmacy objects to a list view, inflating one drug_insight_list_item row per
 * element. Each row shows the pharmacy name, its address and a formatted distance. Distances up to
 * 1000 are shown as whole meters and larger ones as kilometers with two decimals. Exactly 1000000
 * is shown as unknown. The Pharmacy is stored as the row's tag so it can be read back from the
 * clicked view.
 */
package com.cmcc.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.drug.model.Pharmacy;
import com.elderia.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class NearbyPhAdapter extends BaseAdapter {
	List<Pharmacy> list;
	LayoutInflater inflater;
	String keywords;

	public NearbyPhAdapter(Context context, List<Pharmacy> list, String keywords) {
		this.list = list;
		this.keywords = keywords;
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
		View view = inflater.inflate(R.layout.drug_insight_list_item, null);
		Pharmacy pharmacy = list.get(position);
		
		((TextView)view.findViewById(R.id.compName)).setText(pharmacy.getCompName());
		((TextView)view.findViewById(R.id.spec)).setText(pharmacy.getCompAdd());
		// The value 1000 itself falls into the meters branch. Example: 2500 is divided into
		// 2500/1000 = 2.5 and is shown as 2.50 km.
		if(Double.valueOf(pharmacy.getDistance()) > 1000){
			// a distance of 1000000 marks an unknown distance
			if(Double.valueOf(pharmacy.getDistance()) == 1000000.00){
				((TextView)view.findViewById(R.id.distance)).setText(" 距离:未知");
			}else{
				NumberFormat format= new DecimalFormat("#.00");
				double distance =  Double.valueOf(pharmacy.getDistance())/1000;
				((TextView)view.findViewById(R.id.distance)).setText("距此:"+ format.format(distance)+"千米");
			}
			
		}else{
			
			// The # pattern drops the fractional part using half-even rounding, so 350.6 is shown
			// as 351 meters.
			NumberFormat format= new DecimalFormat("#");
			String distance = format.format(pharmacy.getDistance());
			((TextView)view.findViewById(R.id.distance)).setText("距此:"+distance+"米");
		}
		
		view.setTag(pharmacy);

		return view;
	}
}
