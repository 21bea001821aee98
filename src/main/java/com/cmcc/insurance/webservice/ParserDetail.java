/*
 * Turns a reply XML string into PolicyDetail objects, one per dataObject element, but only when
 * ResponseCode is 1. Each object takes xh, bt and fwsj as read, and nr after Htmldecode turns
 * three entity texts back into characters. parseText reads the string with external entities and
 * external DTD loading switched off.
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.PolicyDetail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserDetail {
	public static List<PolicyDetail> getlbdetail(String xmlinfo) {
		List<PolicyDetail> list =new ArrayList<PolicyDetail>();
		try{
			Document doc = parseText(xmlinfo);
			Element root = doc.getRootElement();
			if(root.selectSingleNode("ResponseCode")!=null){
				if (root.selectSingleNode("ResponseCode").getText().equals("1")) {
					Node Arguments=root.selectSingleNode("Arguments");
					// The path starts with //, so dataObject elements anywhere in the document
					// match, not only those under Arguments.
					List<Node> nodes=Arguments.selectNodes("//dataObject");
					// Zero matches return null, while a ResponseCode other than 1 or an
					// unparseable string returns an empty list.
					if (nodes.size()==0) {
						return null;
					}
					for(int i=0;i<nodes.size();i++){
						Node node=nodes.get(i);
						PolicyDetail pd=new PolicyDetail();
						// A missing child makes getText throw NullPointerException, which the
						// catch prints; the list is then returned with only the entries built
						// before it.
						pd.setXh(node.selectSingleNode("xh").getText());
						pd.setBt(node.selectSingleNode("bt").getText());
						pd.setFwsj(node.selectSingleNode("fwsj").getText());
						pd.setNr(Htmldecode(node.selectSingleNode("nr").getText()));
						list.add(pd);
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
	private static String Htmldecode(String html){
		// Only these three texts change and &amp; is left alone; for example "a&lt;b&gt;&#160;c"
		// becomes "a<b> c".
		String newstr=html.replaceAll("&lt;", "<");
		newstr=newstr.replaceAll("&gt;", ">");
		newstr=newstr.replaceAll("&#160;", " ");
		return newstr;
	}
}
