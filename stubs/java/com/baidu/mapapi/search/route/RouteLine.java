// Stand-in for the Baidu Search SDK's RouteLine: the stand-in plans a straight line from start to
// end, so a line is its two nodes and their distance in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Unlike the SDK's RouteLine, it has no getAllStep or getDuration, and its distance is the
 * straight arc.
 */
public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;

    RouteLine(LatLng from, LatLng to) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Great-circle distance in metres. */
    public int getDistance() {
        LatLng a = starting.getLocation();
        LatLng b = terminal.getLocation();
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
