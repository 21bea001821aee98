// Stand-in for the Baidu Map SDK's MapStatusUpdate: a new centre and/or zoom for the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng center;
    final MapStatus status;

    MapStatusUpdate(LatLng center, MapStatus status) {
        this.center = center;
        this.status = status;
    }
}
