/*
 * Lets the user pick a point on a Baidu map and returns its address and coordinates to the caller.
 * onCreate reads the optional "mylat"/"mylng" extras, centres the map there and marks it. A long
 * press stores the point in currentPt, starts an asynchronous reverse geocode and shows a popup
 * above it. onGetReverseGeoCodeResult later fills the shared result field. Tapping the popup sends
 * the address and coordinates back only once that field is set.
 */
package com.cmcc.app.bus.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elderia.R;

public class ChangeMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {
	/**
	 * Both geocoder callbacks of this activity receive the results of searches started on this
	 * instance.
	 */
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	private LatLng currentPt;
	/**
	 * Address of the last long-pressed point; it stays null until its reverse geocode succeeds and
	 * is cleared again on failure.
	 */
	private String result;
	private String mylat;
	private String mylng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(this.getApplicationContext());
		setContentView(R.layout.bus_activity_map);

		// Both extras are strings and may be absent; initMapView decides how to handle them.
		Intent intent = getIntent();
		mylat = intent.getStringExtra("mylat");
		mylng = intent.getStringExtra("mylng");

		initMapView();
		initListener();

	}

	public void initMapView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		BaiduMap baidumap = mMapView.getMap();
		LatLng point;

		// Fall back to a default position when no coordinates were passed in
		if (mylat != null && !mylat.isEmpty()) {
			if (mylng != null && !mylng.isEmpty()) {
				// Double.valueOf throws NumberFormatException if either extra is not numeric, so
				// callers must pass decimal strings.
				point = new LatLng(Double.valueOf(mylat), Double.valueOf(mylng));
			} else {
				// This fixed point is used whenever either coordinate is missing or empty.
				point = new LatLng(32.208302, 119.471371);
			}
		} else {
			point = new LatLng(32.208302, 119.471371);
		}

		// Moves the camera to the chosen point at zoom level 15 before the marker is drawn.
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(point).zoom(15.0f)
						.build());
		baidumap.setMapStatus(mapstatusupdate);

		// Clears any overlays, so only this one marker shows at start-up.
		mBaiduMap.clear();
		MarkerOptions mark = new MarkerOptions().position(point).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.marker));
		mBaiduMap.addOverlay(mark);

	}

	private void initListener() {
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// A short tap only shows a hint, because points are chosen with a long press.
				Toast.makeText(ChangeMapActivity.this, "长按选点",
						Toast.LENGTH_LONG).show();
			}
		});

		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) {
				// The point must be stored before updateMapState runs, because that method reads
				// the field.
				currentPt = point;
				updateMapState();
			}
		});

		ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
		if (backBtn != null) {
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangeMapActivity.this.finish();
				}
			});
		}
	}

	private void updateMapState() {
		// Clearing the old address first makes a popup tap before the new reply arrives do
		// nothing, so it cannot return the previous point's address.
		result = null;
		// The request is asynchronous, and its reply comes in through onGetReverseGeoCodeResult.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentPt));

		BitmapDescriptor bmt = BitmapDescriptorFactory
				.fromResource(R.drawable.popup);
		// The coordinates are copied into final strings so the click listener returns the values
		// for this press, even if currentPt changes later.
		final String lat = Double.toString(currentPt.latitude);
		final String lng = Double.toString(currentPt.longitude);

		// The -100 is the popup's vertical offset from the point, so the popup sits above the
		// pressed spot.
		InfoWindow mInfoWindow = new InfoWindow(bmt, currentPt, -100,
				new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						if (result == null) {
							return;
						}
						Intent intent = new Intent();

						intent.putExtra("result", result);
						intent.putExtra("longitude", lng);
						intent.putExtra("latitude", lat);
						// The caller receives result code 1001 with the "result", "longitude" and
						// "latitude" extras.
						ChangeMapActivity.this.setResult(1001, intent);
						ChangeMapActivity.this.finish();
					}
				});
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a failed forward geocode the activity only shows a toast; the map is left as it was.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// On success the overlays are replaced by one marker at the found location, the camera is
		// centred on it and its coordinates are shown.
		mBaiduMap.clear();
		mBaiduMap
				.addOverlay(new MarkerOptions()
						.position(result.getLocation())
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_marka)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		Toast.makeText(
				this,
				String.format("纬度：%f 经度：%f", result.getLocation().latitude,
						result.getLocation().longitude), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure the address is cleared, so the popup stays inert for this point.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			this.result = null;
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// The camera is recentred on the geocoded location before the address is stored for the
		// popup tap.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
		this.result = result.getAddress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView's lifecycle calls are forwarded here and in the two methods below, as the
		// Baidu MapView requires.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

}
