/*
 * Converts an XML reply into Hospital records, one for each data element at any depth. For every
 * record it copies the text of the named child elements into the matching setters, and a field
 * stays unset when its child is absent. Null input yields null. A document without data elements,
 * or one that fails to parse, yields an empty list.
 */
package com.cmcc.health.webservice;

import com.cmcc.health.model.Hospital;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class HospitalParser {

	public List<Hospital> paserHospital(String response) {
		List<Hospital> hospitalList = new ArrayList<Hospital>();
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				// Any external entity or DTD that the reply names is fed to the parser as empty
				// input, so reading never follows it.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// Matches data elements at every level below the root, not only the root's direct
			// children.
			List<Node> data = element.selectNodes("//data");
			if (data.size() == 0) {
				return hospitalList;
			} else {
				for (int i = 0; i < data.size(); i++) {
					Node node = data.get(i);
					Hospital hospital = new Hospital();
					// Each tag is read only from a direct child of the current data node. A
					// missing child skips the setter rather than passing null.
					if (node.selectSingleNode("YLZY_ID") != null) {
						hospital.setYLZY_ID(node.selectSingleNode(
								"YLZY_ID").getText());
					}
					if (node.selectSingleNode("HDJL_ID") != null) {
						hospital.setHDJL_ID(node.selectSingleNode(
								"HDJL_ID").getText());
					}
					if (node.selectSingleNode("HZZSY") != null) {
						hospital.setHZZSY(node.selectSingleNode(
								"HZZSY").getText());
					}
					if (node.selectSingleNode("ZYLX") != null) {
						hospital.setZYLX(node.selectSingleNode(
								"ZYLX").getText());
					}
					if (node.selectSingleNode("JZJL_ID") != null) {
						hospital.setJZJL_ID(node.selectSingleNode(
								"JZJL_ID").getText());
					}
					if (node.selectSingleNode("BAH") != null) {
						hospital.setBAH(node.selectSingleNode(
								"BAH").getText());
					}
					if (node.selectSingleNode("BRXM") != null) {
						hospital.setBRXM(node.selectSingleNode(
								"BRXM").getText());
					}
					if (node.selectSingleNode("XBMC") != null) {
						hospital.setXBMC(node.selectSingleNode(
								"XBMC").getText());
					}
					if (node.selectSingleNode("CSRQ") != null) {
						hospital.setCSRQ(node.selectSingleNode(
								"CSRQ").getText());
					}
					if (node.selectSingleNode("HYZKMC") != null) {
						hospital.setHYZKMC(node.selectSingleNode(
								"HYZKMC").getText());
					}
					// Text is copied as a raw string with no trimming or format checks, for values
					// such as CSRQ and SFZJHM alike.
					if (node.selectSingleNode("SFZJHM") != null) {
						hospital.setSFZJHM(node.selectSingleNode(
								"SFZJHM").getText());
					}
					if (node.selectSingleNode("JZJGMC") != null) {
						hospital.setJZJGMC(node.selectSingleNode(
								"JZJGMC").getText());
					}
					if (node.selectSingleNode("JZKSMC") != null) {
						hospital.setJZKSMC(node.selectSingleNode(
								"JZKSMC").getText());
					}
					if (node.selectSingleNode("JZRQSJ") != null) {
						hospital.setJZRQSJ(node.selectSingleNode(
								"JZRQSJ").getText());
					}
					if (node.selectSingleNode("ZYYYMC") != null) {
						hospital.setZYYYMC(node.selectSingleNode(
								"ZYYYMC").getText());
					}
					if (node.selectSingleNode("ZRYSXM") != null) {
						hospital.setZRYSXM(node.selectSingleNode(
								"ZRYSXM").getText());
					}
					if (node.selectSingleNode("ZLJGMC") != null) {
						hospital.setZLJGMC(node.selectSingleNode(
								"ZLJGMC").getText());
					}
					// One Hospital is added for each data node, even if none of its tags matched.
					hospitalList.add(hospital);
				}
			}
		} catch (Exception e) {
			// Parse errors are printed and swallowed. The returned list is then empty, because
			// parsing happens before any record is built.
			e.printStackTrace();
		}
		return hospitalList;
	}
}
