/*
 * Shows one site on a map with a walking route from the user's position to it. onCreate
 * initialises the map SDK and builds the map view through HYHBaiduMapView. It then reads the
 * coordinates that GjjSiteActivity packed into the params bundle and hands both points to
 * HYHBaiduMapRoute before asking it for a walking route.
 */
package com.alteza.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.elderia.R;

/*
网点详情页面
 */
public class GjjSiteInfoActivity extends Activity {
    private MapView mMapView;
    private HYHBaiduMapView hyhBaiduMapView;
    private ImageButton backBtn;
    private TextView titleTextView;
    private HYHBaiduMapRoute baiduMapRoute;
    private LatLng userLatLng, siteLatLng;
    private String userLat, userLng, siteLat, siteLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gjj_site_info);

        // Runs before initMapView so the Baidu map SDK is ready when the MapView is created.
        SDKInitializer.initialize(getApplication());
        hyhBaiduMapView = new HYHBaiduMapView();
        mMapView = hyhBaiduMapView.initMapView(this);

        // All bundle values are strings; the four coordinates must parse as doubles below, or
        // Double.valueOf throws and onCreate fails.
        Bundle bundle = this.getIntent().getBundleExtra("params");
        bundle.getString("name");
        bundle.getString("address");
        siteLat = bundle.getString("lat");
        siteLng = bundle.getString("lng");
        userLat = bundle.getString("ulat");
        userLng = bundle.getString("ulng");

        titleTextView = (TextView) findViewById(R.id.title);
        backBtn = (ImageButton) findViewById(R.id.gjj_site_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GjjSiteInfoActivity.this.finish();
            }
        });

        LinearLayout mapViewLayout = (LinearLayout) findViewById(R.id.mapviewLayout);
        mapViewLayout.addView(mMapView);

        userLatLng = new LatLng(Double.valueOf(userLat), Double.valueOf(userLng));
        siteLatLng = new LatLng(Double.valueOf(siteLat), Double.valueOf(siteLng));
        // The route helper is given the same HYHBaiduMapView that owns the displayed MapView, so
        // the walking route is drawn on that map.
        baiduMapRoute = new HYHBaiduMapRoute(GjjSiteInfoActivity.this, hyhBaiduMapView);
        baiduMapRoute.setUserLatLng(userLatLng);
        baiduMapRoute.setPoiLatLng(siteLatLng);
        baiduMapRoute.searchWalkRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view created in onCreate together with the activity.
        mMapView.onDestroy();
    }
}
