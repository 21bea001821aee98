/*
 * Plays the default notification sound by posting an otherwise empty notification under a random
 * id, which is returned so the caller can cancel it.
 */
package com.cmcc.app.bus.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Random;

public class TipHelper {
	// 发送一条只带默认提示音的通知，返回通知id
	public static int PlaySound(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
		Notification notification;
		// From API 26 a notification needs a channel. Creating the same channel id on every call
		// does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("tip_sound", "提示音", NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
			notification = new Notification.Builder(context, "tip_sound").build();
		} else {
			notification = new Notification();
		}
		notification.icon = android.R.drawable.ic_dialog_info;
		notification.defaults = 1;
		// Seeded from the clock, the id falls in 0 to 2147483646. An id that matches a
		// notification still showing replaces it.
		int notificationId = new Random(System.currentTimeMillis()).nextInt(2147483647);
		notificationManager.notify(notificationId, notification);
		return notificationId;
	}
}
