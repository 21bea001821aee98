// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout (no map tiles) that fills the room
// its parent gives it (wrap-content included) and shows the markers and the info window of its
// BaiduMap and the views added with MapViewLayoutParams, each placed at its point relative to the
// map centre and zoom (Web-Mercator scale, 256 px tiles), and draws the map's polylines (e.g. a
// planned route) as straight segments.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    LatLng center = new LatLng(0, 0);
    float zoom = 12;
    private final BaiduMap mMap;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        mMap = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * These three do nothing here, where the SDK's MapView resumes, pauses and frees its map
     * engine.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** A map takes the room its parent gives it, also when it is added with wrap-content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY) : spec;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getLayoutParams() instanceof MapViewLayoutParams) {
            placeChildren();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (Polyline line : mMap.polylines()) {
            mLinePaint.setColor(line.color);
            mLinePaint.setStrokeWidth(line.width);
            for (int i = 1; i < line.points.size(); i++) {
                LatLng a = line.points.get(i - 1);
                LatLng b = line.points.get(i);
                canvas.drawLine(getWidth() / 2f + offsetX(a), getHeight() / 2f + offsetY(a),
                        getWidth() / 2f + offsetX(b), getHeight() / 2f + offsetY(b), mLinePaint);
            }
        }
    }

    private double pxPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    float offsetX(LatLng point) {
        return (float) ((point.longitude - center.longitude) * pxPerDegree());
    }

    float offsetY(LatLng point) {
        return (float) ((mercatorY(center.latitude) - mercatorY(point.latitude)) * pxPerDegree());
    }

    /** The map point shown dx, dy pixels from the centre of the view. */
    LatLng pointAt(float dx, float dy) {
        double y = mercatorY(center.latitude) - dy / pxPerDegree();
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
        return new LatLng(lat, center.longitude + dx / pxPerDegree());
    }

    /** The largest whole zoom level (4-21) at which the box fits in the view (300 x 300 px while unmeasured). */
    float zoomToShow(com.baidu.mapapi.model.LatLngBounds b) {
        int w = getWidth() > 0 ? getWidth() : 300;
        int h = getHeight() > 0 ? getHeight() : 300;
        double dx = Math.max(b.northeast.longitude - b.southwest.longitude, 1e-6);
        double dy = Math.max(mercatorY(b.northeast.latitude) - mercatorY(b.southwest.latitude), 1e-6);
        double z = Math.floor(Math.log(Math.min(w / dx, h / dy) * 360 / 256) / Math.log(2));
        return (float) Math.max(4, Math.min(21, z));
    }

    void placeChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng point;
            int yOffset = 0;
            if (child.getLayoutParams() instanceof MapViewLayoutParams) {
                MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
                if (lp.layoutMode == MapViewLayoutParams.ELayoutMode.mapMode && lp.position != null) {
                    lp.gravity = Gravity.CENTER;
                    point = lp.position;
                } else {
                    if (lp.point != null) {
                        child.setTranslationX(lp.point.x);
                        child.setTranslationY(lp.point.y);
                    }
                    continue;
                }
            } else if (child.getTag() instanceof Marker) {
                point = ((Marker) child.getTag()).getPosition();
            } else if (child.getTag() instanceof InfoWindow) {
                InfoWindow window = (InfoWindow) child.getTag();
                point = window.position;
                yOffset = window.yOffset;
            } else {
                continue;
            }
            if (!(child.getLayoutParams() instanceof MapViewLayoutParams)) {
                child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            child.setTranslationX(offsetX(point));
            child.setTranslationY(offsetY(point) + yOffset);
        }
        invalidate();
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }
}
