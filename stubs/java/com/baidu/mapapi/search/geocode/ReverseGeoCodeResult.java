// Stand-in for the Baidu Search SDK's ReverseGeoCodeResult: a place and its address.
package com.baidu.mapapi.search.geocode;

/**
 * The SDK's version also has getPoiList and getAddressDetail, which are absent here.
 */
public class ReverseGeoCodeResult extends PlaceResult {
}
