/*
 * Holds shared constants (frame heights, broadcast filter strings, list actions, network type
 * codes) and two helpers: getImme returns an identifier kept in the file "user.ini" and generates
 * it on first use, and getNetworkType turns the active network into one of the NETTYPE codes.
 */
package com.prirolix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class Util {

	public final static int MIN_FRAME_HEIGHT = 320;
	public final static int MID_FRAME_HEIGHT = 640;
	public final static int MAX_FRAME_HEIGHT = 960;

	public final static String listBroadFilterString = "com.prirolix.ui.DemoDeviceListService";
	public final static String ListInfoBroadFilterString = "com.prirolix.ui.DeviceListActivity";
	public final static String LastestInfoBroadFilterString = "com.prirolix.ui.alarmtimer";
	public final static String storeBroadFilterString = "com.prirolix.ui.StoreActivity";
	public final static String reportBroadFilterString = "com.prirolix.ui.report";

	public static final int LISTVIEW_ACTION_INIT = 1;
	public static final int LISTVIEW_ACTION_REFRESH = 2;

	// 连接类型
	public static final int NETTYPE_WIFI = 0x01;
	public static final int NETTYPE_CMWAP = 0x02;
	public static final int NETTYPE_CMNET = 0x03;

	/**
	 * A random UUID is written only when the file is missing, so later calls return the same
	 * stored text for as long as the file exists.
	 */
	public static String getImme(Context context) {
		String file = "user.ini";
		String myDatabase = ImageUtils.getMyDatabaseName(context, file);
		if (FileHelper.fileIsExist(myDatabase)) {
			return FileHelper.readFileStr(ImageUtils.getMyDatabaseName(context,
					file));
		} else {
			// The value is read back from the file after writing, so both branches return the
			// file's content.
			FileHelper.writeFile(myDatabase, UUID.randomUUID().toString());
			return FileHelper.readFileStr(ImageUtils.getMyDatabaseName(context,
					file));
		}
	}

	/**
	 * Returns 0 when no network is active or when the type is neither mobile nor Wi-Fi.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkINfo = connectivityManager.getActiveNetworkInfo();
		if (networkINfo == null) {
			return netType;
		}
		int nType = networkINfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkINfo.getExtraInfo();
			// Mobile networks with null or empty extra info also return 0.
			if (!"".equals(extraInfo) && !(extraInfo == null)) {
				// The match ignores case, so "CMNET" gives 3, and any other non-empty value, such
				// as "internet", gives 2.
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = NETTYPE_CMNET;
				} else {
					netType = NETTYPE_CMWAP;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NETTYPE_WIFI;
		}
		return netType;
	}
}
