/*
 * Fetches the stations of one line and direction over HTTP as JSON and maps each row to a Station
 * with coordinates.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Station;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：站点操作
 */
public class CStationAPI {
    public static List<Station> GetStationByLineID(String line_id, String direction) {
        String url = "/api/station.ashx?Action=getStationbyLineID&line_id=" + line_id + "&direction=" + direction;
        HttpRequest hr = new HttpRequest();
        // A failed request leaves this as the text null, so the caller gets an empty list.
        String content = "null";
        try {
            content = hr._get("http://203.0.113.3:55905" + url, null, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<Station> cList = new ArrayList<Station>();
        if (content.equals("null")) {
            return cList;
        }
        return ParseJson(content);
    }

    private static List<Station> ParseJson(String jsonString) {
        List<Station> cList = new ArrayList<Station>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = (JSONArray) jsonObject.get("Rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                Station cbaby = new Station();
                JSONObject rs = (JSONObject) jsonArray.get(i);
                // The row's line_id is stored as the station's gprsid.
                cbaby.setGprsid(rs.getString("line_id"));
                cbaby.setName(rs.getString("name"));
                // If either coordinate fails to parse, both are reset to 0. For example, lat 32.1
                // with an empty lng ends as (0, 0) rather than half set.
                try {
                    cbaby.setLat(Double.parseDouble(rs.getString("lat")));
                    cbaby.setLon(Double.parseDouble(rs.getString("lng")));
                } catch (Exception ex) {
                    cbaby.setLat(0);
                    cbaby.setLon(0);
                }
                // A non-numeric direction is caught neither here nor by the JSONException handler,
                // so NumberFormatException leaves the method.
                cbaby.setDirection(Integer.parseInt(rs.getString("direction")));
                cList.add(cbaby);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return cList;
    }

}
