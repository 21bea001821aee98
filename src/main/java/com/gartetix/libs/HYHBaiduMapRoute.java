/*
 * Plans walking or driving routes between a user position and a POI position, and draws the first
 * route found on the shared map. Callers set both positions, then call searchWalkRoute or
 * searchDriveRoute. These go through searchRoute, which shows a progress dialog and starts the
 * matching Baidu search. The listener callbacks remove any previously drawn route, draw the new
 * one, zoom to fit it, and dismiss the dialog stored in the shared dialog field.
 */
package com.gartetix.libs;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.gartetix.overlayutil.DrivingRouteOverlay;
import com.gartetix.overlayutil.WalkingRouteOverlay;

import java.util.List;

public class HYHBaiduMapRoute {

    //定义地图操作
    private HYHBaiduMapView baiduMapView;

    //定义路线规划
    private RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();

    //定义步行overlay
    private WalkingRouteOverlay walkingRouteOverlay;

    //定义自驾overlay
    private DrivingRouteOverlay drivingRouteOverlay;

    //路线规划监听
    private OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // On a null or not-found result, the dialog is still dismissed so that the spinner
            // does not stay up.
            if (walkingRouteResult == null || walkingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Both overlays are cleared whichever search type this is, so that only one route
                // is ever visible.
                if (walkingRouteOverlay != null) {
                    walkingRouteOverlay.removeFromMap();
                }
                if (drivingRouteOverlay != null) {
                    drivingRouteOverlay.removeFromMap();
                }

                List<WalkingRouteLine> lines = walkingRouteResult.getRouteLines();
                // Only the first returned route line is drawn.
                if (lines.size() > 0) {
                    // The overlay becomes the marker click listener, replacing the POI marker
                    // handler, so that its step markers can respond to taps.
                    baiduMapView.mBaiduMap.setOnMarkerClickListener(walkingRouteOverlay);
                    walkingRouteOverlay.setData(lines.get(0));
                    walkingRouteOverlay.addToMap();
                    // Adjusts the map so the whole route fits on screen.
                    walkingRouteOverlay.zoomToSpan();
                }
                dialog.dismiss();
            }

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (walkingRouteOverlay != null) {
                    walkingRouteOverlay.removeFromMap();
                }
                if (drivingRouteOverlay != null) {
                    drivingRouteOverlay.removeFromMap();
                }
                List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();

                // Unlike the walking path, this path also guards against a null line list.
                if (lines != null && lines.size() > 0) {
                    baiduMapView.mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                    drivingRouteOverlay.setData(lines.get(0));
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }
                dialog.dismiss();
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        //自行车路径规划
        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
    private Context context;
    private LatLng userLatLng;
    private LatLng poiLatLng;
    private ProgressDialog dialog;

    public HYHBaiduMapRoute(Context context, HYHBaiduMapView baiduMapView) {
        this.context = context;
        this.baiduMapView = baiduMapView;

        // Both overlays are bound to mBaiduMap at construction, so initMapView must already have
        // run on the given HYHBaiduMapView.
        walkingRouteOverlay = new WalkingRouteOverlay(baiduMapView.mBaiduMap);
        drivingRouteOverlay = new DrivingRouteOverlay(baiduMapView.mBaiduMap);

    }


    //设置用户gps
    public void setUserLatLng(LatLng userLatLng) {
        this.userLatLng = userLatLng;
    }


    //设置poi gps
    public void setPoiLatLng(LatLng poiLatLng) {
        this.poiLatLng = poiLatLng;
    }


    //检索步行路线
    public void searchWalkRoute() {
        searchRoute(true);
    }

    //检索驾车路线
    public void searchDriveRoute() {
        searchRoute(false);
    }

    private void searchRoute(boolean walk) {


        //显示进度条
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("请稍候");
        dialog.setMessage("正在规划路径...");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();

        //设置监听
        routeSearch.setOnGetRoutePlanResultListener(listener);

        //设置起点与终点
        PlanNode stNode = PlanNode.withLocation(userLatLng);
        PlanNode enNode = PlanNode.withLocation(poiLatLng);

        //检索
        if (walk) {
            // The return ensures that only one search type is started per call.
            routeSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
            return;
        }
        routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode)
                .to(enNode));
    }


    //销毁路线检索
    public void destoryRouteSearch() {
        // Releases the route search; no searches should be started after this.
        routeSearch.destroy();
    }

}
