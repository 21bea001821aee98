/*
 * Turns a PoiResult into one marker per POI that has a location, using the POI's index in
 * getAllPoi as the marker's z-index. When a marker tap reaches onMarkerClick, that z-index comes
 * back as the index for onPoiClick, which subclasses override. The base version handles nothing.
 */
package com.gartetix.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of a POI search on the map, one marker each; a tapped marker's z-index is the POI's
 * place in the result, handed to onPoiClick.
 */
public class PoiOverlay extends OverlayManager {

    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return options;
        }
        for (int i = 0; i < mPoiResult.getAllPoi().size(); i++) {
            PoiInfo poi = mPoiResult.getAllPoi().get(i);
            // POIs without a location are skipped but keep their index, so z-indexes can have gaps
            // and still match positions in getAllPoi.
            if (poi.location != null) {
                options.add(new MarkerOptions().position(poi.location).title(poi.name).zIndex(i)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            }
        }
        return options;
    }

    /** Called with the place of the tapped POI in the result; true when the tap is handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false when no result has been set, without calling onPoiClick.
        return mPoiResult != null && onPoiClick(marker.getZIndex());
    }
}
