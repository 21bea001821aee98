/*
 * Lists the goods of one type, inflating a fresh price_goods_item row per position with the good's
 * name and unit. The parent type id given to the constructor decides the price field the same way
 * for every row.
 */
package com.cmcc.price.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.price.b.Goods;
import com.elderia.R;

import java.util.List;

/**
 * 商品列表: one price_goods_item row per good with its name and unit; under the housing type
 * (parent "452"), whose goods open no price list, the row shows the average price itself.
 */
public class GoodsAdapter extends BaseAdapter {
	private final List<Goods> list;
	private final LayoutInflater inflater;
	private final String parentID;

	public GoodsAdapter(Context context, List<Goods> list, String parentID) {
		this.list = list;
		this.parentID = parentID;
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
		View v = inflater.inflate(R.layout.price_goods_item, null);
		Goods goods = list.get(position);
		((TextView) v.findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) v.findViewById(R.id.goods_unit)).setText(goods.getUnit());
		TextView price = (TextView) v.findViewById(R.id.goods_price);
		// Only type "452" shows the price line. For example, average "8500" with unit "平方米" reads
		// "均价:8500元/平方米". For every other type the line is GONE, so it takes no space in the row.
		if ("452".equals(parentID)) {
			price.setText("均价:" + goods.getAvgPrice() + "元/" + goods.getUnit());
		} else {
			price.setVisibility(View.GONE);
		}
		return v;
	}
}
