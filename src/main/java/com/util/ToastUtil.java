/*
 * Shows short toasts through the application instance, so no activity is needed. The resource
 * variant looks the text up first.
 */
package com.util;

import android.widget.Toast;

import com.elderia.WirelessZJ;

public class ToastUtil {

    public static void showShort(String text) {
        Toast.makeText(WirelessZJ.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(WirelessZJ.getInstance().getString(resId));
    }
}
