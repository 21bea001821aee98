/*
 * Shows sports facilities as markers on a Baidu map, filtered by an area spinner and a
 * facility-type spinner. Startup fills the type spinner from a string resource, then requests the
 * area list. Once areas arrive, it starts a one-time location fix that draws a circle around the
 * user and may pick the matching area. Each spinner change cancels pending marker work, clears the
 * map, re-adds that circle, resets the shared facility list and queries facilities for the chosen
 * area and type. Results are turned into markers by a runnable on a single background thread, and
 * tapping a marker opens an info window whose buttons start navigation or a detail web page.
 */
package com.rennovan.activity.sportsfacilities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.bean.BaseResponse;
import com.net.ApiManager;
import com.net.apiservice.MainDataService;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.adapter.SpinnerSportsFacilitiesAdapter;
import com.rennovan.adapter.SpinnerSportsFacilitiesTypeAdapter;
import com.rennovan.base.BaseActivity;
import com.rennovan.entry.SportsFacilitiesAreaBean;
import com.rennovan.entry.SportsFacilitiesBean;
import com.rennovan.util.BDLocationUtil;
import com.rennovan.util.CommonUtil;
import com.rennovan.util.MyThreadPoolUtil;
import com.rennovan.weight.NavitagionSelectDialog;
import com.util.GPSUtil;
import com.util.StatusBarUtils;
import com.util.ToastUtil;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc 体育设施地图
 */
