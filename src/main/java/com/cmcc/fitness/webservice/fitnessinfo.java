/*
 * Looks up fitness venues by address keyword. Getfitnessinfo builds the query URL, getDefaultUrl
 * fetches the reply as GBK text, and ParseJson turns the reply's JSON array into fitness records.
 * An empty or "null" reply yields an empty list.
 */
package com.cmcc.fitness.webservice;

import com.cmcc.fitness.model.fitness;
import com.elderia.source.HttpRequest;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fitnessinfo {

	/**
	 * A null or empty keyword is replaced by "%" (any address). The keyword goes into the query
	 * string encoded in GBK, as the service reads it.
	 */
	public static List<fitness> Getfitnessinfo(String kw) {
		String kwf="";
		List<fitness> list = new ArrayList<fitness>();
		if(kw==null||kw.equals(""))
		{
			kwf="%";
		}
		else
		{
			kwf=kw;
		}
		URI url = null;
		try{
			url = URI.create("https://www.wcity.example/wcity/"+"fitness.php?addr="+URLEncoder.encode(kwf, "gbk"));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		String result=getDefaultUrl(url.toString());
		List<fitness> alllist = new ArrayList<fitness>();
		if(result.equals("")||result.isEmpty()||result.equals("null"))
		{
			return list;
		}
		else
		{
			alllist=ParseJson(result);
			return alllist;
		}
	}
	
	public static String getDefaultUrl(String baseurl) {
		String result = "";
		HttpRequest http=new HttpRequest();
		try{
			// The null parameter map means the whole query travels in the URL itself.
			result =http._get(baseurl, null, "gbk");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	private static List<fitness> ParseJson(String Result) {
		List<fitness> list = new ArrayList<fitness>();
		// The reply is a bare JSON array; wrapping it as {"fitness":[...]} lets it be read through
		// JSONObject, e.g. [{...},{...}] yields a two-element array.
		Result="{\"fitness\":"+Result+"}";
		try {
			JSONObject jsonobject = new JSONObject(Result);
			JSONArray jsonobjects = (JSONArray)jsonobject.get("fitness");
			for (int i = 0; i < jsonobjects.length(); i++)
			{
				fitness plan = new fitness();
				JSONObject jsb = (JSONObject)jsonobjects.get(i);
				
				// getString throws when a key is missing, and the catch below then returns the
				// records added before the failing element. Distance is not filled in here.
				plan.setAddress(jsb.getString("address"));
				plan.setContact(jsb.getString("contact"));
				plan.setTel(jsb.getString("tel"));
				plan.setLat(jsb.getString("lat"));
				plan.setLng(jsb.getString("lng"));
				plan.setArea(jsb.getString("area"));
				list.add(plan);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
