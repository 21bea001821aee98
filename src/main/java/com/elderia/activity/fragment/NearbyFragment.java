/*
 * Builds a map screen when the view is created. The map view is added to an inflated layout and
 * location polling starts. A search bar, a strip of bottom buttons and a hidden grid panel are
 * then laid over the map. MyLocationListener stores each accepted fix in userLatLng, and every
 * search or button handler passes that value, with the shared infoWindowView, to a new helper
 * object. A background thread fetches the panel's menu text and posts it to handler, which parses
 * it into menusList and binds it to the grid.
 */
package com.elderia.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapPoi;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.gartetix.libs.UnitChange;
import com.gartetix.nearby.BaiduBike;
import com.gartetix.nearby.BaiduFitness;
import com.gartetix.nearby.BaiduLibrary;
import com.gartetix.nearby.BaiduToilet;
import com.gartetix.nearby.BaiduWifi;
import com.gartetix.nearby.NearByActivityBottom;
import com.gartetix.nearby.NearByActivityMore;
import com.gartetix.nearby.NearByActivityTop;
import com.gartetix.nearby.PoiMoreLogic;
import com.elderia.R;

import java.util.List;
import java.util.Map;

public class NearbyFragment extends Fragment{
	/**
	 * Created by hyhBaiduMapView in onCreateView. onResume, onPause and onDestroy all forward to
	 * it, so they assume onCreateView has already run.
	 */
	public MapView mMapView = null;
	public BaiduMap mBaiduMap = null;
	public HYHBaiduMapView hyhBaiduMapView;//地图工具类
	public NearByActivityTop top;//顶部搜索框
	public NearByActivityBottom bottom;//底部快捷按钮
	public NearByActivityMore more;//更多按钮

