/*
 * Lists expert schedule entries in medical_kfzitem rows. Each entry's expert name is found by
 * matching its ResourceID against a separate list of Resource records. Each getView call inflates
 * a new row and fills a ViewHolder. It writes the row number, hour span, date and count from the
 * entry, scans the resources for the name and tags the row with the holder.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.model.ExpertScheduleInfo;
import com.cmcc.medicalregister.model.Resource;
import com.elderia.R;

import java.util.List;

public class KFZAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ExpertScheduleInfo> showExpertScheduleInfoList;
	private List<Resource> resourceList;

	public KFZAdapter(Context context,
			List<ExpertScheduleInfo> showExpertScheduleInfoList,
			List<Resource> resourceList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.showExpertScheduleInfoList = showExpertScheduleInfoList;
		this.resourceList = resourceList;
	}

	@Override
	public int getCount() {
		return showExpertScheduleInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row number is position plus one. Hour "14" gives the span "14:00~14:59", and only
		// the text before the first space of ScheduleDate is shown as the date.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.medical_kfzitem, null);
		holder.kfzicount = (TextView) convertView.findViewById(R.id.kfzicount);
		holder.kfzisjd = (TextView) convertView.findViewById(R.id.kfzisjd);
		holder.appointDateTv2 = (TextView) convertView
				.findViewById(R.id.appointDateTv2);
		holder.appointTimeTv2 = (TextView) convertView
				.findViewById(R.id.appointTimeTv2);
		holder.canOrderTv2 = (TextView) convertView
				.findViewById(R.id.canOrderTv2);
		holder.expertName = (TextView) convertView.findViewById(R.id.expertName);
		// 序号
		holder.kfzicount.setText(Integer.toString(position + 1));
		// 预约时段
		holder.kfzisjd
				.setText(showExpertScheduleInfoList.get(position).getHour()
						+ ":00" + "~"
						+ showExpertScheduleInfoList.get(position).getHour()
						+ ":59");
		// 预约日期
		holder.appointDateTv2
				.setText((showExpertScheduleInfoList.get(position)
						.getScheduleDate()).split(" ")[0]);
		// 工作时段
		holder.appointTimeTv2.setText(showExpertScheduleInfoList
				.get(position).getHour());
		// 剩余号数
		holder.canOrderTv2.setText(showExpertScheduleInfoList.get(position)
				.getCount());

		// Every resource is checked with no early exit, so if several share the ResourceID, the
		// last match's name wins. With no match, expertName keeps the layout's own text. A null
		// ResourceID on the entry throws NullPointerException.
		for (int i = 0; i < resourceList.size(); i++) {
			if (showExpertScheduleInfoList
					.get(position).getResourceID().equals(resourceList.get(i).getResourceID())) {
				holder.expertName.setText(resourceList.get(i).getExpertName());
			} 
		}

		convertView.setTag(holder);
		return convertView;

	}

	class ViewHolder {
		TextView kfzicount;
		TextView kfzisjd;
		TextView appointDateTv2;
		TextView appointTimeTv2;
		TextView canOrderTv2;
		TextView expertName;
	}
}
