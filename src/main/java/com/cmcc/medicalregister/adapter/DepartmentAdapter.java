/*
 * Supplies one row per department to an Android list. Each row inflates medical_home_list_items
 * and shows the department name in its tx_hospital text view.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.model.KangFuHospitalDept;
import com.elderia.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
	
	private Context ctx;
	private List<KangFuHospitalDept> deptList;
	private LayoutInflater mInflater;
	
	public DepartmentAdapter(Context context, List<KangFuHospitalDept> deptList) {
		this.ctx = context;
		this.deptList = deptList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each call yields a
		// view bound to exactly this position.
		View view = mInflater.inflate(R.layout.medical_home_list_items, null);
		TextView hosptialNo = (TextView)view.findViewById(R.id.tx_hospital);
		hosptialNo.setText(deptList.get(position).getDepartmentName());
		return view;
	}

}
