/*
 * Shows a view in a full-screen, focusable popup centred over a parent view, and dismisses the
 * popup when that view is clicked. Both setView overloads share one PopupWindow, created on first
 * use, and differ only in whether the content is inflated from a layout resource or passed in
 * directly.
 */
package com.prirolix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupShow {
	
	private Context context;

	private View view;

	public PopupWindow mpopupWindow;

	public PopupShow(Context context){
		this.context = context;
	}
	
	private void popupShow(View v) {
		// The window is created only once, so later calls reuse it and only swap the content view;
		// the v argument is not read.
		if (mpopupWindow == null) {
			mpopupWindow = new PopupWindow(context);
			mpopupWindow.setWidth(LayoutParams.FILL_PARENT);
			mpopupWindow.setHeight(LayoutParams.FILL_PARENT);
			mpopupWindow.setBackgroundDrawable(null);
			mpopupWindow.setFocusable(true);
			mpopupWindow.setOutsideTouchable(true);
		}
	}
	
	public View setView(View parent,int resid) {
		view = View.inflate(context, resid, null);

		popupShow(view);

		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mpopupWindow.update();

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mpopupWindow.dismiss();
			}
		});
		
		return view;
	}
	
	public View setView(View parent,View resWidget) {
		view = resWidget;

		popupShow(view);

		mpopupWindow.setContentView(view);
		mpopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mpopupWindow.update();

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mpopupWindow.dismiss();
			}
		});
		
		return view;
	}
}
