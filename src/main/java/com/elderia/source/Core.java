/*
 * Gathers app-wide lookups from the application instance that WirelessZJ.getInstance returns:
 * screen size, status bar height, package version, device IPv4 address, the external files folder
 * and the bundled tile list. It also keeps two portal-fed lists in the preferences file named
 * WoPreferences.NAME. The info menu is refreshed in the background by every getWebChannels call,
 * which returns the copy stored earlier. The adverts config is written by AD. shareContent and
 * appConfig live in static fields and can be copied into a saved-state Bundle and back.
 */
package com.elderia.source;

import android.os.Bundle;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.elderia.WirelessZJ;
import com.elderia.net.NetTaskManager;
import com.elderia.net.handler.NetHandler;
import com.elderia.setting.WoPreferences;
import com.miriria.tools.utils.StatusBarUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the whole app reads about itself: screen, version, storage, the app tiles
 * (assets/appconfig.json) and the adverts config fetched by AD.
 */
public class Core {
    /**
     * Held only in memory; the two instance-state methods carry it across a restart of the
     * process.
     */
    private static String shareContent;
    /**
     * Cache of assets/appconfig.json; null until the first getAppConfig call or a restore.
     */
    private static String appConfig;

    public static int _getScreenWidth() {
        // In pixels, from the application's display metrics.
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
        // getLongVersionCode is narrowed to int, keeping its low 32 bits; 0 when the package info
        // cannot be read.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String _getVersionName() {
        PackageInfo info = packageInfo();
        // Never null: "" stands for both a missing package and a missing versionName.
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
     * The device's first IPv4 address that is not a loopback one, or "" when it has none.
     */
    public static String _getLocalIpAddress() {
        try {
            // Walks interfaces and their addresses in the order the system lists them and returns
            // the first match, so with several networks up the result follows that order; IPv6
            // addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            DEBUG.o(e.getMessage());
        }
        return "";
    }

    /**
     * The app's own folder on external storage, ending with "/".
     */
    public static String getSDCardPath() {
        // Ends with "/", so callers append file names directly; getExternalFilesDir needs mounted
        // external storage, which OfflineDownload.hasExternalStorage reports.
        return WirelessZJ.getInstance().getExternalFilesDir(null).getPath() + "/";
    }

    /**
     * The app tiles, a JSON array of {id, name, icon, type, action, param, needlogin, iconsize}.
     */
    public static String getAppConfig() {
        if (appConfig == null) {
            try {
                InputStream in = WirelessZJ.getInstance().getAssets().open("appconfig.json");
                // The \A delimiter matches only the start of input, so one next() returns the
                // whole file; an empty file gives "[]".
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                appConfig = scanner.hasNext() ? scanner.next() : "[]";
                in.close();
            } catch (IOException e) {
                // A missing or unreadable asset is cached as "[]" as well, so it is not opened
                // again.
                appConfig = "[]";
            }
        }
        return appConfig;
    }

    /**
     * The news tab's channels, {name, url} of the enabled ones by priority, from the portal's info
     * menu as last fetched; each call fetches it again in the background for the next time.
     */
    public static ArrayList<Map<String, String>> getWebChannels() {
        // Queued without waiting, so the list built below comes from a copy saved by an earlier
        // call; on the very first call it is empty.
        NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(SiteTools.getInfoMenuUrl(), new NetHandler() {
            public void OnSucess(byte[] retData) {
                try {
                    // The reply is decoded as GBK and parsed again, so only a valid JSON array is
                    // stored; anything else is logged and the old copy kept, and apply writes in
                    // the background.
                    prefs().edit().putString("info_menu", new JSONArray(new String(retData, "GBK")).toString()).apply();
                } catch (Exception e) {
                    DEBUG.o(e.getMessage());
                }
            }

            public void OnError(int errorType) {
            }
        });
        ArrayList<Map<String, String>> channels = new ArrayList<Map<String, String>>();
        try {
            JSONArray menu = new JSONArray(prefs().getString("info_menu", "[]"));
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (int i = 0; i < menu.length(); i++) {
                // Keeps only entries whose enabled is exactly 1; optInt gives 0 when the key is
                // missing.
                if (menu.getJSONObject(i).optInt("enabled") == 1) {
                    items.add(menu.getJSONObject(i));
                }
            }
            Collections.sort(items, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    // Sorts from the highest priority down: priorities 2 and 5 put 5 first, and
                    // equal priorities keep their menu order because Collections.sort is stable.
                    return b.optInt("priority") - a.optInt("priority");
                }
            });
            for (JSONObject item : items) {
                Map<String, String> channel = new HashMap<String, String>();
                channel.put("name", item.optString("name"));
                channel.put("url", item.optString("url"));
                channels.add(channel);
            }
        } catch (JSONException e) {
            // Any exception comes from parsing the menu or reading an entry, before any channel is
            // added, so a malformed stored menu yields an empty list.
            DEBUG.o(e.getMessage());
        }
        return channels;
    }

    /** Keeps the info menu and the shared texts with a screen's saved state, over a restart of the process. */
    public static void onSaveInstanceState(Bundle outState) {
        // Copies the stored menu text, "[]" when none is stored yet.
        outState.putString("info_menu", prefs().getString("info_menu", "[]"));
        outState.putString("core.shareContent", shareContent);
        outState.putString("core.appConfig", appConfig);
    }

    public static void onRestoreInstanceState(Bundle savedState) {
        // When the key is present, the saved menu overwrites whatever preferences hold now, even a
        // copy fetched since.
        if (savedState.containsKey("info_menu")) {
            prefs().edit().putString("info_menu", savedState.getString("info_menu")).apply();
        }
        // Values already set in this process win; only fields that are still null are filled from
        // the Bundle.
        if (shareContent == null) {
            shareContent = savedState.getString("core.shareContent");
        }
        if (appConfig == null) {
            appConfig = savedState.getString("core.appConfig");
        }
    }

    /**
     * The adverts, a JSON array of {pic, url}; "" when there are none.
     */
    public static String getAdvertsConfig() {
        // The empty string, not "[]", means no adverts, so callers check for "" before parsing.
        return prefs().getString("adverts_config", "");
    }

    /**
     * Package-private, so only classes in this package, such as AD, can replace the adverts.
     */
    static void setAdvertsConfig(String config) {
        prefs().edit().putString("adverts_config", config).apply();
    }

    private static SharedPreferences prefs() {
        // Same file as WoPreferences, so keys used here and there share one namespace.
        return WirelessZJ.getInstance().getSharedPreferences(WoPreferences.NAME, Context.MODE_PRIVATE);
    }

    public static String getShareContent() {
        return shareContent;
    }

    public static void setShareContent(String content) {
        shareContent = content;
    }
}
