// Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays it is given. Each marker is shown
// on its MapView as one small ImageView (tag = the Marker) whose click calls the marker-click
// listener, as a tap on the marker would; a click on the MapView itself calls the map-click
// listener with the map centre. showInfoWindow adds the window's view to the MapView and
// hideInfoWindow removes it. addOverlay may be called from any thread. Polylines are drawn by the
// MapView; a map status update moves the centre and zoom at once (no animation).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final MapView mMapView;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private InfoWindow mInfoWindow;
    private boolean mFollowing;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMapClickListener != null) {
                    // Passes the map centre, where the SDK passes the tapped point; onMapPoiClick
                    // is never called here.
                    mOnMapClickListener.onMapClick(mMapView.center);
                }
            }
        });
        mapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnMapLongClickListener == null) {
                    return false;
                }
                // Passes the map centre, where the SDK passes the pressed point.
                mOnMapLongClickListener.onMapLongClick(mMapView.center);
                return true;
            }
        });
    }

    /** The user's position is not drawn; see setMyLocationData. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mFollowing = configuration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING;
    }

    /** The older SDKs' spelling of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    /** Traffic is not drawn. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public MapStatus getMapStatus() {
        return new MapStatus(mMapView.zoom, mMapView.center);
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public float getMinZoomLevel() {
        return 4f;
    }

    public Projection getProjection() {
        return new Projection(mMapView);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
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
        if (update.bounds != null) {
            mMapView.zoom = mMapView.zoomToShow(update.bounds);
        }
        if (update.status != null && update.status.target != null) {
            mMapView.center = update.status.target;
        }
        if (update.status != null && !Float.isNaN(update.status.zoom)) {
            mMapView.zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), update.status.zoom));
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
        overlay.map = this;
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
        if (overlay instanceof Polyline) {
            mMapView.postInvalidate();
        }
        return overlay;
    }

    void removeOverlay(final Overlay overlay) {
        synchronized (mOverlays) {
            mOverlays.remove(overlay);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (int i = mMapView.getChildCount() - 1; i >= 0; i--) {
                    if (mMapView.getChildAt(i).getTag() == overlay) {
                        mMapView.removeViewAt(i);
                    }
                }
                mMapView.invalidate();
            }
        });
    }

    List<Polyline> polylines() {
        List<Polyline> lines = new ArrayList<>();
        synchronized (mOverlays) {
            for (Overlay o : mOverlays) {
                if (o instanceof Polyline) {
                    lines.add((Polyline) o);
                }
            }
        }
        return lines;
    }

    public void clear() {
        synchronized (mOverlays) {
            mOverlays.clear();
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (int i = mMapView.getChildCount() - 1; i >= 0; i--) {
                    Object tag = mMapView.getChildAt(i).getTag();
                    if (tag instanceof Marker || tag instanceof InfoWindow) {
                        mMapView.removeViewAt(i);
                    }
                }
                mInfoWindow = null;
                mMapView.invalidate();
            }
        });
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.view == null) {
            final InfoWindow w = infoWindow;
            ImageView image = new ImageView(mMapView.getContext());
            image.setImageResource(w.bitmap.resId);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (w.listener != null) {
                        w.listener.onInfoWindowClick();
                    }
                }
            });
            infoWindow.view = image;
        }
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
