/*
 * Reads a reply XML string into Payment records, one per object element, when ResponseCode and
 * Arguments/loginCheck are both 1. Each record copies dwmc, yjlx, ssq, jfjs, dwyj, gryj and sfzedz
 * from its children, in document order. A different code, a failed check, no objects or an
 * unparseable string all leave the result an empty list, not null.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.Payment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserPayment {
	public static List<Payment> getjfxx(String xmlinfo) {
		List<Payment> list = new ArrayList<Payment>();
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					// A missing Arguments or loginCheck throws NullPointerException, which the
					// catch turns into the empty list.
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// Because of the leading //, object elements anywhere in the document are
						// matched, not only those inside Arguments.
						List<Node> nodes = Arguments.selectNodes("//object");
						if (nodes.size() == 0) {
							return list;
						}
						for (int i = 0; i < nodes.size(); i++) {
							Node node = nodes.get(i);
							Payment pt = new Payment();
							// Setters take each text exactly as read, with no trimming or
							// conversion; if any child is absent the loop stops and the records
							// already added are returned.
							pt.setDwmc(node.selectSingleNode("dwmc").getText());
							pt.setYjlx(node.selectSingleNode("yjlx").getText());
							pt.setSsq(node.selectSingleNode("ssq").getText());
							pt.setJfjs(node.selectSingleNode("jfjs").getText());
							pt.setDwyj(node.selectSingleNode("dwyj").getText());
							pt.setGryj(node.selectSingleNode("gryj").getText());
							pt.setSfzedz(node.selectSingleNode("sfzedz")
									.getText());
							list.add(pt);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
