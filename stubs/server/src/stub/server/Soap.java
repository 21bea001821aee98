package stub.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A SOAP 1.1 call read from a request body: the operation (first element in Body) and its parameters by name. */
class Soap {

    final String method;
    final Map<String, String> args = new LinkedHashMap<>();

    private Soap(String method) {
        this.method = method;
    }

    /** The call in the request, or null when the body is no SOAP envelope. */
    static Soap read(Request q) throws Exception {
        if (!q.method.equals("POST") || q.body.length == 0) {
            return null;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(q.body)).getDocumentElement();
        Element body = first(root, "Body");
        Element call = body == null ? null : first(body, null);
        if (call == null) {
            return null;
        }
        Soap s = new Soap(call.getLocalName());
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                s.args.put(e.getLocalName(), "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? "" : e.getTextContent());
            }
        }
        return s;
    }

    String arg(String name) {
        return args.getOrDefault(name, "");
    }

    private static Element first(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The reply envelope whose <methodResponse> holds one element `part` with the given text (escaped). */
    Reply answer(String namespace, String part, String text) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns2:" + method + "Response xmlns:ns2=\"" + namespace + "\"><" + part + ">" + esc(text) + "</" + part + ">"
                + "</ns2:" + method + "Response></soap:Body></soap:Envelope>";
        return Reply.text("text/xml; charset=UTF-8", xml, StandardCharsets.UTF_8);
    }

    /** A SOAP fault (HTTP 500) for an operation the service does not have. */
    Reply fault(String why) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + esc(why) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        Reply r = Reply.text("text/xml; charset=UTF-8", xml, StandardCharsets.UTF_8);
        r.status = 500;
        return r;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** <name>value</name> with the value escaped. */
    static String el(String name, String value) {
        return "<" + name + ">" + esc(value == null ? "" : value) + "</" + name + ">";
    }
}
