/*
 * Tracks the overlays this set added to one map, so they can be removed together, and its marker
 * positions, so the view can be fitted to them. addToMap rebuilds everything from
 * getOverlayOptions, so calling it again after new data replaces the overlays rather than doubling
 * them. Marker taps reach onMarkerClick only when this object is registered with the map as its
 * listener.
 */
package com.gartetix.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of overlays that goes on and off one BaiduMap together. Subclasses say which overlays
 * (getOverlayOptions); a marker tap on the map may be handed here (onMarkerClick).
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap mBaiduMap;
    /**
     * Handles returned by addOverlay, in option order. removeFromMap needs them because the map
     * itself is never cleared.
     */
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    /**
     * Marker positions only, for zoomToSpan; lines are not counted.
     */
    private final List<LatLng> mPoints = new ArrayList<LatLng>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays to put on the map, built from the current data. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Puts this set's overlays on the map, after taking off those put there before. */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions o : options) {
            mOverlays.add(mBaiduMap.addOverlay(o));
            if (o instanceof MarkerOptions) {
                // The last handle is the one just added; the cast relies on addOverlay returning a
                // Marker for MarkerOptions.
                mPoints.add(((Marker) mOverlays.get(mOverlays.size() - 1)).getPosition());
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlays) {
            o.remove();
        }
        mOverlays.clear();
        mPoints.clear();
    }

    /** Moves and zooms the map so that every marker of this set shows. */
    public void zoomToSpan() {
        // With no markers, for example after an empty result, the map stays where it is.
        if (mBaiduMap == null || mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : mPoints) {
            builder.include(p);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /** A straight line through the points. */
    static PolylineOptions line(List<LatLng> points, int color) {
        return new PolylineOptions().points(points).color(color).width(10);
    }
}
