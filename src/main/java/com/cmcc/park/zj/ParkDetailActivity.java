/*
 * Shows one park's details from intent extras, plus a map with the walking route from the user's
 * position to the park. onCreate fills in the texts, initializes the map SDK, adds a map view to
 * the layout and starts the route search. onDestroy releases the map view and the search.
 */
package com.cmcc.park.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elderia.R;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;

/** 停车场详情: the park's name, road and berths, and the walking route to it from the user on the map. */
public class ParkDetailActivity extends BaseActivity {
	private MapView mMapView;
	private HYHBaiduMapRoute baiduMapRoute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_activity_detail);
		// The map SDK must be initialized before the map view is created below.
		SDKInitializer.initialize(getApplication());
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title_tv)).setText(intent.getStringExtra("com.cmcc.park.parkname"));
		((TextView) findViewById(R.id.park_road)).setText("地址：" + intent.getStringExtra("com.cmcc.park.roadname"));
		((TextView) findViewById(R.id.park_berth)).setText("泊位：" + intent.getStringExtra("com.cmcc.park.berth"));
		((Button) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		HYHBaiduMapView hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(this);
		((LinearLayout) findViewById(R.id.mapviewLayout)).addView(mMapView);
		baiduMapRoute = new HYHBaiduMapRoute(this, hyhBaiduMapView);
		// The four coordinate extras arrive as strings. Double.valueOf throws if one is missing or
		// is not a number, and LatLng takes latitude first.
		baiduMapRoute.setUserLatLng(new LatLng(Double.valueOf(intent.getStringExtra("com.cmcc.park.mylat")),
				Double.valueOf(intent.getStringExtra("com.cmcc.park.mylng"))));
		baiduMapRoute.setPoiLatLng(new LatLng(Double.valueOf(intent.getStringExtra("com.cmcc.park.Lat")),
				Double.valueOf(intent.getStringExtra("com.cmcc.park.Lng"))));
		baiduMapRoute.searchWalkRoute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view and the route search are released only here, after super.onDestroy.
		mMapView.onDestroy();
		baiduMapRoute.destoryRouteSearch();
	}
}
