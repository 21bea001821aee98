/*
 * Shows Wi-Fi hotspots as markers on a Baidu map, loading the list from a web service on a worker
 * thread while a spinner dialog is on screen. Constructing an instance shows the dialog;
 * getWifiData runs BasicWifiData off the main thread and then posts message 0, whose handler calls
 * addWifiMarker and dismisses the dialog on the main thread. The wifis list is written by the
 * worker and read by the main thread only after that handoff. Clicking a marker fills the shared
 * info-window view and places it above the marker, and its buttons open NearByRouteActivity. The
 * click path reads view, userLatLng and the public nearByActivity field, so these are set through
 * the setters and field beforehand.
 */
package com.gartetix.nearby;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.gartetix.libs.UnitChange;
import com.zennora.business.WiFiLogic;
import com.zennora.model.WiFi;
import com.elderia.R;

import java.util.ArrayList;

public class BaiduWifi {            //wifi热点地图标注类
    public FragmentActivity nearByActivity;
    private Context context;
    private HYHBaiduMapView hyhBaiduMapView;
    private ArrayList<WiFi> wifis;
    private View view;
    private ProgressDialog dialog1;
    private LatLng userLatLng;
    private HYHBaiduMapRoute baiduMapRoute;


    /**
     * The dialog is shown right here, so creating the object puts the spinner up at once; it goes
     * away when the handler runs or when the user presses back, since it is cancelable.
     */
    public BaiduWifi(Context context, HYHBaiduMapView hyhBaiduMapView){
        this.context=context;
        this.hyhBaiduMapView=hyhBaiduMapView;

        dialog1 = new ProgressDialog(context);
        dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 标题
        dialog1.setTitle("请稍候");
        // 设置ProgressDialog 提示信息
        dialog1.setMessage("正在加载数据...");
        // 设置ProgressDialog 标题图标
        dialog1.setIcon(android.R.drawable.ic_dialog_info);
        // 设置ProgressDialog 的进度条是否不明确
        dialog1.setIndeterminate(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        dialog1.setCancelable(true);
        dialog1.show();
    }

    public void setInfoWindowView(View view){
        this.view=view;
    }

    public void setUserLatLng(LatLng latlng){
        this.userLatLng=latlng;
    }

    public void setBaiduMapRoute(HYHBaiduMapRoute baiduMapRoute){
        this.baiduMapRoute=baiduMapRoute;
    }


    public void getWifiData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what=0 is the only case the handler acts on.
                Message msg=new Message();
                msg.what=0;
                BasicWifiData();
                // The message is sent whether or not a list was parsed, so the dialog is always
                // dismissed; with wifis still null, addWifiMarker does nothing.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the worker thread and assigns wifis only when the response is non-empty and contains
     * "name"; otherwise wifis keeps its earlier value, which is null before the first successful
     * load.
     */
    public void BasicWifiData(){
        WiFiLogic wifiLogic=new WiFiLogic();
        String url="https://wcity.example/wcity/Wifi.php";
        String result=wifiLogic.getBasicSiteData(url);
        if(!result.equals("")){
            if(result.contains("name"))
                wifis=wifiLogic.ReturnWifiArray(result);
        }
    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates this object, so handleMessage can touch views only if construction happens on the
     * main thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Message msg1= Message.obtain(msg);
            switch (msg1.what){
                case 0://the result of  network connection
                    addWifiMarker();
                    dialog1.dismiss();
                    break;
            }
        }
    };

