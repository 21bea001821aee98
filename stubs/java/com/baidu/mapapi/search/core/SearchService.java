// Part of the stand-in for the Baidu Search SDK (no class of the SDK): the searches ask the
// replacement map search service (http://map-search.example, reached through the proxy settings) on a
// worker thread and hand its JSON answer, or null when it can't be had, to the main thread, where the
// SDK calls its listeners.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SearchService {
    public interface Answer {
        void onAnswer(JSONObject json);
    }

    /**
     * The SDK's searches go to the map service with the app's API key from its manifest, but no
     * key is sent here, so error() never gives KEY_ERROR.
     */
    private static final String HOST = "http://map-search.example";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Asks path with the given name/value pairs; values are URL-encoded here. */
    public static void ask(String path, final Answer answer, Object... params) {
        StringBuilder url = new StringBuilder(HOST).append(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        final String address = url.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = fetch(address);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(json);
                    }
                });
            }
        }).start();
    }

    private static JSONObject fetch(String address) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    b.write(buf, 0, n);
                }
                return new JSONObject(b.toString("UTF-8"));
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** "lat,lng" as the service takes a point. */
    public static String point(LatLng p) {
        return p == null ? null : p.latitude + "," + p.longitude;
    }

    /** The POI of one entry of the service's answer. */
    public static PoiInfo poi(JSONObject o) {
        PoiInfo p = new PoiInfo();
        p.uid = o.optString("uid");
        p.name = o.optString("name");
        p.address = o.optString("address");
        p.phoneNum = o.optString("telephone");
        p.city = o.optString("city");
        JSONObject at = o.optJSONObject("location");
        if (at != null) {
            p.location = new LatLng(at.optDouble("lat"), at.optDouble("lng"));
        }
        return p;
    }

    /** NO_ERROR for status 0, NETWORK_ERROR when there is no answer, else RESULT_NOT_FOUND. */
    public static SearchResult.ERRORNO error(JSONObject json) {
        if (json == null) {
            return SearchResult.ERRORNO.NETWORK_ERROR;
        }
        return json.optInt("status", 1) == 0 ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
    }
}
