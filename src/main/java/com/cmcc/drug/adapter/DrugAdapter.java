/*
 * Feeds a list of Drug objects to an Android list view, one row per element in list order. Each
 * row shows the goods name with apprNo in parentheses, plus the drugProent text. The row keeps its
 * Drug as the view tag, so a click handler can read the record back from the view.
 */
package com.cmcc.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.drug.model.Drug;
import com.elderia.R;

import java.util.List;

public class DrugAdapter extends BaseAdapter {
	List<Drug> list;
	LayoutInflater inflater;
	String keywords;

	public DrugAdapter(Context context, List<Drug> list, String keywords) {
		this.list = list;
		this.keywords = keywords;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated with a null parent, so layout parameters declared on the XML root
		// are not applied.
		View view = inflater.inflate(R.layout.drug_list_item, null);
		Drug drug = list.get(position);
		
		((TextView)view.findViewById(R.id.goodsName)).setText(drug.getGoodsName() + "(" + drug.getApprNo() + ")");
		((TextView)view.findViewById(R.id.spec)).setText(drug.getDrugProent());
		
		view.setTag(drug);

		return view;
	}

}
