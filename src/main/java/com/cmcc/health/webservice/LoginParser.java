/*
 * Reads the head block of an XML login reply and returns "0" when its code is 0, otherwise the
 * text of its msg element.
 */
package com.cmcc.health.webservice;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LoginParser {

	public String paserLogin(String response) {
		String TIP = null;
		if (response == null) {
			return null;
		}
		try {
			SAXReader reader = new SAXReader();
			// external entities resolve to nothing
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document doc = reader.read(new StringReader(response));
			Element element = doc.getRootElement();
			// The method returns null when the root has no head child and on any parse or lookup
			// failure, such as a head without code.
			if (element.selectSingleNode("head") != null) {
				Node node = element.selectSingleNode("head");
				String code = node.selectSingleNode("code")
						.getText();
				// Callers can test for "0" to detect success. Any other code returns the message
				// text, not the code.
				if (code.equals("0")) {
					TIP = code;
				} else {
					TIP = node.selectSingleNode("msg")
							.getText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TIP;
	}
}
