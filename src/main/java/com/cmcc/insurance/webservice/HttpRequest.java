/*
 * Sends an XML request to a remote service and returns the reply as a string. The constructor
 * fixes the target address once, by appending the request code to a base address. GetResult builds
 * the body with defaultxmlbody and posts it through postxml. In the body, the request code sits in
 * RequestSession/RequestCode and each map entry becomes an element named by its key inside
 * Arguments. The reply text is what the Parser classes in this package read. The code and address
 * never change after construction, so one instance can serve repeated calls with different
 * arguments.
 */
package com.cmcc.insurance.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HttpRequest {
	/**
	 * Field initializers run before this body, so baseurl is already set when urlstr is built; a
	 * null postcode puts the text null at the end of the address.
	 */
	public HttpRequest(String postcode) {
		this.postcode = postcode;
		this.urlstr = this.baseurl + this.postcode;
	}

	private String baseurl = "http://www.hrsszj.gov.cn:7005/ggfw/api/";
	private String urlstr;
	private String postcode;

	public String GetResult(HashMap<String, String> arguments) {
		String xml = defaultxmlbody(arguments);
		String ret = postxml(this.urlstr, xml);
		return ret;
	}

	private String defaultxmlbody(HashMap<String, String> arguments) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<RequestSession>");
		sb.append("<RequestCode>" + this.postcode + "</RequestCode>");
		sb.append("<Arguments>");
		// Element order follows HashMap iteration, not insertion order, and keys are written as
		// element names with no change.
		Set<?> key = arguments.keySet();
		for (Iterator<?> it = key.iterator(); it.hasNext();) {
			String s = (String) it.next();
			String value = arguments.get(s);
			// escape markup characters so values cannot alter the request structure
			if (value != null) {
				value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			}
			// A null value is written as the text null, because string concatenation converts it
			// that way.
			sb.append("<" + s + ">" + value + "</" + s + ">");
		}
		sb.append("</Arguments>");
		sb.append("</RequestSession>");
		return sb.toString();
	}

	/**
	 * Writes the body to urlstr and prints each reply line to standard output; nothing is
	 * returned, so the reply is seen only on the console.
	 */
	private void httppostxml(String xml) {
		URL url;
		try {
			url = new URL(urlstr);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Pragma:", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml");
			OutputStreamWriter out = new OutputStreamWriter(conn
					.getOutputStream());
			System.out.println("request_url：" + urlstr);
			System.out.println("request_xml：" + xml);
			out.write(new String(xml.getBytes("ISO-8859-1")));
			out.flush();
			out.close();
			String sCurrentLine = "";
			InputStream l_urlStream;
			l_urlStream = conn.getInputStream();
			BufferedReader l_reader = new BufferedReader(
					new InputStreamReader(l_urlStream));
			while ((sCurrentLine = l_reader.readLine()) != null) {
				System.out.println("response_xml：" + sCurrentLine);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from the post is printed and swallowed, so a failed call returns the empty
	 * string instead of throwing.
	 */
	private String postxml(String url, String xmlinfo) {
		String responsestr = "";
		com.elderia.source.HttpRequest hrequest = new com.elderia.source.HttpRequest();
		try {
			responsestr = hrequest._postXML(url, null, xmlinfo, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responsestr;
	}

}
