/*
 * Turns an XML reply into Drug objects, one for each data element found anywhere in the document.
 * For each data node, the text of each known child element is copied into the matching Drug
 * setter, and absent children leave that field unset. Null input gives null, and a reply with no
 * data elements gives an empty list.
 */
package com.cmcc.health.webservice;

import com.cmcc.health.model.Drug;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DrugParser {

	public List<Drug> paserDrug(String response) {
		List<Drug> drugList = new ArrayList<Drug>();
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				// Every entity is given an empty source, so a DOCTYPE reference is read as blank
				// text and never fetched.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// The //data path searches all depths, so nested data elements also become records, in
			// document order.
			List<Node> data = element.selectNodes("//data");
			if (data.size() == 0) {
				return drugList;
			} else {
				for (int i = 0; i < data.size(); i++) {
					Node node = data.get(i);
					Drug drug = new Drug();
					// Each tag is looked up twice, once to test and once to read. Only a direct
					// child of the data node whose name matches exactly, including case, is used.
					if (node.selectSingleNode("YWID") != null) {
						drug.setYWID(node.selectSingleNode(
								"YWID").getText());
					}
					if (node.selectSingleNode("GLWJ") != null) {
						drug.setGLWJ(node.selectSingleNode(
								"GLWJ").getText());
					}
					if (node.selectSingleNode("ZYLBMC") != null) {
						drug.setZYLBMC(node.selectSingleNode(
								"ZYLBMC").getText());
					}
					if (node.selectSingleNode("YWLXMC") != null) {
						drug.setYWLXMC(node.selectSingleNode(
								"YWLXMC").getText());
					}
					if (node.selectSingleNode("YWMC") != null) {
						drug.setYWMC(node.selectSingleNode(
								"YWMC").getText());
					}
					if (node.selectSingleNode("YWJXMC") != null) {
						drug.setYWJXMC(node.selectSingleNode(
								"YWJXMC").getText());
					}
					if (node.selectSingleNode("YYTS") != null) {
						drug.setYYTS(node.selectSingleNode(
								"YYTS").getText());
					}
					if (node.selectSingleNode("YWSYPLMC") != null) {
						drug.setYWSYPLMC(node.selectSingleNode(
								"YWSYPLMC").getText());
					}
					if (node.selectSingleNode("YWSYJLDW") != null) {
						drug.setYWSYJLDW(node.selectSingleNode(
								"YWSYJLDW").getText());
					}
					if (node.selectSingleNode("YWSYCJL") != null) {
						drug.setYWSYCJL(node.selectSingleNode(
								"YWSYCJL").getText());
					}
					if (node.selectSingleNode("YWSYZJL") != null) {
						drug.setYWSYZJL(node.selectSingleNode(
								"YWSYZJL").getText());
					}
					if (node.selectSingleNode("YWSYTJMC") != null) {
						drug.setYWSYTJMC(node.selectSingleNode(
								"YWSYTJMC").getText());
					}
					if (node.selectSingleNode("YYTZRQSJ") != null) {
						drug.setYYTZRQSJ(node.selectSingleNode(
								"YYTZRQSJ").getText());
					}
					if (node.selectSingleNode("YWYFYQ") != null) {
						drug.setYWYFYQ(node.selectSingleNode(
								"YWYFYQ").getText());
					}
					if (node.selectSingleNode("YYSJ") != null) {
						drug.setYYSJ(node.selectSingleNode(
								"YYSJ").getText());
					}
					// Every data node adds one Drug, even when none of its children matched, so
					// the list length always equals the number of data nodes.
					drugList.add(drug);
				}
			}
		} catch (Exception e) {
			// A parse failure is printed and the list built so far is returned rather than null.
			// Because reading fails before any record is added, malformed XML looks like an empty
			// result.
			e.printStackTrace();
		}
		return drugList;
	}
}
