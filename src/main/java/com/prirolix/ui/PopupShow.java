/*
 * Shows a layout or view in a full-screen popup with no background, anchored to a given view's
 * window. One PopupWindow is created on the first call and reused by later calls, and each call
 * replaces its content. A tap on that content dismisses the popup.
 */
package com.prirolix.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupShow {

	private Context context;
	private View view;
	public PopupWindow mpopupWindow;

	public PopupShow(Context context) {
		super();
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	private void popupShow(View mview) {
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			mpopupWindow.setWidth(LayoutParams.FILL_PARENT);
			mpopupWindow.setHeight(LayoutParams.FILL_PARENT);
			mpopupWindow.setBackgroundDrawable(null);
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}

	}

	/**
	 * Inflates ResId and shows it at the bottom of mview's window; returns the inflated view so
	 * the caller can bind its children.
	 */
	public View setView(View mview, int ResId) {
		view = View.inflate(context, ResId, null);
		popupShow(view);
		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(mview, Gravity.BOTTOM, 0, 0);
		mpopupWindow.update();
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				mpopupWindow.dismiss();

			}
		});
		return view;
	}
	
	/**
	 * Like the layout overload, but shows the caller's view centred.
	 */
	public View setView(View mview, View mSubView) {
		view = mSubView;
		popupShow(view);
		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(mview, Gravity.CENTER, 0, 0);
		mpopupWindow.update();
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				mpopupWindow.dismiss();

			}
		});
		return view;
	}

	
}
