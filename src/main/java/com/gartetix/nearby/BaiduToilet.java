/*
 * Fetches public toilet records in the background and places each one that has coordinates on a
 * Baidu map as a marker; tapping a marker fills a caller-supplied info view and offers walk or
 * drive routes. A cancelable spinner appears when the object is built. getToiletData runs
 * BasicToiletData on a new thread and then sends message 0, and the main-thread handler draws the
 * markers, zooms to level 15 and closes the spinner. The list, info view, user position and
 * nearByActivity are shared fields that the handler and the click listeners read later, so the
 * caller must set them first.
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
import com.midenor.business.ToiletLogic;
import com.midenor.model.Toilet;
import com.elderia.R;

import java.util.List;

/**
 * Keeps the parsed toilet list alive between the background fetch and the marker and button
 * callbacks that read it.
 */
public class BaiduToilet {
    private Context context;
    private HYHBaiduMapView hyhBaiduMapView;
    private HYHBaiduMapRoute baiduMapRoute;
    /**
     * Both route buttons start NearByRouteActivity through this field, so the caller must set it
     * before any tap.
     */
    public FragmentActivity nearByActivity;
    /**
     * Read when a route button is tapped to fill the userLat and userLng extras, so it must be set
     * by then.
     */
    private LatLng userLatLng;
    private ProgressDialog dialog1;
    /**
     * The info view must contain the poititle, poiaddress, poicontact, poiwalkBtn and poidriveBtn
     * views looked up on each marker tap.
     */
    private View view;

    /**
     * Filled on the worker thread and read on the main thread after message 0; it stays null until
     * a response passes the check in BasicToiletData.
     */
    private List<Toilet> toilets;

    public BaiduToilet(Context paramContext, HYHBaiduMapView paramHYHBaiduMapView){
        this.context = paramContext;
        this.hyhBaiduMapView = paramHYHBaiduMapView;
        // The spinner is visible from construction until the handler processes message 0 or the
        // user cancels it.
        this.dialog1 = new ProgressDialog(paramContext);
        this.dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog1.setTitle("请稍候");
        this.dialog1.setMessage("正在加载数据...");
        this.dialog1.setIcon(android.R.drawable.ic_dialog_info);
        this.dialog1.setIndeterminate(false);
        this.dialog1.setCancelable(true);
        this.dialog1.show();
    }

    public void setInfoWindowView(View paramView){
        this.view = paramView;
    }

    public void setUserLatLng(LatLng paramLatLng){
        this.userLatLng = paramLatLng;
    }

    public void setBaiduMapRoute(HYHBaiduMapRoute paramHYHBaiduMapRoute){
        this.baiduMapRoute = paramHYHBaiduMapRoute;
    }

    public void getToiletData(){
        // The message goes out after BasicToiletData returns, successful or not, so a rejected
        // response still closes the spinner while drawing no markers.
        new Thread(new Runnable()
        {
            public void run()
            {
                Message localMessage = new Message();
                localMessage.what = 0;
                BaiduToilet.this.BasicToiletData();
                BaiduToilet.this.handler.sendMessage(localMessage);
            }
        }).start();
    }

    public void BasicToiletData(){
        ToiletLogic Logic = new ToiletLogic();
        // A response is accepted only when it is non-empty and contains the text name; otherwise
        // toilets keeps its previous value and nothing is shown to the user.
        String Result = Logic.getBasicData("https://www.cityservice.example/wcity/Toilet.php");
        if (!Result.equals("") && Result.contains("name")){
            this.toilets = Logic.ReturnArray(Result);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the constructing thread, so the object has to be
     * created on the main thread for the UI work in handleMessage to run there.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message paramMessage)
        {
            // Only getToiletData sends a message, and always with code 0, read here from a copy
            // made by Message.obtain.
            if (Message.obtain(paramMessage).what == 0){
                BaiduToilet.this.addToiletMarker();
                BaiduToilet.this.hyhBaiduMapView.setZoomLevel(BaiduToilet.this.hyhBaiduMapView.mBaiduMap, 15f);
                BaiduToilet.this.dialog1.dismiss();
            }
        }
    };

