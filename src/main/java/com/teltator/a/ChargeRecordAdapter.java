/*
 * ArrayAdapter over ChargeRecord items using the shared power_list_item row, reused when recycled
 * and otherwise inflated unattached. The title joins date and settle mode with two spaces. The
 * second line puts a fixed Chinese label before the paid amount, and null fields print as "null".
 */
package com.teltator.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderia.R;
import com.teltator.b.ChargeRecord;

import java.util.ArrayList;

/** Rows of the power payment records: date and settle mode, then the amount paid. */
public class ChargeRecordAdapter extends ArrayAdapter<ChargeRecord> {

	public ChargeRecordAdapter(Context context, ArrayList<ChargeRecord> list) {
		super(context, R.layout.power_list_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.power_list_item, parent, false);
		}
		ChargeRecord item = getItem(position);
		((TextView) convertView.findViewById(R.id.power_item_title)).setText(item.getDate() + "  " + item.getSettleMode());
		((TextView) convertView.findViewById(R.id.power_item_info)).setText("缴费金额 " + item.getAmountPaid());
		return convertView;
	}
}
