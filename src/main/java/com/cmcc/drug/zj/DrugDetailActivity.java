/*
 * Shows one drug's details and, once the device location is known, lists the pharmacies nearest to
 * the user. onCreate reads the Drug and the pharmacy list from the launching intent and keeps only
 * pharmacies that have coordinates. It then starts a location client that reports every 5 seconds.
 * Each usable location callback computes great-circle distances, sorts lstdata nearest first and
 * posts message 1 to _hander, which shows the first two entries. Tapping one opens
 * PharmacyDetailActivity with the pharmacy's coordinates and the user's.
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
import com.cmcc.drug.adapter.NearbyPhAdapter;
import com.cmcc.drug.model.Drug;
import com.cmcc.drug.model.Pharmacy;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class DrugDetailActivity extends BaseActivity {
	/**
	 * Filled in onCreate and reordered in place by each location callback, so it is nearest-first
	 * only after the first fix or fallback.
	 */
	List<Pharmacy> lstdata;
	private Drug model;
	private String keywords = null;
	public LatLng userLatLng;// 用户当前经纬度
	private String mylat;
	private String mylng;
	/**
	 * Earth radius in metres. GetLongDistance multiplies the central angle by it, so every
	 * distance is in metres.
	 */
	static double DEF_R = 6370693.5; // 地球半径
	static double DEF_PI180 = 0.01745329252; // PI/180.0
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				final ListView listDrugs = (ListView) findViewById(R.id.lv_index);
				listDrugs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(
							AdapterView<?> parent, View view,
							int position, long id) {
						Pharmacy model = (Pharmacy) view.getTag();
						showPharmacyDetail(model, DrugDetailActivity.this);
					}
				});
				List<Pharmacy> list = new ArrayList<Pharmacy>();
				for(int i =0;i<lstdata.size();i++){
					// Caps the list at two rows. With five pharmacies, only indices 0 and 1 are
					// shown, which after sorting are the two nearest.
					if(i>1) break;
					list.add(lstdata.get(i));
				}
				final NearbyPhAdapter ad = new NearbyPhAdapter(DrugDetailActivity.this,
						list, null);
				DrugDetailActivity.this.runOnUiThread(new Runnable() {
					// 不能在子线程中更新UI，所以到主线程去更新
					@Override
					public void run() {
						listDrugs.setAdapter(ad);
					}
				});
			} else {
				progress.dismiss();
				Toast.makeText(DrugDetailActivity.this, "没有相关数据", Toast.LENGTH_LONG)
						.show();
			}
			progress.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_insight_activity);
		// DrugActivity puts the same Bundle under both keys, so this lookup and the "Pharmacys"
		// lookup below read the same Bundle. If the extra is missing, extras is null and this line
		// throws.
		Bundle extras = getIntent().getBundleExtra("DrugDetail");
		model = (Drug) extras.getSerializable("DrugDetail");
		List<Pharmacy> pharmacys = (List<Pharmacy>) getIntent().getBundleExtra("Pharmacys").getSerializable("Pharmacys");
		// A null list becomes an empty one, so lstdata is never null once onCreate has run.
		filterArray(pharmacys == null ? new ArrayList<Pharmacy>() : pharmacys);
		initListener();
		initWidget();
		Getmylocation();

	}
	
	private void initWidget(){
		((TextView)findViewById(R.id.apprNo)).setText(model.getApprNo());
		((TextView)findViewById(R.id.goodsName)).setText(model.getGoodsName());
		((TextView)findViewById(R.id.drugName)).setText(model.getDrugName());
		((TextView)findViewById(R.id.drugPr)).setText(model.getDrugProent());
		((TextView)findViewById(R.id.drugSpec)).setText(model.getDrugSpec());
	}

	private void filterArray(List<Pharmacy> l) {
		lstdata = new ArrayList<Pharmacy>();
		for (int i = 0; i < l.size(); i++) {
			Pharmacy _model = new Pharmacy();
			_model = l.get(i);
			String lat = _model.getLatitude();
			String lng = _model.getLongitude();
			// Both coordinates must be present and not the literal "0". A pharmacy with latitude
			// "0" is dropped even if its longitude is set.
			if (!(lng == null || lng.equals("0")) && !(lat == null || lat.equals("0"))) {
				lstdata.add(_model);
			}
		}
	}

	private void Getmylocation() {
		progress.show();// 启动进度条
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The client keeps reporting every 5 seconds until MyLocationListener calls stop. It does
		// so on the first network or GPS fix, or after six failures.
		option.setScanSpan(5000);// 每5秒定位一次
		option.setIsNeedAddress(false);// 返回的定位结果中需要有地址时设置为true
		option.setNeedDeviceDirect(false);// 不需要返回手机机头的方向
		mLocationClient.setLocOption(option); // option注册给LocationClient
		mLocationClient.start();

	}

	private void setdistance(List<Pharmacy> l) {
		for (int i = 0; i < lstdata.size(); i++) {
			String Lng = lstdata.get(i).getLongitude();
			String Lat = lstdata.get(i).getLatitude();
			// The pattern accepts positive decimals such as "119.47". Any other value, including a
			// negative one, gets 1000000 m, so the sort places it after every pharmacy closer than
			// 1000 km.
			if (isNumeric(Lng) && isNumeric(Lat)) {
				try {
					double dd = GetLongDistance(Double.valueOf(Lng),
							Double.valueOf(Lat), Double.valueOf(mylng),
							Double.valueOf(mylat));
					lstdata.get(i).setDistance(dd);
				} catch (Exception e) {
					e.printStackTrace();

				}
			} else {
				l.get(i).setDistance((double) 1000000);
			}

		}
	}

	private void showPharmacyDetail(Pharmacy model, Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, PharmacyDetailActivity.class);
		intent.putExtra("Name", model.getCompName());
		intent.putExtra("Lat", model.getLatitude());
		intent.putExtra("Lng", model.getLongitude());
		intent.putExtra("mylat", mylat);
		intent.putExtra("mylng", mylng);
		ctx.startActivity(intent);
	}

	/**
	 * matches() must cover the whole string. A null str throws inside the try block, so the method
	 * returns false.
	 */
	private static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[1-9]\\d*\\.?\\d+"); // 正小数
		try {
			return pattern.matcher(str).matches();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 返回两点之间的大圆距离,单位：米
	public double GetLongDistance(double lon1, double lat1, double lon2,
			double lat2) {
		// Uses the spherical law of cosines. For two equator points one degree of longitude apart,
		// the sum is cos(0.01745) ≈ 0.99985. acos gives 0.01745 rad, and multiplying by DEF_R
		// gives about 111,188 m.
		double ns1, ns2;
		double distance;
		// 角度转换为弧度
		ns1 = lat1 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 球面余弦定理
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2)
				* Math.cos(lon1 * DEF_PI180 - lon2 * DEF_PI180);
		// 限制在acos的定义域内
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// Rounding can push the sum slightly past 1 for identical points. Without the clamp above,
		// acos would return NaN.
		return DEF_R * Math.acos(distance);
	}

	/**
	 * Sorting with this comparator orders lstdata by ascending distance. If getDistance throws, it
	 * returns -1, which treats the first object as smaller.
	 */
	public class ComparatorParmacy implements Comparator {
		public int compare(Object obj1, Object obj2) {

			Pharmacy stu1 = (Pharmacy) obj1;
			Pharmacy stu2 = (Pharmacy) obj2;
			try {
				return Double.compare(stu1.getDistance(), stu2.getDistance());
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}

		}
	}

	public class MyLocationListener implements BDLocationListener {
		/**
		 * Counts callbacks that lack a network or GPS fix. It is never reset, so the count keeps
		 * growing across callbacks.
		 */
		public int i = 0;

		@Override
		public void onReceiveLocation(BDLocation lo) {
			if (lo.getLocType() == BDLocation.TypeNetWorkLocation
					|| lo.getLocType() == BDLocation.TypeGpsLocation) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(lo.getTime());
				sb.append("\nerror code : ");
				sb.append(lo.getLocType());
				sb.append("\nlatitude : ");
				sb.append(lo.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(lo.getLongitude());
				sb.append("\nradius : ");
				sb.append(lo.getRadius());
				if (lo.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(lo.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(lo.getSatelliteNumber());
					sb.append("\ndirection : ");

					sb.append("\naddr : ");
					sb.append(lo.getAddrStr());
					sb.append(lo.getDirection());

				} else if (lo.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(lo.getAddrStr());
					// 运营商信息
					sb.append("\noperationers : ");
					sb.append(lo.getOperators());
				}
				Log.i("BaiduLocationApiDem", sb.toString());

				new MyLocationData.Builder()
						.accuracy(lo.getRadius()).direction(100.0f)
						.latitude(lo.getLatitude()).longitude(lo.getLongitude())
						.build();

				userLatLng = new LatLng(lo.getLatitude(), lo.getLongitude());
				mLocationClient.stop();
			} else if (++i > 5) {
				Toast.makeText(DrugDetailActivity.this, "定位失败，请检查GPS是否打开",
						Toast.LENGTH_SHORT).show();
				// 定位失败时使用的默认经纬度
				userLatLng = new LatLng(32.208302, 119.471371);
				mLocationClient.stop();
			}
			// 尚未取得位置，等待下一次回调
			if (userLatLng == null) {
				return;
			}
			mylat = String.valueOf(userLatLng.latitude);
			mylng = String.valueOf(userLatLng.longitude);

			if (lstdata != null) {
				// Distances are set, then sorted, then message 1 is sent, so the handler always
				// shows a sorted list.
				setdistance(lstdata);
				Collections.sort(lstdata, new ComparatorParmacy());
				_hander.sendEmptyMessage(1);
			}
		}

	}
	
	private void initListener() {
		View back_btn = (Button) findViewById(R.id.back_btn);
		if(back_btn != null){
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

}
