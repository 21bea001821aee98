// Stand-in for the Baidu Search SDK's RoutePlanSearch: plans one straight line from the start to the
// end point (no road data), handed to the listener on the main thread; a missing point gives
// RESULT_NOT_FOUND, the same two points ST_EN_TOO_NEAR.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Offers only drivingSearch and walkingSearch, whereas the SDK's RoutePlanSearch also has
 * transitSearch, bikingSearch and masstransitSearch, so the listener's transit, mass-transit,
 * biking and indoor callbacks are never called.
 */
public class RoutePlanSearch {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;
    private boolean mDestroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult r = new DrivingRouteResult();
        LatLng from = at(option.from);
        LatLng to = at(option.to);
        r.error = check(from, to);
        if (r.error == SearchResult.ERRORNO.NO_ERROR) {
            r.lines.add(new DrivingRouteLine(from, to));
        }
        return answer(new Runnable() {
            @Override
            public void run() {
                mListener.onGetDrivingRouteResult(r);
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult r = new WalkingRouteResult();
        LatLng from = at(option.from);
        LatLng to = at(option.to);
        r.error = check(from, to);
        if (r.error == SearchResult.ERRORNO.NO_ERROR) {
            r.lines.add(new WalkingRouteLine(from, to));
        }
        return answer(new Runnable() {
            @Override
            public void run() {
                mListener.onGetWalkingRouteResult(r);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }

    private static LatLng at(PlanNode node) {
        return node == null ? null : node.location;
    }

    private static SearchResult.ERRORNO check(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (from.latitude == to.latitude && from.longitude == to.longitude) {
            return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        }
        return SearchResult.ERRORNO.NO_ERROR;
    }

    private boolean answer(final Runnable call) {
        if (mDestroyed) {
            return false;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mDestroyed) {
                    call.run();
                }
            }
        });
        return true;
    }
}
