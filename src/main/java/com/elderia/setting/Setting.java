/*
 * Holds process-wide launch values and a network check that asks ConnectivityManager for the
 * active network.
 */
package com.elderia.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Setting {
    /** Headline count the portal reported at the last launch. */
    public static int TOP_NEWS_COUNT = 0;

    public static class AppParam {
        /** Address of the newest package; the city code is added as "&city=". */
        public static String UPDATE_URL = "http://www.city-portal.example/download.php?app=elderia";
    }

    /** Whether the device has a working network connection. */
    public static boolean checkConn(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as no
        // connection.
        return info != null && info.isConnected();
    }
}
