/*
 * Lists forecast days, one row per FutureWeather. Init turns each item into a map of display
 * values and translates its image code into a drawable from a fixed table. getView binds those
 * maps onto recycled rows through a ViewHolder kept in the view's tag.
 */
package com.weather.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.model.FutureWeather;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FutureWeatherAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	private List<FutureWeather> info = new ArrayList<FutureWeather>();
	/**
	 * Indexed by the forecast's numeric image code, so codes 0 to 31 select weather0 to weather31
	 * in order.
	 */
	private int[] drawable = { R.drawable.weather0, R.drawable.weather1, R.drawable.weather2, R.drawable.weather3, R.drawable.weather4, R.drawable.weather5, R.drawable.weather6, R.drawable.weather7, R.drawable.weather8, R.drawable.weather9, R.drawable.weather10, R.drawable.weather11, R.drawable.weather12, R.drawable.weather13, R.drawable.weather14, R.drawable.weather15, R.drawable.weather16, R.drawable.weather17, R.drawable.weather18, R.drawable.weather19, R.drawable.weather20, R.drawable.weather21, R.drawable.weather22, R.drawable.weather23, R.drawable.weather24, R.drawable.weather25, R.drawable.weather26, R.drawable.weather27, R.drawable.weather28, R.drawable.weather29, R.drawable.weather30, R.drawable.weather31 };

	public FutureWeatherAdapter(Context context, List<FutureWeather> info)
	{
		mInflater = LayoutInflater.from(context);
		this.info = info;
		Init();
	}

	public void Init()
	{
		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < info.size(); i++) {
			FutureWeather future = this.info.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("date", future.getNowDate());
			map.put("week", future.getWeek());
			// A code that is not a number, or that falls outside 0 to 31, throws a
			// RuntimeException that is swallowed here and leaves img at 0. For example, "3" gives
			// weather3 and "40" gives 0.
			int img = 0;
			try {
				img = drawable[Integer.valueOf(future.getImg())];
			} catch (RuntimeException e) {
			}
			map.put("img", img);
			map.put("condition", future.getCondition());
			map.put("highTemp", future.getHighTemp());
			map.put("lowTemp", future.getLowTemp());
			mData.add(map);
		}
	}

	public final class ViewHolder
	{
		public TextView weekTextView;
		public TextView dateTextView;
		public ImageView img;
		public TextView conditionTextView;
		public TextView highTextView;
		public TextView lowTextView;
	}

	public int getCount()
	{
		return mData.size();
	}

	/**
	 * getItemId always returns 0, but this returns the row's display map.
	 */
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Inflation and view lookup happen only for a new row; recycled rows reuse the holder
		// saved with setTag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.weather_list_info, null);
			holder.weekTextView = (TextView) convertView.findViewById(R.id.future_week);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.future_date);
			holder.img = (ImageView) convertView.findViewById(R.id.future_img);
			holder.conditionTextView = (TextView) convertView.findViewById(R.id.future_condition);
			holder.highTextView = (TextView) convertView.findViewById(R.id.future_high);
			holder.lowTextView = (TextView) convertView.findViewById(R.id.future_low);
			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.weekTextView.setText((String) mData.get(position).get("week").toString());
		holder.dateTextView.setText((String) mData.get(position).get("date").toString());
		// The image is set as the background, so a value of 0 from a failed lookup leaves the row
		// with no background drawable.
		holder.img.setBackgroundResource((Integer) mData.get(position).get("img"));
		holder.conditionTextView.setText((String) mData.get(position).get("condition").toString());
		// Every "H" in the high text becomes 最高 and every "L" in the low text becomes 最低, so "H30"
		// shows as 最高30.
		String strHigh = mData.get(position).get("highTemp").toString().replace("H", "最高");
		String strLow = mData.get(position).get("lowTemp").toString().replace("L", "最低");
		holder.highTextView.setText(strHigh);
		holder.lowTextView.setText(strLow);

		return convertView;
	}

}
