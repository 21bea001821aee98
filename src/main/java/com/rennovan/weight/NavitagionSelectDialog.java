/*
 * Offers two map apps and hands a destination to the chosen one through a URI intent. A caller
 * creates the dialog, calls setParms with a name and bd09ll coordinates, then shows it. onClick
 * either builds the Baidu URI with the coordinates as given, or converts them to gcj02 for Amap.
 * The dialog dismisses itself whichever button is pressed, and a missing map app is reported by a
 * toast instead of an exception.
 */
package com.rennovan.weight;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.util.ToastUtil;
import com.elderia.R;

/**
 * 选择导航软件（百度地图 / 高德地图），把目的地交给所选的地图应用。
 */
public class NavitagionSelectDialog extends Dialog implements View.OnClickListener {
    private String name;
    private String lat;
    private String lon;

    public NavitagionSelectDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, and the content is only set
        // later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigation_select);
        findViewById(R.id.tv_nav_baidu).setOnClickListener(this);
        findViewById(R.id.tv_nav_gaode).setOnClickListener(this);
        findViewById(R.id.tv_nav_cancel).setOnClickListener(this);
    }

    /**
     * 目的地名称与百度坐标（bd09ll）
     */
    public void setParms(String name, String lat, String lon) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nav_baidu:
                openMap("baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(name)
                        + "&coord_type=bd09ll&mode=driving", "未安装百度地图");
                break;
            case R.id.tv_nav_gaode:
                // 高德使用国测局坐标（gcj02），由百度坐标换算
                double x = Double.parseDouble(lon) - 0.0065, y = Double.parseDouble(lat) - 0.006;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
                openMap("androidamap://route?sourceApplication=" + Uri.encode(getContext().getPackageName())
                        + "&dlat=" + z * Math.sin(theta) + "&dlon=" + z * Math.cos(theta) + "&dname=" + Uri.encode(name)
                        + "&dev=0&t=0", "未安装高德地图");
                break;
            default:
                break;
        }
        // Runs for every button, Cancel included, and also after a failed launch.
        dismiss();
    }

    private void openMap(String uri, String notInstalled) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort(notInstalled);
        }
    }
}
