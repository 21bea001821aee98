/*
 * Lists a good's latest prices, one fresh price_result_item row per market record, in the order of
 * the given list. Each row shows the market name, the price joined to its unit, and the price date
 * as text.
 */
package com.cmcc.price.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.price.b.GoodsPrice;
import com.elderia.R;

import java.util.List;

/** 最新价格列表: one price_result_item row per market with its price and the price's date. */
public class GoodsPriceAdapter extends BaseAdapter {
	private final List<GoodsPrice> list;
	private final LayoutInflater inflater;

	public GoodsPriceAdapter(Context context, List<GoodsPrice> list) {
		this.list = list;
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
		View v = inflater.inflate(R.layout.price_result_item, null);
		// Price and unit join as "<price>元/<unit>", so price "3.5" with unit "斤" shows "3.5元/斤"; a
		// missing price or unit shows as "null" in that text.
		GoodsPrice price = list.get(position);
		((TextView) v.findViewById(R.id.market_name)).setText(price.getMarketName());
		((TextView) v.findViewById(R.id.market_price)).setText(price.getPrice() + "元/" + price.getUnit());
		((TextView) v.findViewById(R.id.price_date)).setText(price.getPriceDate());
		return v;
	}
}
