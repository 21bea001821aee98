/*
 * Parses an XML reply string into a list of VisitB records using dom4j. getecbx checks that the
 * root's ResponseCode and Arguments/loginCheck both read "1". It then maps each object element's
 * named children onto one VisitB, keeping document order.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.VisitB;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserVisitB {

	/**
	 * External entities and external DTDs are not loaded. Any parse error reaches getecbx's catch
	 * block.
	 */
	private static Document parseXml(String soap) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(soap));
	}

	public static List<VisitB> getecbx(String soap) {
		List<VisitB> list=new ArrayList<VisitB>();
		Document document;
		try {
			document = parseXml(soap);		
			Element rootElt = document.getRootElement();
			// A failed code check returns the empty list, not null.
			if (rootElt.selectSingleNode("ResponseCode")==null||!rootElt.selectSingleNode("ResponseCode").getText().equals("1")) {	
			return list;
			}
			Node arguments=rootElt.selectSingleNode("Arguments");			
			if (!arguments.selectSingleNode("loginCheck").getText().equals("1")) {			
			return list;
			}
			// The // path matches object elements anywhere in the document, not just inside
			// Arguments.
			List<Node> objectList =arguments.selectNodes("//object");
			// An empty match gives null, unlike the empty list returned above.
			if(objectList.size()==0)return null;
			for(int i=0;i<objectList.size();i++){
				Node object=objectList.get(i);
				VisitB visit=new VisitB();
				visit.setYymc(object.selectSingleNode("yymc").getText());
				visit.setJslb(object.selectSingleNode("jslb").getText());
				visit.setEcbxlx(object.selectSingleNode("ecbxlx").getText());	
				visit.setKbje(object.selectSingleNode("kbje").getText());
				visit.setSbje(object.selectSingleNode("sbje").getText());
				visit.setBxnd(object.selectSingleNode("bxnd").getText());
				visit.setJbsj(object.selectSingleNode("jbsj").getText());
				list.add(visit);
			}
			
		} catch (Exception e) {
			// An exception part-way through the loop, for example from a missing child, leaves the
			// already-built VisitB entries in the returned list.
			e.printStackTrace();
		}
		return list;
	}

}
