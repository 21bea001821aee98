// Stand-in for the Baidu Map SDK's Overlay: something on the map; remove() takes it off again.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
