// Stand-in for the Baidu Search SDK's PoiDetailInfo: the details of one point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's PoiDetailInfo, this gives no rating, price or opening hours.
 */
public class PoiDetailInfo {
    private final PoiInfo poi;

    public PoiDetailInfo(PoiInfo poi) {
        this.poi = poi;
    }

    public String getUid() {
        return poi.uid;
    }

    public String getName() {
        return poi.name;
    }

    public String getAddress() {
        return poi.address;
    }

    public String getTelephone() {
        return poi.phoneNum;
    }

    public LatLng getLocation() {
        return poi.location;
    }
}
