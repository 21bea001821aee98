// Stand-in for the Baidu Map SDK's Projection: converts between map points and pixels of the MapView,
// with the same Web-Mercator scale the stand-in MapView places its children by.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapView mMapView;

    Projection(MapView mapView) {
        mMapView = mapView;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point(Math.round(mMapView.getWidth() / 2f + mMapView.offsetX(latLng)),
                Math.round(mMapView.getHeight() / 2f + mMapView.offsetY(latLng)));
    }

    public LatLng fromScreenLocation(Point point) {
        return mMapView.pointAt(point.x - mMapView.getWidth() / 2f, point.y - mMapView.getHeight() / 2f);
    }
}
