/*
 * A TextView that always reports itself as focused. TextView runs marquee scrolling only for a
 * focused or selected view, so this keeps the scroll going without the view ever taking focus.
 */
package com.cmcc.medicalregister.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定义这个类的作用就是让医院的简单介绍滚动的效果出来，类似跑马灯的效果
 *
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
