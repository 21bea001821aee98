/*
 * Sends GET requests to the wcity service. JsonRequest appends a method name to the fixed base
 * URL, and getDefaultUrl fetches it through HttpRequest with the given parameters in GBK.
 */
package com.cmcc.fitness.webservice;

import com.elderia.source.HttpRequest;

import java.net.URI;
import java.util.HashMap;

public class FTConfig {
	//json
	public static String JsonRequest(String method,HashMap<String,String> map)
	{
		String result="";
		URI url = null;
		try{
			url = URI.create("https://www.wcity.example/wcity/"+method);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		result=getDefaultUrl(url.toString(),map);
		return result;
	}
	
	public static String getDefaultUrl(String url,HashMap<String,String> map) {
		String result = "";
		HttpRequest http=new HttpRequest();
		try{
			result =http._get(url, map, "gbk");
		}catch(Exception e)
		{
			// A failed request yields an empty string rather than an exception.
			e.printStackTrace();
		}
		return result;
	}
}
