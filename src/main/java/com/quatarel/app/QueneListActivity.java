/*
 * Shows a list of service sites sorted by distance from the user and lets the user take a queue
 * number online. onCreate shows a progress dialog and starts location. The listener posts what=0
 * with "lat;lng", and the handler stores ulat and ulng and starts getQuenesInfo. That request's
 * worker thread posts what=3 with JSON, which the handler parses, sorts by distance and binds to
 * the list. getMyQueneNumber posts what=2 to open the ticket screen (top button) or what=4 to only
 * refresh the button icon (onResume); a failed request posts what=1. Worker threads never touch
 * views; every UI change goes through the handler.
 */
package com.quatarel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quatarel.adapter.QueneListAdapter;
import com.quatarel.logic.ComparatorSiteDistance;
import com.quatarel.model.Quene;
import com.quatarel.net.PhalApiClient;
import com.quatarel.net.PhalApiClientResponse;
import com.elderia.R;
import com.elderia.WirelessZJ;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueneListActivity extends Activity {
	private static final String TAG = "QueneListActivity";
	/**
	 * Created in GetMyLocation and stopped by the listener once a fix is taken or the third
	 * failure is reached.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListener mMyLocationListener;
	/**
	 * Set only by MyLocationListener, either from a fix or from the fallback coordinates, and read
	 * right after in the same callback to build the what=0 message.
	 */
	public LatLng userLatLng;
	private ImageButton backBtn;
	private ImageButton myBtn;
	private ListView queneListView;
	private ProgressDialog dialog;
	/**
	 * The user's latitude and longitude as decimal strings, filled by handler case 0 before
	 * getQuenesInfo runs; getOrderQuenes parses them with Double.valueOf, so they must be set
	 * first.
	 */
	private String ulat="";
	private String ulng="";
	/**
	 * The same list object is handed to QueneListAdapter, so a list position in onItemClick
	 * indexes the row shown. It stays empty until case 3 replaces it.
	 */
	private List<Quene> orderQuenes =new ArrayList<Quene>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.v(TAG, "A onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quene_list);
		
		// One dialog shared by onCreate and the top button. Handler cases 1, 2 and 3 dismiss it;
		// case 4 does not, because the onResume refresh never shows it.
		dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("请稍候");
        dialog.setMessage("正在加载数据...");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        
		backBtn=(ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				finish();
			}
		});
		
		myBtn=(ImageButton)findViewById(R.id.my_btn);
		myBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view)
			{
				dialog.show();
				getMyQueneNumber(1);//type 1表示跳转，0表示更新图标
			}
		});
		
		queneListView=(ListView)findViewById(R.id.quene_listview);
		queneListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int position, long id) {
				// position indexes orderQuenes because that exact list backs the adapter.
				Quene curQuene =orderQuenes.get(position);
				// A site needs both a machine address and a port to take numbers online. Case 3
				// turns JSON "null" into "", but both spellings are checked here.
				if("".equals(curQuene.getMip()) || "null".equals(curQuene.getMip()) || "".equals(curQuene.getMport()) || "null".equals(curQuene.getMport())){
					Toast.makeText(QueneListActivity.this, "暂未开通在线取号功能，敬请期待", Toast.LENGTH_SHORT).show();
				}else{
					//判断当前服务开门时间
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
					// Formatting now as HH:mm:ss and parsing it back drops the date. Now, open and
					// close then all fall on the same epoch day, so their millisecond differences
					// compare only time of day.
					SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
					int span =curQuene.getSpan();
					
					String open=curQuene.getOpen();
					String close=curQuene.getClose();
					
					try {
						Date curDate =simpleDateFormat2.parse(simpleDateFormat2.format(new Date()));
						Date openDate = simpleDateFormat.parse(open);
						Date closeDate = simpleDateFormat.parse(close);
						// A negative openDur means before opening; a positive closeDur means after
						// closing. Example: open 08:30, close 17:00 and now 08:10 give an openDur
						// of minus 20 minutes and the not-open toast.
						long openDur=curDate.getTime()-openDate.getTime();
						long closeDur=curDate.getTime()-closeDate.getTime();
						
						if(openDur<0 || closeDur>0){
							Toast.makeText(QueneListActivity.this, "未到营业时间，请稍候在试", Toast.LENGTH_SHORT).show();
							return;
						}
						// span is in minutes. With close 17:00, span 30 and now 16:45, closeDur is
						// -900000 ms, whose absolute value is within 1800000, so online taking is
						// refused during the last span minutes before closing.
						if(closeDur<=0 && Math.abs(closeDur)<=span*60*1000){
							Toast.makeText(QueneListActivity.this, "距离关门时间不足"+String.valueOf(span)+"分钟,在线取号通道已关闭", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Passes the whole Quene as a Serializable extra under the key "quene".
						Intent intent = new Intent(QueneListActivity.this,QueneBusinessActivity.class );
						Bundle bundle = new Bundle(); 
						bundle.putSerializable("quene", curQuene); 
						intent.putExtras(bundle);
						startActivity(intent); 
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}			
			}
		});
		// The dialog stays up through location and the list request until handler case 1 or 3
		// dismisses it.
		dialog.show();
		
		GetMyLocation();
	}
	/**
	 * Each call builds a new client and listener. The listener stops the client after a fix or the
	 * third failure, so the 5000 ms scan interval only drives retries until then.
	 */
	public void GetMyLocation(){
		//声明LocationClient类
  		mLocationClient = new LocationClient(getApplicationContext());
  		//注册监听函数
  		mMyLocationListener = new MyLocationListener();
          mLocationClient.registerLocationListener( mMyLocationListener );
          //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
          LocationClientOption option = new LocationClientOption();
  		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
  		option.setOpenGps(true);
  		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
  		option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
  		option.setIsNeedAddress(false);
  		option.setNeedDeviceDirect(false);
  		mLocationClient.setLocOption(option);
  		mLocationClient.start();
	}
	//线上服务列表
	public void getQuenesInfo(){
		// The network call runs off the main thread, and the result returns through handler:
		// what=3 with the raw data string when ret is 200, otherwise what=1 with a fixed error
		// text. The request sets parameter c to "100" and uses a 3000 ms timeout.
		new Thread(new Runnable() {
            @Override
            public void run() {
            	PhalApiClientResponse response =PhalApiClient.create()
            			.withHost("http://203.0.113.80:16326/phalApi/public/Quene/")
        				.withService("Network.GetByCompanyId")
        				.withParams("c", "100")
        				.withTimeout(3000)
        				.request();
            	
                if (response.getRet() == 200) {
                    String value= response.getData();
                    
                    Message message = new Message();
    				message.what = 3;
    				Bundle bundle = new Bundle();
    				bundle.putString("value", value);
    				message.setData(bundle);
    				handler.sendMessage(message);
                }else{
    				response.getMsg();
    				Message message = new Message();
    				message.what = 1;
    				Bundle bundle = new Bundle();
    				bundle.putString("value", "访问服务器异常，请重试");
    				message.setData(bundle);
    				handler.sendMessage(message);
    			}
            }
		}).start();
	}
	/**
	 * Fills in each site's distance from the user, then sorts the same list in place with
	 * ComparatorSiteDistance and returns it. A non-numeric coordinate string throws
	 * NumberFormatException; case 3 catches and logs it, so orderQuenes and the adapter are left
	 * as they were.
	 */
	public List<Quene> getOrderQuenes(List<Quene> quenes){
		//列表按距离排序
		double distance;
		for(Quene quene:quenes){
			// Arguments go longitude first, matching GetLongDistance's order of long1, lat1,
			// long2, lat2.
			distance=this.GetLongDistance(Double.valueOf(quene.getLng()), Double.valueOf(quene.getLat()), Double.valueOf(this.ulng), Double.valueOf(this.ulat));
			
			quene.setDistance(distance);
		}
	    Collections.sort(quenes, new ComparatorSiteDistance());
		return quenes;
	}
	/**
	 * 计算地球上任意两点(经纬度)距离
	 * 
	 * @param long1
	 *            第一点经度
	 * @param lat1
	 *            第一点纬度
	 * @param long2
	 *            第二点经度
	 * @param lat2
	 *            第二点纬度
	 * @return 返回距离 单位：米
	 */
	static double DEF_PI180 = 0.01745329252;
	/**
	 * DEF_PI180 converts degrees to radians and DEF_R is the sphere radius in meters, so the
	 * central angle in radians times DEF_R gives meters.
	 */
	static double DEF_R = 6370693.5;
	/**
	 * Uses the spherical law of cosines: the cosine of the central angle comes from both latitudes
	 * and the longitude difference. Example: two points on latitude 0, one degree of longitude
	 * apart, give cos(0.01745329) ≈ 0.99985, an angle of 0.01745329 rad and about 111189 m. Equal
	 * points give 0.
	 */
	public double GetLongDistance(double long1, double lat1, double long2,
			double lat2) {
		double ns1, ns2;
		double distance;
		// 角度转换为弧度
		ns1 = lat1 * DEF_PI180;
		ns2 = lat2 * DEF_PI180;
		// 球面余弦公式求两点夹角的余弦值
		distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(long1 * DEF_PI180 - long2 * DEF_PI180);
		// 限制在[-1, 1]范围内，避免acos出错
		if (distance > 1.0)
			distance = 1.0;
		else if (distance < -1.0)
			distance = -1.0;
		// Rounding can push the cosine just past 1 for nearly equal points; without the clamp
		// above, Math.acos would return NaN instead of 0.
		return DEF_R * Math.acos(distance);
	}
	//获取当前排队数量
	public void getMyQueneNumber(final int type){
		// The mobile number is read on the calling thread before the worker starts. Type 1 posts
		// what=2 so the handler opens the ticket screen; any other type posts what=4, which only
		// sets the button icon. A failure posts what=1 in both cases.
		final String mobile =WirelessZJ.getInstance().getUserSession().getMobile();
		new Thread(new Runnable() {
            @Override
            public void run() {
            	PhalApiClientResponse response =PhalApiClient.create()
            			.withHost("http://203.0.113.80:16326/phalApi/public/Quene/")
        				.withService("Network.GetMyQueneNumber")
        				.withParams("m", mobile)
        				.withTimeout(3000)
        				.request();
            	
                if (response.getRet() == 200) {
                    String value= response.getData();
                    if(type==1){
                    	Message message = new Message();
        				message.what = 2;
        				Bundle bundle = new Bundle();
        				bundle.putString("value", value);
        				message.setData(bundle);
        				handler.sendMessage(message);
                    }else{
                    	Message message = new Message();
        				message.what = 4;
        				Bundle bundle = new Bundle();
        				bundle.putString("value", value);
        				message.setData(bundle);
        				handler.sendMessage(message);
                    }
                }else{
    				response.getMsg();
    				Message message = new Message();
    				message.what = 1;
    				Bundle bundle = new Bundle();
    				bundle.putString("value", "访问服务器异常，请重试");
    				message.setData(bundle);
    				handler.sendMessage(message);
    			}
            }
		}).start();
	}
	
	/**
	 * Location callback. Only a fix, or the third and later failures, produces a what=0 message.
	 */
	public class MyLocationListener implements BDLocationListener {
	    /**
	     * Counts callbacks without a network or GPS fix. It is never reset, so it lasts for the
	     * listener's lifetime.
	     */
	    public int i=0;
		@Override
	    public void onReceiveLocation(BDLocation location) {
		    //Receive Location 
	        boolean fixed = location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation;
	        // Only network and GPS results count as a fix; any other location type is treated as a
	        // failure.
	        if (fixed){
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
	            
	            new MyLocationData.Builder()
	            .accuracy(location.getRadius())
	            // 此处设置开发者获取到的方向信息，顺时针0-360
	            .direction(100).latitude(location.getLatitude())
	            .longitude(location.getLongitude()).build();
	            // The fix is stored before the client is stopped and before the shared code below
	            // reads it.
	            userLatLng = new LatLng(location.getLatitude(),location.getLongitude());
	            
	            mLocationClient.stop();
	        }else{
	        	//定位失败达到3次
	        	this.i++;
	        	// On the third failure (i reaches 3), fallback coordinates are used so the list
	        	// can still load and be sorted.
	        	if(this.i>2){
	        		Toast.makeText(QueneListActivity.this, "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
	        		//使用默认坐标
	        		userLatLng = new LatLng(32.208302, 119.471371);
	        		mLocationClient.stop();
	        	}
	        }
	        
	        // Sends latitude, then longitude, joined by ";", the format handler case 0 splits.
	        // Example: latitude 31.5 and longitude 120.25 are sent as "31.5;120.25".
	        if (fixed || this.i>2){
	        	String loc=String.valueOf(userLatLng.latitude)+";"+String.valueOf(userLatLng.longitude);
	        	Message message = new Message();
				message.what = 0;
				message.obj = ""+loc;
				handler.sendMessage(message);
	        }	
		}
	}
	/**
	 * 声明Handler用于处理消息事件
	 */
	private Handler handler = new Handler() {
		// The handler is created on the activity's thread when the field initializer runs, so
		// handleMessage runs there and may touch views. The what codes are: 0 location, 1 error
		// text, 2 ticket for navigation, 3 site list, 4 ticket for the icon.
		@Override
		public void handleMessage(Message msg) {
			// 获取Message对象
			Message _msg = Message.obtain(msg);
			// 判断消息id
			switch (_msg.what) {
			    // The list request starts only after ulat and ulng are set, because getOrderQuenes
			    // needs them.
			    case 0:
				    String obj = (String) _msg.obj;
					String [] em =obj.split(";");
					ulat=em[0];
					ulng=em[1];
					
					// 获取所有企业信息
					getQuenesInfo();
					break;
				// Shows the error text and closes the dialog, whichever request failed.
				case 1:
					String errmsg = _msg.getData().getString("value");
					Toast.makeText(QueneListActivity.this, errmsg, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					break;
				// Code 1 means the user holds a ticket: the icon turns on and QueneTakeActivity
				// opens with the ticket fields, with server keys host and port passed as mip and
				// mport. Otherwise the icon turns off and the server's msg is shown. The dialog
				// closes in every path, including a JSON error.
				case 2:
					String jsond1 = _msg.getData().getString("value");
					try {
						JSONObject jsonObject = new JSONObject(jsond1);
						if (jsonObject.getInt("code") == 1) {
							myBtn.setBackgroundResource(R.drawable.quene_ticket_on);
							JSONObject info=jsonObject.getJSONObject("info");
							Intent intent = new Intent(QueneListActivity.this, QueneTakeActivity.class);
							intent.putExtra("nname", info.getString("nname"));
							intent.putExtra("mobile", info.getString("mobile"));
							intent.putExtra("mid", info.getString("mid"));
							intent.putExtra("mip", info.getString("host"));
							intent.putExtra("mport", info.getString("port"));
							intent.putExtra("bcode", info.getString("bcode"));
							intent.putExtra("bdesc", info.getString("bdesc"));
	    					intent.putExtra("takenumber",info.getString("num"));
	    					intent.putExtra("waitnumber",info.getString("await"));
	    					intent.putExtra("taketime", info.getString("time"));
	    					
	    					startActivity(intent);
						} else {
							myBtn.setBackgroundResource(R.drawable.quene_ticket);
							Toast.makeText(QueneListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Log.v(TAG, e.getMessage());
					}
					
					dialog.dismiss();
					break;
				// Code 1 carries an info array of sites. Each is copied into a Quene, with the
				// text "null" for optional fields stored as "". Any missing key or bad number ends
				// the whole parse in the catch, so no list is shown.
				case 3:
					String jsond2 = _msg.getData().getString("value");
					try {
						JSONObject jsonObject = new JSONObject(jsond2);
						if (jsonObject.getInt("code") == 1) {
							List<Quene> quenes=new ArrayList<Quene>();
							
							JSONArray quenesJson =jsonObject.getJSONArray("info");
							for (int i = 0; i < quenesJson.length(); i++) {
								Quene quene = new Quene();
								JSONObject quenesObject = quenesJson.getJSONObject(i);
								quene.setNid(quenesObject.getInt("nid"));
								quene.setName(quenesObject.getString("nname"));
								quene.setAddress(quenesObject.getString("naddr"));
								
								quene.setLng(quenesObject.getString("nlng"));
								quene.setLat(quenesObject.getString("nlat"));
								if("null".equals(quenesObject.getString("nimage"))){
									quene.setImg("");
								}else{
									quene.setImg(quenesObject.getString("nimage"));
								}
								// Open and close are kept as the server's strings and parsed later
								// with HH:mm in onItemClick.
								quene.setOpen(quenesObject.getString("nopen"));
								quene.setClose(quenesObject.getString("nclose"));
								if("null".equals(quenesObject.getString("nweek"))){
									quene.setWeek("");
								}else{
									quene.setWeek(quenesObject.getString("nweek"));
								}
								
								// nspan is read as an int and is the minute margin before closing
								// used in onItemClick.
								quene.setSpan(quenesObject.getInt("nspan"));
								if("null".equals(quenesObject.getString("mid"))){
									quene.setMid("");
								}else{
									quene.setMid(quenesObject.getString("mid"));
								}
								if("null".equals(quenesObject.getString("mip"))){
									quene.setMip("");
								}else{
									quene.setMip(quenesObject.getString("mip"));
								}
								if("null".equals(quenesObject.getString("mport"))){
									quene.setMport("");
								}else{
									quene.setMport(quenesObject.getString("mport"));
								}
								if("null".equals(quenesObject.getString("msite"))){
									quene.setMsite("");
								}else{
									quene.setMsite(quenesObject.getString("msite"));
								}
								quene.setUrl(quenesObject.getString("nurl"));
				
								quenes.add(quene);
							}
							
							// 获取距离排序后的企业列表
							orderQuenes=getOrderQuenes(quenes);
							// 设置企业列表
							queneListView.setAdapter(new QueneListAdapter(QueneListActivity.this, orderQuenes));
							
						}else{
							Toast.makeText(QueneListActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						Log.v(TAG, e.getMessage());
					}
					// Dismissed after success, a server error message or a parse failure alike.
					dialog.dismiss();
					break;
				// Icon refresh only, coming from onResume, so there is no dialog to close.
				case 4:
					String jsond3 = _msg.getData().getString("value");
					try {
						JSONObject jsonObject = new JSONObject(jsond3);
						if (jsonObject.getInt("code") == 1) {
							myBtn.setBackgroundResource(R.drawable.quene_ticket_on);
						}else{
							myBtn.setBackgroundResource(R.drawable.quene_ticket);
						}
					}catch (Exception e) {
						Log.v(TAG, e.getMessage());
					}
					break;
				default:
					break;
			}
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quene_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
		// Refreshes the ticket icon each time the screen returns to the front, including the first
		// start after onCreate.
		this.getMyQueneNumber(0);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.v(TAG, "onStop");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}
}
