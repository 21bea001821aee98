/*
 * Turns a shared list of Payment records into list rows. Each getView call inflates
 * insurance_jfxx_item, copies seven values from the record into its text views, then tags the row
 * with the record. Counting and lookup read the same list, so its size bounds every valid
 * position.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.Payment;
import com.elderia.R;

import java.util.List;

/**缴费信息**/
public class PaymentAdapter extends BaseAdapter {
	List<Payment> list = null;
	LayoutInflater inflater = null;
	
	/**
	 * Keeps a reference to l rather than a copy, so items the caller adds or removes change what
	 * getCount reports once the list view is refreshed with notifyDataSetChanged.
	 */
	public PaymentAdapter(Context context,List<Payment> l){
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
		// Positions outside 0 to size minus one make List.get throw IndexOutOfBoundsException.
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
		View v = inflater.inflate(R.layout.insurance_jfxx_item, null);
		
		Payment model = list.get(position);
		
		TextView dwmc = (TextView)v.findViewById(R.id.dwmc);
		dwmc.setText(model.getDwmc());
		
		TextView yjlx = (TextView)v.findViewById(R.id.yjlx);
		yjlx.setText(model.getYjlx());
		
		TextView ssq = (TextView)v.findViewById(R.id.ssq);
		ssq.setText(model.getSsq());
		
		TextView jfjs = (TextView)v.findViewById(R.id.jfjs);
		jfjs.setText(model.getJfjs());
		
		TextView dwyj = (TextView)v.findViewById(R.id.dwyj);
		dwyj.setText(model.getDwyj());
		
		TextView gryj = (TextView)v.findViewById(R.id.gryj);
		gryj.setText(model.getGryj());
		
		TextView sfzedz = (TextView)v.findViewById(R.id.sfzedz);
		sfzedz.setText(model.getSfzedz());
		
		v.setTag(model);
		return v;
	}

}
