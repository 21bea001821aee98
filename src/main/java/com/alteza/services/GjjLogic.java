/*
 * Fetches the service-site reply as text and turns it into GjjSite objects. Call getBasicSiteData
 * first, then pass its string to ReturnsiteArray. Both steps absorb their failures: a failed
 * request yields "", and a reply that cannot be parsed yields an empty or partial list, so the
 * caller never sees an exception.
 */
package com.alteza.services;

import com.elderia.source.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the housing fund's service sites: a bare JSON array of {name, address, telephone, lat, lng}. */
public class GjjLogic {

	/** The reply, or "" when the request failed. */
	public String getBasicSiteData(String url) {
		try {
			// The reply is decoded as GBK rather than UTF-8, so the Chinese names come through as
			// text.
			return new HttpRequest()._get(url, null, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The sites of the reply; entries without a name or position are skipped. */
	public ArrayList<GjjSite> ReturnsiteArray(String siteString) {
		ArrayList<GjjSite> sites = new ArrayList<GjjSite>();
		try {
			JSONArray array = new JSONArray(siteString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// optString returns "" for a missing key, so this single test covers both an
				// absent and an empty name, lat or lng.
				if (o.optString("name").equals("") || o.optString("lat").equals("") || o.optString("lng").equals("")) {
					continue;
				}
				GjjSite site = new GjjSite();
				site.setName(o.getString("name"));
				site.setAddress(o.optString("address"));
				site.setTelephone(o.optString("telephone"));
				site.setLat(o.getString("lat"));
				site.setLng(o.getString("lng"));
				sites.add(site);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sites;
	}
}
