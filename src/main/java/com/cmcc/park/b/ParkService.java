/*
 * Queries the park service's JSON pages. Every call goes through get, which sends one query
 * parameter and turns the reply into a JSONArray. Parks are built from each array element, while
 * places keep only each element's "name". A failed request or an unparsable reply becomes an empty
 * array, so both finders then return an empty list instead of throwing.
 */
package com.cmcc.park.b;

import com.cmcc.park.d.Park;
import com.cmcc.park.d.Place;
import com.elderia.source.HttpRequest;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 停车场查询: car parks by keyword and place names for the typed text, from the city park service. */
public class ParkService {
	static final String URL = "http://www.park-service.example/wcity/";

	/** The parks whose name or road holds the keywords (all when empty). */
	public List<Park> findParks(String keywords) {
		List<Park> list = new ArrayList<Park>();
		JSONArray arr = get("park.php", "name", keywords);
		for (int i = 0; i < arr.length(); i++) {
			list.add(new Park(arr.optJSONObject(i)));
		}
		return list;
	}

	/** The place names that hold the text; none when the service fails. */
	public List<Place> findPlaces(String text) {
		List<Place> list = new ArrayList<Place>();
		JSONArray arr = get("place.php", "name", text);
		for (int i = 0; i < arr.length(); i++) {
			list.add(new Place(arr.optJSONObject(i).optString("name")));
		}
		return list;
	}

	static JSONArray get(String page, String key, String value) {
		Map<String, String> params = new HashMap<String, String>();
		// A null value is sent as an empty string, so findParks(null) sends the same query as
		// findParks("").
		params.put(key, value == null ? "" : value);
		try {
			return new JSONArray(new HttpRequest()._get(URL + page, params, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}
}
