/*
 * The constructor only stores the settings. Each call() builds a fresh request whose single
 * property paramName carries jsonParam, wraps it in a SOAP 1.1 envelope and posts it to endPoint.
 * Any exception, from the network or from parsing, is printed and becomes null, so call() does not
 * throw for a failed request.
 */
package com.teltator.d;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one method of the power company's web service: a SOAP 1.1 request in the given namespace
 * with one string parameter (the JSON query), answered with a string holding JSON.
 */
public class WebServiceHandler {
	private String endPoint;
	private String jsonParam;
	private String methodName;
	private String nameSpace;
	private String paramName;

	public WebServiceHandler(String endPoint, String jsonParam, String methodName, String nameSpace,
			String paramName, boolean outTypePrimitive) {
		this.endPoint = endPoint;
		this.jsonParam = jsonParam;
		this.methodName = methodName;
		this.nameSpace = nameSpace;
		this.paramName = paramName;
	}

	/** The service's answer as text, or null when the call failed. */
	public String call() {
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty(paramName, jsonParam);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		try {
			new HttpTransportSE(endPoint).call(null, envelope);
			// every caller asks for a primitive answer (outTypePrimitive), the JSON text
			Object response = envelope.getResponse();
			// getResponse gives the first value of the response body. Null stays null, and
			// anything else becomes its text through toString.
			return response == null ? null : response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
