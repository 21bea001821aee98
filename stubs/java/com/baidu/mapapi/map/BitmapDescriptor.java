// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon, kept as its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Holds no bitmap of its own, so there is nothing to free. */
    public void recycle() {
    }
}
