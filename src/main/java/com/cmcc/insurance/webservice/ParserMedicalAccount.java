/*
 * Builds one MedicalAccount from the dataObject under Arguments when ResponseCode and loginCheck
 * are both 1. Seven child texts (yjzhye through dnxhr) go into matching setters. A different code,
 * a failed check, no dataObject or an unparseable string return null.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.MedicalAccount;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserMedicalAccount {
	public static MedicalAccount getYbzhxx(String xmlinfo) {
		MedicalAccount ma = null;
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// Only a direct child of Arguments counts here, unlike the list parsers,
						// which search with //.
						Node node = Arguments.selectSingleNode("dataObject");
						if (node == null) {
							return null;
						}
						// Assigned before the setters run, so a missing child element, caught
						// below, yields a partly filled object rather than null.
						ma = new MedicalAccount();
						ma.setYjzhye(node.selectSingleNode("yjzhye").getText());
						ma.setYjzhsr(node.selectSingleNode("yjzhsr").getText());
						ma.setYjzhzc(node.selectSingleNode("yjzhzc").getText());
						ma.setEjzhye(node.selectSingleNode("ejzhye").getText());
						ma.setEjzhsr(node.selectSingleNode("ejzhsr").getText());
						ma.setEjzhzc(node.selectSingleNode("ejzhzc").getText());
						ma.setDnxhr(node.selectSingleNode("dnxhr").getText());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ma;
	}

	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
