/*
 * Reads a reply XML string into PensionB records holding xzlx, fkssq and sfje when ResponseCode
 * and loginCheck are both 1. It returns null when the check passes but no object elements exist. A
 * different code, a failed check or an unparseable string return an empty list, so callers must
 * handle both null and empty.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.PensionB;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserPensionB {
	public static List<PensionB> getcxxx(String xmlinfo) {
		List<PensionB> list = new ArrayList<PensionB>();
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {

						// The leading // matches object elements anywhere in the document.
						List<Node> nodes = Arguments.selectNodes("//object");
						if (nodes.size() == 0) {
							return null;
						}
						for (int i = 0; i < nodes.size(); i++) {
							Node node = nodes.get(i);
							PensionB pb = new PensionB();
							// A missing child throws here; the catch prints it and the list holds
							// the records added before it.
							pb.setXzlx(node.selectSingleNode("xzlx").getText());
							pb.setFkssq(node.selectSingleNode("fkssq").getText());
							pb.setSfje(node.selectSingleNode("sfje").getText());
							list.add(pb);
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
