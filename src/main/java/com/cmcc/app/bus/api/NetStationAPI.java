/*
 * Downloads the stations of one line direction as JSON and maps each entry of the "stationlist"
 * array to a Station. Getstationbygprsid builds the path from gprsid, city and direction, fetches
 * it through this class's UTF-8 getDefaultUrl, and passes any reply other than "null" to
 * ParseJson.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Station;
import com.elderia.source.HttpRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetStationAPI {
	public NetStationAPI() {
	}

	public static List<Station> Getstationbygprsid(String gprsid, String city,
			int direction) {
		URI uri = null;
		String path = "/Wcity/Bus/Station/" + gprsid + "/" + city + "/"
				+ direction + "?format=json";

		try {
			uri = URI.create("http://203.0.113.10:55905" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure getDefaultUrl returns "" rather than "null". The empty text therefore reaches
		// ParseJson, where JSONObject rejects it and an empty list comes back.
		String result = getDefaultUrl(uri.toString());
		List<Station> list = new ArrayList<Station>();
		if (result.equals("null"))
			;
		else
			list = ParseJson(result);
		return list;
	}

	public static String getDefaultUrl(String url) {
		HttpRequest hr = new HttpRequest();
		String content = "";
		try {
			content = hr._get(url, null, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Each entry needs all six keys. A missing key ends parsing and keeps the stations read so
	 * far.
	 */
	private static List<Station> ParseJson(String result) {
		List<Station> list = new ArrayList<Station>();
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jsonarray = (JSONArray) obj.get("stationlist");
			for (int i = 0; i < jsonarray.length(); i++) {
				Station s = new Station();
				JSONObject o = (JSONObject) jsonarray.get(i);
				s.setGprsid(o.getString("gprsid"));
				s.setName(o.getString("name"));
				s.setDirection(o.getInt("direction"));
				s.setLat(o.getDouble("latitude"));
				s.setLon(o.getDouble("longitude"));
				s.setOrderno(o.getInt("orderno"));
				list.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
