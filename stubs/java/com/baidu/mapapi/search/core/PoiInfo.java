// Stand-in for the Baidu Search SDK's PoiInfo: one point of interest in a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid = "";
    public String name = "";
    public String address = "";
    public String phoneNum = "";
    public String city = "";
    public LatLng location;
}
