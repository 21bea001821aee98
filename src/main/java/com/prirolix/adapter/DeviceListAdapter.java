/*
 * Binds TrafStatObj traffic reports to list rows that show a description, picture, time, content
 * and a colored status label. getView inflates a row once and keeps its child views in a
 * ViewHolder tag, so recycled rows skip findViewById, and then fills the fields from the item at
 * that position. selectItem marks one row with a highlight background. setSelectItem does not
 * notify the list, so the color changes only when getView next runs for that row.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.bean.TrafStatObj;
import com.prirolix.common.ImageLoader;
import com.prirolix.ui.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elderia.R;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {

	
	/**
	 * The caller's list is kept by reference; getCount and getView read it at call time.
	 */
	ArrayList<TrafStatObj> mDevices = null;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	Context context;
	
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;
	
	public DeviceListAdapter(Context mContext,ArrayList<TrafStatObj> mDevices){
		this.mDevices = mDevices;
		this.context = mContext;
	}
	
	
	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return mDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs follow position, not the item at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.devices_list_item, null);
				holder.txtDevices = (TextView)convertView.findViewById(R.id.txtDevices);
				holder.imgOnline = (ImageView)convertView.findViewById(R.id.imgOnline);
				holder.statue = (TextView)convertView.findViewById(R.id.statue);
				holder.content = (TextView)convertView.findViewById(R.id.content);
				holder.fresh_time = (TextView)convertView.findViewById(R.id.fresh_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TrafStatObj info = mDevices.get(position);
			
			
			holder.txtDevices.setText(info.getStatueDesc());
			
			String url = info.getPic_url();
			if(url!=null){
				// local cache file name is the URL without the upload prefix
				String fileName = url.replace("http://203.0.113.10:8003/TrafStatueWeb/upload/", "");
				ImageLoader imageLoader = new ImageLoader();
				imageLoader.DisplayImage(url,
						fileName,
					holder.imgOnline, false,true);
			}

			// The label is the time_title string followed directly by the report time, with
			// nothing between them.
			holder.fresh_time.setText(context.getResources().getString(R.string.time_title)+info.getTime());
			holder.content.setText(info.getContent());
			// Status codes map as the report sends them: "0" congestion, "1" amble, "2" normal. Any
			// other value leaves the label as the recycled row set it. A null status throws.
			if(info.getStatue().equals("0")){
				holder.statue.setText(context.getResources().getString(R.string.congestion));
				holder.statue.setBackgroundColor(context.getResources().getColor(R.color.congestion));
			}else if(info.getStatue().equals("1")){
				holder.statue.setText(context.getResources().getString(R.string.amble));
				holder.statue.setBackgroundColor(context.getResources().getColor(R.color.amble));
			}else if(info.getStatue().equals("2")){
				holder.statue.setText(context.getResources().getString(R.string.normal));
				holder.statue.setBackgroundColor(context.getResources().getColor(R.color.normal));
			}
			// Each bind sets the background, so a recycled row drops an old highlight.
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
	
	/**
	 * Caches the five child views of one row and is stored as the row's tag.
	 */
	static final class ViewHolder {
		TextView txtDevices;
		ImageView imgOnline;
		TextView statue;
		TextView content;
		TextView fresh_time;
	}
 

}
