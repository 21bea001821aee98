/*
 * Feeds a list of CDeviceInfo entries to a list view, showing each device's name with an icon and
 * a text colour that reflect its online flag. The adapter keeps the caller's list as given, so
 * getCount and getView read it live. One position can be marked as selected and is drawn with a
 * cyan background.
 */
package com.renvonix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonix.data.CDeviceInfo;
import com.renvonix.ui.BaseActivity;
import com.elderia.R;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
	ArrayList<CDeviceInfo>  mDevices = null;
	/**
	 * The value -1 means no row is selected, because no position equals it.
	 */
	private int selectItem = -1; 
	Context context;
	
	public DeviceListAdapter(Context context, ArrayList<CDeviceInfo> devices){
		mDevices = devices;
		this.context = context;
	}
	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return mDevices.get(position); // 获取每一个item
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled row views are reused, and every attribute below is set in both branches, so
		// nothing from a previous row carries over.
		View view = convertView;
		if (view == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.activity_adverts, null); // 加载item布局
		}
		ImageView icon = (ImageView) view
				.findViewById(R.id.progress_cycle_normal);
		TextView tv = (TextView) view
				.findViewById(R.id.progress_tip_text);
		CDeviceInfo Device = mDevices.get(position);
		tv.setWidth(BaseActivity.screenWidth - 50);
		tv.setText(Device.getDeviceName());
		if(Device.getIsOnline()){
			 icon.setBackgroundResource(R.drawable.kdc_online);
			 tv.setTextColor(Color.BLUE);
		}else{
			icon.setBackgroundResource(R.drawable.kdc_offline);
			tv.setTextColor(Color.GRAY);
		}
		if (position == selectItem) {
			view.setBackgroundColor(Color.CYAN);
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		
		return view;
	}

	/**
	 * 更改选择的Item
	 * @param position
	 */
	public void setSelectItem(int position) {
		// Only stores the index; the row repaints on its next getView call.
		selectItem = position;
	}

}
