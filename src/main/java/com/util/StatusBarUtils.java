/*
 * Thin wrappers for one screen: the root view's fitsSystemWindows flag, and the status bar's
 * translucency, icon shade and colour. Translucency and icon shade go through StatusBarUtil.
 */
package com.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.miriria.tools.utils.StatusBarUtil;

/**
 * Status bar settings of a screen.
 */
public class StatusBarUtils {

    /**
     * Whether the screen's root view keeps clear of the status bar.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fit) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A screen whose content is not set yet has no child, and nothing happens.
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fit);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        StatusBarUtil.setTranslucent(activity);
    }

    /**
     * Dark status bar icons (for a light bar) when dark is true; returns whether that could be set.
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        StatusBarUtil.setLightStatusBar(activity, dark);
        // Always reports true, whatever StatusBarUtil did.
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists from API 21 on.
        activity.getWindow().setStatusBarColor(color);
    }
}
