/*
 * Feeds a grid with one centred TextView per menu map, in the form built by
 * PoiMoreLogic.getPoiMenus. The map's "name" is the cell text and its "enable" value picks dark or
 * grey. The list is held, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.gartetix.nearby;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetix.libs.UnitChange;

import java.util.List;
import java.util.Map;

/**
 * The cells of the nearby map's category grid: one name each, grey while the item is off.
 */
public class PoiMoreAdapter extends BaseAdapter {

	private final Context context;
	private final List<Map<String, Object>> menus;

	public PoiMoreAdapter(Context context, List<Map<String, Object>> menus) {
		this.context = context;
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused, so every property is set again below; otherwise a cell
		// would keep the previous row's values.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setHeight(UnitChange.Dp2Px(context, 48));
		cell.setText(menus.get(position).get("name").toString());
		// Going through toString accepts the Integer stored by getPoiMenus or a numeric string.
		// Any value other than 1 counts as off.
		boolean on = Integer.valueOf(menus.get(position).get("enable").toString()) == 1;
		cell.setTextColor(on ? Color.rgb(34, 34, 34) : Color.rgb(170, 170, 170));
		return cell;
	}
}
