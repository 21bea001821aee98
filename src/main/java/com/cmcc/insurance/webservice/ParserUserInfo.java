/*
 * Turns an XML reply string into a UserInfo using dom4j. getuserinfo parses the string through
 * parseXml, then copies the child fields of Arguments/dataObject. It does this only when the
 * root's ResponseCode and Arguments/loginCheck both read "1".
 */
package com.cmcc.insurance.webservice;

import com.cmcc.insurance.model.UserInfo;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ParserUserInfo {

	/**
	 * External general and parameter entities and external DTDs are not loaded. Parse failures are
	 * thrown to getuserinfo, which catches them.
	 */
	private static Document parseXml(String soap) throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader.read(new StringReader(soap));
	}

	public static UserInfo getuserinfo(String soap) {
		UserInfo info = new UserInfo();
		Document document;
		try {
			document = parseXml(soap);
			Element rootElt = document.getRootElement();
			// A missing ResponseCode, or any value other than exactly "1", returns the still-empty
			// UserInfo. A loginCheck other than "1" below does the same.
			if (rootElt.selectSingleNode("ResponseCode")==null||!rootElt.selectSingleNode("ResponseCode").getText().equals("1")) {			
			return info;
			}
			Node arguments=rootElt.selectSingleNode("Arguments");
			if (!arguments.selectSingleNode("loginCheck").getText().equals("1")) {			
			return info;
			}
			Node dataObject=arguments.selectSingleNode("dataObject");
			// A missing dataObject gives null rather than an empty UserInfo, so callers see two
			// different "no data" results.
			if(dataObject==null)return null;
			info.setName(dataObject.selectSingleNode("xm").getText());
			info.setIdtyp(dataObject.selectSingleNode("zjlx").getText());
			info.setIdnum(dataObject.selectSingleNode("zjhm").getText());
			info.setSex(dataObject.selectSingleNode("xb").getText());
			info.setDate(dataObject.selectSingleNode("cjgzrq").getText());
			info.setYbtype(dataObject.selectSingleNode("yblx").getText());
			info.setLtxbz(dataObject.selectSingleNode("ltxbz").getText());
			info.setUserid(dataObject.selectSingleNode("grdm").getText());
			info.setAddress(dataObject.selectSingleNode("jtdz").getText());
			info.setTel1(dataObject.selectSingleNode("lxdh").getText());
			info.setTel2(dataObject.selectSingleNode("yddh").getText());
			info.setTel3(dataObject.selectSingleNode("gddh").getText());
			
		} catch (Exception e) {
			// Any exception, such as a missing Arguments, loginCheck or field element, is printed,
			// and the fields set so far are returned.
			e.printStackTrace();
		}
		return info;
	}

}
