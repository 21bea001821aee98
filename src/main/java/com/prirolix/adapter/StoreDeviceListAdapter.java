/*
 * Shows only the address ID of each TrafStatObj in a devices_list_item row, with one row
 * highlighted through setSelectItem. Recycled rows are reused, but getView looks up the text view
 * on every call and sets its width from Constant.SCREENWIDTH minus 50.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirolix.bean.TrafStatObj;
import com.renvonix.util.Constant;
import com.elderia.R;

import java.util.ArrayList;

public class StoreDeviceListAdapter extends BaseAdapter {

	private ArrayList<TrafStatObj> list = null;
	Context context;
	private int selectItem = -1;
	
	public StoreDeviceListAdapter(Context mContext,ArrayList<TrafStatObj> list2){
		this.list = list2;
		this.context = mContext;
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
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.devices_list_item, null);
			}
			TextView txtDevices = (TextView)convertView.findViewById(R.id.txtDevices);
			TrafStatObj pusConResult = list.get(position);
			// setWidth takes pixels, so a SCREENWIDTH of 1080 gives a width of 1030.
			txtDevices.setWidth(Constant.SCREENWIDTH-50);
			txtDevices.setText(pusConResult.getAddressID());
			
			Log.i("StoreDeviceListAdapter", "data:------"+pusConResult.getAddressID());
			// selectItem starts at -1, so no row is highlighted until setSelectItem is called; the
			// change shows when getView next runs for that row.
			if(position == selectItem){
				convertView.setBackgroundColor(Color.parseColor("#ABC3E7"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			}
			return convertView;
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
