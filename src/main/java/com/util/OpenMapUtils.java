/*
 * openMapToDaoHan builds a walking-route URI for the chosen app. Baidu gets the point as given,
 * and Gaode gets it after conversion. It then checks that the package is installed and starts that
 * package explicitly. Unknown package names do nothing. A missing app, or one that cannot handle
 * the URI, brings up a short toast naming it.
 */
package com.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

/**
 * Hands a destination (Baidu coordinates, bd09ll) to an installed map app for navigation.
 */
public class OpenMapUtils {
    public static final String PACKAGE_NAME_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_NAME_GAODE = "com.autonavi.minimap";

    /** Opens the map app of packageName with a walking route to dest, or says that it is not installed. */
    public void openMapToDaoHan(String packageName, LatLng dest, Context context) {
        String uri;
        if (PACKAGE_NAME_BAIDU.equals(packageName)) {
            uri = "baidumap://map/direction?destination=latlng:" + dest.latitude + "," + dest.longitude
                    + "|name:终点&coord_type=bd09ll&mode=walking&src=" + context.getPackageName();
        } else if (PACKAGE_NAME_GAODE.equals(packageName)) {
            // Gaode takes GCJ-02 coordinates, taken back from Baidu's offsets
            double x = dest.longitude - 0.0065;
            double y = dest.latitude - 0.006;
            // z and theta are the shifted point's radius and angle, each with a small sine or
            // cosine correction. The Gaode latitude is z·sin(theta) and the longitude
            // z·cos(theta).
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            uri = "amapuri://route/plan/?dlat=" + z * Math.sin(theta) + "&dlon=" + z * Math.cos(theta)
                    + "&dname=终点&dev=0&t=2&sourceApplication=" + context.getPackageName();
        } else {
            return;
        }
        // Only the two known packages reach this line, so anything that is not Baidu is Gaode
        // here.
        String appName = PACKAGE_NAME_BAIDU.equals(packageName) ? "百度地图" : "高德地图";
        try {
            // An absent package throws NameNotFoundException, which skips the launch and shows the
            // toast.
            context.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(packageName);
            // NEW_TASK lets a non-activity context, such as the application, start the map.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }
}
