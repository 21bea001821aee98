/*
 * Fetches bus line lists from a fixed HTTP service and turns the JSON replies into Line objects.
 * Each lookup builds a path from its arguments, sends a GET, and hands any reply other than the
 * literal text "null" to one of two parsers; both read the "linelist" array. The city listing
 * keeps the timetable fields, while the gprsid, name and station lookups attach first and last
 * stations instead. The remaining methods send reminder or feedback requests and do not read the
 * reply. All methods are static and share no state.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.app.bus.util.NetUtils;
import com.elderia.source.HttpRequest;

import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetLineAPI {
	
	public NetLineAPI() {
	}

	/**
	 * Uses its own HttpRequest rather than NetUtils. result starts as "null", so when _get throws,
	 * the text stays "null" and an empty list comes back without any parsing.
	 */
	public static List<Line> GetAllLines(String city) { // 线路列表
		String url1 = "/Wcity/Bus/Line/"+city+"?format=json";
		HttpRequest hr = new HttpRequest();
		String result = "null";
		try {
			result = hr._get("http://203.0.113.10:55905"+url1, null, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Line> lines = new ArrayList<Line>();
		// Only the exact text "null" is skipped. Any other reply goes to ParseJson, which returns
		// whatever lines it read before a JSON error.
		if (result.equals("null"))
			;
		else
			lines = ParseJson(result);
		return lines;
	}

	/**
	 * Results come from ParseJsonLine, so they carry from and to stations but no start_time or
	 * end_time.
	 */
	public static List<Line> GetLineByGprsid(String gprsid) {
		URI uri = null;
		String path1 = "/Line/gprsid/" + gprsid + "?format=json";

		try {
			uri = URI.create("http://203.0.113.10:55905" + path1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetUtils.getDefaultUrl(uri.toString());
		List<Line> lines = new ArrayList<Line>();
		if (result.equals("null"))
			;
		else
			lines = ParseJsonLine(result);
		return lines;
	}

	public static List<Line> GetLineByName(String name) { // 根据名称获取名称对应的所有可选线路
		URI uri = null;
		// The name is URL-encoded here, like the station name in GetLineByStationName.
		try {
			String path = "/Line/name/" + URLEncoder.encode(name, "utf-8") + "?format=json";
			uri = URI.create("http://203.0.113.10:55905" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetUtils.getDefaultUrl(uri.toString());
		List<Line> lines = new ArrayList<Line>();
		if (result.equals("null"))
			;
		else
			lines = ParseJsonLine(result);
		return lines;
	}

	/**
	 * Only the station name is URL-encoded; cityname goes into the path as given.
	 */
	public static List<Line> GetLineByStationName(String cityname, String name) { // 根据站点名称获取可选线路
		URI uri = null;
		try {
			String path = "/Wcity/Bus/LineByStation/" + cityname + "/"
					+ URLEncoder.encode(name, "utf-8") + "?format=json";
			uri = URI.create("http://203.0.113.10:55905" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetUtils.getDefaultUrl(uri.toString());
		List<Line> lines = new ArrayList<Line>();
		if (result.equals("null"))
			;
		else
			lines = ParseJsonLine(result);
		return lines;
	}

	/**
	 * The six values become path segments in the order city, line id, line name, from, to, email,
	 * followed by "/android". The reply is discarded and exceptions are printed and swallowed, so
	 * the caller learns nothing about the outcome.
	 */
	public static void invokeRemind(String cityname, String lineId,
			String lineName, String fromStation, String toStation, String email) {
		// 提醒
		try {
			String path = "/Wcity/Bus/Remind/" + cityname + "/" + lineId + "/"
					+ lineName + "/" + fromStation + "/" + toStation + "/"
					+ email + "/android?format=json";
			URI uri = URI.create("http://203.0.113.10:55905" + path);
			NetUtils.getDefaultUrl(uri.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true once the request call returns; the reply is never examined.
	 */
	public static boolean invokeFeedback(String feature, String appVersion,String remark,String phone) {
		URI uri = null;
		Date date = new Date();
		// The send time is local time in the 19-character "yyyy-MM-dd HH:mm:ss" form.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sendTime = df.format(date);
		try {
			// Text fields are encoded as GB2312, so each Chinese character becomes two %XX
			// escapes. For example, a two-character remark turns into four escapes. appVersion
			// travels as the type parameter.
			String path = "/wcity/Feedback.php?feature="+URLEncoder.encode(feature, "gb2312")+"&type="+appVersion+"&content="+URLEncoder.encode(remark, "gb2312")+"&user="+
			URLEncoder.encode(phone, "gb2312")+"&datetime="+URLEncoder.encode(sendTime, "gb2312");
			uri = URI.create("http://203.0.113.20" + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NetUtils.getDefaultUrl(uri.toString());
		return true;
	}
	
	/**
	 * Returns false only when encoding or URI building throws; otherwise returns true without
	 * looking at the reply. All seven values are UTF-8 encoded and appended to IConst.busserver.
	 */
	public static boolean invokeCFeedback(String feature, String remark,String phone,String email, String from, String to, String last_time) {
		URI uri = null;
		try {
			String path = "/api/feedback.ashx?type="+URLEncoder.encode(feature, "utf-8")+"&content="+URLEncoder.encode(remark, "utf-8")+"&phone="+
					URLEncoder.encode(phone, "utf-8")+"&email="+URLEncoder.encode(email, "utf-8")+
					"&start="+URLEncoder.encode(from, "utf-8")+"&end="+URLEncoder.encode(to, "utf-8")+"&time="+URLEncoder.encode(last_time, "utf-8");
			uri = URI.create(IConst.busserver + path);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		NetUtils.getDefaultUrl(uri.toString());
		return true;
	}

	/**
	 * Every element must have all seven keys. A missing key throws JSONException, which ends the
	 * loop and keeps the lines read so far. firstimeLs and lasttimeLs fill start_time and
	 * end_time.
	 */
	private static List<Line> ParseJson(String result) {
		List<Line> list = new ArrayList<Line>();
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jsonarray = (JSONArray) obj.get("linelist");
			for (int i = 0; i < jsonarray.length(); i++) {
				Line l = new Line();
				JSONObject o = (JSONObject) jsonarray.get(i);
				l.setGprsid(o.getString("gprsid"));
				l.setName(o.getString("fullname"));
				l.setDirection(o.getInt("direction"));
				l.setLasttime(o.getString("lasttime"));
				l.setFirsttime(o.getString("firsttime"));
				l.setStart_time(o.getString("firstimeLs"));
				l.setEnd_time(o.getString("lasttimeLs"));
				list.add(l);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the same first five fields as ParseJson. firststation and laststation are each wrapped
	 * in a Station that holds only a name.
	 */
	private static List<Line> ParseJsonLine(String result) {
		List<Line> list = new ArrayList<Line>();
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jsonarray = (JSONArray) obj.get("linelist");
			for (int i = 0; i < jsonarray.length(); i++) {
				Line l = new Line();
				JSONObject o = (JSONObject) jsonarray.get(i);
				l.setGprsid(o.getString("gprsid"));
				l.setName(o.getString("fullname"));
				l.setDirection(o.getInt("direction"));
				l.setLasttime(o.getString("lasttime"));
				l.setFirsttime(o.getString("firsttime"));
				Station from = new Station();
				from.setName(o.getString("firststation"));
				l.setFrom_station(from);
				Station to = new Station();
				to.setName(o.getString("laststation"));
				l.setTo_station(to);
				list.add(l);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
