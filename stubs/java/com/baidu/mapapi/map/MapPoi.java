// Stand-in for the Baidu Map SDK's MapPoi: the stand-in map has no points of interest to tap.
package com.baidu.mapapi.map;

/**
 * Empty, unlike the SDK's MapPoi, which carries a name, a position and a uid.
 */
public class MapPoi {
}
