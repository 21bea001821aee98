// Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays it is given. Each marker is shown
// on its MapView as one small ImageView (tag = the Marker) whose click calls the marker-click
// listener, as a tap on the marker would; a click on the MapView itself calls the map-click
// listener with the map centre. showInfoWindow adds the window's view to the MapView and
// hideInfoWindow removes it. addOverlay may be called from any thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final MapView mMapView;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private InfoWindow mInfoWindow;
    private boolean mFollowing;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMapClickListener != null) {
                    mOnMapClickListener.onMapClick(mMapView.center);
                }
            }
        });
    }

    /** The user's position is not drawn; see setMyLocationData. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mFollowing = configuration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING;
    }

    public void setMyLocationData(MyLocationData data) {
        if (mFollowing) {
            mMapView.center = new LatLng(data.latitude, data.longitude);
            mMapView.placeChildren();
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.center != null) {
            mMapView.center = update.center;
        }
        if (update.status != null) {
            mMapView.zoom = update.status.zoom;
        }
        mMapView.placeChildren();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    /** A null option adds nothing and returns null. */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        final Overlay overlay = options.create();
        synchronized (mOverlays) {
            mOverlays.add(overlay);
        }
        if (overlay instanceof Marker) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    synchronized (mOverlays) {
                        if (!mOverlays.contains(overlay)) {
                            return;
                        }
                    }
                    addMarkerView((Marker) overlay);
                }
            });
        }
        return overlay;
    }

    public void clear() {
        synchronized (mOverlays) {
            mOverlays.clear();
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mMapView.removeAllViews();
                mInfoWindow = null;
            }
        });
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        infoWindow.view.setTag(infoWindow);
        mMapView.addView(infoWindow.view);
        mMapView.placeChildren();
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow.view);
            mInfoWindow = null;
        }
    }

    private void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(mMapView.getContext());
        if (marker.icon != null) {
            view.setImageResource(marker.icon.resId);
        }
        view.setTag(marker);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mMapView.addView(view);
        mMapView.placeChildren();
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMain.post(r);
        }
    }
}
