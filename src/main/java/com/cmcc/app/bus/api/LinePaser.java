/*
 * Turns a SOAP line-list reply into JRLine objects.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.JRLine;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 描述：解析线路数据
 */
public class LinePaser {
    /**
     * PaserLines(解析线路列表)
     *
     * @param soapObject
     * @return list<JRLine>
     */
    public List<JRLine> PaserLines(SoapObject soapObject) {
        // There is no null check here, unlike in BusParser. The rows sit in child 0 of child 1,
        // and each row must carry LGUID, LName and LDirection, which are all copied as strings.
        List<JRLine> dataBeans = new ArrayList<JRLine>();
        SoapObject resultMsg = (SoapObject) soapObject.getProperty(1);
        SoapObject result_List = (SoapObject) resultMsg.getProperty(0);
        for (int i = 0; i < result_List.getPropertyCount(); i++) {
            JRLine line = new JRLine();
            SoapObject soapDataBean = (SoapObject) result_List.getProperty(i);
            line.setLguid(soapDataBean.getProperty("LGUID").toString());
            line.setLname(soapDataBean.getProperty("LName").toString());
            line.setLdirection(soapDataBean.getProperty("LDirection")
                    .toString());
            dataBeans.add(line);
        }
        return dataBeans;
    }

}
