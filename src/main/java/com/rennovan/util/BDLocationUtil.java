/*
 * Wraps the Baidu location SDK. One shared static LocationClient is created lazily by
 * startLocation with this instance's options, started, and given the caller's listener.
 * MyBDAbstractLocationListener writes results into static fields that the getters,
 * getLocationTypeCode and getLocationMsg read, so all of them report -1 defaults until a callback
 * arrives. The listener stops the client itself after a GPS fix or after enough network/offline
 * fixes. addLocationInfoToUrl appends query parameters built by SiteTools.
 */
package com.rennovan.util;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elderia.WirelessZJ;
import com.elderia.source.SiteTools;

/**
 * 功能描述: 百度地图定位sdk
 */
public class BDLocationUtil {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BDLocationUtil instance;
    private LocationClientOption option;
    /**
     * Static so that every instance and the static nested listener, which stops it, share one
     * client.
     */
    private static LocationClient locationClient;
    /**
     * -1 means no result yet; written by the listener callbacks and the static setters.
     */
    private static int locType = -1;
    private static int locTypeChild = -1;
    /**
     * Stays -1 until a GPS, network or offline fix is received; other result types never change
     * it.
     */
    private static double longitude = -1;
    private static double latitude = -1;

    public static BDLocationUtil getInstance() {
        if (null == instance) {
            instance = new BDLocationUtil();
        }
        return instance;
    }

    /**
     * The client keeps only the options of whichever instance first created it, so building a
     * second instance does not change a running client.
     */
    public BDLocationUtil() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备 [LocationClientOption.LocationMode.Hight_Accuracy,LocationClientOption.LocationMode.Battery_Saving,LocationClientOption.LocationMode.Device_Sensors]
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // A 1000 ms span makes the client report repeatedly, about once per second, until it is
        // stopped.
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，默认5分钟，能够大幅度减少4G的流量使用
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedNewVersionRgc(true);//可选，设置是否需要最新版本的地址信息。默认不需要，即参数为false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
    }

    public void startLocation(BDAbstractLocationListener myListener) {
        // Later calls reuse the existing client and its original options; only starting and
        // listener registration repeat.
        if (null == locationClient) {
            locationClient = new LocationClient(WirelessZJ.getInstance().getApplicationContext()); //声明LocationClient类
            locationClient.setLocOption(option);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();// 开启定位
        }
        locationClient.registerLocationListener(myListener);// 注册监听函数
    }

    public void stopLocation(BDAbstractLocationListener myListener) {
        // Stops the client even when the listener is null; only a non-null listener is
        // unregistered.
        if (null != locationClient) {
            locationClient.stop();
            if (null != myListener) {
                locationClient.unRegisterLocationListener(myListener);
            }
        }
    }

    /**
     * Returns the last stored fix, or -1 if none has arrived.
     */
    public double getLongitude() {
        return longitude;

    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocType() {
        return locType;
    }

    public int getLocTypeChild() {
        return locTypeChild;
    }

    /**
     * 返回被访问方需要用代码，这里统一反回0表示成功，否则-1
     *
     * @return 0和-1
     */
    public static int getLocationTypeCode() {
        // Reports success only for the codes that getLocationMsg maps to GPS, network or offline
        // results; any other value, including the initial -1, gives -1.
        switch (locType) {
            case 61:
            case 161:
            case 66:
                return 0;
            default:
                return -1;
        }
    }

    public static String getLocationMsg() {
        // The failure text survives only for code 62 with child 4 or 9. Any unlisted code,
        // including the initial -1, returns an empty string.
        String locTypeString = "定位失败，无法获取任何有效定位依据";
        switch (locType) {
            case 66:
                locTypeString = "通过requestOfflineLocaiton调用时对应的返回结果";
                break;
            case 61:
                locTypeString = "GPS定位成功";
                break;
            case 161:
                // The child code comes from onLocDiagnosticMessage. If that callback has not
                // fired, it is -1 and the generic network success text is chosen.
                switch (locTypeChild) {
                    case 1:
                        locTypeString = "定位成功，建议您打开GPS";
                        break;
                    case 2:
                        locTypeString = "定位成功，建议您打开Wi-Fi";
                        break;
                    default:
                        locTypeString = "网络定位成功";
                        break;
                }
                break;
            case 63:
                locTypeString = "没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
                break;
            case 67:
                // Child 3 selects the network-check message; any other child gives the
                // offline-failure message.
                if (locTypeChild == 3) {
                    locTypeString = "定位失败，请您检查您的网络状态";
                } else {
                    locTypeString = "离线定位失败";
                }
                break;
            case 505:
                locTypeString = "请按照说明文档重新申请AK";
                break;
            case 162:
                locTypeString = "一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件";
                break;
            case 62:
                switch (locTypeChild) {
                    case 5:
                        locTypeString = "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位";
                        break;
                    case 6:
                        locTypeString = "定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试";
                        break;
                    case 7:
                        locTypeString = "定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试";
                        break;
                    case 4:
                    case 9:
                        break;
                    default:
                        locTypeString = "无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位";
                        break;
                }
                break;
            case 167:
                if (locTypeChild == 8) {
                    locTypeString = "定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限";
                } else {
                    locTypeString = "请您检查是否禁用获取位置信息权限，尝试重新请求定位";
                }
                break;
            default:
                locTypeString = "";
                break;
        }
        return locTypeString;
    }


    public String addLocationInfoToUrl(String url, String token) {
        Log.d("qtest", "原始url=" + url);
        if (!TextUtils.isEmpty(url)) {
            if (url.lastIndexOf("?") > -1) {
                url = url + "&" + SiteTools.initGetParam(token);
            } else {
                url = url + "?" + SiteTools.initGetParam(token);
            }
        }
        return url;
    }


    /**
     * 实现实位回调监听
     */
    public static class MyBDAbstractLocationListener extends BDAbstractLocationListener {
        /**
         * Counts network and offline fixes since the last stop by this listener; reset whenever it
         * stops the client.
         */
        int scanLocation = 0;

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("qtest", "onReceiveLocation返回结果：LocType=" + location.getLocType() + "---LocTypeDescription=" + location.getLocTypeDescription() + "---"
                    + location.getLongitude() + "," + location.getLatitude());
            // locType is updated on every callback, failures included, while the coordinates
            // change only on the successful types below.
            locType = location.getLocType();
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // A GPS fix is taken as final: the client is stopped and this listener removed at
                // once.
                locationClient.stop();
                locationClient.unRegisterLocationListener(this);
                scanLocation = 0;
                return;
            }
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                scanLocation++;
                // The check is greater than 10, so the client stops on the 11th network/offline
                // fix, roughly 11 seconds at the 1000 ms span.
                if (scanLocation > 10) {
                    locationClient.stop();
                    locationClient.unRegisterLocationListener(this);
                    scanLocation = 0;
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            // Diagnostic callbacks overwrite locType as well and supply the child code that
            // getLocationMsg branches on.
            locType = i;
            locTypeChild = i1;
            Log.d("qtest", "onLocDiagnosticMessage的返回参数：i=" + i + "----i1=" + i1 + "----s=" + s);
        }


    }

    /**
     * Lets other code overwrite the shared code read by getLocationTypeCode and getLocationMsg.
     */
    public static void setLocType(int locType) {
        BDLocationUtil.locType = locType;
    }

    public static void setLocTypeChild(int locTypeChild) {
        BDLocationUtil.locTypeChild = locTypeChild;
    }

}
