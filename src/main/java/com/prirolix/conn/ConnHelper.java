/*
 * Calls a named SOAP web service operation and returns the response as text. Each get builds a
 * SoapObject for the operation in the fixed namespace and adds string arguments arg0, and arg1 in
 * the three-argument form. It wraps that object in a SOAP 1.2 envelope without .NET encoding and
 * posts it with HttpTransportSE, using the operation name appended to a base action. Every
 * exception is printed and swallowed, so callers get null both on failure and on an empty
 * response. Both overloads replace the shared envelope and transport fields on each call.
 */
package com.prirolix.conn;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 网络通讯
 */
public class ConnHelper {
    private static final String NAMESPACE = "http://webservice.traffic.example/";
    public static final String UTF_8 = "UTF-8";
    private static final String WSDL = "http://203.0.113.10:8003/TrafStatueWebService/TrafStatueWebServicePort?wsdl";

    public static final String PicAddress = "http://203.0.113.10:8003/TrafStatueWeb/upload/";
    public static final String PicAdv = "http://203.0.113.10:8003/TrafStatueWeb/ad/";
    /**
     * The operation name is appended with no separator, so the "getLastInfo" operation uses this
     * string followed directly by getLastInfo as its SOAP action.
     */
    private static final String SOAPACTION = "http://webservice.traffic.example/TrafStatueWebServiceDelegate";

    private SoapSerializationEnvelope envelope;
    private HttpTransportSE se;

    public String get(String Module, String incompleteUrl) {
        String json = null;
        SoapObject rpc = new SoapObject(NAMESPACE, Module);
        // With a null incompleteUrl the request goes out with no arguments at all.
        if (incompleteUrl != null) {
            rpc.addProperty("arg0", incompleteUrl);

        }
        envelope = new SoapSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.encodingStyle = UTF_8;
        envelope.bodyOut = rpc;
        // This sets a JVM-wide system property, so keep-alive is turned off for all later HTTP
        // connections in the process, not only for this call.
        System.setProperty("http.keepAlive", "false");
        se = new HttpTransportSE(WSDL);
        try {
            // This is a blocking network call, so Android forbids it on the main thread; the shown
            // callers run it on worker threads.
            se.call(SOAPACTION + Module, envelope);
            if (envelope.getResponse() != null) {

                // The first response body element is converted with toString, and that string form
                // is what callers parse as JSON.
                json = envelope.getResponse().toString();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return json;
    }

    /**
     * 连接服务器并获得数据重载 String Module,String incompleteUrl,String imm
     *
     * @param Module
     * @param incompleteUrl
     * @param imm
     * @return json
     */
    public String get(String Module, String incompleteUrl, String imm) {
        String json = null;
        SoapObject rpc = new SoapObject(NAMESPACE, Module);
        // imm is attached as arg1 only together with arg0, so a null incompleteUrl also drops imm,
        // even when imm is set.
        if (incompleteUrl != null) {
            rpc.addProperty("arg0", incompleteUrl);
            rpc.addProperty("arg1", imm);
        }
        envelope = new SoapSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.encodingStyle = UTF_8;
        envelope.bodyOut = rpc;
        System.setProperty("http.keepAlive", "false");
        se = new HttpTransportSE(WSDL);
        try {
            se.call(SOAPACTION + Module, envelope);
            if (envelope.getResponse() != null) {
                json = envelope.getResponse().toString();

            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return json;
    }
}
