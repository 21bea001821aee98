/*
 * Loads a list of libraries from a remote endpoint on a background thread and shows each one that
 * has coordinates as a marker on a Baidu map, with a pop-up info view for the tapped marker.
 * Building the object shows a cancelable spinner dialog at once. getLibraryData then fetches and
 * parses data off the main thread and sends message 0 to the handler, which draws the markers,
 * sets zoom 14 and dismisses the dialog. The caller supplies the info view, user position and
 * nearByActivity, which are read only when a marker or a route button is tapped, so they must be
 * set before then.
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
import android.widget.Toast;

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
import com.library.business.LibraryLogic;
import com.library.model.Library;
import com.elderia.R;

import java.util.List;

/**
 * Holds the fetched list between the worker thread that fills it and the main-thread handler that
 * draws it.
 */
public class BaiduLibrary {

    private Context context;
    private HYHBaiduMapView hyhBaiduMapView;
    private HYHBaiduMapRoute baiduMapRoute;
    /**
     * Must be assigned by the caller before a route button is tapped, because both button handlers
     * call startActivity on it.
     */
    public FragmentActivity nearByActivity;
    /**
     * User position copied into each route intent; it must be non-null by the time a route button
     * is tapped.
     */
    private LatLng userLatLng;
    private ProgressDialog dialog1;
    /**
     * Caller-supplied info window layout that must contain the poititle, poiaddress, poicontact,
     * poiwalkBtn and poidriveBtn views; while it is null, a marker tap only recenters the map.
     */
    private View view;

    /**
     * Written by BasicLibraryData on the worker thread and read on the main thread only after
     * message 0 arrives; it stays null until a fetch returns a non-empty result.
     */
    private List<Library> libraries;

