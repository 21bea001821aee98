/*
 * Draws a vertical picker from a WheelAdapter and moves the selection in response to taps. Each
 * row is 36 density-independent pixels tall, and the view asks for visibleItems rows of height,
 * with the selected item in the middle slot and its neighbours above and below. setAdapter,
 * setCurrentItem and taps all keep currentItem within the adapter's range, wrapping around only
 * when the wheel is cyclic.
 */
package com.cmcc.medicalregister.mywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picker wheel: shows visibleItems rows around the current item, which is drawn highlighted in
 * the middle. A tap above the middle turns the wheel back one item, a tap below turns it on one;
 * a cyclic wheel wraps around at its ends.
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// When the data shrinks, the selection moves to the last item, or to 0 when the new
		// adapter is empty, so onDraw never indexes past the end.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo gives a non-negative index: with 5 items, -1 becomes 4 and 7
			// becomes 2.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		currentItem = index;
		invalidate();
	}

	private float rowHeight() {
		return getResources().getDisplayMetrics().density * 36;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is the row count times the row height, so 5 rows at density 2 ask for 360
		// pixels; resolveSize lets a parent's exact or smaller limit override that.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (rowHeight() * visibleItems), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float row = rowHeight();
		int count = adapter.getItemsCount();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(row / 2);
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float top = (i + half) * row;
			if (i == 0) {
				paint.setColor(Color.rgb(0xD6, 0xE8, 0xFA));
				canvas.drawRect(0, top, getWidth(), top + row, paint);
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, top + row * 0.68f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			// The tapped slot minus the middle slot gives the step: with 5 rows of 72 px, a tap at
			// y=300 falls in slot 4, so the wheel moves on 2 items.
			int rows = (int) (event.getY() / rowHeight()) - visibleItems / 2;
			setCurrentItem(currentItem + rows);
		}
		// Returning true for ACTION_DOWN as well keeps the gesture coming to this view, so the
		// ACTION_UP that moves the wheel is delivered.
		return true;
	}
}
