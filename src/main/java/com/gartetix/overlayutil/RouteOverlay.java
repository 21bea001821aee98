/*
 * Draws a route as a straight line from its starting node to its terminal node, plus a start
 * marker and an end marker, in the colour each subclass passes in. Only the two endpoints are
 * used, not the route's steps. Subclasses accept their own route type through setData, and
 * getOverlayOptions is final, so every route kind keeps the same shape.
 */
package com.gartetix.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One planned route on the map: a start marker, an end marker and the line between them, in the
 * colour of the route's kind.
 */
abstract class RouteOverlay extends OverlayManager {

    private RouteLine mRouteLine;
    private final int mColor;

    RouteOverlay(BaiduMap baiduMap, int color) {
        super(baiduMap);
        mColor = color;
    }

    void setRouteLine(RouteLine line) {
        mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mRouteLine == null) {
            return options;
        }
        LatLng start = mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal().getLocation();
        // The line is listed first, so addToMap adds it before the two markers.
        options.add(line(Arrays.asList(start, end), mColor));
        options.add(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_start)));
        options.add(new MarkerOptions().position(end).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.route_end)));
        return options;
    }
}
