/*
 * Lists goods types, one fresh price_type_item row per type, showing its name and a marker for
 * types that have sub-types.
 */
package com.cmcc.price.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.price.b.GoodsType;
import com.elderia.R;

import java.util.List;

/** 商品类别列表: one price_type_item row per type, marked when it has sub-types. */
public class GoodsTypeAdapter extends BaseAdapter {
	private final List<GoodsType> list;
	private final LayoutInflater inflater;

	public GoodsTypeAdapter(Context context, List<GoodsType> list) {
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
		View v = inflater.inflate(R.layout.price_type_item, null);
		((TextView) v.findViewById(R.id.type_name)).setText(list.get(position).getTypeName());
		// The marker shows only when hasChild is exactly "1", and a null hasChild hides it. Hidden
		// means INVISIBLE rather than GONE, so every row keeps the same layout.
		v.findViewById(R.id.type_more).setVisibility("1".equals(list.get(position).getHasChild()) ? View.VISIBLE : View.INVISIBLE);
		return v;
	}
}
