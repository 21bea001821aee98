/*
 * Offers the wireless settings screen when the network is unavailable.
 */
package com.cmcc.app.bus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Static helper; it is not meant to be instantiated.
 */
public class DialogUtil {

	/**
	 * Tells that the network is unavailable and offers to open the wireless settings.
	 */
	public static void netSettingDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("温馨提示")
				.setMessage("当前网络不可用，是否设置网络？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only opens the settings screen; nothing rechecks the network afterwards.
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("否", null)
				.show();
	}
}
