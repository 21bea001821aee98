/*
 * Mutable carrier of seven string values with plain getters and setters; no field is validated or
 * converted, and each stays null until its setter runs.
 */
package com.rennovan.eventbus;

public class SimSearchMessageEvent {

    private String parkName;

    private String road;

    private String berth;

    private String idleBerth;

    /**
     * Coordinates are kept as strings, so any numeric parsing falls to the reader of the event.
     */
    private String lat;

    private String lng;

    /**
     * Set independently of the location fields; nothing ties it to them.
     */
    private String resultMsg;

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public String getIdleBerth() {
        return idleBerth;
    }

    public void setIdleBerth(String idleBerth) {
        this.idleBerth = idleBerth;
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

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
