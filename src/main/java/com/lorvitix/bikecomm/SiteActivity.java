/*
 * Shows a list of bike stations sorted by distance from the user, found by a one-shot Baidu
 * location fix, and lets the user search them or open one in SiteInfoActivity. Control passes
 * through a single main-thread Handler: the location listener posts the "lat;lng" string as
 * message 0, which starts a background fetch of all stations posted back as message 4 for distance
 * sorting and display. The search button fetches again on a worker thread and posts message 1,
 * which filters by the typed text. The fields locationString and userLatLng are written by these
 * callbacks and read by every later list build and launch.
 */
package com.lorvitix.bikecomm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lorvitix.bikebusiness.BikeLogic;
import com.lorvitix.bikebusiness.ComparatorSiteDistance;
import com.lorvitix.siteadapter.SiteAdapter;
import com.lorvitix.sitemodel.Site;
import com.miriria.tools.utils.LogUtils;
import com.util.GPSUtil;
import com.util.StatusBarUtils;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SiteActivity extends Activity {

	private ImageButton backButton;
	private EditText editText;
	private Button searButton;
	private ListView listView;
	private ProgressDialog dialog1;
	/**
	 * Created in GetMyLocation and stopped by the listener after the first fix or the third failed
	 * callback; stays null when GPS was off, which onDestroy checks.
	 */
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * User position as "latitude;longitude", set by handler message 0 and split on ';' by
	 * LoadSitesName, searchSitesName and GetSiteInfo; null until the first location message
	 * arrives.
	 */
	private String locationString;
	private String siteName;
	/**
	 * Set only by MyLocationListener, either from a real fix or from the fallback point; the list
	 * is filled only after that message, so item clicks can read it.
	 */
	public LatLng userLatLng;
	static double DEF_PI180 = 0.01745329252; //PI/180.0
	/**
	 * Sphere radius that GetLongDistance scales the central angle by, so distances come out in
	 * this radius's unit.
	 */
	static double DEF_R = 6370693.5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bike_activity_site);
		
		StatusBarUtils.setRootViewFitsSystemWindows(this,true);
		StatusBarUtils.setTranslucentStatus(this);
		if (!StatusBarUtils.setStatusBarDarkTheme(this, true)){
			//如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
			//这样半透明+白=灰, 状态栏的文字能看得清
			StatusBarUtils.setStatusBarColor(SiteActivity.this,0x55000000);
		}
		// Runs whichever branch above was taken, so the red resource colour is the one left on the
		// status bar.
		StatusBarUtils.setStatusBarColor(SiteActivity.this, this.getResources().getColor(R.color.color_red_ffeb4e3f));
		
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SiteActivity.this.finish();
			}
		});
		editText = (EditText) findViewById(R.id.bike_sitename);
		searButton = (Button) findViewById(R.id.bike_searchBtn);
		searButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog1.show();
				// The station fetch does network work, so it runs off the main thread and hands
				// its list back through the handler as message 1.
				new Thread() {
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						ArrayList<Site> siteMsg = BasicSiteData();
						msg.obj = siteMsg;
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
		listView = (ListView) findViewById(R.id.bike_sitelist);
		// With GPS off the activity shows a prompt whose button closes it, and neither the
		// listeners nor location lookup are set up.
		if(!GPSUtil.isOPen(this)){
			new AlertDialog.Builder(this).setTitle("请先打开GPS定位开关").
			setPositiveButton("确定",
					new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							SiteActivity.this.finish();
						}

			}).create().show();
			return ;
		}else{
			try{
				// setListener has to run first because GetMyLocation shows dialog1, which
				// setListener creates.
				setListener();
				GetMyLocation(); //初始化我的位置坐标
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}//end onCreate()
	
	/**
     * 设置初始化监听事件
     */
	public void setListener(){
		dialog1 = new ProgressDialog(this);
		dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog1.setTitle("请稍候");
		dialog1.setMessage("正在加载数据...");
		dialog1.setIcon(android.R.drawable.ic_dialog_info);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on the list adapter returning a map with "title", "lat" and "lng" keys
				// for each row; toString on a missing key would throw.
				HashMap<String, Object> map = (HashMap<String, Object>) listView.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(SiteActivity.this, SiteInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", map.get("title").toString());
				bundle.putString("lat", map.get("lat").toString());
				bundle.putString("lng",map.get("lng").toString());
				bundle.putString("ulat", String.valueOf(userLatLng.latitude));
				bundle.putString("ulng", String.valueOf(userLatLng.longitude));
				intent.putExtra("params", bundle);
				startActivity(intent);
			}
		});
	}//end setListener()

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}//end onCreateOptionsMenu
	
	/**
     * 获取我当前的位置
     */
	public void GetMyLocation(){
		dialog1.show();
		// Uses the application context so the client is not tied to this activity's context.
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LogUtils.e("mLocationClient.getVersion()==" + mLocationClient.getVersion());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(
				LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a callback every 5000 ms; the listener stops the client itself once it has a
		// usable position.
		option.setScanSpan(5000);
		// 可选，设置是否需要地址信息，默认不需要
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
	
	/*获取定位消息
	 * BDLocation 是接收百度api位置信息的类
	 * */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Counts callbacks that lack a fix; it is never reset, so the third failure triggers the
		 * fallback.
		 */
		public int i = 0; 
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only network and GPS results count as a fix; every other location type goes to the
			// failure branch.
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
						.accuracy(location.getRadius()) // 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();

				userLatLng = new LatLng(location.getLatitude(),
						location.getLongitude()); // 我的坐标
				// Stopping here makes the lookup one-shot, so the list is built once rather than
				// every 5 seconds.
				mLocationClient.stop();
			} else {
				i++;
				// With i counting failures, callbacks one and two do nothing; on the third (i
				// becomes 3) a toast is shown, a fixed fallback point is used and the client is
				// stopped.
				if(i>2){
					Toast.makeText(SiteActivity.this, "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
					userLatLng = new LatLng(32.208302, 119.471371);
					mLocationClient.stop();
				}
			}

			// Reached on a fix or after the fallback, so userLatLng is non-null when the
			// coordinate string is built.
			if (fixed || (i > 2)) {
				//获取到当前的坐标
				String Coordinate = String.valueOf(userLatLng.latitude) + ";"
						+ String.valueOf(userLatLng.longitude);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = "" + Coordinate;
				handler.sendMessage(msg);
			}
		}// end onReceiveLocation(BDLocation)
	}// end MyLocationListener

	/**
     * 获取坐标系统，以及监听触发列表
     */	
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Works on a copy of the incoming message rather than the original.
			msg = Message.obtain(msg);
			switch (msg.what) {
			// Location ready: store it and start the full station load, which returns as message
			// 4.
			case 0:
				locationString = msg.obj.toString();
				ReturnSitesData();
				break;
			case 1:
				ArrayList<Site> siteArray = (ArrayList<Site>) msg.obj;
				// A search made before the location arrives, or a failed fetch, skips filtering
				// but still dismisses the spinner.
				if(siteArray!=null && locationString!=null){
					searchSitesName(siteArray,editText.getText().toString(),locationString);
				}
				dialog1.dismiss();
				break;
			case 2:
				siteName = msg.obj.toString();
				RefreshListView();
				break;
			case 3:
				try {
					GetMyLocation();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Initial load result; LoadSitesName accepts a null list and leaves the list view
			// empty.
			case 4:
				ArrayList<Site> siteArray1 = (ArrayList<Site>) msg.obj;
				LoadSitesName(siteArray1,locationString);
				dialog1.dismiss();
				break;
			// Opens the detail screen for the station whose name was stored from message 2.
			case 5:
				ArrayList<Site> siteArray2 = (ArrayList<Site>) msg.obj;
				GetSiteInfo(siteArray2,siteName,locationString);
				dialog1.dismiss();
				break;
			}
		}// end handleMessage(msg)
	};// end Handler()	
	
	public void ReturnSitesData() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 4;
				ArrayList<Site> siteMsg = BasicSiteData();
				msg.obj = siteMsg;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	public void RefreshListView(){
		new Thread(){
			public void run(){
				Message msg = new Message();
				msg.what = 5;
				ArrayList<Site> siteMsg = BasicSiteData();
				msg.obj = siteMsg;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public ArrayList<Site> BasicSiteData() {
		String url = "https://www.citybike.example/wcity/Bike.php";
		BikeLogic bikeLogic = new BikeLogic();
		String state = bikeLogic.getBasicSiteData(url);
		ArrayList<Site> siteArray;
		// An empty response string from getBasicSiteData is treated as a failed fetch and reported
		// as null.
		if(state.equals("")){
			return null;
		}else{
			siteArray = bikeLogic.ReturnsiteArray(state);
		}
		return siteArray;
	}
	
	public void LoadSitesName(ArrayList<Site> siteArray,String Coordinate) {
		// Index 0 is latitude and 1 longitude, matching the order the listener writes them.
		String[] LocationSelf = Coordinate.split(";");
		String latitude = LocationSelf[0];
		String longitude = LocationSelf[1];
		double distance;
		if(siteArray!=null){
			for (int i = 0; i < siteArray.size(); i++) {
				// Stations missing either coordinate keep whatever distance they already had and
				// are still sorted and shown.
				if( !siteArray.get(i).getLng().equals("") && 
						!siteArray.get(i).getLat().equals("")){
					distance = GetLongDistance(Double.valueOf(siteArray.get(i).getLng()), 
						Double.valueOf(siteArray.get(i).getLat()), Double.valueOf(longitude), Double.valueOf(latitude) );
					siteArray.get(i).setDistance(distance);
				}
			}
			//按距离排序，然后依次添加到listview中
			Collections.sort(siteArray, new ComparatorSiteDistance());
			listView.setAdapter(new SiteAdapter(this,siteArray));		
		}	
		
	}//end LoadSitesName()
	
	public void searchSitesName(ArrayList<Site> siteArray,String Seachname,String Coordinate) {
		if(!Coordinate.equals("")){
			String[] LocationSelf = Coordinate.split(";");
			String latitude = LocationSelf[0];
			String longitude = LocationSelf[1];
			double distance;
			ArrayList<Site> tempArray = new ArrayList<Site>();
			for (int i = 0; i < siteArray.size(); i++) {
				// Matches when the text appears anywhere in name followed by address; an empty
				// search text matches every station.
				if( (siteArray.get(i).getName()+siteArray.get(i).getAddress()).contains(Seachname) ){
					if( !siteArray.get(i).getLng().equals("") && 
							!siteArray.get(i).getLat().equals("")){
						distance = GetLongDistance(Double.valueOf(siteArray.get(i).getLng()), 
							   Double.valueOf(siteArray.get(i).getLat()), Double.valueOf(longitude), Double.valueOf(latitude) );
						siteArray.get(i).setDistance(distance);
					}
					// Matching stations are added even without coordinates, so they appear in the
					// results without a computed distance.
					tempArray.add(siteArray.get(i));
				}
			}
			Collections.sort(tempArray, new ComparatorSiteDistance());
			listView.setAdapter(new SiteAdapter(this,tempArray));		
		}
	}
	
	public void GetSiteInfo(ArrayList<Site> siteArray,String siteName,String Coordinate){
		// Every station whose name equals siteName starts its own SiteInfoActivity; the whole list
		// is also passed as "params2".
		for(int i=0;i<siteArray.size();i++){
			if(siteArray.get(i).getName().equals(siteName)){
				String[] LocationSelf = Coordinate.split(";");
				String latitude = LocationSelf[0];
				String longitude = LocationSelf[1];
				Intent intent = new Intent();
				intent.setClass(this, SiteInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name",siteArray.get(i).getName());
				bundle.putString("address",siteArray.get(i).getAddress());
				bundle.putString("lat",siteArray.get(i).getLat());
				bundle.putString("lng",siteArray.get(i).getLng());
				bundle.putInt("borrow",siteArray.get(i).getBorrow());
				bundle.putInt("back", siteArray.get(i).getBack());
				bundle.putString("ulat", String.valueOf(userLatLng.latitude));
				bundle.putString("ulng", String.valueOf(userLatLng.longitude));
				intent.putExtra("params", bundle);
				intent.putExtra("params2",siteArray);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 获取自己当前位置与车站之间的距离
	 * @param fLong1 车站坐标的经度
	 * @param fLati1 车站坐标的纬度
	 * @param fLong2 自己当前位置的经度
	 * @param fLati2 自己当前位置的纬度
	 * @return double 距离
	 * 如：纬度30.35; 经度 120.5（经度先于纬度）
	 */
	public double GetLongDistance(double fLong1, double fLati1, double fLong2, double fLati2){
		
		double dDistance = 0.00;
		double dLati1 = DEF_PI180*fLati1;
		double dLong1 = DEF_PI180*fLong1;
		double dLati2 = DEF_PI180*fLati2;
		double dLong2 = DEF_PI180*fLong2;
		// Spherical law of cosines: the cosine of the central angle between the two points, which
		// GetLongDistance multiplies back out with acos and DEF_R.
		dDistance = Math.sin(dLati1)*Math.sin(dLati2)+Math.cos(dLati1)*Math.cos(dLati2)*Math.cos(dLong1-dLong2);
		// Rounding can push the value slightly past ±1, for example for two identical points, and
		// acos would then give NaN; clamping gives a distance of 0 instead.
		if(dDistance>1.0){
			dDistance = 1.0;
		}else if(dDistance<-1.0){
			dDistance = -1.0;
		}
		// Example: two points on the same meridian one degree apart give an angle of 0.01745329252
		// rad, times 6370693.5 is about 111,190.
		dDistance = DEF_R*Math.acos(dDistance);
		
		return dDistance;
	}
	
}
