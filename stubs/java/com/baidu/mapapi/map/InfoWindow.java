// Stand-in for the Baidu Map SDK's InfoWindow: a view shown above a map point; one made from a
// bitmap is shown as that image, and a tap on it calls its click listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    View view;
    final LatLng position;
    final int yOffset;
    BitmapDescriptor bitmap;
    OnInfoWindowClickListener listener;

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

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this((View) null, position, yOffset);
        this.bitmap = bitmap;
        this.listener = listener;
    }
}
