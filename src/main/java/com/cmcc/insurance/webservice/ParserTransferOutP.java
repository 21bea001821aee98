/*
 * Reads a reply XML string into TransferOutP records when ResponseCode and Arguments/loginCheck
 * are both 1. Each object element gives one record with grzhcce, tcjj, zyze, jfkssj, jfjzsj, jfys,
 * zyhjgmc and jbsj, in document order. The method returns null when the check passes but there are
 * no objects. A different code, a failed check or an unparseable string return an empty list.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.TransferOutP;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserTransferOutP {
	public static List<TransferOutP> getzcyl(String xmlinfo) {
		List<TransferOutP> list = new ArrayList<TransferOutP>();
		try {
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if (root.selectSingleNode("ResponseCode") != null) {
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments = root.selectSingleNode("Arguments");
					// If Arguments or loginCheck is absent, the resulting NullPointerException is
					// caught and the empty list is returned.
					if (Arguments.selectSingleNode("loginCheck").getText()
							.equals("1")) {
						// Because the path begins with //, object elements anywhere in the
						// document match, not just those inside Arguments.
						List<Node> nodes = Arguments.selectNodes("//object");
						if (nodes.size() == 0) {
							return null;
						}
						for (int i = 0; i < nodes.size(); i++) {
							Node node = nodes.get(i);
							TransferOutP tf = new TransferOutP();
							// The eight texts are copied as plain strings; a missing child stops
							// the loop, and records added before it remain in the returned list.
							tf.setGrzhcce(node.selectSingleNode("grzhcce")
									.getText());
							tf.setTcjj(node.selectSingleNode("tcjj").getText());
							tf.setZyze(node.selectSingleNode("zyze").getText());
							tf.setJfkssj(node.selectSingleNode("jfkssj")
									.getText());
							tf.setJfjzsj(node.selectSingleNode("jfjzsj")
									.getText());
							tf.setJfys(node.selectSingleNode("jfys").getText());
							tf.setZyhjgmc(node.selectSingleNode("zyhjgmc")
									.getText());
							tf.setJbsj(node.selectSingleNode("jbsj").getText());
							list.add(tf);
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
	 * External general and parameter entities and external DTD loading are turned off before
	 * reading. An unrecognised feature makes setFeature throw, and getzcyl then returns an empty
	 * list.
	 */
	private static Document parseText(String text) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(text));
	}
}
