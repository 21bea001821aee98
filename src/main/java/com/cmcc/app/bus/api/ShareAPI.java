/*
 * Fetches share texts and links for a type and parses them into ShareContents. The reply is read
 * as GBK and is expected to be a bare JSON array. ParseJson wraps it in an object under "share"
 * before reading it.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.ShareContents;
import com.elderia.source.HttpRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAPI {
	public static List<ShareContents> getShareContents(String type) {
		URI uri = null;
		try {
			uri = URI.create("https://www.bus-share.example/wcity/share_info.php?type=" + type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = getDefaultUrl(uri.toString());
		List<ShareContents> list = new ArrayList<ShareContents>();
		// There is no "null" check here. An empty reply becomes {"share":}, which fails to parse
		// and yields an empty list.
		list = ParseJson(result);
		
		return list;
	}

	public static String getDefaultUrl(String url) {
		HttpRequest hr = new HttpRequest();
		String content = "";
		try {
			content = hr._get(url, null, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private static List<ShareContents> ParseJson(String result) {
		List<ShareContents> list = new ArrayList<ShareContents>();
		// 服务器返回的是数组，包一层对象再解析
		String data = "{\"share\":"+result+"}";
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray jsonarray = (JSONArray) obj.get("share");
			// Each element needs both share_content and share_url; a missing key stops the loop
			// and keeps the earlier items.
			for (int i = 0; i < jsonarray.length(); i++) {
				ShareContents s = new ShareContents();
				JSONObject o = (JSONObject) jsonarray.get(i);
				s.setContent(o.getString("share_content"));
				s.setUrl(o.getString("share_url"));
				list.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
