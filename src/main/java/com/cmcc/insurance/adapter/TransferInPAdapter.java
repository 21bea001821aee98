/*
 * Renders TransferInP records in a list, one row per record from insurance_zryl_item, with eight
 * text fields filled from the record's getters. The adapter reads the caller's list on every call
 * rather than copying it, so the count, items and rows stay in step with that one list.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.TransferInP;
import com.elderia.R;

import java.util.List;

public class TransferInPAdapter extends BaseAdapter {
	List<TransferInP> list = null;
	LayoutInflater inflater = null;
	
	public TransferInPAdapter(Context context,List<TransferInP> l){
		list = l;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the record itself, the same object that getView stores as the row's tag.
		return list.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.insurance_zryl_item, null);
		
		// The list view passes positions from 0 to getCount() minus one, matching the list's
		// indices.
		TransferInP model = list.get(position);
		
		// Each findViewById result is used without a check, so an id missing from the layout ends
		// in a NullPointerException at setText.
		TextView grzhye = (TextView)v.findViewById(R.id.grzhye);
		grzhye.setText(model.getGrzhye());
		
		TextView tcjj = (TextView)v.findViewById(R.id.tcjj);
		tcjj.setText(model.getTcjj());
		
		TextView zyze = (TextView)v.findViewById(R.id.zyze);
		zyze.setText(model.getZyze());
		
		TextView jfkssj = (TextView)v.findViewById(R.id.jfkssj);
		jfkssj.setText(model.getJfkssj());
		
		TextView jfjzsj = (TextView)v.findViewById(R.id.jfjzsj);
		jfjzsj.setText(model.getJfjzsj());
		
		TextView jfys = (TextView)v.findViewById(R.id.jfys);
		jfys.setText(model.getJfys());
		
		TextView zyqjgmc = (TextView)v.findViewById(R.id.zyqjgmc);
		zyqjgmc.setText(model.getZyqjgmc());
		
		TextView jbsj = (TextView)v.findViewById(R.id.jbsj);
		jbsj.setText(model.getJbsj());
		
		v.setTag(model);
		return v;
	}

}
