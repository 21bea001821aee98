// Stand-in for the Baidu Search SDK's PoiIndoorResult: indoor search is never answered here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