    public void addToiletMarker(){
        if (this.toilets != null && this.toilets.size() > 0){
            // Removing old overlays and any open info view lets a second load replace markers
            // instead of adding to them; the listener set next replaces any earlier one.
            this.hyhBaiduMapView.mBaiduMap.clear();
            if (this.view != null){
                this.hyhBaiduMapView.mMapView.removeView(this.view);
            }
            this.hyhBaiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
                public boolean onMarkerClick(Marker paramMarker){
                    // The marker's zIndex is its position in the toilets list
                    final Toilet toilet = BaiduToilet.this.toilets.get(paramMarker.getZIndex());
                    BaiduToilet.this.hyhBaiduMapView.setCenterCoordinate(BaiduToilet.this.hyhBaiduMapView.mBaiduMap, paramMarker.getPosition());
                    if (BaiduToilet.this.view != null){
                        // The view may still be attached at a previous marker, and a View cannot
                        // have two parents, so it is removed before addView below.
                        BaiduToilet.this.hyhBaiduMapView.mMapView.removeView(BaiduToilet.this.view);
                    }
                    TextView poititle = BaiduToilet.this.view.findViewById(R.id.poititle);
                    TextView poiaddress = BaiduToilet.this.view.findViewById(R.id.poiaddress);
                    TextView poicontact = BaiduToilet.this.view.findViewById(R.id.poicontact);
                    if (!toilet.getName().equals("")){
                        poititle.setText(toilet.getName());
                    }else {
                        poititle.setText("");
                    }
                    if (!toilet.getAddress().equals("")){
                        poiaddress.setText("位置:" + toilet.getAddress());
                    }else {
                        poiaddress.setText("位置:暂无");
                    }
                    // The blind value fills the third text line behind its label, and an empty
                    // value clears the line.
                    if (!toilet.getBlind().equals("")){
                        poicontact.setText("有无残疾人通道:" + toilet.getBlind());
                    } else {
                        poicontact.setText("");
                    }
                    ((Button)BaiduToilet.this.view.findViewById(R.id.poiwalkBtn)).setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View paramView)
                        {
                            Intent localIntent = new Intent();
                            localIntent.putExtra("title", toilet.getName());
                            // Type 0 comes from the walk button and type 1 from the drive button;
                            // the POI coordinates are parsed from the toilet's strings into
                            // doubles.
                            localIntent.putExtra("type", 0);
                            localIntent.putExtra("userLat", BaiduToilet.this.userLatLng.latitude);
                            localIntent.putExtra("userLng", BaiduToilet.this.userLatLng.longitude);
                            localIntent.putExtra("poiLat", Double.valueOf(toilet.getLat()));
                            localIntent.putExtra("poiLng", Double.valueOf(toilet.getLng()));
                            localIntent.setClass(BaiduToilet.this.nearByActivity, NearByRouteActivity.class);
                            BaiduToilet.this.nearByActivity.startActivity(localIntent);
                        }
                    });
                    ((Button)BaiduToilet.this.view.findViewById(R.id.poidriveBtn)).setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View paramView)
                        {
                            Intent localIntent = new Intent();
                            localIntent.putExtra("title", toilet.getName());
                            localIntent.putExtra("type", 1);
                            localIntent.putExtra("userLat", BaiduToilet.this.userLatLng.latitude);
                            localIntent.putExtra("userLng", BaiduToilet.this.userLatLng.longitude);
                            localIntent.putExtra("poiLat", Double.valueOf(toilet.getLat()));
                            localIntent.putExtra("poiLng", Double.valueOf(toilet.getLng()));
                            localIntent.setClass(BaiduToilet.this.nearByActivity, NearByRouteActivity.class);
                            BaiduToilet.this.nearByActivity.startActivity(localIntent);
                        }
                    });
                    // Moving the marker's screen point 50dp upward and mapping it back to a
                    // coordinate places the info view above the icon; for example, screen y 600
                    // with a 100-pixel offset gives y 500.
                    Point poit = BaiduToilet.this.hyhBaiduMapView.mBaiduMap.getProjection().toScreenLocation(paramMarker.getPosition());
                    poit.y -= UnitChange.Dp2Px(BaiduToilet.this.context, 50.0f);
                    LatLng llInfo = BaiduToilet.this.hyhBaiduMapView.mBaiduMap.getProjection().fromScreenLocation(poit);
                    MapViewLayoutParams.Builder okReLayoutParams = new MapViewLayoutParams.Builder();
                    okReLayoutParams.width(UnitChange.Dp2Px(BaiduToilet.this.context, 260.0f));
                    // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, and mapMode keeps the
                    // 260dp-wide view pinned to a map coordinate while the map pans.
                    okReLayoutParams.height(-2);
                    okReLayoutParams.position(llInfo);
                    okReLayoutParams.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                    MapViewLayoutParams params = okReLayoutParams.build();
                    BaiduToilet.this.hyhBaiduMapView.mMapView.addView(BaiduToilet.this.view, params);
                    return false;
                }
            });
            // Each marker's zIndex is its index in the full list, so a skipped entry leaves a gap;
            // with entry 0 lacking coordinates, the first marker added has zIndex 1 and maps back
            // to toilets.get(1).
            for (int i = 0; i < this.toilets.size(); i++){
                Toilet toilet = this.toilets.get(i);
                // Records with an empty latitude or longitude get no marker, because those strings
                // could not be parsed into a LatLng.
                if (!toilet.getLat().equals("") && !toilet.getLng().equals("")) {
                    LatLng latLng = new LatLng(Double.valueOf(toilet.getLat()), Double.valueOf(toilet.getLng()));
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                    MarkerOptions markerOptions = new MarkerOptions().title(toilet.getName()).position(latLng).icon(mCurrentMarker).zIndex(i);
                    this.hyhBaiduMapView.mBaiduMap.addOverlay(markerOptions);
                }
            }
        }
    }

}
