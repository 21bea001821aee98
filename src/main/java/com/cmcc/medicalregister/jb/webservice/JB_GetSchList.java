/*
 * Fetches doctor schedule slots for a department and date, optionally narrowed by doctor name, and
 * parses each schedule element into a JB_Sch. The list comes back in reply order; sorting by begin
 * time is done with JB_Sch.compareTo.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_Sch;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取医生排班信息
 */
public class JB_GetSchList {

    public static List<JB_Sch> getSchList(String deptId, String date, String doctorName) {
        List<JB_Sch> schList = new ArrayList<JB_Sch>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(deptId);

        propertyKey.add("arg1");
        propertyValue.add(date);

        // The doctor name is sent as arg4, and no arg2 or arg3 is added to the request.
        propertyKey.add("arg4");
        propertyValue.add(doctorName);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/getSchList";
        String methodName = "getSchList";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        List<Object> list = new ArrayList<>();
        // Any exception, including a failed cast, is dropped without logging, and the slots
        // gathered up to that point are returned.
        try {
            list = JB_XML2Bean.xml2bean(bodyResult, "schedule", JB_Sch.class);
            for (Object obj : list) {
                schList.add((JB_Sch) obj);
            }
        } catch (Exception e) {

        }
        return schList;
    }
}
