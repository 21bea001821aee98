// Stand-in for the Baidu Search SDK's PoiSearch: nearby, city and detail searches answered by the
// replacement map search service (see SearchService) from its POI data, by keyword, city and distance;
// the listener is called on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption o) {
        return search("query", o.keyword, "location", SearchService.point(o.location), "radius", o.radius,
                "page_size", o.pageCapacity, "page_num", o.pageNum);
    }

    public boolean searchInCity(PoiCitySearchOption o) {
        return search("query", o.keyword, "region", o.city, "page_size", o.pageCapacity, "page_num", o.pageNum);
    }

    public boolean searchPoiDetail(PoiDetailSearchOption o) {
        if (mDestroyed) {
            return false;
        }
        SearchService.ask("/place/v2/detail", new SearchService.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                PoiDetailSearchResult r = new PoiDetailSearchResult();
                r.error = SearchService.error(json);
                if (r.error == PoiDetailSearchResult.ERRORNO.NO_ERROR) {
                    r.details.add(new PoiDetailInfo(SearchService.poi(json.optJSONObject("result"))));
                }
                if (mListener != null && !mDestroyed) {
                    mListener.onGetPoiDetailResult(r);
                }
            }
        }, "uid", o.uid);
        return true;
    }

    public void destroy() {
        mDestroyed = true;
    }

    private boolean search(Object... params) {
        if (mDestroyed) {
            return false;
        }
        SearchService.ask("/place/v2/search", new SearchService.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                PoiResult r = new PoiResult();
                r.error = SearchService.error(json);
                if (r.error == PoiResult.ERRORNO.NO_ERROR) {
                    JSONArray list = json.optJSONArray("results");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        r.pois.add(SearchService.poi(list.optJSONObject(i)));
                    }
                    // The SDK's getTotalPoiNum counts matches across all pages; here, when the
                    // answer carries no total, it falls back to this page's count, so a full first
                    // page of 10 reports 10.
                    r.total = json.optInt("total", r.pois.size());
                    if (r.pois.isEmpty()) {
                        r.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
                    }
                }
                if (mListener != null && !mDestroyed) {
                    mListener.onGetPoiResult(r);
                }
            }
        }, params);
        return true;
    }
}
