// Stand-in for the Baidu Map SDK's CircleOptions: a circle overlay, kept on the map but not drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(int radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay create() {
        // A plain Overlay, where the SDK returns a Circle.
        return new Overlay();
    }
}
