/*
 * Fetches hotspot data and parses it into WiFi objects, with the text from getBasicSiteData meant
 * for ReturnWifiArray. Both methods print and swallow failures instead of throwing.
 */
package com.zennora.business;

import com.zennora.model.WiFi;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiFiLogic {

    public String getBasicSiteData(String url) {
        String jsonStr = "";
        HttpRequest hr = new HttpRequest();
        try {
            // Decoded as GBK; on any exception jsonStr stays empty.
            jsonStr = hr._get(url, null, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public ArrayList<WiFi> ReturnWifiArray(String returnValue) {
        ArrayList<WiFi> messages = null;

        // 需要对当前的json串进行一次处理
        String value = "{\"wifiinfo\":" + returnValue + "}";
        JSONObject json = null;
        messages = new ArrayList<WiFi>();
        try {
            // The input is a bare array, so it is wrapped under wifiinfo first; empty input makes
            // invalid JSON and an empty list.
            json = new JSONObject(value);
            JSONArray jsonArray = json.getJSONArray("wifiinfo");
            for (int i = 0; i < jsonArray.length(); i++) {
                WiFi oData = new WiFi();
                JSONObject tt = jsonArray.getJSONObject(i);
                oData.setArea(tt.getString("area"));
                oData.setName(tt.getString("name"));
                oData.setAddress(tt.getString("address"));
                oData.setZone(tt.getString("zone"));
                oData.setLat(tt.getString("lat"));
                oData.setLng(tt.getString("lng"));
                // getString throws on a missing key, so earlier entries are kept and the rest
                // dropped.
                oData.setIsFree(tt.getString("isfree"));

                messages.add(oData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

}
