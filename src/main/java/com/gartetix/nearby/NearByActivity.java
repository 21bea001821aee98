/*
 * Hosts a full-screen Baidu map with a search bar, zoom, locate and more buttons, and a hidden
 * grid of point-of-interest categories laid over it. onCreate initialises the SDK before building
 * the map view, starts a LocationClient whose listener centres the map on the first network or GPS
 * fix and then stops it, and fetches the category menu on a worker thread whose result the handler
 * parses into menusList and the grid. Searches from the bar or from enabled grid items each build
 * a fresh HYHBaiduMapPoi that shares the single info-window view, this activity and the current
 * userLatLng. onResume, onPause and onDestroy forward to the map view.
 */
package com.gartetix.nearby;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.elderia.R;

import java.util.List;
import java.util.Map;

public class NearByActivity extends Activity {
    public HYHBaiduMapView hyhBaiduMapView;
    public MapView mMapView = null;
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    public BaiduMap mBaiduMap = null;
    public NearByActivityTop top;
    public NearByActivityBottom bottom;
    public View infoWindowView;
    public LatLng userLatLng=null;
    public List<Map<String, Object>> menusList;
    public NearByActivityMore more;
    public double userlng;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The SDK is initialised before initMapView creates the map view that depends on it.
        SDKInitializer.initialize(getApplicationContext());
        hyhBaiduMapView = new HYHBaiduMapView();
        mMapView=hyhBaiduMapView.initMapView(this);
        // The map view is the base content and the inflated activity_near_by layout is stacked
        // over it at full size; the controls below go into its screen RelativeLayout.
        setContentView(mMapView);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        View childView= LayoutInflater.from(this).inflate(R.layout.activity_near_by,null);
        this.addContentView(childView,layoutParams);
        
