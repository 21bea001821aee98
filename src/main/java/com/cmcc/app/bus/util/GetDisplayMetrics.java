/*
 * Keeps the screen metrics of the first Context passed to getInstance and reports its width,
 * height and density.
 */
package com.cmcc.app.bus.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 当前屏幕分辨率 步奏：1. 先创建单例 2. 根据实际分辨率，设置适合屏幕的控件大小
 */
public class GetDisplayMetrics {
	private static GetDisplayMetrics instance;
	private Context mContext;
	// 屏幕分辨率容器
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private float scale;

	/**
	 * The cast requires an Activity context. The metrics it fills are then replaced by the
	 * resources' DisplayMetrics, which is what getWidth and getHeight read.
	 */
	public GetDisplayMetrics(Context context) {
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.displayMetrics = dm;
		this.mContext = context;
	}

	public static GetDisplayMetrics getInstance(Context context) {
		// Creation is lazy and unsynchronized, and later calls ignore their context and return the
		// first instance.
		if (instance == null)
			instance = new GetDisplayMetrics(context);
		return instance;
	}

	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	// 返回高度
	public int getHeight() {
		return displayMetrics.heightPixels;
	}

	// 设备像素密度
	public float getScale() {
		// Density is read again from the stored context on each call rather than from
		// displayMetrics, and the scale field is overwritten each time.
		scale = mContext.getResources().getDisplayMetrics().density;
		Utils.printDebugInfo("scale=" + scale);
		return scale;
	}

	// 返回宽度
	public int getWidth() {
		return displayMetrics.widthPixels;
	}

}
