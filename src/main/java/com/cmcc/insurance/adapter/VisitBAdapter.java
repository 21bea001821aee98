/*
 * Presents VisitB records as list rows from insurance_ecbx_item, each row getting seven text
 * values from its record and keeping the record as its tag. The list given to the constructor is
 * shared with the caller and is what count, lookup and row building all read.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.VisitB;
import com.elderia.R;

import java.util.List;

public class VisitBAdapter extends BaseAdapter {
	List<VisitB> list = null;
	LayoutInflater inflater = null;
	
	public VisitBAdapter(Context context,List<VisitB> l){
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
		// Returns the element at that position; an index past the end throws
		// IndexOutOfBoundsException from List.get.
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
		View v = inflater.inflate(R.layout.insurance_ecbx_item, null);
		
		VisitB model = list.get(position);
		
		// The ids in this layout carry an ecbx_ prefix, so these lookups depend on
		// insurance_ecbx_item defining ids with exactly those names.
		TextView yymc = (TextView)v.findViewById(R.id.ecbx_yymc);
		yymc.setText(model.getYymc());
		TextView jslb = (TextView)v.findViewById(R.id.ecbx_jslb);
		jslb.setText(model.getJslb());
		TextView ecbxlx = (TextView)v.findViewById(R.id.ecbx_ecbxlx);
		ecbxlx.setText(model.getEcbxlx());
		TextView kbje = (TextView)v.findViewById(R.id.ecbx_kbje);
		kbje.setText(model.getKbje());
		TextView sbje = (TextView)v.findViewById(R.id.ecbx_sbje);
		sbje.setText(model.getSbje());
		TextView bxnd = (TextView)v.findViewById(R.id.ecbx_bxnd);
		bxnd.setText(model.getBxnd());
		TextView jbsj = (TextView)v.findViewById(R.id.ecbx_jbsj);
		jbsj.setText(model.getJbsj());
		
		v.setTag(model);
		return v;
	}

}
