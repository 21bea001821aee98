/*
 * Holds the gateway base URL as a mutable static string.
 */
package com.cmcc.app.bus.api;

/**
 * 描述：获取接口url地址
 */
public class BaseAPI {
    public static String baseUrl = "http://203.0.113.2:14330/itsgateway/services/";

    public static void main(String[] args) {

    }
}
