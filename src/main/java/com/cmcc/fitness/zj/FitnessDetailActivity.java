/*
 * Shows one fitness place's address, contact person and phone number from intent extras, with a
 * Baidu map below them. On that map, a walking route from the user to the place is searched when
 * both coordinate pairs are present and parse. All data arrives as strings under the keys
 * FitnessActivity writes.
 */
package com.cmcc.fitness.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.elderia.R;

import java.util.regex.Pattern;

public class FitnessDetailActivity extends BaseActivity {

	
	private String address;
	private String contact;
	private String tel;
	private String area;
	private String lat;
	private String lng;
	private String mylat;
	private String mylng;
	private String idleBerth;

	private MapView mMapView;

	private LatLng userLatLng; // 用户位置
	private LatLng fitnessLatLng; // 健身点位置
	private HYHBaiduMapRoute baiduMapRoute;
	private HYHBaiduMapView hyhBaiduMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_activity_detail);
		// This runs before initialmap creates the MapView, which the Baidu map SDK requires before
		// map components are used.
		SDKInitializer.initialize(getApplication());
		Intent intent = getIntent();
		address = intent.getStringExtra("com.cmcc.fitness.address");
		contact = intent.getStringExtra("com.cmcc.fitness.contact");
		tel = intent.getStringExtra("com.cmcc.fitness.tel");
		area = intent.getStringExtra("com.cmcc.fitness.area");
		lat = intent.getStringExtra("com.cmcc.fitness.Lat");
		lng = intent.getStringExtra("com.cmcc.fitness.Lng");
		mylat = intent.getStringExtra("com.cmcc.fitness.mylat");
		mylng = intent.getStringExtra("com.cmcc.fitness.mylng");
			
		
		
		Button btn_back = (Button) findViewById(R.id.back_btn);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FitnessDetailActivity.this.finish();
			}

		});

		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(address);
		
		

		TextView filiter = (TextView) findViewById(R.id.fitness_contact);
		filiter.setText("联系人：" + contact);

		TextView fitness_tel = (TextView) findViewById(R.id.fitness_tel);
		fitness_tel.setText("电话：" + tel);
		
		
		initialmap();

	}

	
	private void initialmap() {
		
		// The map is attached to the layout before any coordinate check, so it appears even when
		// no route can be planned.
		hyhBaiduMapView = new HYHBaiduMapView();
		
		mMapView = hyhBaiduMapView.initMapView(FitnessDetailActivity.this);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.mapviewLayout);
		linearLayout.addView(mMapView);
		
		baiduMapRoute = new HYHBaiduMapRoute(FitnessDetailActivity.this, hyhBaiduMapView);
		// If a coordinate is missing, for example the user's position when no fix was obtained
		// before the search, the route search is skipped and both LatLng fields stay null.
		if (mylat == null || mylng == null || lat == null || lng == null) {
			return;
		}
		// LatLng takes latitude first. A NumberFormatException from either pair also skips the
		// route search.
		try {
			//初始化用户坐标
			userLatLng = new LatLng(Double.valueOf(mylat), Double.valueOf(mylng)); 
			//初始化健身点坐标
			fitnessLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng)); 
		} catch (NumberFormatException e) {
			return;
		}
		
		baiduMapRoute.setUserLatLng(userLatLng);//必须
		baiduMapRoute.setPoiLatLng(fitnessLatLng);//必须
		baiduMapRoute.searchWalkRoute();
		
		
	}
	
	private static boolean isNumeric(String str) {

		try {

			Pattern pattern = Pattern.compile("[1-9]\\d*\\.?\\d+");

			return pattern.matcher(str).matches();

		} catch (Exception e) {

			e.printStackTrace();

			return false;

		}

	}

		@Override
		protected void onDestroy() {
		    super.onDestroy();
		    // Both objects released here are created in initialmap on every onCreate.
		    mMapView.onDestroy();
		    baiduMapRoute.destoryRouteSearch();
		    }

}
