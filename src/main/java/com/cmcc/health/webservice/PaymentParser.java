/*
 * Converts an XML reply into Payment records, one for each data element at any depth, copying the
 * text of six named children into the matching setters. Null input returns null. No data elements,
 * or a parse failure, return an empty list.
 */
package com.cmcc.health.webservice;

import com.cmcc.health.model.Payment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class PaymentParser {

	public List<Payment> paserPayment(String response) {
		List<Payment> paymentList = new ArrayList<Payment>();
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				// External entities are given empty input, so the parse never fetches them.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// Finds data elements anywhere below the root, in document order.
			List<Node> data = element.selectNodes("//data");
			if (data.size() == 0) {
				return paymentList;
			} else {
				for (int i = 0; i < data.size(); i++) {
					Node node = data.get(i);
					Payment payment = new Payment();
					if (node.selectSingleNode("YLZY_ID") != null) {
						payment.setYLZY_ID(node.selectSingleNode(
								"YLZY_ID").getText());
					}
					if (node.selectSingleNode("JZJL_ID") != null) {
						payment.setJZJL_ID(node.selectSingleNode(
								"JZJL_ID").getText());
					}
					if (node.selectSingleNode("FYFLMC") != null) {
						payment.setFYFLMC(node.selectSingleNode(
								"FYFLMC").getText());
					}
					// FYJE is stored as text with no numeric parsing, so the amount keeps whatever
					// format the reply carries.
					if (node.selectSingleNode("FYJE") != null) {
						payment.setFYJE(node.selectSingleNode(
								"FYJE").getText());
					}
					if (node.selectSingleNode("YLFYLYFSMC") != null) {
						payment.setYLFYLYFSMC(node.selectSingleNode(
								"YLFYLYFSMC").getText());
					}
					if (node.selectSingleNode("FYJSFSMC") != null) {
						payment.setFYJSFSMC(node.selectSingleNode(
								"FYJSFSMC").getText());
					}
					// One Payment is added for each data node, even when it has none of the six
					// children.
					paymentList.add(payment);
				}
			}
		} catch (Exception e) {
			// A parse error is printed and the empty list is returned.
			e.printStackTrace();
		}
		return paymentList;
	}
}
