/*
 * Shows a WalkingRouteLine the same way as DrivingRouteOverlay, differing only in colour; call
 * setData, then addToMap.
 */
package com.gartetix.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/** A walking route on the map, in green. */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff2e9e44);
    }

    public void setData(WalkingRouteLine line) {
        setRouteLine(line);
    }
}
