/*
 * Parses a JSON array of title and url objects into Video items, and fetches text by HTTP GET
 * decoded as GBK.
 */
package com.video.business;

import com.video.model.Video;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLogic {

	public List<Video> ReturnArray(String str) {
		// The input is expected to be a bare JSON array, and wrapping it under a key lets
		// getJSONArray read it. On a parse error the items added so far are returned, so the list
		// may be partial or empty.
		String json = "{\"objectsinfo\":" + str + "}";
		List<Video> list = new ArrayList<Video>();
		try {
			JSONArray arry = new JSONObject(json).getJSONArray("objectsinfo");
			for (int i = 0; i < arry.length(); i++) {
				Video item = new Video();
				JSONObject object = arry.getJSONObject(i);
				String url = object.getString("url");
				item.setTitle(object.getString("title"));
				item.setUrl(url);
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	public String getBasicData(String url) {
		HttpRequest request = new HttpRequest();

		String path = "";
		try {
			// Any failure is printed and leaves the empty string as the result.
			path = request._get(url, null, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
}
