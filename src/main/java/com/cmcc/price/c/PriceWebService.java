/*
 * Calls one method of the price web service and reads its XML replies. call posts the parameters
 * as a form and returns the reply text. The parsers then pass that text to rows, which flattens
 * every record element into a map from child name to text. Both steps swallow errors and give ""
 * or an empty list instead.
 */
package com.cmcc.price.c;

import android.util.Xml;

import com.elderia.source.HttpRequest;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格查询 Web 服务客户端: 根据webservice方法名称生成Web请求 (an HTTP POST of the parameters as a
 * form to the method's address) and returns the reply's XML text, "" when the call fails.
 */
public class PriceWebService {
	private static final String URL = "http://www.price-service.example/PriceService.asmx/";
	private final String method;

	public PriceWebService(String method) {
		this.method = method;
	}

	public String call(List<NameValuePair> params) {
		// Keeps the parameters in their given order; a repeated name keeps its first position and
		// its last value.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (NameValuePair p : params) {
			fields.put(p.getName(), p.getValue());
		}
		try {
			return new HttpRequest()._post(URL + method, null, fields, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The records named tag in the reply, each as its child elements' texts; none when unreadable. */
	static List<Map<String, String>> rows(String xml, String tag) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			Map<String, String> row = null;
			String field = null;
			// Tracks one open record and one open child name. A record tag opens a map, a child
			// tag names the field, and its text is stored. Any end tag clears the field. For
			// example, <GoodsType><id>3</id></GoodsType> gives {id=3}, and an empty child adds no
			// key.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG) {
					if (parser.getName().equals(tag)) {
						row = new HashMap<String, String>();
					} else {
						field = parser.getName();
					}
				} else if (e == XmlPullParser.TEXT && row != null && field != null) {
					row.put(field, parser.getText());
				} else if (e == XmlPullParser.END_TAG) {
					if (parser.getName().equals(tag) && row != null) {
						rows.add(row);
						row = null;
					}
					field = null;
				}
			}
		} catch (Exception e) {
			// Rows finished before the error are still returned.
			e.printStackTrace();
		}
		return rows;
	}
}
