/*
 * Fetches the advert list from the portal through the audit task queue and stores the res.list
 * array as Core's adverts config. It then asks the launcher screen, if one is registered, to
 * redraw its adverts.
 */
package com.elderia.source;

import android.app.Activity;

import com.elderia.activity.NavigationActivity;
import com.elderia.net.NetTaskManager;
import com.elderia.net.handler.NetHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adverts: fetched from the portal into Core's adverts config, shown by the launcher's
 * ADViewFlipper.
 */
public class AD {
    /** The launcher screen whose adverts are refreshed once new ones arrive. */
    public static NavigationActivity navigationActivity;

    /**
     * Fetches the adverts valid at timestamp (seconds) in the background.
     */
    public static void checkGuideAD(Activity activity, long timestamp) {
        // timestamp is sent as given, in seconds.
        String url = SiteTools.getApiUrl("ac=guidead", "time=" + timestamp);
        NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(url, new NetHandler() {
            public void OnSucess(byte[] retData) {
                try {
                    // The reply must be an object whose res.list is an array; any other shape
                    // lands in the catch, and the previous adverts config stays untouched.
                    JSONObject res = new JSONObject(new String(retData)).getJSONObject("res");
                    Core.setAdvertsConfig(res.getJSONArray("list").toString());
                    if (navigationActivity != null) {
                        // When no screen is registered, the config is still saved and is read the
                        // next time.
                        navigationActivity.updateAD();
                    }
                } catch (JSONException e) {
                    DEBUG.o(e.getMessage());
                }
            }

            // Failures are ignored, so the previous config stays in use.
            public void OnError(int errorType) {
            }
        });
    }
}