	public LocationClient mLocationClient;//客户端
	public MyLocationListener mMyLocationListener;//定位监听器
	/**
	 * Null until the first accepted fix or the failure fallback in MyLocationListener. A handler
	 * that runs before then passes null to setUserLatLng.
	 */
	public LatLng userLatLng = null;//用户坐标
	public double userlng;//用户经度
	public View infoWindowView;//信息窗口视图
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	/**
	 * Set only by handler once the menu fetch succeeds. The grid shows no items until then, so
	 * item clicks always index into the same list the grid was built from.
	 */
	public List<Map<String, Object>> menusList;	// 栏目数据列表
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// Initialises the map SDK with the application context before initMapView creates any
		// MapView below.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(getActivity());
		LinearLayout.LayoutParams mapViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_near_by, null);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.screen);
        // The map is added to the RelativeLayout first, so the search bar, button strip and panel
        // added later are drawn above it.
        mainLayout.addView(mMapView);
		
		mBaiduMap = mMapView.getMap();
		// Turns on the my-location layer that MyLocationListener fills through setMyLocationData.
		mBaiduMap.setMyLocationEnabled(true);
		
		//百度地图定位
		// 定位初始化
		mLocationClient = new LocationClient(getActivity());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// 设置定位的相关配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Results repeat every 5000 ms until MyLocationListener stops the client.
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		option.setNeedDeviceDirect(false);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		//设置控制按钮位置
		
		DisplayMetrics dm = new DisplayMetrics();

		//获取屏幕信息

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		int screenHeight = dm.heightPixels;
		
		//初始化消息窗口
		LayoutInflater inflaterUtil = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infoWindowView = inflaterUtil.inflate(R.layout.popupwindow, null);
		
		//添加顶部搜索相关控件
		top = new NearByActivityTop(getActivity(), null);	
		top.setBackgroundColor(0xFFFFFFFF);
		// The width is the screen width minus 20 dp so that the 10 dp left and right margins fit.
		// For example, on a 1080 px screen where 20 dp is 60 px, the bar is 1020 px wide.
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth-UnitChange.Dp2Px(getActivity(), 20), UnitChange.Dp2Px(getActivity(), 40));
		topLayoutParams.topMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		topLayoutParams.leftMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		topLayoutParams.rightMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		topLayoutParams.bottomMargin = 	0;
		mainLayout.addView(top, topLayoutParams);
		top.setSearchImageResource(R.drawable.poi_search);
		top.setOnSearchBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A null or empty search shows a toast and returns without starting any search.
				String poiType = top.getSearchText();
				if(poiType == null || poiType.isEmpty()){
					Toast.makeText(getActivity(), "请输入兴趣点", Toast.LENGTH_SHORT).show();
					return;
				}
				// Each search builds a new route helper and a new POI helper, wired to the
				// activity, the shared info window and the current userLatLng. Nothing is kept
				// between clicks.
				HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
				HYHBaiduMapPoi baiduMapPoi = new HYHBaiduMapPoi(getActivity(), hyhBaiduMapView);
				baiduMapPoi.nearByActivity = getActivity();
				baiduMapPoi.setInfoWindowView(infoWindowView);
				baiduMapPoi.setUserLatLng(userLatLng);
				baiduMapPoi.setBaiduMapRoute(baiduMapRoute);
				baiduMapPoi.poiNearBySearch(poiType);
			}
		});
		//添加底部相关控件
		bottom = new NearByActivityBottom(getActivity(), null);		
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth-UnitChange.Dp2Px(getActivity(), 20), UnitChange.Dp2Px(getActivity(), 140));
		// The strip's top is placed 250 dp above the display height, not the layout height. For
		// example, on a 1920 px display where 250 dp is 750 px, the top margin is 1170 px, and the
		// 140 dp strip ends 110 dp above the display bottom.
		bottomLayoutParams.topMargin = 	screenHeight-UnitChange.Dp2Px(getActivity(), 250);
		bottomLayoutParams.leftMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		bottomLayoutParams.rightMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		bottomLayoutParams.bottomMargin = 	0;
		mainLayout.addView(bottom, bottomLayoutParams);
		bottom.setBigImageResource(R.drawable.big_zoom);
		bottom.setOnBigBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				
				// At the map's maximum level only a toast is shown. Otherwise the level rises by
				// exactly one, for example from 15 to 16.
				float nowZoom = hyhBaiduMapView.getZoomLevel(mBaiduMap);
				if(nowZoom == mBaiduMap.getMaxZoomLevel())
				{
					Toast.makeText(getActivity(), "已经为最大级别", Toast.LENGTH_SHORT).show();
				}
				else
				{
					hyhBaiduMapView.setZoomLevel(mBaiduMap, nowZoom + 1);
				}
				
			}
		});
		bottom.setSmallImageResource(R.drawable.small_zoom);
		bottom.setOnSmallBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				
				// This mirrors the zoom-in handler: at the minimum level only a toast is shown,
				// otherwise the level drops by one.
				float nowZoom = hyhBaiduMapView.getZoomLevel(mBaiduMap);
				if(nowZoom == mBaiduMap.getMinZoomLevel())
				{
					Toast.makeText(getActivity(), "已经为最小级别", Toast.LENGTH_SHORT).show();
				}
				else
				{
					hyhBaiduMapView.setZoomLevel(mBaiduMap, nowZoom - 1);
				}
			}
		});
		bottom.setLocationImageResource(R.drawable.custom_loc);
		bottom.setOnLocationBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Restarts polling. The listener stops it again after the next accepted fix, which
				// re-centres the map on that fix.
				mLocationClient.start();
			}
		});
		bottom.setMoreImageResource(R.drawable.more);
		bottom.setOnMoreBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Toggles the panel between GONE and VISIBLE. The panel starts GONE.
				if(more.getVisibility()  == View.GONE)
				{
					more.setVisibility(View.VISIBLE);
				}
				else
				{
					more.setVisibility(View.GONE);
				}
			}
		});
		// The bike, toilet and wifi buttons all follow the search pattern: each click makes a new
		// helper, hands it the activity, the shared info window, the current userLatLng and a new
		// route helper, then asks it to fetch its data.
		bottom.setOnBikeBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
				BaiduBike baiduMapBike = new BaiduBike(getActivity(), hyhBaiduMapView);
				baiduMapBike.nearByActivity = getActivity();
				baiduMapBike.setInfoWindowView(infoWindowView);
				baiduMapBike.setUserLatLng(userLatLng);
				baiduMapBike.setBaiduMapRoute(baiduMapRoute);
				baiduMapBike.getBikeData();
				
			}
		});
		bottom.setOnToiletBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
				BaiduToilet baiduToilet = new BaiduToilet(getActivity(), hyhBaiduMapView);
				baiduToilet.nearByActivity = getActivity();
				baiduToilet.setInfoWindowView(infoWindowView);
				baiduToilet.setUserLatLng(userLatLng);
				baiduToilet.setBaiduMapRoute(baiduMapRoute);
				baiduToilet.getToiletData();
			}
		});
		bottom.setOnWifiBtnClickListner(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
				
				BaiduWifi baiduWifi = new BaiduWifi(getActivity(), hyhBaiduMapView);
				baiduWifi.nearByActivity = getActivity();
				baiduWifi.setInfoWindowView(infoWindowView);
				baiduWifi.setUserLatLng(userLatLng);
				baiduWifi.setBaiduMapRoute(baiduMapRoute);
				baiduWifi.getWifiData();
				
			}
		});
		//添加更多相关控件
		more = new NearByActivityMore(getActivity(), null);		
		RelativeLayout.LayoutParams moreLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth-UnitChange.Dp2Px(getActivity(), 20), UnitChange.Dp2Px(getActivity(), 150));
		// The panel's top is 300 dp above the display height and it is 150 dp tall, so it ends 150
		// dp above the bottom. It therefore covers the upper 100 dp of the button strip, which
		// starts 250 dp above the bottom, and it is drawn over the strip because it is added
		// later.
		moreLayoutParams.topMargin = 	screenHeight-UnitChange.Dp2Px(getActivity(), 300);
		moreLayoutParams.leftMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		moreLayoutParams.rightMargin = 	UnitChange.Dp2Px(getActivity(), 10);
		moreLayoutParams.bottomMargin = 	0;
		mainLayout.addView(more, moreLayoutParams);
		more.setVisibility(View.GONE);
		
		
		// 绑定数据源
		new Thread(new Runnable(){
			public void run() {
				// The blocking fetch runs off the main thread. Its result reaches handler as
				// message 0 and may be null.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = ReturnPoiMenu();
				handler.sendMessage(msg);
			}
		}).start();
		
		//设置子项点击事件
		more.setGridViewItemClick(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// An entry runs a keyword search with its name only when both enable and
						// ispoi parse to 1. Both values go through toString and Integer.valueOf,
						// so each entry needs them present and numeric. Any other entry is matched
						// by name against the two cases below. An entry that matches neither does
						// nothing except close the panel.
						if(Integer.valueOf(menusList.get(position).get("enable").toString()) == 1 && Integer.valueOf(menusList.get(position).get("ispoi").toString()) == 1) {
							HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
							HYHBaiduMapPoi baiduMapPoi = new HYHBaiduMapPoi(getActivity(), hyhBaiduMapView);
							baiduMapPoi.nearByActivity = getActivity();
							baiduMapPoi.setInfoWindowView(infoWindowView);
							baiduMapPoi.setUserLatLng(userLatLng);
							baiduMapPoi.setBaiduMapRoute(baiduMapRoute);
							String poiType = menusList.get(position).get("name").toString();
							baiduMapPoi.poiNearBySearch(poiType);
						} else {
							if(menusList.get(position).get("name").toString().equals("健身圈")) {
								HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
								BaiduFitness baiduFitness = new BaiduFitness(getActivity(), hyhBaiduMapView);
								baiduFitness.nearByActivity = getActivity();
								baiduFitness.setInfoWindowView(infoWindowView);
								baiduFitness.setUserLatLng(userLatLng);
								baiduFitness.setBaiduMapRoute(baiduMapRoute);
								baiduFitness.getFitnessData();
							}
							if(menusList.get(position).get("name").toString().equals("图书馆")) {
								HYHBaiduMapRoute baiduMapRoute = new HYHBaiduMapRoute(getActivity(), hyhBaiduMapView);
								BaiduLibrary baiduLibrary = new BaiduLibrary(getActivity(), hyhBaiduMapView);
								baiduLibrary.nearByActivity = getActivity();
								baiduLibrary.setInfoWindowView(infoWindowView);
								baiduLibrary.setUserLatLng(userLatLng);
								baiduLibrary.setBaiduMapRoute(baiduMapRoute);
								baiduLibrary.getLibraryData();
							}
						}
						// 8 is the value of View.GONE, so the panel closes after every item click.
						more.setVisibility(8);
					}
			
		});
		
		return view;
	}
  	
  	/**
  	 * Created without a Looper argument, so it binds to the thread that constructs the fragment,
  	 * normally the main thread. Both the menu result and the toast from ReturnPoiMenu reach the UI
  	 * through it.
  	 */
  	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Message get = Message.obtain(msg);
			// 栏目数据获取失败时不处理
			if (get.what == 0 && get.obj != null) {
				String apps = Message.obtain(msg).obj.toString();
				
				PoiMoreLogic poiLogic = new PoiMoreLogic();
				
				// getPoiMenus turns the fetched text into the list that both the grid adapter and
				// the item-click handler read.
				menusList = poiLogic.getPoiMenus(apps);
				
				more.setGridViewAdapter(getActivity(), menusList);
			}
		}
  	};
  	/**
  	 * Runs on the background thread started in onCreateView and blocks until the fetch returns. An
  	 * empty reply posts a toast and is returned as null, which handler then ignores.
  	 */
  	public String ReturnPoiMenu(){
		
  		PoiMoreLogic poiLogic = new PoiMoreLogic();
		
  		String poiMenuURLString = "http://203.0.113.10/wcity/PoiMenu.php";
  		
  		String apps = poiLogic.getPoiMenuData(poiMenuURLString);
		
		if(apps.equals("")){
			// 在后台线程中调用，提示需切回主线程
			handler.post(new Runnable(){
				public void run() {
					Toast.makeText(getActivity(), "访问受阻", Toast.LENGTH_SHORT).show();
				}
			});
			apps = null;
		}
		
		return apps;
	}
  	
  	
  	@Override
	public void onDestroy() {
		// Location updates are unregistered and stopped before the map is destroyed, so no further
		// fix reaches the listener after mMapView.onDestroy.
		mLocationClient.unRegisterLocationListener(mMyLocationListener);
		mLocationClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The MapView is added in code, so its resume and pause must be forwarded from the
		// fragment by hand.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	/**
	 * Shows a network or GPS fix on the map and centres on it. After repeated failures it centres on a
	 * fixed point instead. Either way, polling stops.
	 */
	public class MyLocationListener implements BDLocationListener {
		public int i = 0;//定位失败计数

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only a network-based or GPS fix is accepted here. Every other result type goes to
			// the failure branch below.
			if(location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation){
				// The text built here is only written to the log and has no effect on the map.
				StringBuffer sb = new StringBuffer(256);
				
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation){
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\ndirection : ");
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					sb.append(location.getDirection());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					//运营商信息
					sb.append("\noperationers : ");
					sb.append(location.getOperators());
				}
				Log.i("BaiduLocationApiDem", sb.toString());
				
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				
				// Stored for the next search or button click. Helpers created earlier keep the
				// value they were given.
				userLatLng =  new LatLng(location.getLatitude(),location.getLongitude());
				hyhBaiduMapView.setCenterCoordinate(mBaiduMap, userLatLng);
			
				// Stopping after an accepted fix means the map centres once per start, not every
				// 5000 ms. The location button starts polling again.
				mLocationClient.stop();
			}else{
				// The counter is never reset. The fallback fires on the sixth non-network, non-GPS result
				// and on every one after it, including results after the location button restarts
				// the client.
				i++;
				if(i > 5){
					Toast.makeText(getActivity(), "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
				
					// Replaces userLatLng with a fixed coordinate, so later searches still receive
					// a non-null position.
					userLatLng = new LatLng(32.208302,119.471371);

					hyhBaiduMapView.setCenterCoordinate(mBaiduMap, userLatLng);
					
					mLocationClient.stop();
				}
			}
		}
		
	}

}
