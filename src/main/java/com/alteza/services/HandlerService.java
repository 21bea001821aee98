/*
 * Builds a SOAP 1.1 request from a method name and a parameter map, posts it with ksoap2's
 * HttpTransportSE, and returns the body element. Each getServiceResult call makes a fresh request
 * and transport. It blocks on the network, so it must run off the main thread, as GjjUserManager
 * does.
 */
package com.alteza.services;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Map;

/**
 * Calls one method of the housing fund's .asmx web service (SOAP 1.1, .NET style) with the given
 * parameters.
 */
public class HandlerService {
	private String url;
	private String namespace;
	private String methodName;
	private Map<String, Object> params;

	public HandlerService(String url, String namespace, String methodName, Map<String, Object> params) {
		this.url = url;
		this.namespace = namespace;
		this.methodName = methodName;
		this.params = params;
	}

	/**
	 * The response element (&lt;method&gt;Response), whose property 0 is the method's result, or
	 * null when the call failed.
	 */
	public SoapObject getServiceResult() {
		SoapObject request = new SoapObject(namespace, methodName);
		// Parameters are added in the map's iteration order; with a HashMap that order is not
		// fixed.
		for (Map.Entry<String, Object> param : params.entrySet()) {
			request.addProperty(param.getKey(), param.getValue());
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes the envelope encode parameters the way .asmx services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			// The SOAPAction header is namespace + methodName, so the namespace must end with "/"
			// for the pair to join correctly.
			new HttpTransportSE(url).call(namespace + methodName, envelope);
			return (SoapObject) envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
