/*
 * Inflates the navbar layout into a box, replacing whatever the box held, and keeps the title and
 * commit views. Taps on back and commit go to a single listener that can be set or changed at any
 * time; with none set, taps do nothing.
 */
package com.elderia.source.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elderia.R;

/**
 * The title bar of the second-level screens, put into the screen's nav box: back on the left, the
 * title, and a commit button on the right.
 */
public class Navbar {

	/** Told when back or the commit button is tapped. */
	public interface OnNavigateListener {
		void onBack();

		void onCommit();
	}

	private final TextView title;
	private final TextView commit;
	private OnNavigateListener listener;

	public Navbar(Activity activity, ViewGroup box) {
		// Clearing first means a second Navbar built on the same box replaces the first bar
		// instead of stacking under it.
		box.removeAllViews();
		// Passing false for attachToRoot lets the box's layout params apply while the bar is added
		// explicitly on the next line.
		View bar = LayoutInflater.from(activity).inflate(R.layout.navbar, box, false);
		box.addView(bar);
		title = (TextView) bar.findViewById(R.id.nav_title);
		commit = (TextView) bar.findViewById(R.id.nav_commit);
		bar.findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onBack();
				}
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onCommit();
				}
			}
		});
	}

	public void setOnNavigate(OnNavigateListener listener) {
		this.listener = listener;
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitlesize(int sp) {
		// setTextSize with a plain number reads it as sp, so 18 gives 18sp.
		title.setTextSize(sp);
	}

	public void setCommitBtnVisibility(boolean visible) {
		// GONE also frees the button's space, so the title can use it.
		commit.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCommitBtnText(int resId) {
		commit.setText(resId);
	}
}
