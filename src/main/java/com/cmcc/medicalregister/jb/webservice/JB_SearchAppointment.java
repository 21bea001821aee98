/*
 * Looks up a patient's booked appointments by patient ID and ticket number, and parses each
 * appointment element into a JB_Appointment. Unlike the patient calls, the reply's code element is
 * not checked here; whatever appointment elements the body holds are returned.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_Appointment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 查询用户已预约的号
 */
public class JB_SearchAppointment {

    public static List<JB_Appointment> searchAppointment(String patientId, String ticketNo) {
        List<JB_Appointment> appointmentList = new ArrayList<JB_Appointment>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(patientId);

        propertyKey.add("arg1");
        propertyValue.add(ticketNo);

///////////////////////////////查询用户预约挂号信息//////////////////////////////
        String soapAction = "http://service.pub.itf.nc/IApptPublicService/searchAppointment";
        String methodName = "searchAppointment";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);

        String bodyResult = jbAsmx.getResponse();


        // A null reply gives an empty list from xml2bean. Exceptions here are printed, and the
        // appointments gathered so far are returned in reply order; Collections.sort with
        // JB_Appointment.compareTo puts the latest first.
        try {
            List<Object> list = JB_XML2Bean.xml2bean(bodyResult, "appointment", JB_Appointment.class);
            for (Object obj : list) {
                appointmentList.add((JB_Appointment) obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return appointmentList;
    }
}
