/*
 * Finds the user with the Baidu LocationClient, fetches the bike-site list over the network on
 * worker threads, and shows the sites sorted by distance. Workers only build a Message, and the
 * Handler on the main thread does all view work. The message codes are: 0 delivers the "lat;lng"
 * position, 1 a list to search, 2 a tapped title, 3 a refresh request, 4 a full list, and 5 a list
 * used to open details. locationString, set by code 0, and siteName, set by code 2, are shared
 * between those steps. dialog1 is shown before each fetch and dismissed by codes 1, 4 and 5.
 */
package com.zenlalor.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zenlalor.adapter.SiteAdapter;
import com.lorvitix.bikebusiness.BikeLogic;
import com.lorvitix.bikebusiness.ComparatorSiteDistance;
import com.lorvitix.sitemodel.Site;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ZenlaLorActivity extends Activity {

	private String locationString;
	private String siteName;
	private Button refreshButton;
	private EditText editText;
	private ListView listView;
	private Button searButton;
	private ProgressDialog dialog1;

	public MyLocationListener mMyLocationListener;
	public LatLng userLatLng;
	public LocationClient mLocationClient;

	/**
	 * Degrees-to-radians factor and sphere radius for GetLongDistance. With DEF_R in metres the
	 * result is in metres, which SiteAdapter shows as 米 or 千米.
	 */
	static double DEF_PI180 = 0.01745329252;
	static double DEF_R = 6370693.5;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Message.obtain(msg) copies what and obj, so reading the copy gives the same values
			// as msg.
			Message m = Message.obtain(msg);

			switch (m.what) {
			case 0:
				// 获取自己的地理位置
				locationString = Message.obtain(msg).obj.toString();
				// Each position that arrives starts a new fetch and rebuilds the list.
				ReturnSitesData();
				break;
			case 1:
				// 根据输入进行筛选
				ArrayList<Site> ll = (ArrayList<Site>) Message.obtain(msg).obj;
				// A null list means the fetch failed and a toast was already shown; the dialog is
				// dismissed either way.
				if(ll != null){
					searchSitesName(ll, editText.getText().toString(), locationString);
				}
				dialog1.dismiss();
				break;
			case 2:
				// 跳转到详情页面
				siteName = Message.obtain(msg).obj.toString();
				RefreshListView();
				break;
			case 3:
				// 自己点击刷新后，再次绑定监听器
				try {
					GetMyLocation();
				} catch (Exception ex) {

					ex.printStackTrace();
				}
				break;
			case 4:
				ArrayList<Site> l = (ArrayList<Site>) Message.obtain(msg).obj;
				// There is no null check here because LoadSitesName skips a null list itself.
				LoadSitesName(l, locationString);
				dialog1.dismiss();
				break;
			case 5:
				ArrayList<Site> l3 = (ArrayList<Site>) Message.obtain(msg).obj;
				if (l3 != null) {
					GetSiteInfo(l3, siteName, locationString);
				}
				dialog1.dismiss();
				break;
			default:
				break;

			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_area_bike);

		refreshButton = (Button) findViewById(R.id.zenlalor_refreshBtn);
		editText = (EditText) findViewById(R.id.zenlalor_sitename);
		searButton = (Button) findViewById(R.id.zenlalor_searchBtn);
		listView = (ListView) findViewById(R.id.zenlalor_sitelist);

		try {

			// setListener has to come first: it creates dialog1, which GetMyLocation shows at
			// once.
			setListener();
			GetMyLocation();

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	public void setListener() {

		dialog1 = new ProgressDialog(this);
		dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog1.setTitle("请稍候");
		dialog1.setMessage("正在加载数据...");
		dialog1.setIcon(android.R.drawable.ic_dialog_info);
		dialog1.setIndeterminate(false);
		dialog1.setCancelable(true);

		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击后，重新获取位置，刷新页面
				dialog1.show();
				// The thread only posts code 3, so the location restart itself runs on the main
				// thread.
				new Thread() {
					public void run() {
						Message message = new Message();
						message.what = 3;
						handler.sendMessage(message);
					}
				}.start();
			}
		});

		searButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击后，按输入筛选站点
				dialog1.show();
				new Thread() {
					public void run() {
						Message message = new Message();
						message.what = 1;
						// The fetch runs on this worker; the handler filters the result with
						// whatever text editText holds when the message arrives.
						message.obj = BasicSiteData();
						handler.sendMessage(message);
					}
				}.start();

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				// 点击后，传递一些信息，跳转到详情页面
				dialog1.show();
				new Thread() {
					public void run() {
						// The item is one of SiteAdapter's maps, so its title is the site name
						// that GetSiteInfo later matches.
						String s = ((HashMap<String, Object>) listView
								.getItemAtPosition(i)).get("title").toString();
						Message message = new Message();
						message.what = 2;
						message.obj = s;
						handler.sendMessage(message);
					}
				}.start();

			}
		});

	}

	public void GetMyLocation() {

		// 显示遮罩效果
		dialog1.show();
		// The old client is stopped before it is replaced, so only the new client and listener
		// keep running.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A position is requested every 5000 ms until the listener stops the client after a fix or
		// the sixth failure.
		option.setScanSpan(5000);
		option.setIsNeedAddress(false);
		option.setNeedDeviceDirect(false);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	public void ReturnSitesData() {

		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 4;

				msg.obj = BasicSiteData();
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	public void RefreshListView(){
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 5;

				msg.obj = BasicSiteData();
				handler.sendMessage(msg);
			}
		}.start();
	}

	public ArrayList<Site> BasicSiteData() {
		BikeLogic zenlaLorLogic = new BikeLogic();
		String url = "https://www.bikedata.example/wcity/ZenlaLor.php?city=1";
		String s = zenlaLorLogic.getBasicSiteData(url);
		// An empty response shows the toast and returns null, which codes 1 and 5 check for.
		if (s.equals("")) {
			// 在工作线程中调用，提示需回到主线程
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ZenlaLorActivity.this, "访问受阻", Toast.LENGTH_SHORT).show();
				}
			});
			return null;
		}
		return zenlaLorLogic.ReturnsiteArray(s);
	}

	public void LoadSitesName(ArrayList<Site> list, String location) {
		// location has the form "lat;lng" built by MyLocationListener, so index 0 is latitude and
		// index 1 is longitude. GetLongDistance takes longitude first.
		String[] locationnodes = location.split(";");
		String latnode = locationnodes[0];
		String lngnode = locationnodes[1];

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				double distance = GetLongDistance(Double.valueOf(list.get(i)
						.getLng()), Double.valueOf(list.get(i).getLat()),
						Double.valueOf(lngnode), Double.valueOf(latnode));
				list.get(i).setDistance(distance);
			}
			
			// Sorting happens after every distance is set, so ComparatorSiteDistance sees current
			// values.
			Collections.sort(list, new ComparatorSiteDistance());
			listView.setAdapter(new SiteAdapter(this, list));
		}
		
	}

	public void searchSitesName(ArrayList<Site> list, String key, String location) {
		// With no position yet, the search does nothing and the list keeps its current rows.
		if(location != null && !location.equals("")){
			String[] locationnodes = location.split(";");
			String latnode = locationnodes[0];
			String lngnode = locationnodes[1];
			
			ArrayList<Site> ac = new ArrayList<Site>();
			for (int i = 0; i < list.size(); i++) {
				// The key may match anywhere in the name joined to the address, and an empty key
				// matches every site. Example: name "A站" and address "B路" give "A站B路", so the key
				// "站B" matches across the join.
				if ((list.get(i).getName() + list.get(i).getAddress()).contains(key)) {
					double distance = GetLongDistance(Double.valueOf(list.get(i)
							.getLng()), Double.valueOf(list.get(i).getLat()),
							Double.valueOf(lngnode), Double.valueOf(latnode));
					list.get(i).setDistance(distance);
					ac.add(list.get(i));
				}
			}
			
			Collections.sort(ac, new ComparatorSiteDistance());
			listView.setAdapter(new SiteAdapter(this, ac));
			
		}
		
	}
	
	public void GetSiteInfo(ArrayList<Site> list, String siteName, String location){
		for (int i = 0; i < list.size(); i++) {
			// Every site with this name opens its own detail screen. Bundle keys must match what
			// ZenlaLorInfoActivity reads.
			if (list.get(i).getName().equals(siteName)) {
				String[] locationnodes = location.split(";");
				String latnode = locationnodes[0];
				String lngnode = locationnodes[1];
				
				Intent intent = new Intent();
				intent.setClass(ZenlaLorActivity.this,ZenlaLorInfoActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putString("name", list.get(i).getName());
				bundle.putString("address", list.get(i).getAddress());
				bundle.putString("lat", list.get(i).getLat());
				bundle.putString("lng", list.get(i).getLng());
				
				bundle.putString("ulat", latnode);
				bundle.putString("ulng", lngnode);

				intent.putExtra("params", bundle);
				// The whole list is passed as a Serializable extra, read back as params2.
				intent.putExtra("params2", list);
				startActivity(intent);
				
			}
		}
	}

	/**
	 * Uses the spherical law of cosines. Example: two equator points 0.01° apart give an angle of
	 * 0.01 × 0.01745329252 ≈ 0.0001745 rad, which times 6370693.5 is about 1112 m.
	 */
	public double GetLongDistance(double lon1, double lat1, double lon2,
			double lat2) {
		double ew1, ns1, ew2, ns2;
		double distance;
		// 角度转换为弧度
		ew1 = lon1 * DEF_PI180;
		ns1 = lat1 * DEF_PI180;
		ew2 = lon2 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 求大圆劣弧与球心所夹的角(弧度)
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1)
				* Math.cos(ns2) * Math.cos(ew1 - ew2);
		// 调整到[-1..1]范围内，避免溢出
		if (distance > 1)
			distance = 1;
		else if (distance < -1)
			distance = -1;
		// 求大圆劣弧长度
		distance = DEF_R * Math.acos(distance);
		return distance;
	}

	public class MyLocationListener implements BDLocationListener {
		/**
		 * Each GetMyLocation call creates a new listener, so this failure count restarts at zero
		 * on every refresh.
		 */
		public int i = 0;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Network and GPS fixes are accepted, and they stop the client. Any other type counts
			// as a failure.
			boolean fixed = location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation;
			if (fixed) {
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
				i++;
				if (i > 5) {
					Toast.makeText(ZenlaLorActivity.this,
							"定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
					// This fallback position lets the list still be built when no fix arrives.
					userLatLng = new LatLng(32.208302, 119.471371);
					mLocationClient.stop();
				}
			}
			
			// Sent once there is a position: the fix, or the fallback after six failures.
			if (!fixed && i <= 5) {
				return;
			}
			// Builds the position string in the form that every split(";") on locationString
			// expects.
			String latlng = String.valueOf(userLatLng.latitude)
                    + ";" + String.valueOf(userLatLng.longitude);
			
			Message msg = new Message();
			msg.what = 0;
			msg.obj = latlng + "";
			handler.sendMessage(msg);
		}

	}

}
