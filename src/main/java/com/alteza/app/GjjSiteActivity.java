/*
 * Finds the user's position with the Baidu location client, downloads a list of sites and shows
 * them sorted by great-circle distance from that position. Every step is chained through handler.
 * The location listener posts 'lat;lng' as what 0, which starts a background fetch; the fetch
 * returns as what 4 and fills the list. The search button fetches again and returns as what 1,
 * which filters the list by name plus address. A list tap posts the tapped name plus address as
 * what 2; that fetches once more and, as what 5, opens GjjSiteInfoActivity for the matching site.
 * locationString and siteName carry state between these steps, and dialog1 is shown for each
 * fetch.
 */
package com.alteza.app;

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
import com.alteza.adapter.GjjSiteAdapter;
import com.alteza.services.ComparatorSiteDistance;
import com.alteza.services.GjjLogic;
import com.alteza.services.GjjSite;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static java.lang.Math.acos;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class GjjSiteActivity extends Activity {

    private EditText editText;
    private ListView listView;
    private ImageButton backButton;
    private Button searButton;
    /**
     * locationString holds 'lat;lng' from the what 0 message and stays null until the first
     * position arrives; siteName holds the name-plus-address key of the last tapped row.
     */
    private String locationString, siteName;
    private ProgressDialog dialog1;

    //百度地图相关
    static double DEF_PI180 = 0.01745329252; // PI/180.0
    /**
     * In metres, so GetLongDistance returns metres.
     */
    static double DEF_R = 6370693.5; // radius of earth
    public LocationClient mLocationClient = null;
    public MyLocationListener mMyLocationListener = null;
    /**
     * Set by the listener on a real fix or on the fallback; while it is null the listener posts
     * nothing.
     */
    public LatLng userLatLng;

    /**
     * Created on the main thread during construction, so every case below runs there and may
     * update listView and dialog1; the worker threads only fetch data and post it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = Message.obtain(msg).what;
            switch (what) {
                // First position known: it is kept for every later distance computation and starts
                // the initial site fetch.
                case 0:
                    locationString = Message.obtain(msg).obj.toString();
                    ReturnSitesData();
                    break;
                // Search result, which is null when the fetch came back empty; the dialog is
                // dismissed either way.
                case 1:
                    ArrayList gjjArr = (ArrayList) Message.obtain(msg).obj;
                    if(gjjArr != null) {
                        searchSitesName(gjjArr, editText.getText().toString(), locationString);
                    }
                    dialog1.dismiss();
                    break;
                // Only records which row was tapped; the site list is fetched again and the actual
                // lookup happens in case 5.
                case 2:
                    siteName = Message.obtain(msg).obj.toString();
                    RefreshListView();
                    break;
                case 3:
                    try {
                        GetMyLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Initial load after the first position; LoadSitesName ignores a null list, and
                // the dialog is still dismissed.
                case 4:
                    ArrayList gjjArr1 = (ArrayList) Message.obtain(msg).obj;
                    LoadSitesName(gjjArr1, locationString);
                    dialog1.dismiss();
                    break;
                case 5:
                    ArrayList gjjArr2 = (ArrayList) Message.obtain(msg).obj;
                    GetSiteInfo(gjjArr2, siteName, locationString);
                    dialog1.dismiss();
                    break;
                default:break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gjj_site);
        dialog1 = new ProgressDialog(this);
        dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);      //进度条样式
        dialog1.setTitle("请稍候");        //标题
        dialog1.setMessage("正在加载数据...");     //内容
        dialog1.setIcon(android.R.drawable.ic_dialog_info);  //图标
        dialog1.setIndeterminate(false);     //是否不明确
        dialog1.setCancelable(true);     //是否能cancel
        backButton = (ImageButton) findViewById(R.id.gjj_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GjjSiteActivity.this.finish();
            }
        });

        editText = (EditText) findViewById(R.id.gjj_sitename);
        searButton = (Button) findViewById(R.id.gjj_searchBtn);
        // Each search downloads the full list again rather than reusing an earlier one, and
        // filtering waits for case 1 on the main thread.
        searButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.show();
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = BasicSiteData();
                        handler.sendMessage(msg);
                    }
                }.start();

            }
        });

        listView = (ListView) findViewById(R.id.gjj_sitelist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                dialog1.show();
                new Thread() {
                    @Override
                    public void run() {
                        // The adapter's items must be maps with name and addr keys; their
                        // concatenation must equal the name plus address that GetSiteInfo builds
                        // for the same site, or no detail page opens.
                        HashMap<String, String> map = (HashMap<String, String>)listView.getItemAtPosition(i);
                        String siteName = map.get("name").toString() + map.get("addr").toString();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = siteName;
                        handler.sendMessage(message);
                    }
                }.start();
            }
        });

        //获取位置
        GetMyLocation();
    }

    /**
     * Shows the dialog that case 4 dismisses, then registers the listener on a new client and
     * starts it.
     */
    public void GetMyLocation() {
        dialog1.show();
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");
        // A new fix is requested every 5000 ms, so the listener keeps being called until it stops
        // the client itself.
        option.setScanSpan(5000);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(false);    //可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the client keeps the listener from posting to handler after the activity has
        // ended.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    //获取网点信息
    public void ReturnSitesData() {
        // Runs the blocking download off the main thread; what 4 routes the result to
        // LoadSitesName.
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

    /**
     * Called only from worker threads. It returns null when the download text is empty and
     * otherwise returns the list parsed by GjjLogic.
     */
    public ArrayList<GjjSite> BasicSiteData() {
        GjjLogic gjjLogic = new GjjLogic();
        String urlString = "https://www.service.example/wcity/Gjj.php";
        String gjjSiteData = gjjLogic.getBasicSiteData(urlString);
        // This method runs on a worker thread, so the toast is posted to the UI thread; every
        // handler case that receives the null result tolerates it.
        if(gjjSiteData.equals("")) {
            // 由后台线程调用，提示需在主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GjjSiteActivity.this, "访问受阻", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        } else {
            ArrayList<GjjSite> siteArr = gjjLogic.ReturnsiteArray(gjjSiteData);
            return siteArr;
        }
    }

    /**
     * userLatLng is the 'lat;lng' string, so index 0 is latitude and index 1 is longitude.
     * GetLongDistance takes longitude first, which is why the arguments below are swapped.
     */
    public void LoadSitesName(ArrayList<GjjSite> siteArr, String userLatLng) {
        String[] user = userLatLng.split(";");
        String ulat = user[0], ulng = user[1];
        double distance = 0;
        if(siteArr != null) {
            for (int i = 0; i < siteArr.size(); i++) {
                distance = GetLongDistance(Double.valueOf(siteArr.get(i).getLng()), Double.valueOf(siteArr.get(i).getLat()), Double.valueOf(ulng), Double.valueOf(ulat));
                // The distance is stored on each site object so that ComparatorSiteDistance can
                // order the list by it.
                siteArr.get(i).setDistance(distance);
            }
            Collections.sort(siteArr, new ComparatorSiteDistance());
            listView.setAdapter(new GjjSiteAdapter(GjjSiteActivity.this, siteArr));
        }
    }

    public void searchSitesName(ArrayList<GjjSite> siteArr, String siteNameString, String userLatLng) {
        // Without a position nothing is shown. An empty query keeps every site, since contains("")
        // is always true.
        if(userLatLng != null && !userLatLng.equals("")) {
            String[] user = userLatLng.split(";");
            String ulat = user[0], ulng = user[1];
            double distance = 0;
            ArrayList<GjjSite> siteForList = new ArrayList<>();
            for (int i = 0; i < siteArr.size(); i++) {
                String name = siteArr.get(i).getName();
                String address = siteArr.get(i).getAddress();
                String siteName = name + address;
                // Matching is a plain case-sensitive substring test on name followed by address.
                if (siteName.contains(siteNameString)) {
                    distance = GetLongDistance(Double.valueOf(siteArr.get(i).getLng()), Double.valueOf(siteArr.get(i).getLat()), Double.valueOf(ulng), Double.valueOf(ulat));
                    siteArr.get(i).setDistance(distance);
                    siteForList.add(siteArr.get(i));
                }
            }
            Collections.sort(siteForList, new ComparatorSiteDistance());
            listView.setAdapter(new GjjSiteAdapter(GjjSiteActivity.this, siteForList));
        }
    }

    public void RefreshListView() {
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

    /**
     * Receives the freshly downloaded list and opens the detail page for a site whose name plus
     * address equals the tapped key.
     */
    public void GetSiteInfo(ArrayList<GjjSite> gjjArr, String scenicNmae, String userLatLng) {
        if (gjjArr == null) {
            return;
        }
        GjjSite gjjSite;
        for (int i = 0; i < gjjArr.size(); i++) {
            String name = gjjArr.get(i).getName();
            String address = gjjArr.get(i).getAddress();
            String sceninfo = name + address;
            if (sceninfo.equals(scenicNmae)) {
                gjjSite = gjjArr.get(i);
                // The user's coordinates are taken from the locationString field and passed on as
                // strings; GjjSiteInfoActivity parses them back into doubles.
                String[] user = locationString.split(";");
                String ulat = user[0], ulng = user[1];
                Intent intent = new Intent();
                intent.setClass(GjjSiteActivity.this, GjjSiteInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", gjjSite.getName());
                bundle.putString("address", gjjSite.getAddress());
                bundle.putString("lat", gjjSite.getLat());
                bundle.putString("lng", gjjSite.getLng());
                bundle.putString("ulat", ulat);
                bundle.putString("ulng", ulng);
                // All values travel inside one bundle under the params key, which
                // GjjSiteInfoActivity reads with getBundleExtra.
                intent.putExtra("params", bundle);
                startActivity(intent);
            }
        }
    }

    //计算两点间距离
    public double GetLongDistance(double lon1, double lat1, double lon2, double lat2) {
        // Spherical law of cosines: the central angle is acos(sin φ1 sin φ2 + cos φ1 cos φ2 cos
        // Δλ), and the distance is that angle times DEF_R. Two identical points give cos 0 = 1, so
        // the angle is 0 and the distance is 0. Points one degree of latitude apart on the same
        // meridian give 0.01745329252 rad × 6370693.5 ≈ 111190 m.
        double ew1, ns1, ew2, ns2;
        double distance;
        // 经度（弧度）
        ew1 = lon1 * DEF_PI180;
        // 纬度（弧度）
        ns1 = lat1 * DEF_PI180;
        // 经度（弧度）
        ew2 = lon2 * DEF_PI180;
        // 纬度（弧度）
        ns2 = lat2 * DEF_PI180;
        // 求大圆劣弧与球心所夹的角(弧度)
        distance = sin(ns1) * sin(ns2) + cos(ns1) * cos(ns2) * cos(ew1 - ew2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0)
            distance = 1.0;
        else if (distance < -1.0)
            distance = -1.0;
        // 求大圆劣弧长度
        distance = DEF_R * acos(distance);
        // The clamp above matters because rounding can push the cosine just past 1 for nearly
        // identical points, and acos would then return NaN.
        return distance;
    }

    /**
     * i counts callbacks that brought no usable fix; it is kept on the listener so the count
     * survives between repeated scans.
     */
    public class MyLocationListener implements BDLocationListener {
        public int i = 0;

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only network and GPS fixes count as success; every other location type goes to the
            // failure branch.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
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
                    sb.append(location.getSpeed());// 单位：公里每小时
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\ndirection : ");
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append(location.getDirection());// 单位度
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    // 运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                }
                Log.i("BaiduLocationApiDem", sb.toString());
                new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)// 无方向设置方向为100
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // Stopping the client after the first good fix means the site list is built from a
                // single position.
                userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mLocationClient.stop();
            } else {
                i++;
                // The fallback applies on the sixth failed callback, when i reaches 6; it uses a
                // fixed coordinate so the list can still be sorted.
                if (i > 5) {
                    Toast.makeText(GjjSiteActivity.this, "定位失败，请检查GPS是否打开", Toast.LENGTH_SHORT).show();
                    userLatLng = new LatLng(32.208302, 119.471371);
                    mLocationClient.stop();
                }
            }
            // 尚未获得位置时等待下一次定位结果
            if (userLatLng == null) {
                // Neither a fix nor the fallback yet, so nothing is posted and the client keeps
                // scanning.
                return;
            }
            //将当前位置发送给主线程
            String userLatLngString = String.valueOf(userLatLng.latitude) + ";" + String.valueOf(userLatLng.longitude);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = userLatLngString;
            handler.sendMessage(msg);
        }
    }
}
