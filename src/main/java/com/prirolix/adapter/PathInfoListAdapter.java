/*
 * Binds PathInfo entries to rows with a title, description, time and picture, loaded through the
 * Universal Image Loader instance and options the caller passes in. getView inflates a row only
 * when no recycled view is given and otherwise reuses the ViewHolder tag. It sets every field on
 * each call, so recycled rows show the current item. Rows alternate between two background colors
 * by position parity.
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

import com.prirolix.bean.PathInfo;
import com.prirolix.ui.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.elderia.R;

import java.util.List;

public class PathInfoListAdapter extends BaseAdapter {

	List<PathInfo> mPathInfo = null;
	Context context;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * The loader and options are shared with the caller and used as given for every row.
	 */
	public PathInfoListAdapter(Context mContext, List<PathInfo> mPathInfo,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.mPathInfo = mPathInfo;
		this.context = mContext;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return mPathInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mPathInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.path_info_list_item, null);
			
			holder.txtPathTitle = (TextView)convertView.findViewById(R.id.txtPathTitle);
			holder.txtPathDesc = (TextView)convertView.findViewById(R.id.txtPathDesc);
			holder.fresh_time = (TextView)convertView.findViewById(R.id.fresh_time);
			holder.imgOnline = (ImageView) convertView.findViewById(R.id.imgOnline);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtPathTitle.setText(mPathInfo.get(position).getStatueDesc());
		holder.txtPathDesc.setText(mPathInfo.get(position).getContent());
		// The time is shown as it is, with no label in front.
		holder.fresh_time.setText(mPathInfo.get(position).getTime());
		String picUrl = mPathInfo.get(position).getPicUrl();
		// A null URL skips loading and clears any image left in a recycled row.
		if(picUrl!=null){
			// Loads asynchronously with the caller's options; the single animateFirstListener
			// instance is shared by all rows.
			imageLoader.displayImage(picUrl, holder.imgOnline, options, animateFirstListener);
		} else {
			imageLoader.cancelDisplayTask(holder.imgOnline);
			holder.imgOnline.setImageDrawable(null);
		}

		// Even positions get the first color: positions 0 and 2 are #EBF1F3, and position 1 is
		// #F5F5F5.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#EBF1F3"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F5F5F5"));
		}
		return convertView;
	}

	/**
	 * Caches the four child views of a row and is stored as its tag.
	 */
	static final class ViewHolder {
		TextView txtPathTitle;
		TextView txtPathDesc;
		TextView fresh_time;
		ImageView imgOnline;
	}

}