public class SportsFacilitiesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set true in initData and cleared on the first accepted location fix whose district is
     * non-empty, so the location-based area choice happens at most once per activity.
     */
    private boolean isFirst = false;
    //关闭
    private ImageView back_btn;
    //返回 事件区域
    private LinearLayout back_btn_layout;
    //右上角 事件区域
    private LinearLayout after_right_btn_layout;
    //右上角 事件
    private TextView after_right_btn;
    //标题
    private TextView title_tv;
    //区域选择
    private LinearLayout ll_spinner_area;
    //自定义 下拉
    private Spinner spinner_area,spinner_type;
    /**
     * Built only after the area request succeeds; until then the area spinner has no adapter and
     * array_area stays null.
     */
    private SpinnerSportsFacilitiesAdapter spinnerSportsFacilitiesAdapter;
    private SpinnerSportsFacilitiesTypeAdapter spinnerSportsFacilitiesTypeAdapter;
    //地图
    private MapView mv;

    /**
     * Circle around the last accepted location fix; null until that fix arrives, and re-added by
     * both spinner listeners after each map clear.
     */
    private CircleOptions mCircleOptions;

    /**
     * Areas from the server, in spinner order; an entry's getValue() is the area argument of the
     * facility query, and its getText() is matched against the located district.
     */
    private SportsFacilitiesAreaBean[] array_area;
    /**
     * Type labels in spinner order; spinner position plus one is the type code sent to the server
     * and used to pick the marker icon.
     */
    private String[] array_type;
    /**
     * Marker icon for the current type, replaced on each successful facility query and recycled in
     * onDestroy.
     */
    private BitmapDescriptor bitmapDescriptor;//标注
    /**
     * Shared between the main thread and runAddPoi; each reset assigns a new list object rather
     * than clearing the old one, which lets a running runAddPoi detect that its list is stale.
     */
    private List<SportsFacilitiesBean> sportFacilitiesList;
    /**
     * Non-null only while a location request is pending; the listener nulls it after an accepted
     * fix, and onDestroy stops it if still set.
     */
    private BDAbstractLocationListener bdAbstractLocationListener;

    /**
     * Position, name and code of the marker whose info window was opened last, read later by the
     * navigation and detail clicks in onClick.
     */
    private double lat = 0, lon = 0;
    private String name,codeStr;
    private NavitagionSelectDialog navitagionSelectDialog;

    /**
     * Adds one marker per facility in sportFacilitiesList, using the current type icon, or the
     * default marker drawable if none is set, and storing the facility code and address detail in
     * the marker's extra bundle.
     */
    private Runnable runAddPoi = new Runnable() {
        @Override
        public void run() {
            // Snapshots the list reference, so the identity check in the loop can tell when a
            // spinner change has swapped in a new list.
            List<SportsFacilitiesBean> list = sportFacilitiesList;
            BitmapDescriptor icon = bitmapDescriptor;
            if (icon == null) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
            }
            for (SportsFacilitiesBean sportsFacilitiesBean : list) {
                // Stops adding markers as soon as a newer selection has replaced the list, so
                // markers from an old query are not added after the map was cleared.
                if (list != sportFacilitiesList) {
                    break;
                }
                //定义Maker坐标点
                try {
                    // A missing or non-numeric latitude or longitude makes parsing throw, and the
                    // empty catch below skips that facility while the loop continues with the next
                    // one.
                    LatLng point = new LatLng(Double.parseDouble(sportsFacilitiesBean.getLatitude()), Double.parseDouble(sportsFacilitiesBean.getLongitude()));
                    MarkerOptions option = new MarkerOptions();
                    Bundle bundle = new Bundle();
                    // These keys are read back in the marker click listener; addressDetail becomes
                    // the name shown in the info window.
                    bundle.putString("code", sportsFacilitiesBean.getCode());
                    bundle.putString("addressDetail", sportsFacilitiesBean.getAddressDetail());
                    option.perspective(true)
                            .position(point)
                            .icon(icon)
                            .extraInfo(bundle);
                    mv.getMap().addOverlay(option);
                } catch (Exception e) {
                }
            }
        }
    };


    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_simsearch);
        //添加 View 占位符后启用沉浸式
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        //定制 状态栏变色，字体和icon颜色也会改变
        StatusBarUtils.setTranslucentStatus(this);
        // The fallback color only applies when the dark status-bar theme cannot be set; the red
        // color is set after this branch either way.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_red_ffeb4e3f));
        // initView must run first: initData sets adapters on the spinners that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // The map view needs the activity's lifecycle calls forwarded to it, here and in onPause
        // and onDestroy.
        super.onResume();
        // 地图
        mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set while a fix is still pending, so this stops location updates the listener never
        // stopped itself.
        if (null != bdAbstractLocationListener) {
            BDLocationUtil.getInstance().stopLocation(bdAbstractLocationListener);
        }
        // 地图
        mv.onDestroy();
        if(bitmapDescriptor != null){
            bitmapDescriptor.recycle();
            bitmapDescriptor = null;
        }
    }

    /**
     * Looks up the views, configures the map, and attaches the spinner listeners that start every
     * facility query.
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("体育设施地图");

        //返回
        back_btn_layout = (LinearLayout) findViewById(R.id.back_btn_layout);
        mv = (MapView)findViewById(R.id.mv);
        back_btn_layout.setOnClickListener(this);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        ll_spinner_area = (LinearLayout) findViewById(R.id.ll_spinner_area);
        // Makes the spinner row visible, since the shared layout may keep it hidden by default.
        ll_spinner_area.setVisibility(View.VISIBLE);
        spinner_area = findViewById(R.id.spinner_area);
        spinner_type = findViewById(R.id.spinner_type);

        initMapView();

        // Reruns the query for the chosen area with the type spinner's current position; it is
        // ignored until the area array has loaded and for out-of-range positions.
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if(null != array_area && array_area.length > 0){
                    if (i >= 0 && i < array_area.length && null != spinner_type) {
                        // Cancels any pending marker-adding work before the map is cleared, so old
                        // markers are not added back afterwards.
                        MyThreadPoolUtil.getInstance().destorySingleThread();
                        mv.getMap().clear();
                        mv.getMap().addOverlay(mCircleOptions);
                        // A new list object, not a cleared one, so a runAddPoi still iterating the
                        // old list stops at its identity check.
                        sportFacilitiesList = new ArrayList<>();
                        // Type code is position plus one, for example position 0 gives type 1 and
                        // the facilities icon.
                        getSportFacilitiesByArea(array_area[i].getValue(), spinner_type.getSelectedItemPosition() + 1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same reset-and-query sequence as the area listener, guarded so both spinners
                // have valid positions and the area array is loaded before it is indexed.
                if(i >= 0 && null != array_type && array_type.length > i
                        && null != spinner_area && spinner_area.getSelectedItemPosition() >= 0
                        && null != array_area && array_area.length > spinner_area.getSelectedItemPosition()){
                    MyThreadPoolUtil.getInstance().destorySingleThread();
                    mv.getMap().clear();
                    mv.getMap().addOverlay(mCircleOptions);
                    sportFacilitiesList = new ArrayList<>();
                    getSportFacilitiesByArea(array_area[spinner_area.getSelectedItemPosition()].getValue(), i + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The type spinner is filled locally and at once; the area spinner waits for the server, and
     * location starts only after areas load, because the location listener indexes array_area.
     */
    private void initData(){
        array_type = getResources().getStringArray(R.array.sports_facilities_type);
        spinnerSportsFacilitiesTypeAdapter = new SpinnerSportsFacilitiesTypeAdapter(this, array_type);
        spinner_type.setAdapter(spinnerSportsFacilitiesTypeAdapter);
        spinner_type.setSelection(0);
        // Gives the listeners and the response callback a list to append to before any spinner
        // reset has run.
        sportFacilitiesList = new ArrayList<>();
        isFirst = true;
        showProgress();
        // Areas arrive asynchronously; an empty or missing data list leaves array_area null, so
        // both spinner listeners keep ignoring selections.
        ApiManager.getApiManger().getAPIService(MainDataService.class).sportGetArea(2).enqueue(new Callback<BaseResponse<List<SportsFacilitiesAreaBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<SportsFacilitiesAreaBean>>> call, Response<BaseResponse<List<SportsFacilitiesAreaBean>>> response) {
                if(response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().size() > 0){

                    // toArray fills the pre-sized array when it is large enough, giving one
                    // SportsFacilitiesAreaBean per returned area.
                    array_area  = new SportsFacilitiesAreaBean[response.body().getData().size()];
                    array_area = response.body().getData().toArray(array_area);
                    spinnerSportsFacilitiesAdapter = new SpinnerSportsFacilitiesAdapter(SportsFacilitiesActivity.this, array_area);
                    spinner_area.setAdapter(spinnerSportsFacilitiesAdapter);
                    spinner_area.setSelection(array_area.length + 1);

                    // Location starts only after array_area is set, since the fix handler loops
                    // over it to find the located district.
                    initLocation();
                }else{
                    ToastUtil.showShort("失败！没有区域可选择");
                }
                finishProgress();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<SportsFacilitiesAreaBean>>> call, Throwable t) {
                finishProgress();
                ToastUtil.showShort("获取区域信息失败！请检查网络状态后重试");
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // tv_line and tv_detail live in the info window view, which registers this activity as
        // their listener in showInfoWindow.
        switch (view.getId()) {
            case R.id.back_btn_layout:
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_line:
                if(null == navitagionSelectDialog){
                    navitagionSelectDialog = new NavitagionSelectDialog(this);
                }
                // Coordinates are passed as strings built by concatenation, from the values stored
                // by the last showInfoWindow call.
                navitagionSelectDialog.setParms(name, "" + lat, "" + lon);
                navitagionSelectDialog.show();

                break;
            case R.id.tv_detail:
                Intent intent = new Intent();
                // The detail page gets the tapped facility's code and the current type code, which
                // is the type spinner position plus one.
                intent.putExtra("url", String.format("http://www.portal.example:55902/zjh/html/SportFacilities/facilities/userDetail.html?showType=1&role=editor&code=%1$s&type=%2$s", codeStr, ""+(spinner_type.getSelectedItemPosition() + 1)));
                SecondWebviewActivity.startAction(SportsFacilitiesActivity.this, intent);
                break;
            default:
                break;
        }
    }

    /**
     * 动态权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true unless some result is denied, so an empty grantResults array also counts as
        // granted.
        boolean result = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        if (result) {
            switch (requestCode) {
                // Matches the request code used by initLocation, so a grant retries location
                // startup.
                case 0x01:
                    //定位
                    initLocation();
                    break;
            }
        } else {
            ToastUtil.showShort("请授予定位权限，可以获得更好的体验");
        }
    }

    /**
     * 地图功能
     */
    private void initMapView() {
        //地图
        // 开启定位图层
        mv.getMap().setMyLocationEnabled(true);
        // 设置地图中心点
        LatLng defPoint = new LatLng(32.19435,119.431209);
        // Centers the map on a fixed default point first, then sets zoom 15, before any location
        // fix is known.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(defPoint);
        mv.getMap().setMapStatus(u);
        //    定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .zoom(15)
                .build();
        //    定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mv.getMap().setMapStatus(mMapStatusUpdate);

        // Reads back the bundle stored by runAddPoi and opens that facility's info window;
        // returning true marks the tap as handled.
        mv.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获取经纬度
                showInfoWindow(marker.getPosition().latitude, marker.getPosition().longitude,
                        marker.getExtraInfo().getString("addressDetail"),
                        marker.getExtraInfo().getString("code"));
                return true;
            }
        });

        // 设置地图事件监听
        mv.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // Any tap on the map outside a marker closes the open info window.
                mv.getMap().hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves taps on the map's own POIs to the map's default handling.
                return false;
            }
        });

        // FOLLOWING mode keeps the map centered on the location data set by the location listener.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null, 0, 0);
        mv.getMap().setMyLocationConfiguration(configuration);
    }

    /**
     * 获取定位信息
     */
    private void getLocationInfos() {
        // The listener is reused on every startLocation until its first accepted fix.
        if (null == bdAbstractLocationListener) {
            // Created lazily and kept until the first accepted fix, so repeated calls to this
            // method reuse the same listener.
            bdAbstractLocationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    Log.d("qtest", "onReceiveLocation返回结果：LocType=" + bdLocation.getLocType()
                            + "---LocTypeDescription=" + bdLocation.getLocTypeDescription()
                             + "---" + bdLocation.getLongitude() + "," +bdLocation.getLatitude());
                    // Only LocType 161, 66 or 61 is accepted. Other results are ignored, and
                    // location keeps running until the stopLocation below or onDestroy.
                    if (null != bdLocation && null != mv && null != mv.getMap()
                            && (bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66 || bdLocation.getLocType() == 61)) {
                        // Stops further updates after the first accepted fix; nulling the field
                        // lets a later call build a new listener.
                        BDLocationUtil.getInstance().stopLocation(this);
                        bdAbstractLocationListener = null;
                        MyLocationData locationData = new MyLocationData
                                .Builder().accuracy(bdLocation.getRadius())
                                .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude()).build();

                        mv.getMap().setMyLocationData(locationData);

                        LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                        // Radius 1400 around the fix, with semi-transparent fill and stroke
                        // colors; stored so spinner resets can redraw it after map clears.
                        mCircleOptions = new CircleOptions().center(ll)
                                .radius(1400).fillColor(0x330000FF)
                                .stroke(new Stroke(2, 0x3300FF00));

                        mv.getMap().addOverlay(mCircleOptions);

                        Log.d("qtest", "定位到的城市："+bdLocation.getCity()+","
                                +bdLocation.getDistrict()+","
                                +bdLocation.getLocationDescribe());
                        //默认显示定位到的城市等对应下拉区域
                        if (isFirst && !TextUtils.isEmpty(bdLocation.getDistrict())) {
                            // Runs once: picks the first area whose text appears in the located
                            // district name and sets it on the area spinner, which triggers the
                            // area listener's query.
                            isFirst = false;
                            for (int i = 0; i < array_area.length; i++) {
                                if(bdLocation.getDistrict().contains(array_area[i].getText())){
                                    // An area named 新区 is also a substring of a district
                                    // containing 高新区, so it is chosen only when the district lacks
                                    // 高新区; any other name is chosen on the first contains match.
                                    if("新区".equals(array_area[i].getText())
                                            && !bdLocation.getDistrict().contains("高新区")){
                                        spinner_area.setSelection(i);
                                        break;
                                    }else if(!"新区".equals(array_area[i].getText())){
                                        spinner_area.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
        // Starts, or restarts, location with the pending listener; results come back through
        // onReceiveLocation.
        BDLocationUtil.getInstance().startLocation(bdAbstractLocationListener);
    }


    /**
     * 定位基本操作
     */
    private void initLocation() {

        // Location starts only when both fine and coarse permissions are granted and the location
        // service is on; otherwise the user sees a toast, or permissions are requested with code
        // 0x01.
        if (CommonUtil.checkPermissionAllGranted(SportsFacilitiesActivity.this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,//地图
                Manifest.permission.ACCESS_COARSE_LOCATION
        })) {
            if (GPSUtil.isOPen(this)) {
                //获取定位信息
                getLocationInfos();
            } else {
                ToastUtil.showShort("请打开定位，可以获得更好的体验");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    0x01);
        }

    }

    /**
     * Fetches facilities for an area value and a type code from 1 to 5, appends them to
     * sportFacilitiesList, sets the icon for that type, then queues runAddPoi on the single
     * background thread.
     */
    private void getSportFacilitiesByArea(int area, int type){
        showProgress();
        ApiManager.getApiManger().getAPIService(MainDataService.class).sportGetAllList(area, type).enqueue(new Callback<BaseResponse<List<SportsFacilitiesBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<SportsFacilitiesBean>>> call, Response<BaseResponse<List<SportsFacilitiesBean>>> response) {
                if(response.body() != null
                        && response.body().getData() != null
                        && response.body().getData().size() > 0){
                    // Appends; callers reset the list to an empty one first.
                    sportFacilitiesList.addAll(response.body().getData());

                    // Type codes outside 1 to 5 leave the previous icon in place; runAddPoi uses
                    // the default marker only when no icon was ever set.
                    switch (type){
                        case 1:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_sports_facilities);
                            break;
                        case 2:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_sports_park);
                            break;
                        case 3:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_sports_playing_field);
                            break;
                        case 4:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_sports_footpath);
                            break;
                        case 5:
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_sports_stadium);
                            break;
                    }
                    // Marker creation happens off the main thread; a later spinner change cancels
                    // it with destorySingleThread.
                    MyThreadPoolUtil.getInstance().singleThread(runAddPoi);
                }else{
                    ToastUtil.showShort("未查询到相关内容！");
                }
                // The progress started at the top of this method is closed on every path,
                // including the empty-result toast.
                finishProgress();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<SportsFacilitiesBean>>> call, Throwable t) {
                ToastUtil.showShort("查询失败！请检查网络状态后重试");
                finishProgress();
            }
        });
    }

    /**
     * Stores the tapped facility's position, name and code for the onClick handlers, then shows a
     * small view with the name and two buttons, anchored at the marker and shifted by -100 on the
     * y axis.
     */
    public void showInfoWindow(double lat, double lon, String name, String code){

        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.codeStr = code;
        //创建InfoWindow展示的view
        LayoutInflater inflater = LayoutInflater.from(this);
        // The root is null because InfoWindow takes the view directly, not as a child of a parent.
        View view = inflater.inflate(R.layout.map_info_window_sport_facilities, null);

        // Both buttons send their clicks to this activity's onClick, which reads the fields set
        // above.
        TextView tv_line = view.findViewById(R.id.tv_line);
        tv_line.setOnClickListener(this);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        tv_name.setText(name);
        tv_detail.setOnClickListener(this);

        //定义用于显示该InfoWindow的坐标点
        LatLng pt = new LatLng(lat, lon);
        //创建InfoWindow , 传入 view，              地理坐标，       y 轴偏移量
        InfoWindow infoWindow = new InfoWindow(view,     pt,     -100);
        //显示InfoWindow
        mv.getMap().showInfoWindow(infoWindow);
    }
}
