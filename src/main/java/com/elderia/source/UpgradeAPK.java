/*
 * Drives the in-app update. A boolean flag in the given preferences tells whether an update is
 * pending. popupUpdateDialog asks the user, and on yes startDownload binds UpdateService and hands
 * it this object so the download can begin. resetUpdateTag writes the flag back to false.
 */
package com.elderia.source;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.elderia.R;
import com.elderia.setting.Setting;

/**
 * Offers a newer package and downloads it through UpdateService. The "need_update" flag in the
 * preferences marks that a newer package is waiting; the finished download clears it.
 */
public class UpgradeAPK {
    private static final String KEY_NEED_UPDATE = "need_update";

    private final SharedPreferences preferences;
    private final Activity activity;

    public UpgradeAPK(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    public boolean isNeedUpdate() {
        // Reads false when the key was never written, so a fresh install has no pending update.
        return preferences.getBoolean(KEY_NEED_UPDATE, false);
    }

    public void resetUpdateTag() {
        // commit writes synchronously and blocks until the value is stored.
        preferences.edit().putBoolean(KEY_NEED_UPDATE, false).commit();
    }

    /**
     * Asks whether to update. On yes the download starts and handler gets message 10, which closes
     * the asking screen.
     */
    public void popupUpdateDialog(final Handler handler) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage("发现新版本，是否现在更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                        // Sent right after the bind request and before the service connects, so
                        // the asking screen may close before the download has actually started.
                        handler.sendEmptyMessage(10);
                    }
                })
                .setNegativeButton("以后再说", null).create().show();
    }

    private void startDownload() {
        Intent intent = new Intent(activity, UpdateService.class).putExtra("url", Setting.AppParam.UPDATE_URL);
        // Binds through the application context so the binding does not hang on the asking
        // activity; BIND_AUTO_CREATE starts the service if it is not running.
        activity.getApplicationContext().bindService(intent, new ServiceConnection() {
            // Runs once the service connects; casting the binder to UpdateService.LocalBinder
            // works only while the service runs in this process.
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((UpdateService.LocalBinder) binder).getService().startDownload(UpgradeAPK.this);
            }

            // Nothing to release here, since no service reference is kept.
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
