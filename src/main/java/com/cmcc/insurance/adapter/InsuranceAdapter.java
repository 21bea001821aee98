/*
 * Feeds a list widget with one row per Insurance record. Each row is a fresh inflation of
 * insurance_cbxx_item, with five text fields filled from the record. The list passed to the
 * constructor is kept by reference, so the adapter and its caller share it, and count, item lookup
 * and row building all read it live.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.Insurance;
import com.elderia.R;

import java.util.List;

/**险种情况适配器**/
public class InsuranceAdapter extends BaseAdapter {
	List<Insurance> list = null;
	LayoutInflater inflater = null;
	
	/**
	 * Stores the caller's list as is; a null list is accepted here but makes getCount throw a
	 * NullPointerException on first use.
	 */
	public InsuranceAdapter(Context context,List<Insurance> l){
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
		return list.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so after removing item 0, the former item 1 reports id 0.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.insurance_cbxx_item, null);
		
		Insurance model = list.get(position);
		
		TextView cbcompany = (TextView)v.findViewById(R.id.cbcompany);
		cbcompany.setText(model.getCompany());
		TextView cbdate = (TextView)v.findViewById(R.id.cbdate);
		cbdate.setText(model.getCbdate());
		TextView cbtype = (TextView)v.findViewById(R.id.cbtype);
		cbtype.setText(model.getType());
		TextView cbstatus = (TextView)v.findViewById(R.id.cbstatus);
		cbstatus.setText(model.getStatus());
		TextView cbsf = (TextView)v.findViewById(R.id.cbsf);
		cbsf.setText(model.getCbsf());
		
		// Tagging the row with its record lets a click handler read the record back through getTag
		// without indexing the list.
		v.setTag(model);
		return v;
	}

}
