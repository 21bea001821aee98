/*
 * Fetches site data as text over HTTP and turns a JSON array of site objects into a list of Site
 * models. getBasicSiteData swallows any request failure, and ReturnsiteArray swallows any parse
 * failure, so callers always get a value back rather than an exception.
 */
package com.lorvitix.bikebusiness;

import com.lorvitix.sitemodel.Site;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BikeLogic {
	/**
	 * 获取站点信息的数据请求，失败时返回空字符串
	 * */
	public String getBasicSiteData(String uriString){
		HttpRequest hr = new HttpRequest();
		// Starting from "" means any exception in the request yields an empty string rather than
		// null.
		String returnData = "";
		try {
			returnData = hr._get(uriString, null, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnData;
	}
	
	public ArrayList<Site> ReturnsiteArray(String siteString){
		
		// Wraps the raw array under the key "siteinfo" so JSONObject can parse it; for example
		// "[{...}]" becomes {"siteinfo":[{...}]}. Empty input gives invalid JSON, which throws and
		// returns an empty list.
		String sitedata = "{\"siteinfo\":" + siteString + "}";
		ArrayList<Site> sitemarray = new ArrayList<Site>();
		try {
			JSONObject dataJson = new JSONObject(sitedata);
			JSONArray siteArray = dataJson.getJSONArray("siteinfo");
			for(int i=0;i<siteArray.length();i++){
				JSONObject site = siteArray.getJSONObject(i);
				// Entries with an empty name, lat or lng are skipped. A missing key throws
				// JSONException, which ends the loop and returns the sites added so far.
				if(!site.getString("name").equals("") && !site.getString("lat").equals("") 
						&& !site.getString("lng").equals("")){
					Site sitem = new Site();
					sitem.setName(site.getString("name"));
					sitem.setAddress(site.getString("address"));
					sitem.setLat(site.getString("lat"));
					sitem.setLng(site.getString("lng"));
					sitem.setTotal(site.getInt("total"));
					// The JSON key "bike" feeds borrow and "empty" feeds back.
					sitem.setBorrow(site.getInt("bike"));
					sitem.setBack(site.getInt("empty"));
					sitemarray.add(sitem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sitemarray;
	}
}
