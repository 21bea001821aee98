/*
 * Lists TransferOutP records, building each row from insurance_zcyl_item, filling eight text views
 * from the record, then tagging the row with it. Count and lookups index the same list the
 * constructor received, which the caller still holds.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.TransferOutP;
import com.elderia.R;

import java.util.List;

public class TransferOutPAdapter extends BaseAdapter {
	List<TransferOutP> list = null;
	LayoutInflater inflater = null;
	
	/**
	 * Neither argument is checked; a null context fails inside LayoutInflater.from, and a null
	 * list fails later in getCount.
	 */
	public TransferOutPAdapter(Context context,List<TransferOutP> l){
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
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call and nothing is carried over from convertView, so each
		// row starts from the layout's defaults before the texts below are set.
		View v = inflater.inflate(R.layout.insurance_zcyl_item, null);
		
		TransferOutP model = list.get(position);
		
		TextView grzhcce = (TextView)v.findViewById(R.id.grzhcce);
		grzhcce.setText(model.getGrzhcce());
		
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
		
		TextView zyhjgmc = (TextView)v.findViewById(R.id.zyhjgmc);
		zyhjgmc.setText(model.getZyhjgmc());
		
		TextView jbsj = (TextView)v.findViewById(R.id.jbsj);
		jbsj.setText(model.getJbsj());
		
		// Any handler given this row can fetch its TransferOutP through getTag and cast it back.
		v.setTag(model);
		return v;
	}

}
