/*
 * Lists fitness places that match a search keyword and opens a detail screen with the chosen
 * place's coordinates and the user's own. onCreate wires the back and search buttons and starts
 * Baidu location updates. The first good fix, or a fixed fallback after repeated failures, is
 * stored as strings in mylat and mylng and triggers a search. Each search runs on a worker thread
 * that fetches records, gives each one a spherical distance from the user, sorts them and posts a
 * new adapter to the UI thread.
 */
package com.cmcc.fitness.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cmcc.fitness.adapter.fitnessAdapter;
import com.cmcc.fitness.model.fitness;
import com.cmcc.fitness.webservice.fitnessinfo;
import com.elderia.R;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class FitnessActivity extends BaseActivity {

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	List<fitness> lstdata;
	private String keywords = null;
	private String mylat;
	private String mylng;
	public LatLng userLatLng;
	/**
	 * Degrees-to-radians factor, close to pi/180; DEF_R below is the sphere radius, and
	 * GetLongDistance returns distances in its unit.
	 */
	static double DEF_PI180 = 0.01745329252;
    static double DEF_R = 6370693.5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_activity_main);
		init();
		Getmylocation();
	}

	@Override
	public void bindDataInThread() {

		// The search text is copied into keywords before the thread starts; the worker reads only
		// that field.
		TextView txt_fitness = (TextView) findViewById(R.id.txt_fitness);
		keywords = txt_fitness.getText().toString();
		progress.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				bindData();
				progress.dismiss();
			}

		}).start();

	}

	public void bindData() {
		
		fitnessinfo info = new fitnessinfo();
		// Every entry gets a distance before the list is sorted.
		lstdata = info.Getfitnessinfo(keywords);
		
		setdistance(lstdata);
		
		
		Collections.sort(lstdata, new ComparatorPark());

		final ListView listView_park = (ListView) findViewById(R.id.listview_fitness);
		listView_park.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The record comes from the clicked row's tag, not from its position, so this
				// relies on the adapter tagging each row view with its fitness object.
				showParkDetail((fitness) view.getTag(), FitnessActivity.this);
			}
		});

		final fitnessAdapter ad = new fitnessAdapter(FitnessActivity.this, lstdata,
				null);

		// Only the adapter assignment is posted to the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listView_park.setAdapter(ad);
			}
		});

	}

	private void showParkDetail(fitness fu, Context context) {
		Intent intent = new Intent();
		// These keys are the ones FitnessDetailActivity reads. mylat and mylng hold whatever the
		// location listener last stored, and are null if a search ran before any position arrived.
		intent.setClass(context, FitnessDetailActivity.class);
		intent.putExtra("com.cmcc.fitness.area", fu.getArea());
		intent.putExtra("com.cmcc.fitness.address", fu.getAddress());
		intent.putExtra("com.cmcc.fitness.contact", fu.getContact());
		intent.putExtra("com.cmcc.fitness.tel", fu.getTel());
		intent.putExtra("com.cmcc.fitness.Lat", fu.getLat());
		intent.putExtra("com.cmcc.fitness.Lng", fu.getLng());
		intent.putExtra("com.cmcc.fitness.mylat", mylat);
		intent.putExtra("com.cmcc.fitness.mylng", mylng);
		context.startActivity(intent);
	}

	protected void init() {
		Button btn_back = (Button) findViewById(R.id.back_btn);
		if (btn_back != null)
			btn_back.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					FitnessActivity.this.finish();
					return true;
				}
			});

		final Button searchButton = (Button) findViewById(R.id.search_button_line);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
				bindDataInThread();
			}

		});
	}

	
	/**
	 * Entries whose longitude or latitude fails isNumeric get 1000000.0 instead of a computed
	 * distance.
	 */
	private void setdistance(List<fitness> fit) {
		for(int i=0;i<lstdata.size();i++){
			
			String lo2 = lstdata.get(i).getLng();
			String la2 = lstdata.get(i).getLat();
			if(!isNumeric(lo2)||!isNumeric(la2)){
				
				fit.get(i).setDistance(1000000.0);
				
			}else{
				
				try {
					
					// Argument order is place lng, lat, then own lng, lat. A parse failure, e.g.
					// mylng still null, is caught and marks that entry's distance unknown.
					double longDistance = GetLongDistance(Double.valueOf(lo2), Double.valueOf(la2),Double.valueOf(mylng), Double.valueOf(mylat));
					lstdata.get(i).setDistance(longDistance);
					
				} catch (Exception e) {
					e.printStackTrace();
					fit.get(i).setDistance(1000000.0);
				}
				
			}
			
		}
		
		
	}
	
	/**
	 * Accepts only strings that start with a digit from 1 to 9 and have at least two digits, with
	 * at most one dot. "119.47" and "32" pass; "5", "0.5" and "-1.2" fail. A null string makes
	 * matcher throw, which is caught and returns false.
	 */
	private static boolean isNumeric(String str) {

		try {

			Pattern pattern = Pattern.compile("[1-9]\\d*\\.?\\d+");

			return pattern.matcher(str).matches();

		} catch (Exception e) {

			e.printStackTrace();

			return false;

		}

	}
	
	
	
	
	/**
	 * Requests high-accuracy fixes with GPS on, in Baidu's bd09ll latitude/longitude system, every
	 * 5000 ms and without address or direction data. Updates continue until the listener stops the
	 * client.
	 */
	private void Getmylocation() {
		progress.show();

		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		option.setNeedDeviceDirect(false);

		mLocationClient.setLocOption(option);

		mLocationClient.start();

	}

	/*
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Number of failed location results, kept across callbacks.
		 */
		public int i = 0;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Network and GPS fixes are accepted; every other result counts as a failed attempt.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeGpsLocation) {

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
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\ndirection : ");
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					sb.append(location.getDirection());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					// 运营商信息
					sb.append("\noperationers : ");
					sb.append(location.getOperators());
				}
				Log.i("BaiduLocationApiDem", sb.toString());

				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();

				userLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());

				mLocationClient.stop();
			} else {
				// On the sixth failed result (i reaches 6) the fixed fallback coordinate is
				// used and updates stop.
				i++;
				if (i > 5) {
					Toast.makeText(FitnessActivity.this, "定位失败，请检查GPS是否打开",
							Toast.LENGTH_SHORT).show();
					// 定位失败时使用默认坐标
					userLatLng = new LatLng(32.208302, 119.471371);
					mLocationClient.stop();
				}

			}
			// 尚未获得坐标时等待下一次定位
			if (userLatLng == null) {
				return;
			}
			// The position is kept as strings because setdistance and the detail screen parse it
			// back with Double.valueOf.
			mylat = String.valueOf(userLatLng.latitude);
			mylng = String.valueOf(userLatLng.longitude);
			
			// Each accepted position starts a fresh search using the keyword currently in the
			// search box.
			bindDataInThread();
		}
	}
	
	
	//获取两点之间的实际距离
    public double GetLongDistance(double lng1, double lat1, double lng2,
            double lat2) {
        //将角度转为狐度
        double radLat1 = lat1 * DEF_PI180;
        double radLng1 = lng1 * DEF_PI180;
        double radLat2 = lat2 * DEF_PI180;
        double radLng2 = lng2 * DEF_PI180;
        // Spherical law of cosines: a is the cosine of the central angle between the two points.
        double a = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1)
                * Math.cos(radLat2) * Math.cos(radLng1 - radLng2);
        // Rounding can push a slightly outside [-1, 1] for identical or opposite points, and
        // Math.acos would then return NaN.
        if (a > 1) {
            a = 1;
        } else if (a < -1) {
            a = -1;
        }
         
        // Arc length is radius times angle. For example, two equator points one degree of
        // longitude apart give an angle of 0.01745 rad, which is about 111,190.
        double distance = DEF_R * Math.acos(a);
        return distance;
    }
	

}
