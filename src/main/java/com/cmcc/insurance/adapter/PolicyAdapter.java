/*
 * Binds a list of Policy items to a ListView: the count and the items come straight from the list
 * handed in, and each row view shows one policy.
 */
package com.cmcc.insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.insurance.model.Policy;
import com.elderia.R;

import java.util.List;

/**
 * Shows Policy rows one insurance_cxlb_item row each, with the title; each row carries its Policy
 * as tag, which PolicyActivity reads on a tap.
 */
public class PolicyAdapter extends BaseAdapter {
	List<Policy> list = null;
	LayoutInflater inflater = null;

	public PolicyAdapter(Context context, List<Policy> l) {
		// Kept by reference, not copied, so later changes to the caller's list appear once the
		// ListView refreshes; a null list makes getCount throw.
		list = l;
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so ids stay stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so nothing from an earlier row can
		// carry over into this one.
		View v = inflater.inflate(R.layout.insurance_cxlb_item, null);
		Policy model = list.get(position);
		TextView bt = (TextView) v.findViewById(R.id.bt);
		bt.setText(model.getBt());
		v.setTag(model);
		return v;
	}

}
