// Stand-in for the Baidu Search SDK's DrivingRouteLine (see RouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(LatLng from, LatLng to) {
        super(from, to);
    }
}
