/*
 * Parses an XML reply string into a list of Visit records using dom4j. getycjz first checks that
 * the root's ResponseCode and Arguments/loginCheck both read "1". It then builds one Visit per
 * object element, in document order, from that element's named children.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.Visit;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserVisit {

	/**
	 * External general and parameter entities and external DTDs are not loaded. Parse errors
	 * propagate to getycjz, which catches them.
	 */
	private static Document parseXml(String soap) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(soap));
	}

	public static List<Visit> getycjz(String soap) {
		List<Visit> list=new ArrayList<Visit>();
		Document document;
		try {
			document = parseXml(soap);		
			Element rootElt = document.getRootElement();
			// A failed ResponseCode or loginCheck check returns the empty list, not null.
			if (rootElt.selectSingleNode("ResponseCode")==null||!rootElt.selectSingleNode("ResponseCode").getText().equals("1")) {	
			return list;
			}
			Node arguments=rootElt.selectSingleNode("Arguments");			
			if (!arguments.selectSingleNode("loginCheck").getText().equals("1")) {			
			return list;
			}
			// The leading // searches from the document root, so object elements anywhere in the
			// reply are collected, not only those under Arguments.
			List<Node> objectList =arguments.selectNodes("//object");
			// No object elements gives null, so callers must handle both null and an empty list.
			if(objectList.size()==0)return null;
			for(int i=0;i<objectList.size();i++){
				Node object=objectList.get(i);
				Visit visit=new Visit();
				visit.setYymc(object.selectSingleNode("yymc").getText());
				visit.setJssj(object.selectSingleNode("jssj").getText());
				visit.setJzlb(object.selectSingleNode("jzlb").getText());
				visit.setFyze(object.selectSingleNode("fyze").getText());
				visit.setKbjs(object.selectSingleNode("kbjs").getText());
				visit.setJjzfze(object.selectSingleNode("jjzfze").getText());
				visit.setGrxjzf(object.selectSingleNode("grxjzf").getText());
				visit.setQfdzf(object.selectSingleNode("qfdzf").getText());
				visit.setJbsj(object.selectSingleNode("jbsj").getText());
				list.add(visit);
			}
			
		} catch (Exception e) {
			// If a child element is missing, the exception is printed and the Visits added before
			// it are still returned.
			e.printStackTrace();
		}
		return list;
	}

}
