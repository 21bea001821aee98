// Stand-in for the Baidu Location SDK's BDLocationListener: the older listener interface, which the
// stand-in LocationClient serves like BDAbstractLocationListener.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
