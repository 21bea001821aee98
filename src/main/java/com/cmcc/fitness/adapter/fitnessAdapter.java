/*
 * Fills a list with one row per fitness record, showing its address, contact and a distance label.
 * The label reads 未知 for the value 1000000, kilometres above 1000 and whole metres otherwise. Rows
 * are built on demand from the list passed to the constructor, which is held by reference.
 */
package com.cmcc.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.fitness.model.fitness;
import com.elderia.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class fitnessAdapter extends BaseAdapter{
	List<fitness> list;
	LayoutInflater inflater;
	String keywords;
	public fitnessAdapter(Context context,List<fitness> fitness_list,String kws){
		list=fitness_list;
		keywords=kws;
		this.inflater=LayoutInflater.from(context);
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
		View v=inflater.inflate(R.layout.fitness_list_item, null);
		fitness fi=list.get(position);
		((TextView)v.findViewById(R.id.fitnessaddr)).setText(fi.getAddress());
		((TextView)v.findViewById(R.id.fitnesscontact)).setText(fi.getContact());
		// Distance is in metres. Above 1000 it is shown in kilometres with two decimals, e.g. 2500
		// becomes 2.50千米; exactly 1000 falls through to the metre branch.
		if(Double.valueOf(fi.getDistance().toString())>1000)
		{
			// 1000000 marks an unknown distance
			if(Double.valueOf(fi.getDistance().toString()) == 1000000.0)
			{
				((TextView)v.findViewById(R.id.distance)).setText("距此:"+"未知");
			}
			else
			{
				NumberFormat ft = new DecimalFormat("#.00");
				((TextView)v.findViewById(R.id.distance)).setText("距此:"+ft.format(Double.valueOf(fi.getDistance().toString())/1000)+"千米");
			}
		}
		else
		{
			// Whole metres, rounded by DecimalFormat, e.g. 999.6 shows as 1000米.
			NumberFormat ft = new DecimalFormat("#");
			((TextView)v.findViewById(R.id.distance)).setText("距此:"+ft.format(fi.getDistance())+"米");
		}
		// The row's tag carries its fitness record.
		v.setTag(fi);
		return v;
	}

}
