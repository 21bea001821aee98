/*
 * Shows a route on a Baidu map between two points passed in through the launching Intent's extras:
 * title, userLat/userLng, poiLat/poiLng and type. onCreate builds the map view and adds it to the
 * layout, then hands both points to HYHBaiduMapRoute before starting a walking or driving search.
 * onDestroy releases the map view.
 */
package com.gartetix.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.elderia.R;

public class NearByRouteActivity extends Activity {
	
	
	private LatLng userLatLng;//用户
	private LatLng poiLatLng;//路线图查询点（POI)
	private HYHBaiduMapView hyhBaiduMapView;
	private HYHBaiduMapRoute baiduMapRoute;
	private MapView mMapView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_near_by_route);
		
		hyhBaiduMapView=new HYHBaiduMapView();
		mMapView=hyhBaiduMapView.initMapView(this);
		
		((ImageButton)findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NearByRouteActivity.this.finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText(getIntent().getExtras().getString("title"));
		
		
		((LinearLayout)findViewById(R.id.mapviewLayout)).addView(mMapView);
		
		// Bundle.getDouble yields 0.0 for a missing key, so an absent coordinate becomes 0.
		userLatLng=new LatLng(getIntent().getExtras().getDouble("userLat"), getIntent().getExtras().getDouble("userLng"));
		poiLatLng=new LatLng(getIntent().getExtras().getDouble("poiLat"), getIntent().getExtras().getDouble("poiLng"));
		baiduMapRoute=new HYHBaiduMapRoute(this,hyhBaiduMapView);
		baiduMapRoute.setUserLatLng(userLatLng);
		baiduMapRoute.setPoiLatLng(poiLatLng);
		
		// A missing type reads as 0 from getInt and so selects the walking route; any value other
		// than 0 or 1 starts no search.
		int type=getIntent().getExtras().getInt("type");
		switch (type) {
		case 0://步行
			baiduMapRoute.searchWalkRoute();
			break;
		case 1://自驾
			baiduMapRoute.searchDriveRoute();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the lifecycle's destroy call on to the MapView created in onCreate.
		mMapView.onDestroy(); 
	}

}
