/*
 * Holds bus-service URL templates whose positional placeholders are filled in with String.format.
 */
package com.net;

public class UrlConfigs {

    public static final String URL_BUS_AREA = "http://203.0.113.10:55905/Wcity/Bus/Line/%1$d";      //获取地区对应的路线
    /**
     * Takes an integer, a string and an integer, in that order.
     */
    public static final String URL_BUS_STATIONS = "http://203.0.113.10:55905/Wcity/Bus/Station/%1$d/%2$s/%3$d";    //获取路线所有站点
    public static final String URL_BUS_GPS = "http://203.0.113.10:55905/Wcity/Bus/BusGPS/%1$d/%2$s/%3$d";    //获取线路信息

}
