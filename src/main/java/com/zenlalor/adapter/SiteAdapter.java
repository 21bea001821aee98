/*
 * Turns a list of Site objects into ListView rows. The constructor copies each site into a map
 * keyed by title, total, distance and img, and getView reads only those maps. Inflated rows are
 * reused through a ViewHolder stored as the row's tag. Distances above 1000 are shown in
 * kilometres with two decimals, and all others in whole metres.
 */
package com.zenlalor.adapter;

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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private List<Site> sites = new ArrayList<Site>();

	public SiteAdapter(Context context, List<Site> sites) {

		mInflater = LayoutInflater.from(context);
		this.sites = sites;
		Init();
	}

	public void Init() {
		mData = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < sites.size(); i++) {
			Site site = sites.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", site.getName());
			// A total of zero is stored as an empty string, so the row reads "总数:" with no number
			// after it.
			if (site.getTotal() == 0){
				map.put("total", "");
			}
			else{
				map.put("total", site.getTotal());
			}
			map.put("distance", site.getDistance());
			// Every row gets the same icon resource.
			map.put("img", R.drawable.bike_right);
			mData.add(map);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its four views are looked up once; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zenlalor_site_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.bike_sitevalue);
			holder.value = (TextView) convertView.findViewById(R.id.bike_value);
			holder.distance = (TextView) convertView
					.findViewById(R.id.bike_distancevalue);
			holder.img2 = (ImageView) convertView.findViewById(R.id.bike_icon2);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(mData.get(position).get("title").toString());
		holder.value.setText("总数:" + mData.get(position).get("total").toString());
		// Example: a distance of 2500 goes to this branch, becomes 2500 / 1000 = 2.5, and "#.00"
		// formats it as 2.50 千米. A distance of 850.4 goes to the else branch and shows as 850米.
		// Exactly 1000 stays in metres.
		if (Double.valueOf(mData.get(position).get("distance").toString()) > 1000) {
			NumberFormat formatter = new DecimalFormat("#.00"); 
			holder.distance.setText("距此:" + formatter.format(Double.valueOf(mData.get(position).get("distance").toString()) / 1000) + "千米");
		} else {
			NumberFormat formatter = new DecimalFormat("#"); 

			holder.distance.setText("距此:"
					+ formatter.format(mData.get(position).get("distance"))
					+ "米");
		}

		holder.img2.setBackgroundResource((Integer) mData.get(position).get(
				"img"));

		return convertView;

	}

	public final class ViewHolder {
		public TextView title;
		public TextView value;
		public TextView distance;
		public ImageView img2;
	}

}
