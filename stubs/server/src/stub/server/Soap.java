package stub.server;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A SOAP 1.1 call as the services read it: the method (the body's element) and its parameters. */
class Soap {

    final String method;
    final Map<String, String> params = new LinkedHashMap<>();

    private Soap(String method) {
        this.method = method;
    }

    /** The call in the request body, or null when the body holds no SOAP envelope. */
    static Soap read(Request q) throws Exception {
        if (q.body.length == 0) {
            return null;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(q.body)).getDocumentElement();
        // Body is found by its local name in any namespace, without the check on the envelope
        // namespace that SOAP 1.1 asks for, and the call is taken as Body's first child element.
        Element call = first(first(env, "Body"), null);
        if (call == null) {
            return null;
        }
        Soap s = new Soap(call.getLocalName());
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                s.params.put(n.getLocalName(), n.getTextContent());
            }
        }
        return s;
    }

    private static Element first(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    String p(String name) {
        return params.getOrDefault(name, "");
    }

    /** The answer <method>Response holding <resultName> with the given inner XML. */
    Reply reply(String namespace, String resultName, String innerXml) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"" + namespace + "\"><" + resultName + ">" + innerXml + "</" + resultName + ">"
                + "</" + method + "Response></soap:Body></soap:Envelope>";
        return Reply.text("text/xml; charset=utf-8", xml, java.nio.charset.StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** <name>value</name> with the value escaped. */
    static String el(String name, String value) {
        return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
    }
}
