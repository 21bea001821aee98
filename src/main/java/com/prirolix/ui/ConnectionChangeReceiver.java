/*
 * Broadcast receiver that, on each delivery, checks the mobile and Wi-Fi network types and shows a
 * long toast when neither is connected. Nothing is shown when either one is connected.
 */
package com.prirolix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    String packnameString = null;
    @Override
    public void onReceive(Context context, Intent intent) {

        packnameString = context.getPackageName();
        ConnectivityManager conectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = conectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 设备可能没有移动网络或WIFI模块，此时对应信息为null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

        // Only these two network types are checked, so a device connected only through another
        // type still gets the toast.
        if (!mobConnected && !wifiConnected) {
            Toast.makeText(context, "未连接网络，请检查您的网络情况", Toast.LENGTH_LONG).show();
        }
    }
}