    public BaiduLibrary(Context paramContext, HYHBaiduMapView paramHYHBaiduMapView){
        this.context = paramContext;
        this.hyhBaiduMapView = paramHYHBaiduMapView;
        // The dialog is shown as soon as the object is built and is closed only by the handler
        // after a load attempt or by the user cancelling it, so getLibraryData is expected to
        // follow construction.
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

    public void getLibraryData(){
        // Message 0 is sent whether or not the fetch succeeded, so the dialog is dismissed after a
        // failed request too; addLibraryMarker does nothing when the list is null or empty.
        new Thread(new Runnable()
        {
            public void run()
            {
                Message localMessage = new Message();
                localMessage.what = 0;
                BaiduLibrary.this.BasicLibraryData();
                BaiduLibrary.this.handler.sendMessage(localMessage);
            }
        }).start();
    }

    public void BasicLibraryData(){
        LibraryLogic Logic = new LibraryLogic();
        // An empty string result marks a failed request; in that case libraries keeps whatever it
        // held before, which is null on the first call.
        String Result = Logic.getBasicLibraryData("https://www.cityservice.example/wcity/Library.php");
        if (Result.equals("")){
            // Runs on a worker thread, so the toast is shown via the main-thread handler
            this.handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(BaiduLibrary.this.context, "访问受阻", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            this.libraries = Logic.ReturnLibraryArray(Result);
        }
    }

    /**
     * Created with the no-argument constructor, the handler binds to the Looper of the thread that
     * builds this object, so BaiduLibrary must be constructed on the main thread for the map,
     * toast and dialog calls to run there.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message paramMessage)
        {
            // Message.obtain copies the incoming message; 0 is the only code sent, and only
            // getLibraryData sends it.
            if (Message.obtain(paramMessage).what == 0){
                BaiduLibrary.this.addLibraryMarker();
                BaiduLibrary.this.hyhBaiduMapView.setZoomLevel(BaiduLibrary.this.hyhBaiduMapView.mBaiduMap, 14f);
                BaiduLibrary.this.dialog1.dismiss();
            }
        }
    };

    public void addLibraryMarker(){
        if (this.libraries != null && this.libraries.size() > 0){
            // Clearing overlays and removing any open info view keeps repeated loads from stacking
            // markers; setting the click listener again replaces the previous one.
            this.hyhBaiduMapView.mBaiduMap.clear();
            if (this.view != null){
                this.hyhBaiduMapView.mMapView.removeView(this.view);
            }
            this.hyhBaiduMapView.mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
                public boolean onMarkerClick(Marker paramMarker){
                    // The marker's zIndex is its position in the libraries list
                    final Library library = BaiduLibrary.this.libraries.get(paramMarker.getZIndex());
                    BaiduLibrary.this.hyhBaiduMapView.setCenterCoordinate(BaiduLibrary.this.hyhBaiduMapView.mBaiduMap, paramMarker.getPosition());
                    if (BaiduLibrary.this.view == null){
                        return false;
                    }
                    // A View can have only one parent, so it is detached here before being added
                    // again below at the newly tapped marker.
                    BaiduLibrary.this.hyhBaiduMapView.mMapView.removeView(BaiduLibrary.this.view);
                    TextView poititle = BaiduLibrary.this.view.findViewById(R.id.poititle);
                    TextView poiaddress = BaiduLibrary.this.view.findViewById(R.id.poiaddress);
                    TextView poicontact = BaiduLibrary.this.view.findViewById(R.id.poicontact);
                    if (!library.getName().equals("")){
                        poititle.setText(library.getName());
                    }else {
                        poititle.setText("");
                    }
                    if (!library.getAddress().equals("")){
                        poiaddress.setText("位置:" + library.getAddress());
                    }else {
                        poiaddress.setText("位置:暂无");
                    }
                    // Four cases: both parts joined by a space, either part alone, or a fixed
                    // placeholder when both are empty; for example contact "Desk" with an empty
                    // telephone gives the label followed by Desk only.
                    if (!library.getContact().equals("") && !library.getTelephone().equals("")){
                        poicontact.setText("联系方式:" + library.getContact() + " " + library.getTelephone());
                    } else if (!library.getContact().equals("") && library.getTelephone().equals("")){
                        poicontact.setText("联系方式:" + library.getContact());
                    } else if (library.getContact().equals("") && !library.getTelephone().equals("")){
                        poicontact.setText("联系方式:" + library.getTelephone());
                    } else {
                        poicontact.setText("联系方式:不详");
                    }
                    ((Button)BaiduLibrary.this.view.findViewById(R.id.poiwalkBtn)).setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View paramView)
                        {
                            Intent localIntent = new Intent();
                            localIntent.putExtra("title", library.getName());
                            // The walk button sends type 0 and the drive button type 1; the POI
                            // coordinates are parsed from the library's strings into doubles for
                            // NearByRouteActivity.
                            localIntent.putExtra("type", 0);
                            localIntent.putExtra("userLat", BaiduLibrary.this.userLatLng.latitude);
                            localIntent.putExtra("userLng", BaiduLibrary.this.userLatLng.longitude);
                            localIntent.putExtra("poiLat", Double.valueOf(library.getLat()));
                            localIntent.putExtra("poiLng", Double.valueOf(library.getLng()));
                            localIntent.setClass(BaiduLibrary.this.nearByActivity, NearByRouteActivity.class);
                            BaiduLibrary.this.nearByActivity.startActivity(localIntent);
                        }
                    });
                    ((Button)BaiduLibrary.this.view.findViewById(R.id.poidriveBtn)).setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View paramView)
                        {
                            Intent localIntent = new Intent();
                            localIntent.putExtra("title", library.getName());
                            localIntent.putExtra("type", 1);
                            localIntent.putExtra("userLat", BaiduLibrary.this.userLatLng.latitude);
                            localIntent.putExtra("userLng", BaiduLibrary.this.userLatLng.longitude);
                            localIntent.putExtra("poiLat", Double.valueOf(library.getLat()));
                            localIntent.putExtra("poiLng", Double.valueOf(library.getLng()));
                            localIntent.setClass(BaiduLibrary.this.nearByActivity, NearByRouteActivity.class);
                            BaiduLibrary.this.nearByActivity.startActivity(localIntent);
                        }
                    });
                    // The marker's screen point is moved up by 50dp and converted back to a map
                    // coordinate so the info view sits above the marker icon; for example, a
                    // marker at screen y 800 with a 100-pixel offset anchors the view at y 700.
                    Point poit = BaiduLibrary.this.hyhBaiduMapView.mBaiduMap.getProjection().toScreenLocation(paramMarker.getPosition());
                    poit.y -= UnitChange.Dp2Px(BaiduLibrary.this.context, 50.0f);
                    LatLng llInfo = BaiduLibrary.this.hyhBaiduMapView.mBaiduMap.getProjection().fromScreenLocation(poit);
                    MapViewLayoutParams.Builder okReLayoutParams = new MapViewLayoutParams.Builder();
                    okReLayoutParams.width(UnitChange.Dp2Px(BaiduLibrary.this.context, 260.0f));
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the text;
                    // mapMode ties the view to the geographic position so it moves with the map.
                    okReLayoutParams.height(-2);
                    okReLayoutParams.position(llInfo);
                    okReLayoutParams.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
                    MapViewLayoutParams params = okReLayoutParams.build();
                    BaiduLibrary.this.hyhBaiduMapView.mMapView.addView(BaiduLibrary.this.view, params);
                    return false;
                }
            });
            // zIndex carries the list index, not a count of markers added, so skipped entries
            // leave gaps: if entry 1 lacks coordinates, markers get zIndex 0 and 2, and tapping
            // the second reads libraries.get(2).
            for (int i = 0; i < this.libraries.size(); i++){
                Library library = this.libraries.get(i);
                // Entries with an empty latitude or longitude get no marker, since those strings
                // could not be parsed into a LatLng.
                if (!library.getLat().equals("") && !library.getLng().equals("")) {
                    LatLng latLng = new LatLng(Double.valueOf(library.getLat()), Double.valueOf(library.getLng()));
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                    MarkerOptions markerOptions = new MarkerOptions().title(library.getName()).position(latLng).icon(mCurrentMarker).zIndex(i);
                    this.hyhBaiduMapView.mBaiduMap.addOverlay(markerOptions);
                }
            }
        }
    }

}
