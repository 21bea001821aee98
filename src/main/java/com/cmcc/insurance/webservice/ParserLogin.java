/*
 * Reads two things from reply XML strings: the outcome of a login check, and the total page count
 * of a data list. Both methods need a ResponseCode element and parse it with Integer.parseInt, so
 * a non-numeric code goes to the catch. longincheck reduces the reply to an int status, and
 * GetPage returns the totalPage attribute as text.
 */
package com.cmcc.insurance.webservice;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserLogin {
	/**
	 * Results are 1 when ResponseCode is 1 and loginCheck is "1", and 0 when ResponseCode is 1 and
	 * loginCheck holds other text. Any other code is returned as it is, so ResponseCode 3 gives 3.
	 * A missing ResponseCode or any exception gives 500.
	 */
	public static int longincheck(String xmlinfo) {
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				int code = Integer.parseInt(root
						.selectSingleNode("ResponseCode").getText());
				if (code == 1) {
					Node nl = root.selectSingleNode("Arguments")
							.selectSingleNode("loginCheck");
					if (nl.getText().equals("1"))
						return 1;
					else
						return 0;
				} else {
					return code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 500;
	}

	public static String GetPage(String xmlinfo) {
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				int code = Integer.parseInt(root
						.selectSingleNode("ResponseCode").getText());
				if (code == 1) {
					Node Arguments = root.selectSingleNode("Arguments");
					if (Arguments.selectSingleNode("loginCheck").getText().equals("1")) {
						// Returns null when no dataList child exists, since the
						// NullPointerException is caught, and also when the element has no
						// totalPage attribute.
						Element dataList = (Element)Arguments.selectSingleNode("dataList");
						String TotalPage = dataList.attributeValue("totalPage");
						return TotalPage;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
