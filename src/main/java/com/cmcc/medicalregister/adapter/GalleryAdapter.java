/*
 * Feeds an array of bitmaps to a Gallery, with one full-size ImageView per element, stretched with
 * FIT_XY. The constructor reads a background resource from the HelloGallery styled attributes
 * once. Every view that getView creates then reuses that background.
 */
package com.cmcc.medicalregister.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elderia.R;

public class GalleryAdapter extends BaseAdapter {
	
	private Bitmap[] mImageIds=null;

	private Context mContext;

	public GalleryAdapter(Context c,Bitmap[] mImageIds) {
		mContext = c;

		this.mImageIds=mImageIds;

		// 读取 HelloGallery 样式中第一个属性作为条目背景
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		
		// If the theme sets no such attribute, the default 0 is kept, and setBackgroundResource(0)
		// leaves the image without a background.
		mGalleryItemBackground = attr.getResourceId(0, 0);
		attr.recycle();
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return position ;
	}

	public long getItemId(int position) {
		return position;
	}
	
	int mGalleryItemBackground;
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);
        i.setImageBitmap(mImageIds[position ]);
		i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT ));
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setBackgroundResource(mGalleryItemBackground);
		return i;
    }

}
