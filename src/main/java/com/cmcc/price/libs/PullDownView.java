/*
 * A vertical layout with a ListView filling the space above a tappable "查看更多" bar. When a listener
 * is set, a tap changes the label to "加载中…" and calls onMore. The owner appends rows and then
 * calls notifyDidMore to restore the label.
 */
package com.cmcc.price.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that loads more rows on demand: a ListView above a "查看更多" bar. Tapping the bar asks the
 * listener for more (onMore) and shows "加载中…" until notifyDidMore.
 */
public class PullDownView extends LinearLayout {
	/** What the list asks of its owner. */
	public interface b_2 {
		void onRefresh();

		void onMore();
	}

	private final ListView listView;
	private final TextView more;
	private b_2 listener;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		// Height 0 with weight 1 makes the list take all the height the bar leaves.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		more = new TextView(context);
		more.setText("查看更多");
		more.setGravity(android.view.Gravity.CENTER);
		more.setPadding(0, 24, 0, 24);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener a tap does nothing. The label is the only loading state, so a
				// tap while loading calls onMore again.
				if (listener != null) {
					more.setText("加载中…");
					listener.onMore();
				}
			}
		});
		addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPullDownListener(b_2 listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	public void notifyDidRefresh() {
		listView.invalidateViews();
	}

	public void notifyDidMore() {
		more.setText("查看更多");
	}
}
