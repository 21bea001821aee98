/*
 * Fetches live bus positions for one line and direction as JSON and maps each entry of GPSlist to
 * a LiveBus. getDefaultUrl is a separate UTF-8 GET helper.
 */
package com.cmcc.app.bus.api;

import com.cmcc.its.gps.common.LiveBus;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取线路实时公交
 */
public class NetBusGPSAPI {

    /**
     * The path is gprsid, line id and direction, in that order. The reply is decoded as GBK, and a
     * failed request leaves the text null, which gives an empty list.
     */
    public static List<LiveBus> GetBusbygprsid(String gprsid, String lineid, int direction) {
        String url = "/Wcity/Bus/BusGPS/" + gprsid + "/" + lineid + "/" + direction + "?format=json";
        HttpRequest hr = new HttpRequest();
        String content = "null";
        try {
            content = hr._get("http://203.0.113.4:55905" + url, null, "GBK");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<LiveBus> lbs = new ArrayList<LiveBus>();
        if (content.equals("null")) {
            return lbs;
        }
        return ParseJson(content);
    }

    /**
     * Returns the body decoded as UTF-8, or an empty string when the request throws.
     */
    public static String getDefaultUrl(String url) {
        HttpRequest hr = new HttpRequest();
        String json = "";//请求出错时返回""
        try {
            json = hr._get(url, null, "utf-8");
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Every field except mygprsid is read as an int. A JSONException from any of them stops the
     * loop and returns the buses mapped so far.
     */
    private static List<LiveBus> ParseJson(String jsonString) {
        List<LiveBus> lbs = new ArrayList<LiveBus>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = (JSONArray) jsonObject.get("GPSlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                LiveBus lb = new LiveBus();
                JSONObject rs = (JSONObject) jsonArray.get(i);
                lb.setGprsId(rs.getString("mygprsid"));
                lb.setOnboardId(rs.getInt("onboardid"));
                lb.setDirection(rs.getInt("direction"));
                lb.setStationNo(rs.getInt("stationNo"));
                lb.setIsarrive(rs.getInt("arriveStation"));
                lb.setBusStatus(rs.getInt("busStatus"));
                lbs.add(lb);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return lbs;
    }

}
