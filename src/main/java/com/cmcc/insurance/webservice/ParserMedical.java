/*
 * Builds one Medical object from the dataObject under Arguments when both ResponseCode and
 * loginCheck are 1. Ten child texts are copied into matching setters. A different code, a failed
 * login check, a missing dataObject or an unparseable string all return null, because mb starts as
 * null.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.Medical;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserMedical {
	public static Medical getYbjbxx(String xmlinfo) {
		Medical mb = null;
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// A path with no leading // looks only at direct children of Arguments, so
						// a dataObject nested deeper is not found.
						Node node = Arguments.selectSingleNode("dataObject");
						if (node == null) {
							return null;
						}
						// mb is assigned before its fields are filled, so a missing child throws
						// after this point and the catch lets a partly filled object be returned,
						// not null.
						mb = new Medical();
						mb.setYldyxslb(node.selectSingleNode("yldyxslb")
								.getText());
						mb.setShbzkh(node.selectSingleNode("shbzkh").getText());
						mb.setJzbz(node.selectSingleNode("jzbz").getText());
						mb.setCbnx(node.selectSingleNode("cbnx").getText());
						mb.setZwbz(node.selectSingleNode("zwbz").getText());
						mb.setTsylbcbx(node.selectSingleNode("tsylbcbx")
								.getText());
						mb.setZfylbx(node.selectSingleNode("zfylbx").getText());
						mb.setDdyljgbm(node.selectSingleNode("ddyljgbm")
								.getText());
						mb.setDdyljgmc(node.selectSingleNode("ddyljgmc")
								.getText());
						mb.setRyjfjs(node.selectSingleNode("ryjfjs").getText());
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
