/*
 * Fetches and parses the toilet list and downloads toilet pictures, in three independent calls
 * that each catch their own failures. getBasicData gives the raw text, ReturnArray turns it into
 * Toilet objects with distance left at 0, and getBitmap decodes an image's bytes.
 */
package com.midenor.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midenor.model.Toilet;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the toilet list (a bare JSON array from Toilet.php, in GBK) and toilet images.
 */
public class ToiletLogic {

	/** The reply of url, or "" when it can't be had. */
	public String getBasicData(String url) {
		String returnData = "";
		try {
			returnData = new HttpRequest()._get(url, null, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnData;
	}

	/** The toilets of a reply; an entry missing a field ends the list there. */
	public List<Toilet> ReturnArray(String data) {
		List<Toilet> toilets = new ArrayList<Toilet>();
		try {
			// The bare array is wrapped under a made-up key so it can be parsed as a JSONObject.
			// An empty reply fails here and gives an empty list.
			JSONArray array = new JSONObject("{\"toiletinfo\":" + data + "}").getJSONArray("toiletinfo");
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Toilet toilet = new Toilet();
				toilet.setName(o.getString("name"));
				toilet.setImg(o.getString("img"));
				toilet.setStar(o.getInt("star"));
				toilet.setBlind(o.getString("blind"));
				toilet.setAddress(o.getString("address"));
				toilet.setLat(o.getString("lat"));
				toilet.setLng(o.getString("lng"));
				toilets.add(toilet);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return toilets;
	}

	/** The image at url, or null when it can't be had. */
	public Bitmap getBitmap(String url) {
		try {
			byte[] bytes = new HttpRequest().getBytes(url);
			// decodeByteArray returns null, rather than throwing, for bytes that are not an image.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
