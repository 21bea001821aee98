/*
 * Shared settings: network timeout in milliseconds, log tag and default character set.
 */
package com.cmcc.its.gps.common;

public class IConst {
	/**
	 * 统一 超时
	 */
	public static int NET_TIMEOUT = 30000;// 30s
	/**
	 * LOG 标签
	 */
	public static String TAG = "MobileTraffic";
	/**
	 * 默认字符集
	 */
	public static String CHARSET = "UTF-8";
}
