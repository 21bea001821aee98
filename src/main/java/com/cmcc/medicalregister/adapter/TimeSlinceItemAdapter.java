/*
 * Lists TimeSlice entries in medical_timelistitem rows, each showing the slice start time and how
 * many places remain. getView inflates a new row and binds it through a ViewHolder. It computes
 * the remaining count from Total and Ordered and tags the row with the holder.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.model.TimeSlice;
import com.elderia.R;

import java.util.List;

public class TimeSlinceItemAdapter extends BaseAdapter {
	/**
	 * Holds the two text views of one row; a new holder is built on each getView call.
	 */
	class ViewHolder {
		TextView sliceStartTime;
		TextView canOrdered;
	}

	private List<TimeSlice> timeSliceList;
	private Context context;
	private LayoutInflater mInflater;

	public TimeSlinceItemAdapter(Context context, List<TimeSlice> timeSliceList) {
		this.context = context;
		this.timeSliceList = timeSliceList;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return timeSliceList.size();
	}

	public Object getItem(int position) {
		return null;

	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView = mInflater.inflate(R.layout.medical_timelistitem, null);
		ViewHolder holder = new ViewHolder();
		holder.sliceStartTime = (TextView) convertView
				.findViewById(R.id.sliceStartTime);
		holder.canOrdered = (TextView) convertView
				.findViewById(R.id.timeslincecanordered);
		holder.sliceStartTime.setText(timeSliceList.get(position)
				.getSliceStartTime());
		//剩余号数
		int total=Integer.parseInt(timeSliceList.get(position).getTotal());
		int ordered;
		// An empty Ordered counts as zero, so Total "10" shows 10 with Ordered "" and 7 with
		// Ordered "3". Total gets no such check, and an empty Total throws NumberFormatException.
		if (!(timeSliceList.get(position).getOrdered()).equals("")) {
			ordered = Integer.parseInt(timeSliceList.get(position)
					.getOrdered());
		} else {
			ordered=0;
		}
		
		holder.canOrdered.setText(Integer.toString(total-ordered));
		convertView.setTag(holder);
		return convertView;

	}

}
