// Stand-in for the Baidu Search SDK's GeoCodeResult: a place and its address.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult extends PlaceResult {
}
