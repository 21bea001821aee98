/*
 * Read-only facility record. Latitude and longitude stay strings in the same bd09ll text form that
 * NavitagionSelectDialog.setParms accepts, and must be parsed before any arithmetic.
 */
package com.rennovan.entry;

/**
 * 体育设施站点，经纬度为百度坐标（bd09ll）文本。
 */
public class SportsFacilitiesBean {
    private String latitude;
    private String longitude;
    private String code;
    private String addressDetail;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCode() {
        return code;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
