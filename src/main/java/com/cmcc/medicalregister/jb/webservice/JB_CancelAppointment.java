/*
 * Calls the cancelAppointment SOAP operation with the appointment id as arg0 and returns the text
 * of the first code element in the reply.
 */
package com.cmcc.medicalregister.jb.webservice;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 取消预约
 */
public class JB_CancelAppointment {

    public static String cancle(String opaId) {
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(opaId);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/cancelAppointment";
        String methodName = "cancelAppointment";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        //返回码为0表示成功
        try {
            // Splitting on either tag puts the first code's text at index 1, so
            // "<a><code>0</code></a>" gives "0"; a reply without the tag, or a null reply, throws
            // here and yields "".
            return bodyResult.split("<code>|</code>")[1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
