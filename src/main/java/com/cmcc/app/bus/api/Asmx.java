/*
 * Calls one operation of a SOAP 1.1 web service. The constructor fixes the operation name, the
 * action and parallel key/value argument lists, and getResponse builds the request, sends it over
 * HTTP and returns the reply body.
 */
package com.cmcc.app.bus.api;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 描述：网络连接，调用asmx服务中的方法
 */
public class Asmx {
    private String serviceURL = "http://203.0.113.1/jrwebservice/JrWebDB.asmx";
    private String methodName = "";

    private String nameSpace = "http://soap.example/";
    /**
     * Holds the argument names. propertyValue must have at least as many entries, because each
     * value is taken by the same index as its key.
     */
    private List<String> propertyKey = null;
    private List<String> propertyValue = null;

    private String soapAction = "";

    public Asmx(String methodName, String soapAction, List<String> key, List<String> value) {
        this.methodName = methodName;
        this.soapAction = soapAction;
        this.propertyKey = key;
        this.propertyValue = value;
    }

    /**
     * Returns null when the call fails or the reply is not a SoapObject. The cast sits inside the
     * try, and every exception there is caught and printed.
     */
    public SoapObject getResponse() {
        SoapObject rpc = new SoapObject(nameSpace, methodName);
        if (propertyKey != null) {
            for (int i = 0; i < propertyKey.size(); i++) {
                rpc.addProperty(propertyKey.get(i), propertyValue.get(i));
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        envelope.encodingStyle = "UTF-8";

        HttpTransportSE ht = new HttpTransportSE(serviceURL);
        Object response = null;
        try {
            ht.call(soapAction, envelope);
            response = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (SoapObject) response;
    }

}
