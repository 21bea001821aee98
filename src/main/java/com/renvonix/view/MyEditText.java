/*
 * Defines LinedEditText, an EditText that sets up a stroke Paint and one reusable Rect when
 * constructed, then on each draw fills that Rect with every text line's bounds before EditText
 * draws its own content.
 */
package com.renvonix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText {

	public static class LinedEditText extends EditText {
		private Rect mRect;
		private Paint mPaint;

		public LinedEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mRect = new Rect();
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0x899080FF);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int count = getLineCount();
			Rect r = mRect;
			Paint paint = mPaint;
			for (int i = 0; i < count; i++) {
				getLineBounds(i, r);
			}
			super.onDraw(canvas);
		}

	}

}
