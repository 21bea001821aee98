/*
 * Wraps HttpRequest for GET and form POST calls, and parses response text into a dom4j Document.
 * Each request helper catches any exception, prints its stack trace and returns the empty string,
 * so callers cannot tell a failure from an empty body. stringToXML returns null when parsing
 * fails, and getDocument and getDefaultDocument pass that null on. Parsing uses a SAXReader with
 * DOCTYPE declarations and external entities switched off wherever the parser supports those
 * features.
 */
package com.cmcc.app.bus.util;

import com.elderia.source.HttpRequest;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.StringReader;

public class NetUtils {

	public static Document getDefaultDocument(String urlstr) {
		String str = getDefaultUrl(urlstr);
		// After a failed request the empty text does not parse, so doc is null here.
		Document doc = stringToXML(str);
		return doc;
	}

	/**
	 * Makes the same call as getUrl: _get with a null second argument and UTF-8.
	 */
	public static String getDefaultUrl(String urlstr) {
		String ret = "";
		HttpRequest mHttpRequest = new HttpRequest();
		try {
			ret = mHttpRequest._get(urlstr, null, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Document getDocument(String urlstr) {
		String str = getUrl(urlstr);
		Document doc = stringToXML(str);
		return doc;
	}

	public static String getUrl(String urlstr) {
		String ret = "";
		HttpRequest mHttpRequest = new HttpRequest();
		try {
			ret = mHttpRequest._get(urlstr, null, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void main(String[] args) {
		System.out.println("");

	}

	// 字符串转换为Xml文件
	public static Document stringToXML(String xmlString) {
		try {
			SAXReader reader = new SAXReader();
			// This must run before read, because the features only apply to parsing that starts
			// after they are set.
			disableExternalEntities(reader);
			Document doc = reader.read(new InputSource(new StringReader(xmlString)));

			return doc;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 禁止DOCTYPE与外部实体；解析器不支持的特性则忽略
	private static void disableExternalEntities(SAXReader reader) {
		// Each feature is set in its own try block, so one the parser rejects does not stop the
		// others from being set.
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException ignored) {
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException ignored) {
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException ignored) {
		}
	}

	/** 发送post请求 */
	public static String HttpPost(String url, String param) {
		String ret = "";
		HttpRequest mHttpRequest = new HttpRequest();
		try {
			ret = mHttpRequest._postFormString(url, null, param, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Despite the throws clause, every exception is caught inside, and the request is the same as
	 * in HttpPost.
	 */
	public static String doHttpsPost(String url, String param) throws Exception {
		String ret = "";
		HttpRequest mHttpRequest = new HttpRequest();
		try {
			ret = mHttpRequest._postFormString(url, null, param, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
