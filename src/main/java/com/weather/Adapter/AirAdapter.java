/*
 * Shows a list of Air readings, one row per item. The constructor flattens each Air into a map of
 * display values once, in Init. getView copies those maps into a recycled row layout through a
 * ViewHolder kept in the view's tag. Changes to the info list are not shown until Init runs again.
 */
package com.weather.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weather.model.Air;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private List<Air> info = new ArrayList<Air>();

	public AirAdapter(Context context, List<Air> info)
	{
		mInflater = LayoutInflater.from(context);
		this.info = info;
		Init();
	}

	public void Init()
	{
		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < info.size(); i++)
		{
			Air air = this.info.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("point", air.getpointName());
			// AQI and level are joined for one text view, e.g. 75 and good give "75 (good)".
			map.put("aqi", air.getaqi() + " (" + air.getlevel() + ")");
			map.put("primary", air.getprimaryPollutant());
			map.put("pm25", air.getpm25());
			map.put("pm10", air.getpm10());
			map.put("no2", air.getno2());
			map.put("so2", air.getso2());
			mData.add(map);
		}
	}

	public final class ViewHolder
	{
		public TextView pointName;
		public TextView aqiDesc;
		public TextView primary;
		public TextView pm25;
		public TextView pm10;
		public TextView no2;
		public TextView so2;
	}

	public int getCount()
	{
		return mData.size();
	}

	/**
	 * Rows have no item object or id: getItem returns null and getItemId always returns 0.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Only a new row inflates the layout and looks up its views. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.weather_air_list_info, null);
			holder.pointName = (TextView) convertView.findViewById(R.id.weather_name);
			holder.aqiDesc = (TextView) convertView.findViewById(R.id.weather_aqi);
			holder.primary = (TextView) convertView.findViewById(R.id.weather_primary);
			holder.pm25 = (TextView) convertView.findViewById(R.id.weather_pm25);
			holder.pm10 = (TextView) convertView.findViewById(R.id.weather_pm10);
			holder.no2 = (TextView) convertView.findViewById(R.id.weather_no2);
			holder.so2 = (TextView) convertView.findViewById(R.id.weather_so2);
			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every value goes through toString, so each Air getter must return a non-null value for
		// its row.
		holder.pointName.setText((String) mData.get(position).get("point").toString());
		holder.aqiDesc.setText((String) mData.get(position).get("aqi").toString());
		holder.primary.setText((String) mData.get(position).get("primary").toString());
		holder.pm25.setText((String) mData.get(position).get("pm25").toString());
		holder.pm10.setText((String) mData.get(position).get("pm10").toString());
		holder.no2.setText((String) mData.get(position).get("no2").toString());
		holder.so2.setText((String) mData.get(position).get("so2").toString());
		return convertView;
	}
}
