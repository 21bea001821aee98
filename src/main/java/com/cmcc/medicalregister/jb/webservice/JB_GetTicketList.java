/*
 * Fetches the ticket list of one schedule slot by its schId and parses each ticket element into a
 * JB_TicketList. Order follows the reply; JB_TicketList.compareTo can sort by ticketNo afterward.
 */
package com.cmcc.medicalregister.jb.webservice;

import com.cmcc.medicalregister.jb.model.JB_TicketList;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取排班下的号源列表
 */
public class JB_GetTicketList {

    public static List<JB_TicketList> getTicketList(String schId) {
        List<JB_TicketList> ticketList = new ArrayList<JB_TicketList>();
        List<String> propertyKey = new ArrayList<String>();
        List<String> propertyValue = new ArrayList<String>();
        propertyKey.add("arg0");
        propertyValue.add(schId);

        String soapAction = "http://service.pub.itf.nc/IApptPublicService/getTicketList";
        String methodName = "getTicketList";
        JB_Asmx jbAsmx = new JB_Asmx(methodName, soapAction, propertyKey, propertyValue);
        String bodyResult = jbAsmx.getResponse();

        List<Object> list = new ArrayList<>();
        // A null reply yields an empty list from xml2bean. Other failures are printed, and
        // whatever was added before the failure is returned.
        try {
            list = JB_XML2Bean.xml2bean(bodyResult, "ticket", JB_TicketList.class);
            for (Object obj : list) {
                ticketList.add((JB_TicketList) obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ticketList;
    }
}
