// Stand-in for the Baidu Search SDK's PoiResult: one page of points of interest.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no getTotalPageNum or getCurrentPageNum, unlike the SDK's PoiResult.
 */
public class PoiResult extends SearchResult {
    final List<PoiInfo> pois = new ArrayList<>();
    int total;

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return total;
    }
}
