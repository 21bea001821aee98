// Stand-in for the Baidu Search SDK's PoiDetailResult (older detail answer; the stand-in
// PoiSearch answers with PoiDetailSearchResult).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name = "";
    String address = "";

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
