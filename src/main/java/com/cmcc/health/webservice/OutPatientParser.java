/*
 * Converts an XML reply into OutPatient records, one for each data element found anywhere below
 * the root. Each record takes the text of its named child elements through the matching setters,
 * and missing children leave fields unset. Null input returns null. A reply with no data elements,
 * or one that cannot be parsed, returns an empty list.
 */
package com.cmcc.health.webservice;

import com.cmcc.health.model.OutPatient;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class OutPatientParser {

	public List<OutPatient> paserOutPatient(String response) {
		List<OutPatient> outList = new ArrayList<OutPatient>();
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				// Entities and DTDs named in the reply are replaced with empty input, so the
				// parser never reads them from elsewhere.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// The descendant path picks up data elements at any depth, in document order.
			List<Node> data = element.selectNodes("//data");
			if (data.size() == 0) {
				return outList;
			} else {
				for (int i = 0; i < data.size(); i++) {
					Node node = data.get(i);
					OutPatient out = new OutPatient();
					// The check and the read select the same direct child of the data node, and an
					// absent child leaves the field unset.
					if (node
							.selectSingleNode("YLZY_ID") != null) {
						out.setYLZY_ID(node.selectSingleNode(
								"YLZY_ID").getText());
					}
					if (node
							.selectSingleNode("HDJL_ID") != null) {
						out.setHDJL_ID(node.selectSingleNode(
								"HDJL_ID").getText());
					}
					if (node
							.selectSingleNode("HZZSY") != null) {
						out.setHZZSY(node.selectSingleNode(
								"HZZSY").getText());
					}
					if (node.selectSingleNode("ZYLX") != null) {
						out.setZYLX(node.selectSingleNode(
								"ZYLX").getText());
					}
					if (node
							.selectSingleNode("JZJL_ID") != null) {
						out.setJZJL_ID(node.selectSingleNode(
								"JZJL_ID").getText());
					}
					if (node
							.selectSingleNode("MZJLBDBH") != null) {
						out.setMZJLBDBH(node.selectSingleNode(
								"MZJLBDBH").getText());
					}
					if (node
							.selectSingleNode("BRXM") != null) {
						out.setBRXM(node.selectSingleNode(
								"BRXM").getText());
					}
					if (node
							.selectSingleNode("XBMC") != null) {
						out.setXBMC(node.selectSingleNode(
								"XBMC").getText());
					}
					if (node
							.selectSingleNode("CSRQ") != null) {
						out.setCSRQ(node.selectSingleNode(
								"CSRQ").getText());
					}
					if (node
							.selectSingleNode("HYZKMC") != null) {
						out.setHYZKMC(node.selectSingleNode(
								"HYZKMC").getText());
					}
					if (node
							.selectSingleNode("SFZJHM") != null) {
						out.setSFZJHM(node.selectSingleNode(
								"SFZJHM").getText());
					}
					if (node
							.selectSingleNode("JZJGMC") != null) {
						out.setJZJGMC(node.selectSingleNode(
								"JZJGMC").getText());
					}
					if (node
							.selectSingleNode("JZKSMC") != null) {
						out.setJZKSMC(node.selectSingleNode(
								"JZKSMC").getText());
					}
					if (node
							.selectSingleNode("JZRQSJ") != null) {
						out.setJZRQSJ(node.selectSingleNode(
								"JZRQSJ").getText());
					}
					// Tag names must match the reply exactly, including case and underscores, as
					// with MZZD_RQ. A child named any other way is skipped without error.
					if (node
							.selectSingleNode("MZZDMC") != null) {
						out.setMZZDMC(node.selectSingleNode(
								"MZZDMC").getText());
					}
					if (node
							.selectSingleNode("MZZD_RQ") != null) {
						out.setMZZD_RQ(node.selectSingleNode(
								"MZZD_RQ").getText());
					}
					if (node
							.selectSingleNode("ZRYSXM") != null) {
						out.setZRYSXM(node.selectSingleNode(
								"ZRYSXM").getText());
					}
					// Each data node always adds one OutPatient, whether or not any tag matched.
					outList.add(out);
				}
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so unparsable XML returns an empty list rather
			// than null.
			e.printStackTrace();
		}
		return outList;
	}
}
