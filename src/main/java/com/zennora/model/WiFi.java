/*
 * Every field, the coordinates and the free flag included, is kept as text exactly as set. A
 * caller must parse lat and lng into numbers and interpret isFree itself. All fields start null,
 * and nothing is checked or converted.
 */
package com.zennora.model;

/**
 * One free or paid public Wi-Fi spot from Wifi.php: area, name, address, zone, Baidu latitude and
 * longitude as text, and whether it is free.
 */
public class WiFi {
    private String area;
    private String name;
    private String address;
    private String zone;
    /**
     * Like the LatLng that OpenMapUtils takes, these are Baidu coordinates, so once parsed they
     * need no conversion before navigation.
     */
    private String lat;
    private String lng;
    private String isFree;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }
}
