/*
 * Reads a reply XML string into Insurance records when both ResponseCode and Arguments/loginCheck
 * are 1. Each object element gives one record, in document order, filled from its dwmc, bccbrq,
 * xzlx, jfzt and cbsf children. Any other code, a failed login check, zero objects or an
 * unparseable string all leave the returned list empty, never null.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.Insurance;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserInsurance {
	public static List<Insurance> getcbxx(String xmlinfo) {
		List<Insurance> list = new ArrayList<Insurance>();
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					// If Arguments or loginCheck is absent, the NullPointerException is caught
					// below and the empty list is returned.
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// The leading // searches the whole document, so object elements outside
						// Arguments are collected as well.
						List<Node> nodes = Arguments.selectNodes("//object");
						if (nodes.size() == 0) {
							return list;
						}
						for (int i = 0; i < nodes.size(); i++) {
							Node node = nodes.get(i);
							Insurance ins = new Insurance();
							// Child names map to setters as dwmc to company, bccbrq to cbdate,
							// xzlx to type and jfzt to status; a missing child ends the loop and
							// keeps the records already added.
							ins.setCompany(node.selectSingleNode("dwmc")
									.getText());
							ins.setCbdate(node.selectSingleNode("bccbrq")
									.getText());
							ins.setType(node.selectSingleNode("xzlx").getText());
							ins.setStatus(node.selectSingleNode("jfzt")
									.getText());
							ins.setCbsf(node.selectSingleNode("cbsf").getText());
							list.add(ins);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Turns off external entities and external DTD loading before reading; if the parser does not
	 * recognise a feature name, setFeature throws, and getcbxx's catch returns the empty list.
	 */
	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
