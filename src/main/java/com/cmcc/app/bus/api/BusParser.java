/*
 * Turns a SOAP vehicle-list reply into Bus objects.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.Bus;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 描述：解析车辆数据
 */
public class BusParser {

    /**
     * Returns null for a null reply. Otherwise the rows sit in child 0 of child 1, and each row's
     * fields are copied as strings. LVFlag is the exception: it is parsed as an int, so a
     * non-numeric flag throws NumberFormatException out of this method.
     */
    public List<Bus> Parserbus(SoapObject soapObject) {
        if (soapObject == null)
            return null;
        List<Bus> dataBeans = new ArrayList<Bus>();
        SoapObject resultMsg = (SoapObject) soapObject.getProperty(1);
        SoapObject result_List = (SoapObject) resultMsg.getProperty(0);
        for (int i = 0; i < result_List.getPropertyCount(); i++) {
            Bus bus = new Bus();
            SoapObject soapDataBean = (SoapObject) result_List.getProperty(i);
            bus.setLSGUID(soapDataBean.getProperty("LSGUID").toString());
            bus.setlDirection(soapDataBean.getProperty("LDirection").toString());
            bus.setlName(soapDataBean.getProperty("LName").toString());
            bus.setLVFlag(Integer.parseInt(soapDataBean.getProperty("LVFlag")
                    .toString()));
            bus.setDBusCard(soapDataBean.getProperty("DBusCard").toString());
            dataBeans.add(bus);
        }
        return dataBeans;
    }

}
