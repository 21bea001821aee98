/*
 * Copies each Site into a map at construction and binds those maps to zenlalor_site_list rows.
 * Later changes to the Site list or to its objects are not seen, because only the copied values
 * are shown. Rows are recycled through convertView, and every field is set again each time.
 */
package com.lorvitix.siteadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitix.sitemodel.Site;
import com.elderia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bike stations as rows: name, bikes to borrow and docks free, distance. getItem gives the row's
 * map, with the station's "title", "lat" and "lng" for opening it.
 */
public class SiteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();

	public SiteAdapter(Context context, ArrayList<Site> sites) {
		mInflater = LayoutInflater.from(context);
		for (Site site : sites) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", site.getName());
			map.put("lat", site.getLat());
			map.put("lng", site.getLng());
			// For 3 bikes and 5 free docks this reads "可借:3 可还:5".
			map.put("value", "可借:" + site.getBorrow() + " 可还:" + site.getBack());
			// Stored boxed as a Double, which getView unboxes with a cast.
			map.put("distance", site.getDistance());
			mData.add(map);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zenlalor_site_list, null);
		}
		HashMap<String, Object> row = mData.get(position);
		((TextView) convertView.findViewById(R.id.bike_sitevalue)).setText(row.get("title").toString());
		((TextView) convertView.findViewById(R.id.bike_value)).setText(row.get("value").toString());
		// Above 1000 it shows kilometres with two decimals, so 1534 becomes "1.53千米". Otherwise it
		// shows whole metres, rounded, so 999.6 shows as "1000米".
		double distance = (Double) row.get("distance");
		((TextView) convertView.findViewById(R.id.bike_distancevalue)).setText(distance > 1000
				? "距此:" + new DecimalFormat("#.00").format(distance / 1000) + "千米"
				: "距此:" + new DecimalFormat("#").format(distance) + "米");
		((ImageView) convertView.findViewById(R.id.bike_icon2)).setBackgroundResource(R.drawable.bike_right);
		return convertView;
	}
}
