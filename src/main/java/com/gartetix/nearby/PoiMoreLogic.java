/*
 * Fetches the category menu over HTTP and turns it into maps for PoiMoreAdapter, in two separate
 * steps: getPoiMenuData returns the raw text and getPoiMenus parses it. Neither throws. Each
 * prints the stack trace and gives "" or the items read so far.
 */
package com.gartetix.nearby;

import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the nearby map's category menu (a bare JSON array from PoiMenu.php, in GBK): each item's
 * "name", whether it is on ("enable", 1 or 0) and whether it is a POI keyword to search ("ispoi").
 */
public class PoiMoreLogic {

	/** The reply of url, or "" when it can't be had. */
	public String getPoiMenuData(String url) {
		try {
			return new HttpRequest()._get(url, null, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The menu items of a reply, as maps with "name", "enable" and "ispoi". */
	public List<Map<String, Object>> getPoiMenus(String json) {
		List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
		try {
			// The reply is a bare array, so it is wrapped as the value of a made-up key to parse
			// it with JSONObject. An empty reply makes {"menuinfo":}, which fails to parse and
			// gives an empty list.
			JSONArray array = new JSONObject("{\"menuinfo\":" + json + "}").getJSONArray("menuinfo");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Map<String, Object> menu = new HashMap<String, Object>();
				menu.put("name", o.getString("name"));
				menu.put("enable", o.getInt("enable"));
				menu.put("ispoi", o.getInt("ispoi"));
				menus.add(menu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return menus;
	}
}
