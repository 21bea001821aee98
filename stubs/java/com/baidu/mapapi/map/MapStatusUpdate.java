// Stand-in for the Baidu Map SDK's MapStatusUpdate: a new centre and/or zoom for the map, or a box
// the map is to show whole.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final LatLng center;
    final MapStatus status;
    LatLngBounds bounds;

    MapStatusUpdate(LatLng center, MapStatus status) {
        this.center = center;
        this.status = status;
    }
}
