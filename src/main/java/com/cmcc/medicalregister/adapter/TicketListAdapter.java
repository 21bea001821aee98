/*
 * Shows JB_TicketList entries as a ticket number and an appointment time, reusing the
 * two-text-view expert schedule detail layout. getView inflates a fresh row for each position,
 * binds both text views through a ViewHolder and stores the holder as the row tag.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.medicalregister.jb.model.JB_TicketList;
import com.elderia.R;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	private Context context;
	private List<JB_TicketList> ticketLists;
	private LayoutInflater mInflater;

	public TicketListAdapter(Context context, List<JB_TicketList> ticketLists) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.ticketLists = ticketLists;
	}

	@Override
	public int getCount() {
		return ticketLists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder {
		TextView ticketNo;
		TextView apptTime;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.medical_expertresourcescheduledetailitem, null);

		// In this layout the expertResourceSjd view carries the ticket number and the registNumber
		// view carries the appointment time.
		holder.ticketNo = (TextView) convertView.findViewById(R.id.expertResourceSjd);
		holder.apptTime = (TextView) convertView.findViewById(R.id.registNumber);
		
		holder.ticketNo.setText(ticketLists.get(position).getTicketNo());
		holder.apptTime.setText(ticketLists.get(position).getApptTime());
		convertView.setTag(holder);

		return convertView;
	}

}
