// Stand-in for the Baidu Search SDK's BikingRouteResult: the stand-in plans no such routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
