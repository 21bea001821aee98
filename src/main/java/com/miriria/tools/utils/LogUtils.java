/*
 * Logs at error level under a fixed tag or a given one; a null message is logged as "null".
 */
package com.miriria.tools.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "elderia";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
