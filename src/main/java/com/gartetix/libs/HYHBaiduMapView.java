/*
 * Creates the Baidu MapView with normal map type and with the compass, scale and zoom controls
 * hidden. It also offers small helpers that change the map's centre, zoom and traffic layer.
 * mMapView and mBaiduMap are public so that the POI and route classes can add views, overlays and
 * listeners directly. Both fields stay null until initMapView runs, so it must be called first.
 */
package com.gartetix.libs;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

public class HYHBaiduMapView {

    public MapView mMapView = null;

    public BaiduMap mBaiduMap = null;

    /**
     * Builds the view, keeps its map, and applies a fixed starting centre at zoom level 16 before
     * returning the view for the caller to place in a layout.
     */
    public MapView initMapView(Context context) {

        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.mapType(BaiduMap.MAP_TYPE_NORMAL);
        mapOptions.compassEnabled(false);
        mapOptions.scaleControlEnabled(false);
        mapOptions.zoomControlsEnabled(false);

        mMapView = new MapView(context, mapOptions);

        mBaiduMap = mMapView.getMap();


        //初始化中心点
        LatLng mloc = new LatLng(32.208302, 119.471371);
        this.setCenterCoordinate(mBaiduMap, mloc);
        this.setZoomLevel(mBaiduMap, 16f);


        return mMapView;
    }


    //设置地图交通开启或关闭
    public void setTrafficEnabled(BaiduMap m, Boolean b) {
        m.setTrafficEnabled(b);
        m.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build()));

    }


    //设置地图中心坐标
    public void setCenterCoordinate(BaiduMap m, LatLng mloc) {
        m.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mloc).build()));

    }


    //获取地图缩放等级
    public float getZoomLevel(BaiduMap m) {
        // Reads the zoom from the map's current status rather than from any cached value.
        MapStatus mapStatus = m.getMapStatus();
        return mapStatus.zoom;
    }


    //设置地图缩放等级
    public void setZoomLevel(BaiduMap m, float f) {
        m.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(f).build()));

    }



    public void destroyMapView() {
        // Calls onDestroy on mMapView, so mMapView must already have been created by initMapView.
        mMapView.onDestroy();
    }
}
