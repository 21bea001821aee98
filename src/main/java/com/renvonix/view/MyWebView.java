/*
 * A WebView whose three constructors all run init(), which turns off built-in zoom controls and
 * light-touch highlighting, makes every load bypass the cache, logs the current font sizes and
 * clears the background so content behind the view shows through.
 */
package com.renvonix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {
	private String tag = MyWebView.class.toString();
	private Paint mPaint;
	// 边框宽度
	private int borderWidth = 30;
	private int borderColor;

	private int mCurrentPage = 0;

	public MyWebView(Context context, AttributeSet atts, int defaultstyle) {
		super(context, atts, defaultstyle);
		init();
	}

	public MyWebView(Context context, AttributeSet atts) {
		super(context, atts);
		init();
	}

	public MyWebView(Context context) {
		super(context);
		init();
	}

	/**
	 * Called from every constructor after the superclass constructor has returned, so each
	 * instance gets the same settings whichever constructor is used.
	 */
	@SuppressWarnings("deprecation")
	void init() {
		mPaint = new Paint();
		// 设置是否显示缩放控制图标
		getSettings().setBuiltInZoomControls(false);
		// 停止在触屏的时候高亮显示视图
		getSettings().setLightTouchEnabled(false);
		// 设置缓存模式,不使用缓存,只从网络中加载
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 获取字体大小
		Log.i(tag,
				"MyWebView getDefaultFontSize:"
						+ getSettings().getDefaultFontSize());
		Log.i(tag,
				"MyWebView getDefaultFixedFontSize:"
						+ getSettings().getDefaultFixedFontSize());
		Log.i(tag, "MyWebView text size:" + getSettings().getTextSize());

		// 透明背景
		setBackgroundColor(0x0000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

}
