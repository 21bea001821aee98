/*
 * Looks up patient records by sending the lookup type, user ID, name, sex and an optional birth
 * date to getPatientInfo. Records are parsed only when the reply's code element is "0". Any other
 * code, a missing code or a failed call yields an empty list.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_PatientInfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取就诊人信息
 */
public class JB_GetPatientInfo {

    public static List<JB_PatientInfoDetail> getPaientInfo(String type, String userId, String userName, String sex, String birthdate) {
        List<JB_PatientInfoDetail> patientInfoList = new ArrayList<JB_PatientInfoDetail>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(type);

        propertyKey.add("arg1");
        propertyValue.add(userId);

        propertyKey.add("arg2");
        propertyValue.add(userName);

        propertyKey.add("arg3");
        propertyValue.add(sex);

        // When birthdate is null, arg4 is left out of the request entirely rather than sent empty.
        if (birthdate != null) {
            propertyKey.add("arg4");
            propertyValue.add(birthdate);
        }

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/getPatientInfo";
        String methodName = "getPatientInfo";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        //返回码为0表示成功
        String[] codeParts = bodyResult == null ? new String[0] : bodyResult.split("<code>|</code>");
        // Splitting on either tag puts the text between the code tags at index 1. For example,
        // "<r><code>0</code><body>..." splits into "<r>", "0" and "<body>...". A reply with no
        // code tag gives a single part, so code becomes null.
        String code = codeParts.length > 1 ? codeParts[1] : null;
        // Putting the constant first means a null code compares as false instead of throwing.
        if ("0".equals(code)) {
            try {
                //生成JavaBean
                    List<Object> list = JB_XML2Bean.xml2bean(bodyResult, "patient", JB_PatientInfoDetail.class);
                    for (Object obj : list) {
                        patientInfoList.add((JB_PatientInfoDetail) obj);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return patientInfoList;
    }
}
