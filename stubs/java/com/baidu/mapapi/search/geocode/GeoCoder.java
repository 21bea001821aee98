// Stand-in for the Baidu Search SDK's GeoCoder: asks the replacement map search service (see
// SearchService), which finds an address among its POI data, or names the nearest POI's address for a
// point; the listener is called on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONObject;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        return ask("/geocoding/v3/", false, "address", option.address, "city", option.city);
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        return ask("/reverse_geocoding/v3/", true, "location", SearchService.point(option.location));
    }

    public void destroy() {
        mDestroyed = true;
    }

    private boolean ask(String path, final boolean reverse, Object... params) {
        if (mDestroyed) {
            return false;
        }
        SearchService.ask(path, new SearchService.Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                SearchResult.ERRORNO error = SearchService.error(json);
                PoiInfo place = error == SearchResult.ERRORNO.NO_ERROR ? SearchService.poi(json.optJSONObject("result")) : null;
                if (mListener == null || mDestroyed) {
                    return;
                }
                if (reverse) {
                    ReverseGeoCodeResult r = new ReverseGeoCodeResult();
                    fill(r, error, place);
                    mListener.onGetReverseGeoCodeResult(r);
                } else {
                    GeoCodeResult r = new GeoCodeResult();
                    fill(r, error, place);
                    mListener.onGetGeoCodeResult(r);
                }
            }
        }, params);
        return true;
    }

    private static void fill(PlaceResult r, SearchResult.ERRORNO error, PoiInfo place) {
        r.error = error;
        if (place != null) {
            r.location = place.location;
            r.address = place.address;
        }
    }
}
