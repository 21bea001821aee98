/*
 * Wraps one SOAP 1.1 call to the appointment web service. The constructor stores the operation
 * name and parallel argument lists, and getResponse builds the request, sends it over HTTP to the
 * fixed service address and returns the reply as a string. Each helper class creates one instance
 * per call and passes that string to the XML parser.
 */
package com.cmcc.medicalregister.jb.webservice;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 *
 * WebService通用访问类
 */
public class JB_Asmx {
    private String methodName = ""; //调用方法
    private String soapAction = ""; //与接口进行交互
    private String nameSpace = "http://service.pub.itf.nc/IApptPublicService";

    private List<String> propertyKey = null;
    private List<String> propertyValue = null;

    private String serviceURL = "http://hospital.example:8080/service/public"; //服务地址

    /**
     * propertyKey and propertyValue are parallel: entry i of each forms one argument, so both must
     * have the same length whenever propertyKey is non-null.
     */
    public JB_Asmx(String methodName, String soapAction, List<String> propertyKey, List<String> propertyValue) {
        this.methodName = methodName;
        this.soapAction = soapAction;
        this.propertyKey = propertyKey;
        this.propertyValue = propertyValue;
    }

    //通过WebService网址访问信息服务
    public String getResponse() {
        //获取返回数据的string
        String result = null;
        //创建SOAP请求对象
        SoapObject soapObject = new SoapObject(nameSpace, methodName);
        //获取传入的参数Key和参数value
        if(propertyKey != null) {
            // Arguments are added in list order. A propertyValue shorter than propertyKey throws
            // here, outside the try block, so it is not caught by this method.
            for (int i = 0; i < propertyKey.size(); i++) {
                soapObject.addProperty(propertyKey.get(i), propertyValue.get(i));
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = false;
        //输出
        envelope.setOutputSoapObject(soapObject);
        //设置编码类型
        envelope.encodingStyle = "UTF-8";

        HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
        httpTransportSE.debug = true;

        try {
            // Any transport or SOAP fault lands in the catch below, so callers get null instead of
            // an exception and must check for it.
            httpTransportSE.call(null, envelope);
            Object o = envelope.getResponse();
            if(o != null) {
                // The response object is turned into text with toString. Callers then split that
                // text on its code and body tags.
                result = o.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