    /**
     * Does nothing for a null or empty list; otherwise it wipes every overlay on the map, so
     * markers from any earlier search vanish, and takes down an open info window before adding new
     * markers.
     */
    public void addWifiMarker(){
        if(wifis!=null&&wifis.size()>0){
            hyhBaiduMapView.mBaiduMap.clear();
            if(view!=null){
                hyhBaiduMapView.mMapView.removeView(view);
            }

            // Setting this replaces whatever marker click listener the map had before.
            hyhBaiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    // The z-index is the original list position, so entries skipped for lacking
                    // coordinates leave gaps in the indices but never shift them.
                    final WiFi wifi = wifis.get(marker.getZIndex());

                    hyhBaiduMapView.setCenterCoordinate(hyhBaiduMapView.mBaiduMap, marker.getPosition());

                    // The same view object is reused for every click, so it is detached before
                    // being added again at the new position.
                    if(view!=null){
                        hyhBaiduMapView.mMapView.removeView(view);
                    }


                    TextView poititle=(TextView)view.findViewById(R.id.poititle);
                    TextView address=(TextView)view.findViewById(R.id.poiaddress);
                    TextView contact=(TextView)view.findViewById(R.id.poicontact);

                    if(!wifi.getName().equals(""))
                        poititle.setText(wifi.getName());
                    else
                        poititle.setText("");

                    // Empty address or free flag falls back to a placeholder label instead of
                    // showing just the prefix.
                    if(!wifi.getAddress().equals(""))
                        address.setText("位置:"+wifi.getAddress());
                    else
                        address.setText("位置:暂无");

                    if(!wifi.getIsFree().equals(""))
                        contact.setText("免费:"+wifi.getIsFree());
                    else
                        contact.setText("免费:未知");

                    Button walk=(Button)view.findViewById(R.id.poiwalkBtn);
                    walk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.putExtra("title",wifi.getName());
                            // The walk button sends type 0 and the drive button below sends 1;
                            // both pass the user position and the hotspot coordinates parsed from
                            // its strings.
                            intent.putExtra("type",0);
                            intent.putExtra("userLat",userLatLng.latitude);
                            intent.putExtra("userLng",userLatLng.longitude);
                            intent.putExtra("poiLat",Double.valueOf(wifi.getLat()).doubleValue());
                            intent.putExtra("poiLng",Double.valueOf(wifi.getLng()).doubleValue());
                            intent.setClass(nearByActivity,NearByRouteActivity.class);
                            nearByActivity.startActivity(intent);
                        }
                    });

                    Button drive=(Button)view.findViewById(R.id.poidriveBtn);
                    drive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.putExtra("title",wifi.getName());
                            intent.putExtra("type",1);
                            intent.putExtra("userLat",userLatLng.latitude);
                            intent.putExtra("userLng",userLatLng.longitude);
                            intent.putExtra("poiLat",Double.valueOf(wifi.getLat()));
                            intent.putExtra("poiLng",Double.valueOf(wifi.getLng()));
                            intent.setClass(nearByActivity,NearByRouteActivity.class);
                            nearByActivity.startActivity(intent);
                        }
                    });

                    // The marker's screen point is moved up by 50dp and turned back into a map
                    // coordinate; e.g. a marker at pixel y=800 with Dp2Px returning 150 anchors
                    // the window at y=650.
                    Point p = hyhBaiduMapView.mBaiduMap.getProjection().toScreenLocation(marker.getPosition());
                    //设置弹出框的位置在上方居中
                    p.y-= UnitChange.Dp2Px(context,50);
                    LatLng ll = hyhBaiduMapView.mBaiduMap.getProjection().fromScreenLocation(p);
                    MapViewLayoutParams.Builder builder=new MapViewLayoutParams.Builder();
                    builder.width(UnitChange.Dp2Px(context,260));
                    builder.height(MapViewLayoutParams.WRAP_CONTENT);
                    builder.position(ll);
                    // mapMode ties the view to the geographic position, so it follows the marker
                    // when the map is panned or zoomed.
                    builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                    MapViewLayoutParams layoutParams=builder.build();
                    hyhBaiduMapView.mMapView.addView(view,layoutParams);

                    return false;
                }
            });

            for(int i=0;i<wifis.size();i++){
                WiFi wifi=wifis.get(i);

                // Entries with an empty latitude or longitude get no marker; non-empty strings
                // must parse as doubles or Double.valueOf throws.
                if(!wifi.getLat().equals("")&&!wifi.getLng().equals("")){
                    LatLng llA = new LatLng(Double.valueOf(wifi.getLat()).doubleValue(), Double.valueOf(wifi.getLng()).doubleValue());

                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker);

                    // zIndex记录列表下标，点击时据此取回对应的wifi
                    MarkerOptions option = new MarkerOptions().title(wifi.getName())
                            .position(llA)
                            .icon(bitmap)
                            .zIndex(i);

                    hyhBaiduMapView.mBaiduMap.addOverlay(option);
                }
            }
        }
    }
}
