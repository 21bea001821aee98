/*
 * Grid adapter for menu entries, each a map that must hold icon and title values. For each
 * position it builds a new MenuItem view, a quarter of the screen width wide and 80 dp tall, and
 * alternates the background colour every row of four.
 */
package com.elderia.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.gartetix.libs.UnitChange;
import com.elderia.R;
import com.elderia.source.Core;

import java.util.List;
import java.util.Map;

public class menuAdapter extends BaseAdapter {
	private List<Map<String, Object>> menus;
	private LayoutInflater mInflater;
	private Context context;
	public menuAdapter(Context context, List<Map<String, Object>> menus) {
		this.context = context;
		this.menus = menus;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// menus must be non-null, because the grid size is read directly from it.
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call inflates a new item layout.
		View itemView = mInflater.inflate(R.layout.menu_gridview_item, null);
		
		LinearLayout paramMenuLayout = (LinearLayout)itemView.findViewById(R.id.itemLayout);
		
		MenuItem currMenuItem = new MenuItem(context, null);		//栏目项
		paramMenuLayout.addView(currMenuItem, new LinearLayout.LayoutParams(Core._getScreenWidth()/4, UnitChange.Dp2Px(context, 80)));
		
		// A null entry still gets a MenuItem, just without an icon or title.
		if (menus.get(position) != null) {
			currMenuItem.setMenuIcon(menus.get(position).get("icon").toString());
			currMenuItem.setMenuTitle(menus.get(position).get("title").toString());
		}
		currMenuItem.setMenuSpliteColor(205,240,255);
		//每行四项，按行交替设置背景色
		if ((Integer)position/4 % 2 == 0)
			itemView.setBackgroundColor(Color.rgb(240, 254, 255));
		else
			itemView.setBackgroundColor(Color.rgb(252, 254, 254));
		return itemView;
	}
	
}
