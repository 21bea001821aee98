/*
 * Fetches the bus lines of one type over HTTP as JSON and maps each row to a Line with start and
 * end stations.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.NetUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：线路操作
 */
public class CLineAPI {

    /**
     * typeId is appended to the query as given. A body equal to the text null yields an empty list
     * instead of being parsed.
     */
    public static List<Line> GetLines(String typeId) {
        String url = "/api/line.ashx?Action=getLine&typeid=" + typeId;
        String content = NetUtils.getDefaultUrl(
                URI.create("http://203.0.113.3:55905" + url).toString());
        List<Line> cList = new ArrayList<Line>();
        if (content.equals("null")) {
            return cList;
        }
        return ParseJson(content);
    }

    /**
     * Reads the Rows array. A JSONException, such as one from a missing field, stops the loop and
     * returns the rows mapped so far. A non-numeric id instead throws NumberFormatException to the
     * caller.
     */
    private static List<Line> ParseJson(String jsonString) {
        List<Line> cList = new ArrayList<Line>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = (JSONArray) jsonObject.get("Rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                Line cbaby = new Line();
                JSONObject rs = (JSONObject) jsonArray.get(i);
                cbaby.setGprsid(rs.getString("line_id"));
                cbaby.setName(rs.getString("name"));
                cbaby.setDirection(rs.getInt("direction"));
                cbaby.setFirsttime(rs.getString("open_date"));
                cbaby.setStart_time(rs.getString("start_time"));
                cbaby.setEnd_time(rs.getString("end_time"));
                // The price field is stored in the remark property.
                cbaby.setRemark(rs.getString("price"));
                cbaby.setId(Integer.parseInt(rs.getString("id")));
                cbaby.setCategory(rs.getString("bus_type"));
                // Only the name is known for each end station, so these Station objects carry
                // nothing else.
                Station from_station = new Station();
                from_station.setName(rs.getString("start_station"));
                cbaby.setFrom_station(from_station);
                Station to_station = new Station();
                to_station.setName(rs.getString("end_station"));
                cbaby.setTo_station(to_station);
                cList.add(cbaby);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return cList;
    }

}
