/*
 * Shows TransferInM records as list rows, inflating insurance_zryb_item on each getView call and
 * copying six values from the record into it. The lookup methods and getView all index the list
 * handed to the constructor, which stays shared with the caller.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.TransferInM;
import com.elderia.R;

import java.util.List;

public class TransferInMAdapter extends BaseAdapter {
	List<TransferInM> list = null;
	LayoutInflater inflater = null;
	
	public TransferInMAdapter(Context context,List<TransferInM> l){
		list = l;
		// The context is used only to obtain an inflater, and the rows later built by it are
		// created with that context.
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
		// Ids follow positions, not records: with three items, deleting the first shifts the other
		// two to ids 0 and 1.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.insurance_zryb_item, null);
		
		TransferInM model = list.get(position);
		
		TextView zyjjze = (TextView)v.findViewById(R.id.zyjjze);
		zyjjze.setText(model.getZyjjze());
		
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
		
		// The tag carries the record out with the row, so code that receives only the view can
		// recover it.
		v.setTag(model);
		return v;
	}

}
