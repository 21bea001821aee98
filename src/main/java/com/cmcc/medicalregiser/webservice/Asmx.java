/*
 * Calls a SOAP 1.1 web service method through ksoap2 and returns the reply as text. The
 * constructor stores the method name, SOAP action and parallel key/value lists. getResponse builds
 * a request from them, posts it to the fixed service URL and converts the response to a string. It
 * returns null when the call throws or no response comes back.
 */
package com.cmcc.medicalregiser.webservice;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Asmx {

	private String nameSpace = "http://tempuri.org/";
	private String methodName = "";
	private String soapAction = "";
	private List<String> propertyKey = null;
	private List<String> propertyValue = null;
	private String serviceURL="http://appointments.example/CallCenterWebService/Interface/AppointmentService.asmx";
	
	public Asmx(String methodName, String soapAction,List<String> propertyKey, List<String> propertyValue)
	{
		this.methodName = methodName;
		this.soapAction = soapAction;
		this.propertyKey= propertyKey;
		this.propertyValue= propertyValue;

	}
	

	public String getResponse() {
		SoapObject rpc = new SoapObject(nameSpace, methodName);
		if(propertyKey!=null){
			for (int i = 0; i < propertyKey.size(); i++)
			{
				// Keys and values are paired by index, so propertyValue needs at least as many
				// entries as propertyKey; a null key list sends the request without parameters.
				rpc.addProperty(propertyKey.get(i), (Object)propertyValue.get(i));
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc); // 傳入資料
		envelope.encodingStyle="UTF-8"; 
		// 連接到資料及該服務連線的URL
		HttpTransportSE ht = new HttpTransportSE(serviceURL);
		String resultString = null;
		try {
			ht.call(soapAction, envelope); // 對資料服務發出呼叫的要求
			Object result = (Object)envelope.getResponse();
			if(result!=null){
				resultString = result.toString();
			}
			
		} catch (Exception e) {
			// Any transport or parsing exception is printed and swallowed, so the method returns
			// null.
			e.printStackTrace();
		}
		return resultString;
	}

	
}
