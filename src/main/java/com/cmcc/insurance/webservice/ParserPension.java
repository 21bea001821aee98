/*
 * Builds one Pension object from the dataObject under Arguments when ResponseCode and loginCheck
 * are both 1. Seven child texts, from sqmhj to ljgzcce, are copied into matching setters. A
 * different code, a failed check, no dataObject or an unparseable string return null.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.Pension;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserPension {
	public static Pension getYlzh(String xmlinfo) {
		Pension mb = null;
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// Only a direct child named dataObject is found; without it the method
						// returns null at once.
						Node node = Arguments.selectSingleNode("dataObject");
						if (node == null) {
							return null;
						}
						// Because mb is set before the setters, a missing child element leads the
						// catch to return a partly filled Pension.
						mb = new Pension();
						mb.setSqmhj(node.selectSingleNode("sqmhj").getText());
						mb.setBqjfys(node.selectSingleNode("bqjfys").getText());
						mb.setBqjfjs(node.selectSingleNode("bqjfjs").getText());
						mb.setBqhgzzje(node.selectSingleNode("bqhgzzje")
								.getText());
						mb.setBqlx(node.selectSingleNode("bqlx").getText());
						mb.setLjjfys(node.selectSingleNode("ljjfys").getText());
						mb.setLjgzcce(node.selectSingleNode("ljgzcce")
								.getText());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mb;
	}

	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
