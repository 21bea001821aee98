// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout (no map tiles) that shows the
// markers and the info window of its BaiduMap, each placed at its point relative to the map centre
// and zoom (Web-Mercator scale, 256 px tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    LatLng center = new LatLng(0, 0);
    float zoom = 12;
    private final BaiduMap mMap;

    public MapView(Context context) {
        super(context);
        mMap = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void placeChildren() {
        double pxPerDegree = 256 * Math.pow(2, zoom) / 360;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng point;
            int yOffset = 0;
            if (child.getTag() instanceof Marker) {
                point = ((Marker) child.getTag()).getPosition();
            } else if (child.getTag() instanceof InfoWindow) {
                InfoWindow window = (InfoWindow) child.getTag();
                point = window.position;
                yOffset = window.yOffset;
            } else {
                continue;
            }
            child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            child.setTranslationX((float) ((point.longitude - center.longitude) * pxPerDegree));
            child.setTranslationY((float) (mercatorY(center.latitude) - mercatorY(point.latitude)) * (float) pxPerDegree + yOffset);
        }
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }
}
