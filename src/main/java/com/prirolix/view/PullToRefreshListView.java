/*
 * The header row is added in the constructor, so it is in place before any adapter is set. refresh
 * sets a flag that blocks further requests until onRefreshComplete clears it. The touch handler
 * records where a press started only when the top row is in view, and a release more than twice
 * the header's height lower counts as a pull.
 */
package com.prirolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elderia.R;

/**
 * A list with a refresh row on top (position 0): pulling the list down past its top, or a tap on that row,
 * asks the listener to refresh; onRefreshComplete puts the time of the last update in the row.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	/**
	 * -1 marks a press that can't start a pull, because the list wasn't at its top when the finger
	 * went down.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 16, 0, 16);
		header.setGravity(android.view.Gravity.CENTER);
		header.setText(R.string.pull_to_refresh_pull);
		header.setOnClickListener(v -> refresh());
		addHeaderView(header);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Asks for a refresh, unless one is running. */
	public void refresh() {
		if (listener != null && !refreshing) {
			refreshing = true;
			header.setText(R.string.pull_to_refresh_refreshing);
			listener.onRefresh();
		}
	}

	/**
	 * Must be called after each onRefresh; until then refreshing stays true and further pulls and
	 * taps are ignored.
	 */
	public void onRefreshComplete(String lastUpdated) {
		refreshing = false;
		header.setText(lastUpdated);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && ev.getY() - downY > header.getHeight() * 2) {
			refresh();
		}
		// The event always goes on to ListView, so scrolling and taps keep working.
		return super.onTouchEvent(ev);
	}
}
