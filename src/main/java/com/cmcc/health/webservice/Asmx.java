/*
 * Builds a SOAP 1.1 request from parallel key and value lists, posts it with ksoap2 and returns
 * the reply as text. The constructor only stores the inputs for the call. Each getResponse call
 * does the full network round trip.
 */
package com.cmcc.health.webservice;

import java.util.List;

import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Asmx {

	private String methodName = "";
	private String soapAction = "";
	private String nameSpace = "http://service.gd.rhipcxf.com/";
	private String serviceURL = "http://203.0.113.10:9082/rhipcxf/services/gdws?wsdl";
	private List<String> propertyKey = null;
	private List<String> propertyValue = null;

	public Asmx(String methodName, String soapAction, List<String> propertyKey,
			List<String> propertyValue) {
		this.methodName = methodName;
		this.soapAction = soapAction;
		this.propertyKey = propertyKey;
		this.propertyValue = propertyValue;
	}

	public String getResponse() {
		SoapObject request = new SoapObject(nameSpace, methodName);
		// A null key list sends the method with no parameters. Otherwise keys and values pair by
		// index, so propertyValue needs at least as many entries as propertyKey.
		if (propertyKey != null) {
			for (int i = 0; i < propertyKey.size(); i++)
				request.addProperty(propertyKey.get(i), propertyValue.get(i));
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = request;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		envelope.encodingStyle = HTTP.UTF_8;
		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		String WebServiceRes = null;
		try {
			httpTransportSE.call(null, envelope);
			Object response = envelope.getResponse();
			if (response != null) {
				WebServiceRes = response.toString();
			}
		} catch (Exception e) {
			// Network or SOAP faults are printed and swallowed, so callers get null, the same as
			// for an empty reply.
			e.printStackTrace();
		}
		return WebServiceRes;
	}
}
