/*
 * Builds one PersonalInfo from the first data element directly under the root of an XML reply.
 * Unlike the list parsers it returns a single object. That object is null when the input is null,
 * when the root has no data child, or when the XML cannot be parsed. Each named child of that data
 * element is copied as text into the matching setter, and missing children leave their fields
 * unset.
 */
package com.cmcc.health.webservice;

import com.cmcc.health.model.PersonalInfo;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class PersonalInfoParser {

	public PersonalInfo paserPersonalInfo(String response) {
		PersonalInfo info = null;
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				// Every external entity is given empty input, so the reader never loads anything
				// the reply points to.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// This relative path looks only at direct children of the root and takes the first
			// match. A data element nested deeper is ignored, and later sibling data elements are
			// dropped.
			if (element.selectSingleNode("data") != null) {
				Node node = element
						.selectSingleNode("data");
				// The object is created only once a data child exists, which is why the method can
				// return null even for well-formed XML.
				info = new PersonalInfo();
				if (node
						.selectSingleNode("GRJBXX_ID") != null) {
					info.setGRJBXX_ID(node.selectSingleNode(
							"GRJBXX_ID").getText());
				}
				if (node.selectSingleNode("HZZSY") != null) {
					info.setHZZSY(node.selectSingleNode(
							"HZZSY").getText());
				}
				if (node.selectSingleNode("XM") != null) {
					info.setXM(node.selectSingleNode("XM")
							.getText());
				}
				if (node.selectSingleNode("XBMC") != null) {
					info.setXBMC(node.selectSingleNode(
							"XBMC").getText());
				}
				if (node.selectSingleNode("CSRQ") != null) {
					info.setCSRQ(node.selectSingleNode(
							"CSRQ").getText());
				}
				// SFZHM and BRDHHM are stored exactly as text, so any formatting or leading zeros
				// in the reply are kept.
				if (node.selectSingleNode("SFZHM") != null) {
					info.setSFZHM(node.selectSingleNode(
							"SFZHM").getText());
				}
				if (node.selectSingleNode("BRDHHM") != null) {
					info.setBRDHHM(node.selectSingleNode(
							"BRDHHM").getText());
				}
				if (node
						.selectSingleNode("CZDZHJBZ") != null) {
					info.setCZDZHJBZ(node.selectSingleNode(
							"CZDZHJBZ").getText());
				}
				if (node.selectSingleNode("XZZ") != null) {
					info.setXZZ(node.selectSingleNode("XZZ")
							.getText());
				}
				if (node.selectSingleNode("HJDZ") != null) {
					info.setHJDZ(node.selectSingleNode(
							"HJDZ").getText());
				}
				if (node.selectSingleNode("MZMC") != null) {
					info.setMZMC(node.selectSingleNode(
							"MZMC").getText());
				}
				if (node.selectSingleNode("ABOXXMC") != null) {
					info.setABOXXMC(node.selectSingleNode(
							"ABOXXMC").getText());
				}
				if (node.selectSingleNode("RHXXMC") != null) {
					info.setRHXXMC(node.selectSingleNode(
							"RHXXMC").getText());
				}
				if (node.selectSingleNode("HYZKMC") != null) {
					info.setHYZKMC(node.selectSingleNode(
							"HYZKMC").getText());
				}
				if (node.selectSingleNode("XLMC") != null) {
					info.setXLMC(node.selectSingleNode("XLMC")
							.getText());
				}
				if (node.selectSingleNode("ZYLBMC") != null) {
					info.setZYLBMC(node.selectSingleNode(
							"ZYLBMC").getText());
				}
				if (node.selectSingleNode("GJMC") != null) {
					info.setGJMC(node.selectSingleNode("GJMC")
							.getText());
				}
				if (node.selectSingleNode("YLBXLBMC") != null) {
					info.setYLBXLBMC(node.selectSingleNode(
							"YLBXLBMC").getText());
				}
				if (node.selectSingleNode("JDJGMC") != null) {
					info.setJDJGMC(node.selectSingleNode(
							"JDJGMC").getText());
				}
				if (node.selectSingleNode("JDRYMC") != null) {
					info.setJDRYMC(node.selectSingleNode(
							"JDRYMC").getText());
				}
				if (node.selectSingleNode("ZRYSXM") != null) {
					info.setZRYSXM(node.selectSingleNode(
							"ZRYSXM").getText());
				}
				if (node.selectSingleNode("JDRQ") != null) {
					info.setJDRQ(node
							.selectSingleNode("JDRQ")
							.getText());
				}
				// YBKH is the last tag read. Any tags the reply has beyond this set are ignored.
				if (node.selectSingleNode("YBKH") != null) {
					info.setYBKH(node.selectSingleNode(
							"YBKH").getText());
				}
			}
		} catch (Exception e) {
			// A parse failure is printed and info stays null, because the object is only created
			// after reading succeeds.
			e.printStackTrace();
		}
		return info;
	}
}
