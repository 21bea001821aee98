/*
 * Keeps one process-wide UIDialog, built by init from a Context, and shows long toasts through it;
 * get returns null until init has run.
 */
package com.renvonix.util;

import android.content.Context;
import android.widget.Toast;

public class UIDialog {

	private static Context context;
	private static UIDialog uiDialog;
	private static Toast toast;
	public UIDialog( Context context){
		this.toast=new Toast(context);
	}
	public static UIDialog get(){
		return uiDialog;
	}
	public static void init(Context context) {
		UIDialog.context = context;
		uiDialog = new UIDialog(UIDialog.context);
	}
	
	/**
	 * This uses the static context set by init, not the toast field.
	 */
	public void showToast(String activity){
		Toast.makeText(context, activity,Toast.LENGTH_LONG).show();
	}
	
	public boolean onCheckAndroidVersion(){
		return true;
	}
	
}
