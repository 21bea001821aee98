/*
 * All children stay in the layout, but only the one at curScreen is VISIBLE and the rest are GONE.
 * onFinishInflate applies this once after inflation, so screen 0 is shown first.
 */
package com.prirolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Screens side by side, one shown at a time; snapToScreen shows another and tells the listener. */
public class ScrollLayout extends FrameLayout {

	public interface OnViewChangeListener {
		void OnViewChange(int view);
	}

	private int curScreen;
	private OnViewChangeListener listener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		show();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	public int getCurScreen() {
		return curScreen;
	}

	public void snapToScreen(int screen) {
		// Out-of-range requests are clamped: with 3 children, 5 shows screen 2 and -1 shows screen
		// 0. Asking for the current screen does nothing and fires no callback.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (screen == curScreen) {
			return;
		}
		curScreen = screen;
		show();
		if (listener != null) {
			listener.OnViewChange(curScreen);
		}
	}

	private void show() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == curScreen ? View.VISIBLE : View.GONE);
		}
	}
}
