/*
 * Books a ticket by sending the patient, schedule and ticket IDs to the bookingRegistration
 * operation, and returns the raw reply text.
 */
package com.cmcc.medicalregister.jb.webservice;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 预约登记
 */
public class JB_BookingRegistration {

    /**
     * Arguments go out positionally as arg0 to arg2. The result is null when the call fails, since
     * JB_Asmx catches the error and returns null.
     */
    public static String book(String patientId, String schId, String ticketId) {
        List<String> propertyKey = new ArrayList<>();
        List<String> propertyValue = new ArrayList<>();
        propertyKey.add("arg0");
        propertyValue.add(patientId);

        propertyKey.add("arg1");
        propertyValue.add(schId);

        propertyKey.add("arg2");
        propertyValue.add(ticketId);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/bookingRegistration";
        String methodName = "bookingRegistration";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);

        return jbAsmx.getResponse();
    }
}
