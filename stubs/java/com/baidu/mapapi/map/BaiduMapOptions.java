// Stand-in for the Baidu Map SDK's BaiduMapOptions: the stand-in map draws no tiles, compass, scale
// bar or zoom buttons, so every option is accepted and ignored.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions mapType(int mapType) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
