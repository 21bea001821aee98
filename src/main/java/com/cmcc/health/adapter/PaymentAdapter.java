/*
 * Adapts a list of Payment records to health_payment_item rows, one per record, with the position
 * as item id. getView shows the fee category and amount, with "不详" for an empty value, and adds a
 * leading zero to amounts that begin with a decimal point. Each row is tagged with its Payment.
 */
package com.cmcc.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.health.model.Payment;
import com.elderia.R;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {
	List<Payment> list;
	LayoutInflater inflater;

	public PaymentAdapter(Context ctx, List<Payment> list) {

		this.list = list;
		inflater = LayoutInflater.from(ctx);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = inflater.inflate(R.layout.health_payment_item,
				null);
		// Category and amount are shown untrimmed; only the leading-point test trims.
		Payment p = list.get(position);
		// 费用名目
		if (p.getFYFLMC().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.fylm))).setText("不详");
		} else {
			((TextView) (convertView.findViewById(R.id.fylm)))
					.setText(p.getFYFLMC());
		}
		// 金额，以小数点开头时补上前导 0
		if (p.getFYJE().isEmpty()) {
			((TextView) (convertView.findViewById(R.id.je))).setText("不详");
		} else {
			// Trim is used only for this test; the shown text keeps its spaces, so ".5" becomes
			// "0.5" while " .5" becomes "0 .5".
			if (p.getFYJE().trim().startsWith(".")) {
				((TextView) (convertView.findViewById(R.id.je))).setText("0"
						+ p.getFYJE());
			} else {
				((TextView) (convertView.findViewById(R.id.je))).setText(p
						.getFYJE());
			}
		}
		// Lets a click listener read the Payment from the row view.
		convertView.setTag(p);

		return convertView;
	}

}
