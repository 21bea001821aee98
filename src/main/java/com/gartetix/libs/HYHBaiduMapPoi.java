/*
 * Runs Baidu POI keyword searches and shows the results as markers on the shared map held by
 * HYHBaiduMapView. poiCitySearch and poiNearBySearch register one shared listener and send the
 * query. onGetPoiResult then clears the map, adds one marker per located POI and installs click
 * handlers. Clicking a marker fills the info window view, places it just above the marker, and
 * wires its buttons to open NearByRouteActivity for a walking or driving route. Before searching
 * or clicking, callers must set the info window view, userLatLng and nearByActivity, because the
 * handlers read these fields when they fire.
 */
package com.gartetix.libs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gartetix.nearby.NearByRouteActivity;
import com.elderia.R;

import java.util.List;

public class HYHBaiduMapPoi {


    //定义地图操作
    private HYHBaiduMapView baiduMapView;

    //定义路线规划
    private HYHBaiduMapRoute baiduMapRoute;

    //定义poi搜索
    private PoiSearch poiSearch = PoiSearch.newInstance();

    //定义poi搜索监听
    private OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(final PoiResult result) {
            // Clearing removes every marker and overlay, so each new result replaces the previous
            // one; the open info window is removed as well, because it is a child view of the map.
            baiduMapView.mBaiduMap.clear();
            if (view != null) {
                baiduMapView.mMapView.removeView(view);
            }
            // A null or not-found result leaves the map empty and only shows a toast.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            // Markers and handlers are set up only for NO_ERROR; any other error code leaves the
            // map cleared without a message.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {


                //设置中心坐标
                baiduMapView.setCenterCoordinate(baiduMapView.mBaiduMap, userLatLng);

                //设置点击地图屏幕方式
                baiduMapView.mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if (view != null) {
                            baiduMapView.mMapView.removeView(view);
                        }

                    }

                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }
                });

                // This replaces any earlier marker click listener, including a route overlay's,
                // and captures this result so clicks resolve against the current list.
                baiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {


                        //获取信息
                        final PoiInfo poiInfo = result.getAllPoi().get(marker.getZIndex());


                        //设置地图中心
                        baiduMapView.setCenterCoordinate(baiduMapView.mBaiduMap, marker.getPosition());

                        //显示信息
                        if (view != null) {
                            // The same view object is reused for every click, so it is detached
                            // first; Android allows a view only one parent, and it is added back
                            // at the new position at the end of this handler.
                            baiduMapView.mMapView.removeView(view);
                        }
                        TextView poititle = (TextView) view.findViewById(R.id.poititle);
                        TextView poiaddress = (TextView) view.findViewById(R.id.poiaddress);
                        TextView poicontact = (TextView) view.findViewById(R.id.poicontact);

                        //标题
                        if (!poiInfo.name.equals("")) {
                            poititle.setText(poiInfo.name);
                        }else {
                            poititle.setText("");
                        }

                        //地址
                        if (!poiInfo.address.equals("")) {
                            poiaddress.setText("地址："+poiInfo.address);
                        }else {
                            poiaddress.setText("地址：暂无");
                        }

                        //电话
                        if (!poiInfo.phoneNum.equals("")) {
                            poicontact.setText("电话："+poiInfo.phoneNum);
                        }else {
                            poicontact.setText("电话：暂无");
                        }

                        //步行按钮
                        Button poiwalkBtn = (Button) view.findViewById(R.id.poiwalkBtn);
                        poiwalkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mainintent = new Intent();
                                mainintent.putExtra("title", poiInfo.name);
                                // The route screen receives type 0 for walking, plus both
                                // endpoints as separate latitude and longitude extras.
                                mainintent.putExtra("type", 0);
                                mainintent.putExtra("userLat", userLatLng.latitude);
                                mainintent.putExtra("userLng", userLatLng.longitude);
                                mainintent.putExtra("poiLat", poiInfo.location.latitude);
                                mainintent.putExtra("poiLng", poiInfo.location.longitude);
                                mainintent.setClass(nearByActivity, NearByRouteActivity.class);
                                nearByActivity.startActivity(mainintent);
                            }
                        });

                        //驾车按钮
                        Button poidriveBtn = (Button) view.findViewById(R.id.poidriveBtn);
                        poidriveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mainintent = new Intent();
                                mainintent.putExtra("title", poiInfo.name);
                                // Same extras as the walking button, but with type 1 for driving.
                                mainintent.putExtra("type", 1);
                                mainintent.putExtra("userLat", userLatLng.latitude);
                                mainintent.putExtra("userLng", userLatLng.longitude);
                                mainintent.putExtra("poiLat", poiInfo.location.latitude);
                                mainintent.putExtra("poiLng", poiInfo.location.longitude);
                                mainintent.setClass(nearByActivity, NearByRouteActivity.class);
                                nearByActivity.startActivity(mainintent);
                            }
                        });


                        //获取marker屏幕坐标
                        Point point = baiduMapView.mBaiduMap.getProjection()
                                .toScreenLocation(marker.getPosition());

                        //上移50dp后从屏幕坐标转换地图坐标
                        point.y=point.y - UnitChange.Dp2Px(context,50);

                        // The shifted pixel is converted back to a LatLng, because the window is
                        // anchored geographically.
                        LatLng target = baiduMapView.mBaiduMap.getProjection()
                                .fromScreenLocation(point);


                        //构造mapviewLayoutParams参数
                        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
                        // 260 dp is converted to pixels so that the width stays the same physical
                        // size on any screen density.
                        builder.width(UnitChange.Dp2Px(context, 260)); //定义宽260dp

                        builder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
                        builder.position(target);



                        //按地理坐标定位
                        builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                        MapViewLayoutParams lp = builder.build();

                        //加到mapview中
                        baiduMapView.mMapView.addView(view, lp);

                        // Returning true tells the map that the click was handled.
                        return true;
                    }
                });

                // Because entries with no location are skipped, the loop keeps i as the zIndex, so
                // the index lookup in the click handler stays aligned even when gaps exist.
                for (int i = 0; i < result.getAllPoi().size(); i++) {
                    PoiInfo poiInfo = result.getAllPoi().get(i);
                    if (poiInfo.location == null) {
                        continue;
                    }


                    LatLng ll = poiInfo.location;
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                    MarkerOptions overlayOptions = new MarkerOptions().title(poiInfo.name).position(ll)
                            .icon(bitmapDescriptor).zIndex(i);
                    baiduMapView.mBaiduMap.addOverlay(overlayOptions);
                }




            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            // Detail results are reported only as a toast and do not change the map.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            } else {
                List<PoiDetailInfo> poiDetail = result.getPoiDetailInfoList();
                if (null == poiDetail || poiDetail.isEmpty()) {
                    Toast.makeText(context, "抱歉，检索结果为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each non-null detail entry shows its own toast with its name and address.
                for (int i = 0; i < poiDetail.size(); i++) {
                    PoiDetailInfo detailInfo = poiDetail.get(i);
                    if (null != detailInfo) {
                        Toast.makeText(context, detailInfo.getName() + ": " + detailInfo.getAddress(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }


        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    /**
     * Used as the centre for the map, the nearby search and the route extras; it must be set
     * before those run.
     */
    private LatLng userLatLng;
    /**
     * This activity is used to launch NearByRouteActivity from the info window buttons, so it must
     * be assigned before a marker is clicked.
     */
    public Activity nearByActivity;
    private Context context;
    /**
     * Info window layout, which must contain the title, address, contact and button ids looked up
     * in the marker handler.
     */
    private View view;


    public HYHBaiduMapPoi(Context context, HYHBaiduMapView baiduMapView) {
        this.context = context;
        this.baiduMapView = baiduMapView;


    }

    public void setInfoWindowView(View view) {
        this.view = view;
    }

    public void setUserLatLng(LatLng userLatLng) {
        this.userLatLng = userLatLng;
    }


    public void setBaiduMapRoute(HYHBaiduMapRoute baiduMapRoute) {
        this.baiduMapRoute = baiduMapRoute;
    }


    public void poiBoundsSearch(String keyword) {

    }


    public void poiCitySearch(String keyword) {

        // The listener is set again on every call; it is the same object each time, so repeated
        // searches share one handler.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        // Searches a fixed city and asks for the first page (pageNum 0) of at most 20 results.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city("镇江")
                .keyword(keyword)
                .pageCapacity(20)
                .pageNum(0));


    }

    public void poiNearBySearch(String keyword) {
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        // Searches within 3000 metres of userLatLng for up to 20 results, so the user position
        // must be set first.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(userLatLng)
                .keyword(keyword)
                .pageCapacity(20)
                .radius(3000));
    }


    public void destroyPoiSearch() {
        poiSearch.destroy();
    }

}
