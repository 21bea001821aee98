// Part of the stand-in for the Baidu Search SDK: what a geocode and a reverse geocode result both
// carry, a place and its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public abstract class PlaceResult extends SearchResult {
    LatLng location;
    String address = "";

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
