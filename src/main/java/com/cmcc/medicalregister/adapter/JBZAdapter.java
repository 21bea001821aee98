/*
 * Shows JB_Sch schedule entries in medical_kfzitem rows. Each row holds a row number, time span,
 * work date, date slot name, the count and, for limited slots, the doctor's name. Each getView
 * call inflates a new row, puts its six text views in a Viewolder, fills them from the entry at
 * that position and stores the holder as the row tag.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.jb.model.JB_Sch;
import com.elderia.R;

import java.util.List;

public class JBZAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<JB_Sch> showedSchList;

	public JBZAdapter(Context context, List<JB_Sch> showedSchList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.showedSchList = showedSchList;
	}

	@Override
	public int getCount() {
		return showedSchList.size();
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
		Viewolder holder = new Viewolder();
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
		//序号
		holder.kfzicount.setText(Integer.toString(position + 1));
		//预约时段
		holder.kfzisjd.setText(showedSchList.get(position).getBeginTime() + "\n至\n"
				+ showedSchList.get(position).getEndTime());
		//预约日期
		holder.appointDateTv2.setText(showedSchList.get(position).getWorkDate());
		//工作时段
		holder.appointTimeTv2.setText(showedSchList.get(position).getDateSlotName());
		//号数为 -1 表示不限号
		if (showedSchList.get(position).getApptCount().equals("-1")) {
			// Row numbers are position plus one. The span stacks BeginTime, "至" and EndTime on
			// three lines. When ApptCount is not "-1", for example "5", the count "5" and
			// "Name(专家)" are shown. When it is "-1", expertName keeps the layout's own text. A
			// null ApptCount throws NullPointerException here.
			holder.canOrderTv2.setText("无限制");
		} else {
			holder.expertName.setText(showedSchList.get(position).getDoctorName() + "(专家)");
			holder.canOrderTv2.setText(showedSchList.get(position).getApptCount());
		}

		// The tag is stored although getView never reads it back, because every row is freshly
		// inflated.
		convertView.setTag(holder);
		return convertView;

	}

	class Viewolder {
		TextView kfzicount;
		TextView kfzisjd;
		TextView appointDateTv2;
		TextView appointTimeTv2;
		TextView canOrderTv2;
		TextView expertName;
	}
}
