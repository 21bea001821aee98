/*
 * Shows toilets fetched from a web endpoint, ordered by distance from the user once a location is
 * known. onCreate shows a progress dialog and starts a location client. Its listener posts message
 * 0 with "lat;lng" to the handler, which starts a thread that downloads the data, computes
 * distances, sorts, and posts message 3 to install a new adapter. Tapping a row resolves the
 * Toilet by name on a worker thread and posts message 1, which opens ToiletDetailActivity with the
 * toilet's fields and the user's coordinates. The toilets field is shared by the worker threads,
 * the search button and row taps.
 */
package com.midenor.app;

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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.midenor.adapter.ToiletListAdapter;
import com.midenor.business.ComparatorSiteDistance;
import com.midenor.business.ToiletLogic;
import com.midenor.model.Toilet;
import com.util.StatusBarUtils;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ToiletActivity extends Activity {
    /**
     * Created in GetMyLocation, stopped by the listener after a result and again in onDestroy.
     */
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    /**
     * Set by MyLocationListener from a real fix or from the fallback coordinate after repeated
     * failures.
     */
    public LatLng userLatLng;
    private ImageButton backBtn;                        //返回-按钮

    private Button searchBtn;
    private EditText searchEditText;

    private ListView toiletListView;
    private ToiletListAdapter toiletListAdapter;
    private List<Toilet> toilets;
    private ToiletLogic logic = new ToiletLogic();
    private ProgressDialog dialog;  //进度条弹窗

    /**
     * Latitude and longitude as text, taken from message 0; they stay empty until a location
     * arrives and are parsed with Double.valueOf when distances are computed.
     */
    private String ulat = "";
    private String ulng = "";
    private int num=0;
    /**
     * The handler is created with the activity on the main thread, so every case runs on the UI
     * thread and can safely touch views and the dialog that the worker threads must not touch.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Works on a copy of the incoming message rather than the original.
            Message message = Message.obtain(msg);
            switch (message.what) {
                case 0:
                    String loc = (String) message.obj;
                    // Expects the "latitude;longitude" text built by MyLocationListener, so
                    // result[0] is latitude and result[1] is longitude.
                    String[] result = loc.split(";");
                    ulat = result[0];
                    ulng = result[1];
                    DisplayOrderToiletInfo();
                    break;
                case 1:
                    //回复数据
                    Toilet toiletResult = (Toilet) message.obj;

                    // Every field the detail screen needs travels in one Bundle under the "params"
                    // extra.
                    Intent intent = new Intent();
                    //把返回数据存入Bundle对象
                    Bundle bundle = new Bundle();
                    bundle.putString("img",toiletResult.getImg());
                    bundle.putString("name",toiletResult.getName());
                    bundle.putInt("star",toiletResult.getStar());
                    bundle.putString("blind",toiletResult.getBlind());
                    bundle.putString("addr",toiletResult.getAddress());
                    bundle.putString("lat",toiletResult.getLat());
                    bundle.putString("lng",toiletResult.getLng());
                    bundle.putString("ulat",ulat);
                    bundle.putString("ulng",ulng);
                    intent.putExtra("params", bundle);

                    intent.setClass(ToiletActivity.this, ToiletDetailActivity.class);
                    startActivity(intent); //启动
                    // Closes the dialog that the row click opened before starting its lookup
                    // thread.
                    dialog.dismiss();
                    break;
                // Shows a timeout notice and loads the list without distance ordering.
                case 2:
                    Toast.makeText(ToiletActivity.this, "获取位置超时", Toast.LENGTH_SHORT).show();
                    DisplayToiletInfo();
                    break;
                case 3:
                    // Both display paths end here: toilets is replaced by the loaded list and a
                    // fresh adapter is built, which also ends any earlier search filter.
                    toilets = (List<Toilet>) message.obj;
                    toiletListView.setAdapter(new ToiletListAdapter(ToiletActivity.this, toilets));
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature cannot be changed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toilet);
        StatusBarUtils.setRootViewFitsSystemWindows(this,true);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtils.setStatusBarColor(this,0x55000000);
        }
        // This colour is set last, so it replaces the translucent fallback chosen just above.
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_red_ffeb4e3f));

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("请稍候");
        dialog.setMessage("正在加载数据...");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setIndeterminate(false);
        // A cancelable dialog lets the user close it when no message arrives to dismiss it.
        dialog.setCancelable(true);

        backBtn = (ImageButton)this.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToiletActivity.this.finish();
            }
        });

        searchEditText = (EditText)this.findViewById(R.id.toilet_search);
        searchBtn = (Button)this.findViewById(R.id.toilet_searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches any part of the name with String.contains, so case matters. Empty text
                // shows the full list again; before the first load the list is empty.
                List<Toilet> allToilets = toilets != null ? toilets : new ArrayList<Toilet>();
                if(searchEditText.getText().toString().length() > 0){
                    List<Toilet> searchToilets = new ArrayList<>();
                    for(Toilet toilet:allToilets){
                        if(toilet.getName().toString().contains(searchEditText.getText().toString())){
                            searchToilets.add(toilet);
                        }
                    }
                    toiletListView.setAdapter(new ToiletListAdapter(ToiletActivity.this, searchToilets));
                }else{
                    toiletListView.setAdapter(new ToiletListAdapter(ToiletActivity.this, allToilets));
                }
                // Dismissing a dialog that is not showing does nothing, so this is harmless when
                // no load is running.
                dialog.dismiss();
            }
        });

        toiletListView = (ListView)this.findViewById(R.id.toilet_list);
        toiletListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays visible until handler case 1 dismisses it.
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The row's map comes from the adapter, and the first Toilet with an equal
                        // name wins, so duplicate names always open the first one; when nothing
                        // matches, no message is posted and the dialog stays open until the user
                        // cancels it.
                        HashMap map = (HashMap) toiletListView
                                .getItemAtPosition(position);
                        for(Toilet toilet:toilets){
                            if(toilet.getName().equals(map.get("name").toString())){
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = toilet;
                                handler.sendMessage(msg);
                                break;
                            }
                        }
                    }
                }).start();
            }
        });
        // Stays visible until the list arrives in handler case 3.
        dialog.show();
        GetMyLocation();
    }

    /**
     * 获取当前定位
     */
    public void GetMyLocation(){
        // The listener is registered before start so that no result is missed. The 5000 ms scan
        // span repeats requests until the listener stops the client.
        LocationClientOption option;
        //定位服务的客户端
        mLocationClient = new LocationClient(getApplicationContext());
        //创建定位监听器
        mMyLocationListener = new MyLocationListener();
        //注册监听器
        mLocationClient.registerLocationListener(mMyLocationListener);
        //配置定位SDK参数
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(false); //返回的定位结果不包含地址信息
        option.setNeedDeviceDirect(false); //返回的定位结果不包含手机机头的方向

        //设置locationClientOption
        mLocationClient.setLocOption(option);
        //开始定位
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The client only exists once GetMyLocation has run, hence the null check.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 获取厕所数据
     */
    public List<Toilet> getToiletsData(){
        // Runs on a worker thread. A reply is accepted only if it is non-empty and contains
        // "name"; otherwise toilets keeps its previous value, which is null before the first
        // successful load.
        String jsonData = logic.getBasicData("https://toilets.example/wcity/Toilet.php");
        if(!jsonData.equals("") && jsonData.contains("name")){
            toilets = logic.ReturnArray(jsonData);
        }
        return toilets;
    }

    /**
     * 获取排序后的厕所数据
     */
    public List<Toilet>  getOrderToiletsData(){
        // The returned list is the toilets field itself, so the distances and the sort below
        // change the shared list in place.
        List<Toilet> toiletResults = getToiletsData();
        if(toiletResults == null){
            return new ArrayList<>();
        }
        for (Toilet toilet:toiletResults) {
            // Arguments follow GetLongDistance's order, longitude before latitude, and the result
            // is in metres.
            double distance = GetLongDistance(Double.valueOf(toilet.getLng()),Double.valueOf(toilet.getLat()),Double.valueOf(ulng),Double.valueOf(ulat));
            toilet.setDistance(distance);
        }
        Collections.sort(toiletResults, new ComparatorSiteDistance());
        return toiletResults;
    }

    /**
     * 展示未排序厕所数据
     */
    public void DisplayToiletInfo(){
        //开启子线程
        new Thread(){
            @Override
            public void run() {
                // The list may be null here if the first download was rejected.
                Message message = new Message();
                message.what = 3;
                message.obj = getToiletsData();
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 展示排序后的厕所数据
     */
    public void DisplayOrderToiletInfo(){
        //开启子线程
        new Thread(){
            @Override
            public void run() {
                Message message = new Message();
                message.what = 3;
                message.obj = getOrderToiletsData();
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Degrees to radians factor.
     */
    static double DEF_PI180= 0.01745329252; // PI/180.0
    /**
     * Metres, so every distance computed with it is in metres.
     */
    static double DEF_R =6370693.5; // radius of earth
    /**
     * 计算距离
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     */
    public double GetLongDistance(double lng1,double lat1,double lng2, double lat2)
    {
        // Uses the spherical law of cosines: the cosine of the central angle is
        // sin(lat1)·sin(lat2) + cos(lat1)·cos(lat2)·cos(Δlng), and the distance is DEF_R times its
        // arccosine. For two points one degree apart on the same meridian, the angle is
        // 0.01745329252 rad, giving about 111190 m.
        double ew1, ns1, ew2, ns2;
        double distance;
        // 角度转换为弧度
        ew1 = lng1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lng2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 求大圆劣弧与球心所夹的角(弧度)
        distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) *
                Math.cos(ns2) * Math.cos(ew1 - ew2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0)
            distance = 1.0;
        else if (distance < -1.0)
            distance = -1.0;
        // 求大圆劣弧长度
        distance = DEF_R * Math.acos(distance);
        // Accurate enough for nearby points, though acos loses precision at very short distances.
        return distance;
    }


    /**
     * Network and GPS fixes are accepted. Each one is logged, recorded as userLatLng and forwarded
     * as message 0, and then the client is stopped. Other results are counted instead.
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Counts results that were neither network nor GPS fixes, across callbacks, since the
         * client keeps reporting every scan span until stopped.
         */
        public int i = 0;
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only network and GPS results count as a usable position.
            boolean fixed = location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation;
            if(fixed){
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
                // Builds a log line only; it is not shown to the user.
                Log.i("BaiduLocationApiDem", sb.toString());
                //构建定位图层数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                //记录用户位置
                userLatLng = new LatLng(location.getLatitude(),location.getLongitude());
                //关闭定位
                mLocationClient.stop();
            }else{
                // On the third failed result, a fixed coordinate replaces the user's position.
                i++;
                if(i > 2){
                    Toast.makeText(ToiletActivity.this,"定位失败，请检查GPS是否打开",Toast.LENGTH_SHORT).show();
                    userLatLng = new LatLng(32.208302,119.471371);
                    //关闭定位
                    mLocationClient.stop();
                }
            }
            // userLatLng is non-null here because both branches assign it whenever this condition
            // holds. The "latitude;longitude" text matches the split in handler case 0.
            if(fixed || i > 2){
                String loc = userLatLng.latitude+";"+userLatLng.longitude;
                Message msg = new Message();
                msg.what = 0;
                msg.obj = loc + "";
                handler.sendMessage(msg);
            }
        }
    }
}
