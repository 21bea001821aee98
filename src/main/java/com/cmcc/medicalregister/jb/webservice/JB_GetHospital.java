/*
 * Lists hospitals by calling getHospitals, which takes no arguments, and maps each hospital
 * element of the reply to a JB_Hospital.
 */
package com.cmcc.medicalregister.jb.webservice;

import android.util.Log;

import com.cmcc.medicalregister.jb.model.JB_Hospital;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 查询医院列表
 */
public class JB_GetHospital {

    public static List<JB_Hospital> getHospitals() {
        List<JB_Hospital> hospitalList = new ArrayList<JB_Hospital>();
        String soapAction = "http://service.pub.itf.nc/IApptPublicService/getHospitals";
        String methodName = "getHospitals";
        // With null argument lists, JB_Asmx adds no properties to the request.
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, null, null);
        String bodyResult = jbAsmx.getResponse();
        // A failed call gives null, and an empty list is returned in its place, so callers always
        // receive a list.
        if (bodyResult == null) {
            return hospitalList;
        }
        Log.d("asdasd", bodyResult);

        List<Object> list = JB_XML2Bean.xml2bean(bodyResult, "hospital", JB_Hospital.class);
        for (int i = 0; i < list.size(); i++) {
            hospitalList.add((JB_Hospital) list.get(i));
        }
        return hospitalList;
    }
}
