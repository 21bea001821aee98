/*
 * Posts download notices in the status bar through one low-importance channel. The overload
 * without an id counts the shared static id up and hands it to the overload with an id, which
 * creates the channel and posts under that id. A caller keeps the returned id to update the same
 * notice later.
 */
package com.elderia.source;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Status bar notices of the download; each new notice gets its own id, later ones replace it.
 */
public class Notify {
    private static final String CHANNEL = "download";
    /**
     * Shared by all callers and never reset; it starts at 0, so the first new notice gets id 1,
     * the next 2, and so on.
     */
    private static int lastId = 0;

    /**
     * Shows a new notice and returns its id.
     */
    public static int notifcation(Context context, String text, PendingIntent intent, int titleRes) {
        lastId++;
        notifcation(context, text, intent, titleRes, lastId);
        return lastId;
    }

    /**
     * Shows text in the notice with this id.
     */
    public static void notifcation(Context context, String text, PendingIntent intent, int titleRes, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a second channel, so calling
        // this on every notice is harmless; the channel's name is the title text.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(titleRes),
                NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(titleRes))
                .setContentText(text)
                .setContentIntent(intent)
                .build();
        // Posting with an id that is already shown replaces that notice in place instead of adding
        // another.
        manager.notify(id, notification);
    }
}
