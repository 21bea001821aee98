/*
 * Shows one pharmacy on a Baidu map and plans a walking route to it from the user's position.
 * onCreate reads the name and both coordinate pairs from the extras set by PharmacyActivity.
 * initialmap then creates the map view through HYHBaiduMapView and adds it to mapviewLayout. If
 * all four strings parse, it hands both points to HYHBaiduMapRoute and starts the walking search.
 * onDestroy releases the map view and the route search.
 */
package com.cmcc.drug.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PharmacyDetailActivity extends BaseActivity {
	private MapView mMapView;
	private HYHBaiduMapView hyhBaiduMapView;
	private String phName;
	private HYHBaiduMapRoute baiduMapRoute;
	private LatLng pharmacyLatLng;
	private LatLng userLatLng;
	private String lat;
	private String lng;
	private String mylat;
	private String mylng;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_pharmacy_detail_activity);
		// Runs before initialmap creates any map objects.
		SDKInitializer.initialize(getApplication());
		Intent intent=this.getIntent();
		 phName=intent.getStringExtra("Name");
		 lat=intent.getStringExtra("Lat");
		 lng=intent.getStringExtra("Lng");
		 // initialmap parses the four coordinate extras with Double.valueOf; null or non-numeric
		 // text leaves the map without a route.
		 mylat=intent.getStringExtra("mylat");
		 mylng=intent.getStringExtra("mylng");
		initListener();
		initialmap();
	}

	private void initListener() {
		Button btnBack = (Button) findViewById(R.id.back_btn);
		if (btnBack != null)
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}

	private void initialmap() {
		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(this);
		
		LinearLayout mapViewLayout = (LinearLayout) findViewById(R.id.mapviewLayout); 
		mapViewLayout.addView(mMapView);
		
		// 路线规划类
		baiduMapRoute = new HYHBaiduMapRoute(this,
 				hyhBaiduMapView);
		// Catching here keeps the empty map on screen. Neither point reaches the route unless all
		// four values parse.
		try {
			userLatLng = new LatLng(Double.valueOf(mylat), Double.valueOf(mylng));// 用户所在经纬度
			pharmacyLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
		} catch (RuntimeException e) {
			return;
		}
	
		baiduMapRoute.setUserLatLng(userLatLng);
		baiduMapRoute.setPoiLatLng(pharmacyLatLng);
		// 开始搜索,默认是步行路线
		baiduMapRoute.searchWalkRoute();
	}

	private static boolean isNumeric(String str) {
		try {
			Pattern pattern = Pattern.compile("[1-9]\\d*\\.?\\d+");
			Matcher match = pattern.matcher(str);
			return match.matches();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both mMapView and baiduMapRoute are set in initialmap before its parsing step, so they
		// exist here even when no route was searched.
		mMapView.onDestroy();
		baiduMapRoute.destoryRouteSearch();
	}
}
