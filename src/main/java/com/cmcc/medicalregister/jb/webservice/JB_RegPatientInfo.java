/*
 * Registers a new patient with name, card number, address, birth date, ID number and phone, and
 * returns the created record. The birth date is not passed in but cut from the ID number. So
 * idNumber must be non-null and at least 14 characters long, or the call throws before any request
 * is sent.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_PatientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 注册就诊人信息
 */
public class JB_RegPatientInfo {

    public static List<JB_PatientInfo> regist(String patientName, String cardNumber, String address, String idNumber, String phoneNumber) {

        List<JB_PatientInfo> patientInfoList = new ArrayList<JB_PatientInfo>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(patientName);

        propertyKey.add("arg1");
        propertyValue.add(cardNumber);

        propertyKey.add("arg2");
        propertyValue.add(address);

        //从身份证号中取出生日期，格式为yyyy-MM-dd
        propertyKey.add("arg3");
        // Characters at index 6 to 9 give the year, 10 to 11 the month and 12 to 13 the day. For
        // example, an ID reading "YYYYMMDD" from index 6 yields "YYYY-MM-DD".
        propertyValue.add(idNumber.substring(6, 10) + "-" + idNumber.substring(10, 12) + "-" + idNumber.substring(12, 14));

        propertyKey.add("arg4");
        // arg4 is always sent as the fixed string "0".
        propertyValue.add("0");

        propertyKey.add("arg5");
        propertyValue.add(idNumber);

        propertyKey.add("arg6");
        propertyValue.add(phoneNumber);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/regPatientInfo";
        String methodName = "regPatientInfo";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        String[] codeParts = bodyResult == null ? new String[0] : bodyResult.split("<code>|</code>");
        String code = codeParts.length > 1 ? codeParts[1] : null;
        // Only a reply whose code element is "0" is parsed. Otherwise, or when the call returned
        // null, the list stays empty.
        if ("0".equals(code)) {
            //将body内容包进patient节点后生成JavaBean
            bodyResult = bodyResult.split("<body>|</body>")[0] + "<body>" + "<patient>" + bodyResult.split("<body>|</body>")[1] + "</patient>" + "</body>" + bodyResult.split("<body>|</body>")[2];
            try {
                List<Object> list = JB_XML2Bean.xml2bean(bodyResult, "patient", JB_PatientInfo.class);
                for (int i = 0; i < list.size(); i++) {
                    patientInfoList.add((JB_PatientInfo) list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return patientInfoList;
    }
}
