/*
 * Shows a DrivingRouteLine as RouteOverlay's line with start and end markers; call setData, then
 * addToMap.
 */
package com.gartetix.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** A driving route on the map, in blue. */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff2f6fd6);
    }

    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}
