// Stand-in for the Baidu Location SDK's BDLocationListener (the older listener interface): receives the
// client's results, as BDAbstractLocationListener does.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
