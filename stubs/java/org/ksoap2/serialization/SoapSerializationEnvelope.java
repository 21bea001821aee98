// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the call element (SOAP
// encoding with typed, unqualified parameters; with dotNet, literal parameters in the method's namespace)
// and reads the reply's elements back into SoapObjects and strings.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(StringBuilder out) {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(out);
            return;
        }
        SoapObject call = (SoapObject) bodyOut;
        if (dotNet) {
            out.append('<').append(call.getName()).append(" xmlns=\"").append(escape(call.getNamespace())).append("\">");
            writeProperties(call, out);
            out.append("</").append(call.getName()).append('>');
        } else {
            out.append("<n0:").append(call.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                    .append(escape(call.getNamespace())).append("\">");
            writeProperties(call, out);
            out.append("</n0:").append(call.getName()).append('>');
        }
    }

    private void writeProperties(SoapObject o, StringBuilder out) {
        for (int i = 0; i < o.getPropertyCount(); i++) {
            String name = o.getPropertyName(i);
            Object value = o.getProperty(i);
            out.append('<').append(name);
            if (value == null) {
                out.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                out.append('>');
                writeProperties((SoapObject) value, out);
            } else {
                if (!dotNet) {
                    out.append(" i:type=\"d:").append(xsdType(value)).append('"');
                }
                out.append('>').append(escape(value.toString()));
            }
            out.append("</").append(name).append('>');
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        }
        if (value instanceof Long) {
            return "long";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        // Any other value is typed string and written by its toString here, while ksoap2 writes
        // only the types it has a marshal for and throws a RuntimeException on the rest.
        return "string";
    }

    @Override
    protected Object readBody(Element e) {
        return read(e);
    }

    private static Object read(Element e) {
        if ("true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
            return null;
        }
        SoapObject o = null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (o == null) {
                    o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
                }
                o.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        if (o != null) {
            return o;
        }
        String text = e.getTextContent();
        // A leaf's text comes back as a plain String here, where ksoap2 gives a SoapPrimitive
        // whose toString yields the same text.
        return text.isEmpty() ? new SoapObject(e.getNamespaceURI(), "anyType") : text;
    }

    /** The result: the single child of the response element (several come back as a Vector). */
    public Object getResponse() throws IOException {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject in = (SoapObject) bodyIn;
        if (in.getPropertyCount() == 0) {
            return null;
        }
        if (in.getPropertyCount() == 1) {
            return in.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < in.getPropertyCount(); i++) {
            all.add(in.getProperty(i));
        }
        return all;
    }
}
