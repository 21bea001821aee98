/*
 * Binds schedule-detail entries to rows of the medical_expertresourcescheduledetailitem layout,
 * each showing a time span and a registration number. getView inflates a new row on every call. It
 * collects the row's two text views in a ViewHolder and sets them from the entry at that position.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.model.ExpertResourceScheduleDetail;
import com.elderia.R;

import java.util.List;

public class ExpertResourceScheduleDetailItemAdapter extends BaseAdapter {
	private Context context;
	private List<ExpertResourceScheduleDetail> expertResourceScheduleDetailList;
	private LayoutInflater mInflater;

	public ExpertResourceScheduleDetailItemAdapter(Context context,
			List<ExpertResourceScheduleDetail> expertResourceScheduleDetailList) {

		this.context = context;
		this.expertResourceScheduleDetailList = expertResourceScheduleDetailList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return expertResourceScheduleDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.medical_expertresourcescheduledetailitem, null);

		holder.expertResourceSjdTv = (TextView) convertView
				.findViewById(R.id.expertResourceSjd);
		holder.registNumberTv = (TextView) convertView
				.findViewById(R.id.registNumber);
		
		// Only the part after the first space of each time is kept, so a start of "D 08:30" and an
		// end of "D 09:00" display as "08:30~09:00". A value with no space throws
		// ArrayIndexOutOfBoundsException.
		ExpertResourceScheduleDetail expertResourceScheduleDetail= expertResourceScheduleDetailList.get(position);
		// 只显示起止时间的时刻部分
		holder.expertResourceSjdTv
				.setText(expertResourceScheduleDetail.getSliceStartTime().split(" ")[1]
						+ "~"
						+ expertResourceScheduleDetail.getSliceEndTime()
								.split(" ")[1]);
		holder.registNumberTv.setText(expertResourceScheduleDetail.getRegistNumber());
		holder = (ViewHolder) convertView.getTag();

		return convertView;
	}

	/**
	 * Holds the two text views of one row; getView creates a new holder for every call.
	 */
	class ViewHolder {
		TextView expertResourceSjdTv;
		TextView registNumberTv;
	}
}
