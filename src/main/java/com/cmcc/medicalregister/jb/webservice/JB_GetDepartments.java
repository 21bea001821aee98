/*
 * Fetches a hospital's departments by calling getDepartments with the hospital ID, then parses
 * each department element of the reply into a JB_Department.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_Department;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取医院下的科室列表
 */
public class JB_GetDepartments {

    public static List<JB_Department> getDepartments(String hosId) {
        List<JB_Department> departmentList = new ArrayList<JB_Department>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(hosId);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/getDepartments";
        String methodName = "getDepartments";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        // No null check on the reply is needed here. xml2bean catches the failure from splitting a
        // null or body-less reply and returns an empty list, so this method then returns an empty
        // list too.
        List<Object> list = JB_XML2Bean.xml2bean(bodyResult, "department", JB_Department.class);
        for (int i = 0; i < list.size(); i++) {
            departmentList.add((JB_Department) list.get(i));
        }
        return departmentList;
    }
}
