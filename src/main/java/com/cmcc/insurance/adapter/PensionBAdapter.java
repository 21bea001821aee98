/*
 * Backs a list view with PensionB records, building each row from insurance_cxxx_item and filling
 * three text fields from the record at that position; the constructor's list is shared with the
 * caller and read on every call.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.PensionB;
import com.elderia.R;

import java.util.List;

public class PensionBAdapter extends BaseAdapter {
	List<PensionB> list = null;
	LayoutInflater inflater = null;
	
	public PensionBAdapter(Context context,List<PensionB> l){
		list = l;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// For an empty list this is 0, so the list view requests no rows and getView is not
		// called.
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
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with no parent, so the row is not attached here; the list view attaches the
		// returned view itself.
		View v = inflater.inflate(R.layout.insurance_cxxx_item, null);
		
		PensionB model = list.get(position);
		
		TextView xzlx = (TextView)v.findViewById(R.id.xzlx);
		xzlx.setText(model.getXzlx());
		
		TextView fkssq = (TextView)v.findViewById(R.id.fkssq);
		fkssq.setText(model.getFkssq());
		
		TextView sfje = (TextView)v.findViewById(R.id.sfje);
		sfje.setText(model.getSfje());
		
		v.setTag(model);
		return v;
	}

}
