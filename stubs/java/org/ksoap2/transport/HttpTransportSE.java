// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope to the service URL over HttpURLConnection
// (so the JVM's proxy settings apply) and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        String request = envelope.write();
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        // No connect or read timeout is set, so HttpURLConnection may wait without limit; ksoap2's
        // transport applies a timeout, 20 seconds unless changed.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        c.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
        c.setFixedLengthStreamingMode(body.length);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null) {
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream is = in) {
            is.transferTo(reply);
        }
        if (debug) {
            requestDump = request;
            responseDump = reply.toString("UTF-8");
        }
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder()
                    .parse(new java.io.ByteArrayInputStream(reply.toByteArray())).getDocumentElement();
        } catch (Exception e) {
            throw new XmlPullParserException("unreadable reply (HTTP " + code + "): " + e.getMessage());
        }
        NodeList bodies = root.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
        if (bodies.getLength() == 0) {
            throw new IOException("HTTP " + code + ": no SOAP body");
        }
        envelope.parseBody((Element) bodies.item(0));
    }
}
