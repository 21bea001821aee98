/*
 * Plain holder for one toilet as ToiletLogic.ReturnArray reads it. Distance is not in the reply
 * and stays 0.0 until a caller sets it; ComparatorSiteDistance sorts by it.
 */
package com.midenor.model;

/**
 * One public toilet from Toilet.php: name, image file ("null" when none), star rating 0-5,
 * wheelchair access text, address, Baidu latitude and longitude as text, and the distance in
 * metres from the user once it has been worked out.
 */
public class Toilet {
    private String name;
    /**
     * Kept as sent: a missing image arrives as the text "null", not a Java null, so a null check
     * alone does not detect it.
     */
    private String img;
    /**
     * ReturnArray's getInt accepts any integer; nothing here keeps the value within 0 to 5.
     */
    private int star;
    private String blind;
    private String address;
    private String lat;
    private String lng;
    private double distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getBlind() {
        return blind;
    }

    public void setBlind(String blind) {
        this.blind = blind;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
