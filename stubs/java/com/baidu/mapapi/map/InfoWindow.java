// Stand-in for the Baidu Map SDK's InfoWindow: a view shown above a map point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    /** The 3.x form: a tap on the view calls the listener. */
    public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
        this(view, position, 0);
        view.setOnClickListener(v -> listener.onInfoWindowClick());
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
