/*
 * Supplies rows for TransferOutM records: each getView inflates insurance_zcyb_item, writes six of
 * the record's values into text views found by id and tags the row with the record. The list from
 * the constructor is the single source for count, item and row.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.TransferOutM;
import com.elderia.R;

import java.util.List;

public class TransferOutMAdapter extends BaseAdapter {
	List<TransferOutM> list = null;
	LayoutInflater inflater = null;
	
	public TransferOutMAdapter(Context context,List<TransferOutM> l){
		list = l;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A list shrunk by its owner is reflected here at once, since the field points at the
		// caller's list.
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
		// Equal to the position, so the id names a slot in the list, not a particular record.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.insurance_zcyb_item, null);
		
		TransferOutM model = list.get(position);
		
		TextView zyjjze = (TextView)v.findViewById(R.id.zyjjze);
		zyjjze.setText(model.getZyjjze());
		
		TextView jfkssj = (TextView)v.findViewById(R.id.jfkssj);
		jfkssj.setText(model.getJfkssj());
		
		TextView jfjzsj = (TextView)v.findViewById(R.id.jfjzsj);
		jfjzsj.setText(model.getJfjzsj());
		
		TextView jfys = (TextView)v.findViewById(R.id.jfys);
		jfys.setText(model.getJfys());
		
		// The id here is zyhjgmc, where the transfer-in rows use zyqjgmc, so insurance_zcyb_item
		// must define this one.
		TextView zyhjgmc = (TextView)v.findViewById(R.id.zyhjgmc);
		zyhjgmc.setText(model.getZyhjgmc());
		
		TextView jbsj = (TextView)v.findViewById(R.id.jbsj);
		jbsj.setText(model.getJbsj());
		
		v.setTag(model);
		return v;
	}

}
