/*
 * Backs a list view with Visit records: for each position it inflates insurance_ycjz_item, sets
 * nine text views from the record's getters and stores the record as the row's tag. The caller's
 * list is held by reference and read by every method, so it decides how many rows there are and
 * what each one shows.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.Visit;
import com.elderia.R;

import java.util.List;

public class VisitAdapter extends BaseAdapter {
	List<Visit> list = null;
	LayoutInflater inflater = null;
	
	public VisitAdapter(Context context,List<Visit> l){
		list = l;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Zero when the list is empty, and then no rows are requested.
		return list.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// With records A, B and C the ids are 0, 1 and 2; after B is removed, C takes id 1.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.insurance_ycjz_item, null);
		
		// Fetched once before the text views are filled, since every setText below reads from it.
		Visit model = list.get(position);
		
		TextView yymc = (TextView)v.findViewById(R.id.yymc);
		yymc.setText(model.getYymc());
		TextView jssj = (TextView)v.findViewById(R.id.jssj);
		jssj.setText(model.getJssj());
		TextView jzlb = (TextView)v.findViewById(R.id.jzlb);
		jzlb.setText(model.getJzlb());
		TextView fyze = (TextView)v.findViewById(R.id.fyze);
		fyze.setText(model.getFyze());
		TextView kbjs = (TextView)v.findViewById(R.id.kbjs);
		kbjs.setText(model.getKbjs());
		TextView jjzfze = (TextView)v.findViewById(R.id.jjzfze);
		jjzfze.setText(model.getJjzfze());
		TextView grxjzf = (TextView)v.findViewById(R.id.grxjzf);
		grxjzf.setText(model.getGrxjzf());
		TextView qfdzf = (TextView)v.findViewById(R.id.qfdzf);
		qfdzf.setText(model.getQfdzf());
		TextView jbsj = (TextView)v.findViewById(R.id.jbsj);
		jbsj.setText(model.getJbsj());
		
		v.setTag(model);
		return v;
	}

}
