/*
 * Turns a list of GjjSite records into list rows. The constructor keeps the list, Init copies each
 * record into a map keyed name, telephone, addr and distance, and getView fills one recycled row
 * per map. The adapter reads only those maps, so later changes to the list show only after Init
 * runs again.
 */
package com.alteza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alteza.services.GjjSite;
import com.elderia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GjjSiteAdapter extends BaseAdapter {
	private List<GjjSite> sites = new ArrayList<GjjSite>();
	private LayoutInflater mInflater;

	/**
	 * One map per site, in list order. getCount, getItem and getView all index into it, so Init
	 * must rebuild it whenever the site list changes.
	 */
	private List<Map<String, Object>> mData;

	public GjjSiteAdapter(Context context, List<GjjSite> sitelist) {
		mInflater = LayoutInflater.from(context);
		this.sites = sitelist;
		// Must run before the adapter reaches a list, since getCount reads mData.
		Init();
	}

	public void Init() {
		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < sites.size(); i++) {
			GjjSite temp = sites.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", temp.getName());
			map.put("telephone", temp.getTelephone());
			map.put("addr", temp.getAddress());
			map.put("distance", temp.getDistance());
			mData.add(map);
		}
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row is inflated and its four TextViews looked up once. The holder stored in the
		// view's tag lets recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.activity_gjj_site_list,
					null);

			holder.name = (TextView) convertView.findViewById(R.id.site_name);
			holder.telephone = (TextView) convertView
					.findViewById(R.id.site_phone);
			holder.addr = (TextView) convertView.findViewById(R.id.site_address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.site_distance);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText((String) mData.get(position).get("name")
				.toString());
		// A telephone equal to the text null, or empty, shows the 暂无 placeholder instead of a
		// number; the address below follows the same rule.
		if (mData.get(position).get("telephone").equals("null")
				|| mData.get(position).get("telephone").toString().equals("")) {
			holder.telephone.setText("电话:暂无");
		} else {
			holder.telephone.setText("电话:"
					+ mData.get(position).get("telephone").toString());
		}
		if (mData.get(position).get("addr").equals("null")
				|| mData.get(position).get("addr").toString().equals("")) {
			holder.addr.setText("地址:暂无");
		} else {
			holder.addr
					.setText("地址:" + mData.get(position).get("addr").toString());
		}
		// Distance is divided by 1000 and printed with two decimals, so 1534 becomes 1.534 and
		// shows as 1.53.
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		double temp = Double.valueOf(mData.get(position).get("distance")
				.toString()) / 1000;
		holder.distance.setText("距此:约" + decimalFormat.format(temp) + "千米");

		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView telephone;
		public TextView addr;
		public TextView distance;
	}
}
