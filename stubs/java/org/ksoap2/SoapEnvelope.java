// Stand-in for ksoap2's SoapEnvelope: a SOAP 1.1 envelope that writes its outgoing body and reads the
// body of a reply (a fault becomes an IOException).
package org.ksoap2;

import java.io.IOException;

import org.w3c.dom.Element;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;
    public int version;

    /**
     * version is stored but never read: write always uses the SOAP 1.1 envelope and encoding
     * namespaces, whereas ksoap2 switches to the SOAP 1.2 ones for VER12.
     */
    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document. */
    public String write() {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
                .append(" xmlns:v=\"").append(ENV).append("\"><v:Header />");
        out.append("<v:Body");
        if (encodingStyle != null) {
            out.append(" v:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        out.append('>');
        writeBody(out);
        return out.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder out) {
        if (bodyOut != null) {
            out.append(escape(bodyOut.toString()));
        }
    }

    /** Takes the first element inside the reply's Body. */
    public void parseBody(Element body) throws IOException {
        for (org.w3c.dom.Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                if ("Fault".equals(e.getLocalName())) {
                    org.w3c.dom.NodeList s = e.getElementsByTagName("faultstring");
                    throw new IOException(s.getLength() > 0 ? s.item(0).getTextContent() : e.getTextContent());
                }
                bodyIn = readBody(e);
                return;
            }
        }
        bodyIn = null;
    }

    protected Object readBody(Element e) {
        return e.getTextContent();
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
