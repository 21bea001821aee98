/*
 * Writes messages to the debug log under the fixed tag or a given one; String.valueOf turns a null
 * message into "null".
 */
package com.elderia.source;

import android.util.Log;

/**
 * Debug output to the log.
 */
public class DEBUG {
    private static final String TAG = "elderia";

    public static void o(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void o(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
