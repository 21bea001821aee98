/*
 * Lists short text entries, each paired with a fixed icon by its position. Init builds one map per
 * string, and getView binds it onto a recycled row through a ViewHolder.
 */
package com.weather.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeAdapter extends BaseAdapter
{
	private List<Map<String, Object>> mData;
	private LayoutInflater mInflater;
	private List<String> info = new ArrayList<String>();
	/**
	 * Holds eight icons in order, and entry i of info always gets icon i.
	 */
	private int[] drawable = { R.drawable.weather_chuanyi, R.drawable.weather_ziwaixian, R.drawable.weather_xiche, R.drawable.weather_lvyou, R.drawable.weather_shushidu, R.drawable.weather_chenglian, R.drawable.weather_liangshai, R.drawable.weather_xisiming };

	public final class ViewHolder
	{
		public ImageView img;
		public TextView desc;
	}

	public LifeAdapter(Context context, List<String> info)
	{
		mInflater = LayoutInflater.from(context);
		this.info = info;
		Init();
	}

	public void Init()
	{
		// info may hold at most eight entries, one per icon; a longer list indexes past the table
		// and Init throws.
		mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < info.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", drawable[i]);
			map.put("desc", info.get(i));
			mData.add(map);
		}
	}

	public int getCount()
	{
		return mData.size();
	}

	/**
	 * getItem always returns null and getItemId always returns 0, so rows are read only through
	 * getView.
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
		// A new row is inflated and its views are found once. A recycled row takes the holder from
		// its tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.weather_life_list_info, null);
			holder.img = (ImageView) convertView.findViewById(R.id.weather_img);
			holder.desc = (TextView) convertView.findViewById(R.id.weather_desc);
			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.img.setBackgroundResource((Integer) mData.get(position).get("img"));
		holder.desc.setText((String) mData.get(position).get("desc").toString());
		return convertView;
	}

}
