/*
 * Shows a route's stations on a Baidu map. It reads an index and a serialized station list from
 * the intent and centers the map on the station at that index when the index is in range. It adds
 * one titled marker per station and draws a red polyline through the stations in list order.
 * Tapping a marker toasts its title; the back button finishes the activity; the map view is
 * destroyed after super.onDestroy.
 */
package com.cmcc.app.bus.zj;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.cmcc.app.bus.model.bus.Station;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class StationDetailMapActivity extends BaseActivity
{

	private HYHBaiduMapView hyhBaiduMapView;
	private HYHBaiduMapRoute baiduMapRoute;
	private MapView mMapView;
	private int index;
	private List<Station> stationList;
	private String lat, lng, mylat, mylng;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_station_detail_map_activity);
		// The map SDK is initialized before initialmap creates the MapView.
		SDKInitializer.initialize(getApplication());
		// With no "index" extra, the map centers on the first station.
		this.index = getIntent().getIntExtra("index",0);
		Bundle bundle = getIntent().getBundleExtra("stationList");
		stationList = (List<Station>)bundle.getSerializable("stationList");
		initListener();
		// initialmap must run before Displaypoint, which draws on hyhBaiduMapView.mBaiduMap set up
		// there.
		initialmap();
		Displaypoint(stationList,mMapView);

	};

	private void initialmap(){
		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(this);

		// Bounds check: with 5 stations, index 5 skips centering and the map keeps its default
		// view.
		if(stationList.size() > index){
			LatLng latlng = new LatLng(stationList.get(index).getLat(), stationList.get(index).getLon());
			
			BaiduMap baiduMap = mMapView.getMap();
			hyhBaiduMapView.setCenterCoordinate(baiduMap,latlng);
			
			  
		}
		LinearLayout layout = (LinearLayout)findViewById(R.id.mapviewLayout);
		layout.addView(mMapView);
	};

	private void Displaypoint(List<Station> stationList,MapView listmapView){
		List<LatLng> latlngList = new ArrayList<LatLng>();

		for(int i = 0;i < stationList.size();i++){
			LatLng latlng = new LatLng(stationList.get(i).getLat(),stationList.get(i).getLon());
			latlngList.add(latlng);
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker);
			MarkerOptions marker = new MarkerOptions().title(stationList.get(i).getName()).position(latlng)
					.icon(bitmap).zIndex(i);
			hyhBaiduMapView.mBaiduMap.addOverlay(marker);
		}

		hyhBaiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker marker){
				Toast.makeText(StationDetailMapActivity.this,marker.getTitle().toString(),Toast.LENGTH_SHORT).show();
				// Returning false means the map does not treat the click as consumed by this
				// listener.
				return false;
			}
		});
		// The line joins the stations in list order, in red with width 10; a single station gives
		// a one-point list.
		OverlayOptions polyline = new PolylineOptions().color(Color.rgb(255,0,0)).width(10).points(latlngList);
		hyhBaiduMapView.mBaiduMap.addOverlay(polyline);
	}

	private void initListener(){
		Button call_backBtn = (Button)findViewById(R.id.back_btn);

		if(call_backBtn != null){
			call_backBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy(){
		
		super.onDestroy();
		mMapView.onDestroy();
	}

}
