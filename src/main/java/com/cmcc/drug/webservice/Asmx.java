/*
 * Sends one SOAP 1.1 call to a fixed service endpoint and namespace, and returns the response body
 * as a SoapObject. A caller supplies a method name, a SOAP action and matching key and value
 * lists, then calls getResponse. That call blocks on the network.
 */
package com.cmcc.drug.webservice;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Asmx {
	private String serviceURL = "http://203.0.113.10:27775/ZJJK/services/ReportService";
	private String methodName = "";
	private String soapAction = "";
	private String nameSpace = "http://monitor.example";
	private List<String> propertyKey = null;
	private List<String> propertyValue = null;
	
	public Asmx(String methodName,String soapAction,List<String> propertyKey,List<String> propertyValue){
		this.methodName=methodName;
		this.soapAction=soapAction;
		this.propertyKey=propertyKey;
		this.propertyValue=propertyValue;
	}
	public SoapObject getResponse(){
		SoapObject request = new SoapObject(nameSpace, methodName);
		if(propertyKey != null){
			// Each value is fetched by its key's index, so propertyValue needs at least as many
			// entries as propertyKey. A null key list sends the request without parameters.
			for (int i = 0; i < propertyKey.size();i++) {
				request.addProperty(propertyKey.get(i), propertyValue.get(i));
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		envelope.encodingStyle="UTF-8";
		HttpTransportSE transport = new HttpTransportSE(serviceURL);
		SoapObject result =null;
		try {
			transport.call(soapAction, envelope);
			result = (SoapObject) envelope.getResponse();
			if(result != null){
				result.toString();
			}
			
		} catch (Exception e) {
			// Any failure is only printed, whether from the network or from a response that is not
			// a SoapObject. The method then returns null, so callers must check for it.
			e.printStackTrace();
		}
		return (result);
	}
}
