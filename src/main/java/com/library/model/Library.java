/*
 * Plain holder for one library's fields as LibraryLogic reads them: all strings, and null until
 * set. It has no equals or hashCode of its own, so two entries with the same fields are still
 * different objects in collections.
 */
package com.library.model;

/**
 * One library from Library.php: name, address, contact person, telephone, and Baidu latitude and
 * longitude as text.
 */
public class Library {
    private String name;
    private String address;
    private String contact;
    private String telephone;
    /**
     * Latitude as text; a caller must parse it, for example with Double.parseDouble, before using
     * it as a coordinate.
     */
    private String lat;
    private String lng;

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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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
}
