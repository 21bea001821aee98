/*
 * Lists DeptSchedule entries in medical_kfpitem rows. Each row shows a row number, an hour span,
 * the date, the time, the total count and the remaining count. getView inflates a fresh row for
 * each position, binds the six text views through a ViewHolder and stores the holder as the row
 * tag.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.model.DeptSchedule;
import com.elderia.R;

import java.util.List;

public class KFPAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInflater;
	List<DeptSchedule> showDeptScheduleList;

	public KFPAdapter(Context context,
			List<DeptSchedule> showDeptScheduleList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.showDeptScheduleList = showDeptScheduleList;

	}

	@Override
	public int getCount() {
		return this.showDeptScheduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Groups the six text views of one row; getView builds a new holder on every call.
	 */
	class ViewHolder {
		TextView appointTime;
		TextView kfpicount;
		TextView kfpisjd;
		TextView appointDate;
		TextView total;
		TextView canorder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.medical_kfpitem, null);
		ViewHolder holder = new ViewHolder();
		holder.appointDate = (TextView) convertView
				.findViewById(R.id.appointDateTv);
		holder.appointTime = (TextView) convertView
				.findViewById(R.id.appointTimeTv);
		holder.total=(TextView)convertView.findViewById(R.id.totalTv);
		holder.canorder=(TextView)convertView.findViewById(R.id.canOrderTv);
		holder.kfpicount = (TextView) convertView
				.findViewById(R.id.kfpicount);
		holder.kfpisjd = (TextView) convertView.findViewById(R.id.kfpisjd);
		// The row number is position plus one. The span treats AppointmentTime as an hour, so "9"
		// displays as "9:00~9:59".
		holder.kfpicount.setText(Integer.toString(position+1));
		holder.kfpisjd.setText((showDeptScheduleList.get(position)
				.getAppointmentTime()) + ":00" + "~"
				+ (showDeptScheduleList.get(position).getAppointmentTime())
				+ ":59");
		// 预约日期
		holder.appointDate.setText(showDeptScheduleList.get(position)
				.getAppointmentDate());
		// 预约时段
		holder.appointTime.setText(showDeptScheduleList.get(position)
				.getAppointmentTime());
		//总号数
		holder.total.setText(showDeptScheduleList.get(position).getTotal());
		//剩余号数
		int total=Integer.parseInt(showDeptScheduleList.get(position).getTotal());
		// The remaining count is Total minus Ordered, both parsed as integers: Total "20" and
		// Ordered "7" show "13". An empty or non-numeric value throws NumberFormatException, which
		// nothing here catches.
		int ordered=Integer.parseInt(showDeptScheduleList.get(position).getOrdered());
		holder.canorder.setText(Integer.toString(total-ordered));
		convertView.setTag(holder);
		return convertView;
	}

}
