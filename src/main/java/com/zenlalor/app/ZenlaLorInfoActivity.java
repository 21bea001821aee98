/*
 * Shows one site's detail screen. It reads the "params" bundle and the "params2" site list from
 * the intent, sets the title, and adds a MapView from HYHBaiduMapView to the layout. It then has
 * HYHBaiduMapRoute search a walking route between the user's position and the site.
 */
package com.zenlalor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitix.sitemodel.Site;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.elderia.R;

import java.util.ArrayList;

public class ZenlaLorInfoActivity extends Activity {

	private MapView mMapView;
	private TextView titleTextView;
	private Button backBtn;

	private HYHBaiduMapView hyhBaiduMapView;
	private HYHBaiduMapRoute baiduMapRoute;

	private LatLng userLatLng;
	private LatLng bikeLatLng;

	private ArrayList<Site> siteList;
	
	private String userLat;
	private String userLng;
	private String bikeLat;
	private String bikeLng;
	
	static double DEF_PI180 = 0.01745329252;
	static double DEF_R = 6370693.5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_area_bike_info);
		// The map SDK is initialized before initMapView creates the map view.
		SDKInitializer.initialize(getApplication());
		Bundle bundle = this.getIntent().getBundleExtra("params");
		String pointName = bundle.getString("name");
		bikeLat = bundle.getString("lat");
		bikeLng = bundle.getString("lng");
		String pointAddress = bundle.getString("address");
		int remainNum = bundle.getInt("borrow");
		int emptyNum = bundle.getInt("back");
		userLat = bundle.getString("ulat");
		userLng = bundle.getString("ulng");
		
		siteList = (ArrayList<Site>) this.getIntent().getSerializableExtra("params2");

		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(pointName);

		backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ZenlaLorInfoActivity.this.finish();
			}
		});

		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(this);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mapviewLayout);
		linearLayout.addView(mMapView);

		// Coordinates arrive as strings and are parsed here. Double.valueOf throws on null, so the
		// sender has to put lat, lng, ulat and ulng in the bundle.
		userLatLng = new LatLng(Double.valueOf(userLat), Double.valueOf(userLng));
		bikeLatLng = new LatLng(Double.valueOf(bikeLat), Double.valueOf(bikeLng));

		baiduMapRoute = new HYHBaiduMapRoute(this, hyhBaiduMapView);
		// Both endpoints are set before the route search starts.
		baiduMapRoute.setUserLatLng(userLatLng);
		baiduMapRoute.setPoiLatLng(bikeLatLng);
		baiduMapRoute.searchWalkRoute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view created in onCreate is destroyed together with the activity.
		mMapView.onDestroy();
	}

}