        mBaiduMap=mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setOpenGps(true);//设置使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a 5000ms span the client keeps requesting fixes until the listener calls stop.
        option.setScanSpan(5000);//设置发起定位请求的间隔为5000ms
        option.setIsNeedAddress(false);//设置不需要地址信息
        option.setNeedDeviceDirect(false);//设置不需要设备direction结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and handed to every search object, so each search reuses the same popup
        // view.
        infoWindowView = inflater.inflate(R.layout.popupwindow, null);
        
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.screen);
        top = new NearByActivityTop(this.getApplicationContext(),null);
        top.setBackgroundColor(Color.WHITE);
        // Width leaves 10dp on each side; e.g. a 1080px screen where Dp2Px gives 3px per dp yields
        // a bar 1020px wide and 120px high at 30px from the top.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width-UnitChange.Dp2Px(getApplicationContext(),20), UnitChange.Dp2Px(getApplicationContext(),40));//设置布局参数
        para.topMargin=UnitChange.Dp2Px(getApplicationContext(),10);
        para.leftMargin=UnitChange.Dp2Px(getApplicationContext(),10);
        para.rightMargin=UnitChange.Dp2Px(getApplicationContext(),10);
        para.bottomMargin=0;
        relativeLayout.addView(top, para);
        top.setSearchImageResource(R.drawable.poi_search);
        top.setOnSearchBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key=top.getSearchText();
                if(key!=null&&!key.isEmpty()){
                    // userLatLng is read at click time, so it holds null until the first location
                    // result arrives.
                    HYHBaiduMapRoute baiduMapRoute=new HYHBaiduMapRoute(getApplicationContext(),hyhBaiduMapView);
                    HYHBaiduMapPoi baiduMapPoi=new HYHBaiduMapPoi(getApplicationContext(),hyhBaiduMapView);
                    baiduMapPoi.setInfoWindowView(infoWindowView);
                    baiduMapPoi.nearByActivity = NearByActivity.this;
                    baiduMapPoi.setUserLatLng(userLatLng);
                    baiduMapPoi.setBaiduMapRoute(baiduMapRoute);
                    baiduMapPoi.poiNearBySearch(key);
                }else
                    Toast.makeText(getApplicationContext(),"请输入兴趣点",Toast.LENGTH_SHORT).show();
            }
        });
        
        bottom = new NearByActivityBottom(this.getApplicationContext(),null);
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(width-UnitChange.Dp2Px(getApplicationContext(),(float) 20), UnitChange.Dp2Px(getApplicationContext(),(float) 140));//设置布局参数
        // The top margin is measured from the screen height; with 1920px and 3px per dp the 140dp
        // bar spans 1170px to 1590px.
        para1.topMargin=height-UnitChange.Dp2Px(getApplicationContext(),(float) 250);
        para1.leftMargin=UnitChange.Dp2Px(getApplicationContext(),(float) 10);
        para1.rightMargin=UnitChange.Dp2Px(getApplicationContext(),(float) 10);
        para1.bottomMargin=0;
        relativeLayout.addView(bottom, para1);
        bottom.setBigImageResource(R.drawable.big_zoom);
        bottom.setOnBigBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float zoomLevel=hyhBaiduMapView.getZoomLevel(mBaiduMap);
                // At the map's exact maximum it only warns; otherwise it steps one level up, and
                // the minus button mirrors this against the minimum.
                if(zoomLevel==mBaiduMap.getMaxZoomLevel()){
                    Toast.makeText(getApplicationContext(),"已经为最大级别",Toast.LENGTH_SHORT).show();
                }else{
                    zoomLevel=zoomLevel+1;
                    hyhBaiduMapView.setZoomLevel(mBaiduMap,zoomLevel);
                }
            }
        });
        bottom.setSmallImageResource(R.drawable.small_zoom);
        bottom.setOnSmallBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float zoomLevel=hyhBaiduMapView.getZoomLevel(mBaiduMap);
                if(zoomLevel==mBaiduMap.getMinZoomLevel()){
                    Toast.makeText(getApplicationContext(),"已经为最小级别",Toast.LENGTH_SHORT).show();
                }else{
                    zoomLevel=zoomLevel-1;
                    hyhBaiduMapView.setZoomLevel(mBaiduMap,zoomLevel);
                }
            }
        });
        bottom.setLocationImageResource(R.drawable.custom_loc);
        bottom.setOnLocationBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting the client resumes periodic fixes, and the listener stops it again
                // after the next accepted one.
                mLocationClient.start();
            }
        });
        bottom.setMoreImageResource(R.drawable.more);
        bottom.setOnMoreBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // more is assigned later in onCreate, before any click can reach this listener.
                if(more.getVisibility()==View.GONE)
                    more.setVisibility(View.VISIBLE);
                else
                    more.setVisibility(View.GONE);
            }
        });
        bottom.setOnBikeBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"bike",Toast.LENGTH_SHORT).show();
            }
        });
        bottom.setOnToiletBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"toilet",Toast.LENGTH_SHORT).show();
            }
        });
        bottom.setOnWifiBtnClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"wifi",Toast.LENGTH_SHORT).show();
            }
        });


        more = new NearByActivityMore(this.getApplicationContext(),null);
        RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(width-UnitChange.Dp2Px(getApplicationContext(),(float) 20), UnitChange.Dp2Px(getApplicationContext(),(float) 150));//设置布局参数
        // Sitting 300dp above the screen bottom and 150dp tall, the panel overlaps the upper part
        // of the bottom bar.
        para2.topMargin=height-UnitChange.Dp2Px(getApplicationContext(),(float) 300);
        para2.leftMargin=UnitChange.Dp2Px(getApplicationContext(),(float) 10);
        para2.rightMargin=UnitChange.Dp2Px(getApplicationContext(),(float) 10);
        para2.bottomMargin=0;
        relativeLayout.addView(more, para2);
        more.setVisibility(View.GONE);

        // The fetch runs off the main thread; obj is null when the service returned nothing, which
        // the handler skips.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=0;
                msg.obj = ReturnPoiMenu();
                handler.sendMessage(msg);
            }
        }).start();

        more.setGridViewItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both enable and ispoi must equal 1, parsed from the map values' strings, for the
                // item's name to start a nearby search; any other item only shows its name in a
                // toast, and the panel is hidden in both cases.
                if(Integer.valueOf(menusList.get(position).get("enable").toString()).intValue()==1
                        &&Integer.valueOf(menusList.get(position).get("ispoi").toString()).intValue()==1){
                    HYHBaiduMapRoute baiduMapRoute=new HYHBaiduMapRoute(getApplicationContext(),hyhBaiduMapView);
                    HYHBaiduMapPoi baiduMapPoi=new HYHBaiduMapPoi(getApplicationContext(),hyhBaiduMapView);
                    baiduMapPoi.setInfoWindowView(infoWindowView);
                    baiduMapPoi.nearByActivity = NearByActivity.this;
                    baiduMapPoi.setUserLatLng(userLatLng);
                    baiduMapPoi.setBaiduMapRoute(baiduMapRoute);
                    baiduMapPoi.poiNearBySearch(menusList.get(position).get("name").toString());
                }else
                    Toast.makeText(getApplicationContext(),menusList.get(position).get("name").toString(),Toast.LENGTH_SHORT).show();
                more.setVisibility(View.GONE);
            }
        });

    }

    /**
     * i counts results that are not network or GPS fixes; it is never reset, so once it passes 5 each
     * further such result repeats the fallback.
     */
    public class MyLocationListener implements BDLocationListener {
        public int i=0;

        @Override
        public void onReceiveLocation(BDLocation location){
            //Receive Location
            if(location.getLocType()==BDLocation.TypeNetWorkLocation||location.getLocType()==BDLocation.TypeGpsLocation){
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
                // The assembled text goes only to the log.
                Log.i("BaiduLocationApiDem", sb.toString());

                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                            // 方向固定为100，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Accuracy circle comes from the fix radius, and the marker is drawn at the
                // reported coordinates.
                mBaiduMap.setMyLocationData(locData);

                // This value is what later searches and route buttons receive as the user
                // position.
                userLatLng=new LatLng(location.getLatitude(),location.getLongitude());

                hyhBaiduMapView.setCenterCoordinate(mBaiduMap,userLatLng);

                // Stopping after the first accepted fix keeps the 5s scan from re-centring the map
                // while the user browses.
                mLocationClient.stop();
            }else{
                i++;
                // On the sixth rejected result it warns, centres on a fixed fallback coordinate
                // and stops the client.
                if(i>5){
                    Toast.makeText(NearByActivity.this,   "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
                    userLatLng=new LatLng(32.208302,119.471371);
                    hyhBaiduMapView.setCenterCoordinate(mBaiduMap,userLatLng);
                    mLocationClient.stop();
                }
            }

        }

    }
    
    /**
     * Called from the worker thread; returns the raw response, or null when it is empty, in which
     * case the toast is posted to the UI thread.
     */
    public String ReturnPoiMenu(){  
        PoiMoreLogic poiMoreLogic=new PoiMoreLogic();  
        String url="https://wcity.example/wcity/PoiMenu.php";
        String result=poiMoreLogic.getPoiMenuData(url);  
        if(result.equals("")){  
            result=null;
            // 在后台线程中调用，提示需切回主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NearByActivity.this, "访问受阻", Toast.LENGTH_SHORT).show();
                }
            });
        }  
        return result;  
    }  


@Override
protected void onDestroy() {
    super.onDestroy();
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
/**
 * Runs on the main thread; a null result leaves menusList and the grid untouched, otherwise the
 * JSON is parsed into menusList, which the grid click listener indexes by position.
 */
private Handler handler=new Handler(){  
  @Override  
  public void handleMessage(Message msg) {  
      Message msg1=Message.obtain(msg);  
      switch (msg1.what) {  
          case 0://the result of network connection 
          if(msg1.obj==null)
              break;
          String json=msg1.obj.toString();  
          PoiMoreLogic poiMoreLogic=new PoiMoreLogic();  
          menusList=poiMoreLogic.getPoiMenus(json);
          more.setGridViewAdapter(getApplicationContext(),menusList);
          break;  
      }  
  }  
};


}
