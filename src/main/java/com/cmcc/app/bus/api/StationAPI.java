/*
 * Queries a station service for stations by id, by line and direction, by name, by location, or
 * for the hot list, and parses the XML replies into Station objects. Constructing an instance sets
 * the static stationUrl that every lookup appends its path to. The constructor must therefore run
 * before any static call, and a later construction switches all callers to the new city. Only
 * getNotRepeatStations prefixes baseUrl, and it also drops repeated names.
 */
package com.cmcc.app.bus.api;

import android.util.Log;

import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.NetUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationAPI {
	/**
	 * Ends with a slash, so stationUrl is appended with no separator added.
	 */
	static String baseUrl = "http://203.0.113.30:14330/itsgateway/services/";
	public static String stationUrl;

	public StationAPI(String city) {
		// The city is joined directly, so "abc" gives "abcstations".
		stationUrl = city + "stations";
	}

	/**
	 * Reads only latitude, longitude and bystartdistance from the "station" array; a JSON error
	 * keeps the stations parsed so far.
	 */
	private static List<Station> getListByJSONUrl(String url) {
		List<Station> stations = new ArrayList<Station>();
		String result = NetUtils.getDefaultUrl(url);
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jsonarray = obj.getJSONArray("station");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject o = (JSONObject) jsonarray.get(i);
				Station s = new Station();
				s.setLat(o.getDouble("latitude"));
				s.setLon(o.getDouble("longitude"));
				s.setBystartdistance(o.getDouble("bystartdistance"));
				stations.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stations;
	}

	/**
	 * Collects each "station" child of the root. Any of the eight fields may be absent, which
	 * leaves the Station default. Numeric text goes through parseInt or parseDouble, so
	 * non-numeric content throws NumberFormatException out of this method. A null document gives
	 * an empty list.
	 */
	private static List<Station> getListByUrl(String url) {
		Log.i("url=", url);
		Document dom = NetUtils.getDefaultDocument(url);
		List<Station> stations = new ArrayList<Station>();
		if (dom != null) {
			Element root = dom.getRootElement();
			List<Node> children = root.selectNodes("station");
			for (int i = 0; i < children.size(); i++) {
				Node node = children.get(i);
				Station station = new Station();
				Node node_next = node.selectSingleNode("name");
				if (node_next != null)
					station.setName(node_next.getText());
				node_next = node.selectSingleNode("id");
				if (node_next != null)
					station.setId(Integer.parseInt(node_next.getText()));
				node_next = node.selectSingleNode("latitude");
				if (node_next != null)
					station.setLat(Double.parseDouble(node_next.getText()));
				node_next = node.selectSingleNode("longitude");
				if (node_next != null)
					station.setLon(Double.parseDouble(node_next.getText()));
				node_next = node.selectSingleNode("gprsid");
				if (node_next != null)
					station.setGprsid(node_next.getText());
				node_next = node.selectSingleNode("orderno");
				if (node_next != null)
					station.setOrderno(Integer.parseInt(node_next.getText()));
				node_next = node.selectSingleNode("direction");
				if (node_next != null)
					station.setDirection(Integer.parseInt(node_next.getText()));
				node_next = node.selectSingleNode("bystartdistance");
				if (node_next != null)
					station.setBystartdistance(Double.parseDouble(node_next
							.getText()));
				stations.add(station);
			}
		}
		return stations;
	}

	/**
	 * Returns the first match, or null when the reply has no station.
	 */
	public static Station getStation(int id) {
		String url = stationUrl + "/id/" + id;
		List<Station> stations = getListByUrl(url);
		if (stations.size() > 0)
			return stations.get(0);
		else
			return null;
	}

	
	public static List<Station> getStationByGprsidDirection(String lineGprsid, int direction){
		// The gprsid "0" returns an empty list without sending a request.
		if(lineGprsid.equals("0"))
			return new ArrayList<Station>();
		String url = StationAPI.stationUrl + "/gprsid/" + lineGprsid + "/direction/" + direction;
		Log.i("url=", url);
		List<Station> stations = StationAPI.getListByUrl(url);
		Log.i("stations.size()=", String.valueOf(stations.size()));
		return stations;
	}
	
	public static List<Station> getStations() {
		String url = stationUrl + "/hot";
		List<Station> stations = getListByUrl(url);
		return stations;
	}
	
	public static List<Station> getStations(String name) {
		String url = stationUrl + "/name/" + name;
		List<Station> stations = getListByUrl(url);
		return stations;
	}
	
	/**
	 * The doubles are concatenated through Double.toString, so a distance of 0.0005 appears in the
	 * path as "5.0E-4".
	 */
	public static List<Station> getStationsByLocation(double lat, double lon, double distance) {
		String url = stationUrl + "/lat/" + lat + "/lng/"+ lon +"/distance/"+distance;
		List<Station> stations = getListByUrl(url);
		return stations;
	}

	/**
	 * The name is UTF-8 encoded first. If encoding or fetching throws, stations stays the empty
	 * list.
	 */
	public static List<Station> getNotRepeatStations(String name) {
		List<Station> stations = new ArrayList<Station>();
		try {
			name = URLEncoder.encode(name, "UTF-8");
			String url = StationAPI.baseUrl + stationUrl + "/name/" + name;
			stations = getListByUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 按站名去重
		boolean exist = false;
		List<Station> ns = new ArrayList<Station>();
		if (stations != null) {
			for (Station s1 : stations) {
				exist = false;
				for (Station s2 : ns) {
					if (s2.getName().equals(s1.getName())) {
						exist = true;
						break;
					}
				}
				if (!exist)
					ns.add(s1);
			}
			return ns;
		} else
			return new ArrayList<Station>();
	}

	public static void main(String args[]) {
	}

}
