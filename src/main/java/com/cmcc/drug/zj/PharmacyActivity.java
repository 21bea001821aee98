/*
 * Lists pharmacies sorted by straight-line distance from the user, whose position comes from the
 * Baidu location SDK. onCreate either keeps a passed list, dropping entries without coordinates,
 * or leaves lstdata null, and then starts location updates. The first usable fix sets mylat/mylng
 * and then either fetches the full list over SOAP on a worker thread or re-sorts the passed list.
 * Both paths send message 1 to _hander, which binds a PharmacyAdapter to the ListView, while
 * message 0 shows a no-data toast. Tapping a row opens PharmacyDetailActivity with both coordinate
 * pairs, which needs a fix first.
 */
package com.cmcc.drug.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.drug.adapter.PharmacyAdapter;
import com.cmcc.drug.model.Pharmacy;
import com.cmcc.drug.webservice.Asmx;
import com.cmcc.drug.webservice.PharmacyParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class PharmacyActivity extends BaseActivity {

	/**
	 * Pharmacies shown in the list. It stays null until the first fix when no list was passed,
	 * which tells the location listener to fetch from the web service instead of re-sorting.
	 */
	List<Pharmacy> lstdata;
	public MyLocationListener mMyLocationListener;

	static double DEF_PI180 = 0.01745329252; // PI/180.0
	static double DEF_R = 6370693.5; // radius of earth
	/**
	 * Search text read from txt_pharmacy when a fetch starts; getPharmacy keeps only names that
	 * contain it.
	 */
	private String keywords = null;
	// 定位相关
	public LocationClient mLocationClient;
	public LatLng userLatLng;
	/**
	 * User latitude and longitude as decimal strings, set by the first usable fix.
	 * showPharmacyDetail will not open the detail screen while either is null.
	 */
	private String mylat;
	private String mylng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_pharmacy_activity);
		lstdata = new ArrayList<Pharmacy>();
		Intent it = getIntent();
		Bundle bd = it.getBundleExtra("Pharmacys");
		// A bundle "Pharmacys" holding a serialized List<Pharmacy> is shown once located; without
		// one (opened from a tile) the first fix loads every pharmacy.
		if (bd != null) {
			List<Pharmacy> tempList = (List<Pharmacy>) bd
					.getSerializable("Pharmacys");
			this.filterArray(tempList);
		} else {
			lstdata = null;
		}
		initListener();
		this.Getmylocation();
	}

	/**
	 * Builds a fresh lstdata from the passed pharmacies, skipping any whose latitude or longitude
	 * is null or exactly the string "0". Other text, including non-numeric values, is kept and
	 * later gets the fallback distance.
	 */
	private void filterArray(List<Pharmacy> tempList) {
		lstdata = new ArrayList<Pharmacy>();
		for (int i = 0; i < tempList.size(); i++) {
			Pharmacy tmp = new Pharmacy();
			tmp = tempList.get(i);
			if (tmp.getLatitude() != null && tmp.getLongitude() != null) {
				if (!tmp.getLatitude().equals("0")
						&& !tmp.getLongitude().equals("0")) {
					lstdata.add(tmp);
				}
			}
		}
	}

	/**
	 * The search text is read on the calling thread before the worker starts, so the worker never
	 * touches the view. The worker dismisses the progress dialog once getPharmacy returns.
	 */
	private void getPharmacyInThread() {
		TextView mytxt = (TextView) findViewById(R.id.txt_pharmacy);
		keywords = mytxt.getText().toString();
		progress.show();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				getPharmacy();
				progress.dismiss();
			}
		};
		new Thread(runnable).start();

	}

	/**
	 * Runs on a worker thread. It fetches the whole company list over SOAP, keeps entries whose
	 * name contains keywords, computes their distances, sorts them nearest first and posts message
	 * 1. A null parse result posts message 0 and leaves lstdata empty.
	 */
	public void getPharmacy() {
		lstdata = new ArrayList<Pharmacy>();

		String name = "getCompList";
		String url = "http://monitor.keyu.com/getCompList";
		Asmx asmx = new Asmx(name, url, null, null);
		SoapObject soapData = asmx.getResponse();

		PharmacyParser paser = new PharmacyParser();
		List<Pharmacy> templst = paser.paserPharmacy(soapData);
		if (templst == null) {
			_hander.sendEmptyMessage(0);
			return;
		}

		for (int i = 0; i < templst.size(); i++) {
			if (keywords != null || keywords != "") {
				// The search text is matched literally, as part of the name.
				Pattern pattern = Pattern.compile(Pattern.quote(keywords));
				Matcher matcher = pattern.matcher(templst.get(i).getCompName());
				if (matcher.find()) {
					lstdata.add(templst.get(i));
				}
			}
		}
		// Distances use mylat/mylng. Before the first fix, parsing them throws inside setdistance,
		// which catches the exception for each pharmacy.
		this.setdistance(lstdata);
		// Sorting is ascending by distance, so entries given the fallback distance move to the
		// end.
		Collections.sort(lstdata, new ComparatorParmacy());
		if (lstdata == null) {
			_hander.sendEmptyMessage(0);
		} else {
			_hander.sendEmptyMessage(1);
		}
	}

	/**
	 * The handler is created as a field on the main thread, so handleMessage runs there. Message 1
	 * rebuilds the adapter from the current lstdata; any other value reports that nothing was
	 * found.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				final ListView listDrugs = (ListView) findViewById(R.id.listview_pharmacy);
				listDrugs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The Pharmacy is read from the clicked row's tag, not from lstdata by
						// position.
						Pharmacy pharmacy = (Pharmacy) view.getTag();
						showPharmacyDetail(pharmacy, PharmacyActivity.this);
					}

				});
				final PharmacyAdapter ad = new PharmacyAdapter(PharmacyActivity.this,
						lstdata, null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listDrugs.setAdapter(ad);
					}
				});
			} else {
				progress.dismiss();
				Toast.makeText(PharmacyActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
			// The dialog is dismissed for both outcomes, ending the one shown by Getmylocation or
			// getPharmacyInThread.
			progress.dismiss();
		};
	};

	protected void initListener() {
		final PharmacyActivity it = this;
		Button btnBack = (Button) findViewById(R.id.back_btn);
		if (btnBack != null)
			btnBack.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					it.finish();
					return true;
				}
			});

		final Button searchButton = (Button) findViewById(R.id.search_button_pharmacy);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new fetch thread; a fetch already running is not stopped.
				getPharmacyInThread();
				// 关闭输入法软键盘
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(
						searchButton.getWindowToken(), 0);
			}
		});
	}

	/**
	 * The extras are added before the position check, so a tap before the first fix only shows a
	 * waiting toast and starts nothing.
	 */
	private void showPharmacyDetail(Pharmacy pharmacy, Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PharmacyDetailActivity.class);
		intent.putExtra("Name", pharmacy.getCompName());
		intent.putExtra("Lat", pharmacy.getLatitude());
		intent.putExtra("Lng", pharmacy.getLongitude());
		if (mylat == null || mylng == null) {
			Toast.makeText(context, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra("mylat", mylat);
		intent.putExtra("mylng", mylng);
		context.startActivity(intent);
	}

	/**
	 * 计算各药店与用户所在位置的距离，坐标无效的药店距离设为1000000
	 */
	private void setdistance(List<Pharmacy> list) {
		// Both callers pass lstdata itself, so this loop and list.get(i) address the same entries.
		// For each pair that passes isNumeric, the pharmacy and the user are passed to
		// GetLongDistance in longitude, latitude order.
		for (int i = 0; i < lstdata.size(); i++) {
			String lat_acord = lstdata.get(i).getLongitude();
			String lng_acord = lstdata.get(i).getLatitude();
			if (isNumeric(lat_acord) && isNumeric(lng_acord)) {
				try {
					double distance = this.GetLongDistance(
							Double.valueOf(lat_acord),
							Double.valueOf(lng_acord),
							Double.valueOf(mylng),
							Double.valueOf(mylat));
					lstdata.get(i).setDistance(distance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 1000000 m keeps these entries after any pharmacy closer than 1000 km in the
				// ascending sort.
				list.get(i).setDistance(1000000);
			}

		}
	}

	/**
	 * Accepts only unsigned numbers that start with 1-9 and have at least two digits. "119.47" and
	 * "32" match, while "0.5", "-3.2" and "7" do not. A null string throws in matcher, and the
	 * method returns false.
	 */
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

	/**
	 * Requests a fix every 5000 ms in high-accuracy mode. Updates continue until
	 * MyLocationListener stops the client.
	 */
	private void Getmylocation() {
		progress.show();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(mMyLocationListener = new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		option.setNeedDeviceDirect(false);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	// 定位SDK监听函数
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Counts callbacks that were neither a GPS nor a network fix. The sixth such callback (i
		 * becomes 6) switches to a fixed default position.
		 */
		public int i = 0;

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Network and GPS fixes set the user position.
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

				// Only these coordinates are kept; the log text above is for diagnostics.
				userLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());

				// The client stops after the first good fix, so distances are computed once and
				// are not refreshed as the user moves.
				mLocationClient.stop();
			} else {
				i++;
				if (i > 5) {
					Toast.makeText(PharmacyActivity.this, "定位失败，请检查GPS是否打开",
							Toast.LENGTH_SHORT).show();
				 
					// A fixed position lets distances still be computed and the list still shown
					// when no fix arrives.
					userLatLng = new LatLng(32.208302, 119.471371);
					mLocationClient.stop();
				}
			}
			// 尚未获得位置时等待下一次定位结果
			if (userLatLng == null) {
				return;
			}
			mylat = String.valueOf(userLatLng.latitude);
			mylng = String.valueOf(userLatLng.longitude);
			// A null lstdata means no list was passed, so the full list is fetched. Otherwise the
			// passed list is sorted by distance and shown directly.
			if (lstdata == null) {
				getPharmacyInThread();
			} else {
				PharmacyActivity.this.setdistance(lstdata);
				Collections.sort(lstdata, new ComparatorParmacy());
				_hander.sendEmptyMessage(1);
			}
		}

	}

	/**
	 * Returns the great-circle distance in metres by the spherical law of cosines, with arguments
	 * in degrees. Example: two equator points one degree of longitude apart give cal =
	 * cos(0.01745) ≈ 0.99985 and a distance of 0.01745 × 6370693.5 ≈ 111,190 m.
	 */
	public double GetLongDistance(double lngA, double latA, double lngB,
			double latB) {
		double distance = 0;
		double radLat1 = latA * DEF_PI180;
		double radLat2 = latB * DEF_PI180;
		double cal = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.cos(lngA * DEF_PI180 - lngB * DEF_PI180);
		// Rounding can push cal just past ±1 for identical or opposite points, and acos would then
		// return NaN.
		if (cal > 1) {
			cal = 1;
		} else if (cal < -1) {
			cal = -1;
		}
		distance = DEF_R * Math.acos(cal);

		return distance;
	}

	/**
	 * Orders pharmacies nearest first by comparing their stored distances.
	 */
	public class ComparatorParmacy implements Comparator {
		public int compare(Object arg0, Object arg1) {
			Pharmacy user2 = (Pharmacy) arg0;
			Pharmacy user1 = (Pharmacy) arg1;
			return Double.compare(user2.getDistance(), user1.getDistance());
		}
	}
}
