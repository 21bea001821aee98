package com.elderia.source;

import android.os.Bundle;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.elderia.WirelessZJ;
import com.elderia.setting.WoPreferences;
import com.miriria.tools.utils.StatusBarUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * What the whole app reads about itself: screen, version, storage, the app tiles
 * (assets/appconfig.json) and the adverts config fetched by AD.
 */
public class Core {
    private static String shareContent;
    private static String appConfig;

    public static int _getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int _getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return StatusBarUtil.getBarHeight(WirelessZJ.getInstance());
    }

    private static DisplayMetrics metrics() {
        return WirelessZJ.getInstance().getResources().getDisplayMetrics();
    }

    public static int _getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String _getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        WirelessZJ app = WirelessZJ.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's own folder on external storage, ending with "/".
     */
    public static String getSDCardPath() {
        return WirelessZJ.getInstance().getExternalFilesDir(null).getPath() + "/";
    }

    /**
     * The app tiles, a JSON array of {id, name, icon, type, action, param, needlogin, iconsize}.
     */
    public static String getAppConfig() {
        if (appConfig == null) {
            try {
                InputStream in = WirelessZJ.getInstance().getAssets().open("appconfig.json");
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                appConfig = scanner.hasNext() ? scanner.next() : "[]";
                in.close();
            } catch (IOException e) {
                appConfig = "[]";
            }
        }
        return appConfig;
    }

    /**
     * The adverts, a JSON array of {pic, url}; "" when there are none.
     */
    public static String getAdvertsConfig() {
        return prefs().getString("adverts_config", "");
    }

    static void setAdvertsConfig(String config) {
        prefs().edit().putString("adverts_config", config).apply();
    }

    private static SharedPreferences prefs() {
        return WirelessZJ.getInstance().getSharedPreferences(WoPreferences.NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the shared texts over a restart of the process. */
    public static void onSaveInstanceState(Bundle outState) {
        outState.putString("core.shareContent", shareContent);
        outState.putString("core.appConfig", appConfig);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        if (shareContent == null) {
            shareContent = savedInstanceState.getString("core.shareContent");
        }
        if (appConfig == null) {
            appConfig = savedInstanceState.getString("core.appConfig");
        }
    }

    public static String getShareContent() {
        return shareContent;
    }

    public static void setShareContent(String content) {
        shareContent = content;
    }
}
