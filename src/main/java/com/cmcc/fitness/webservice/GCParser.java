/*
 * Turns one flat JSON object into a String-to-String map by copying every top-level name with its
 * value; nested structure is not walked.
 */
package com.cmcc.fitness.webservice;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the wcity_global_config.php reply: a JSON object whose names are the config keys
 * (hospital index "0".."5", channel name, advert key) and whose values are the name, URL or
 * image address kept under them.
 */
public class GCParser {

	/**
	 * An empty or malformed reply throws JSONException; callers catch it.
	 */
	public static HashMap<String,String> ParseJson(String Result) throws JSONException {
		// A HashMap keeps no order, so callers must look entries up by key and cannot rely on the
		// order of the reply.
		HashMap<String,String> map = new HashMap<String,String>();
		JSONObject jsonobject = new JSONObject(Result);
		Iterator<String> it = jsonobject.keys();
		while (it.hasNext()) {
			String key = it.next();
			map.put(key, jsonobject.getString(key));
		}
		return map;
	}
}
