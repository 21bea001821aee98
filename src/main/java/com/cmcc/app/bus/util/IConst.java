/*
 * Static holder for app-wide values: activity tags, handler message codes, success codes, per-area
 * server addresses, and the payment and booking URLs built from two base addresses.
 */
package com.cmcc.app.bus.util;

public class IConst {

	/**
	 * These fields are not final, so they can be reassigned at runtime.
	 */
	public static String ACTION_MESSAGE_WXPAY = "action_wxpay";
	public static String ACTIVITY_BUS = "activity_bus";
	public static String ACTIVITY_FAVORITE = "activity_favorite";
	public static String ACTIVITY_LINE = "activity_line";
	public static String ACTIVITY_MAP = "activity_map";
	public static String ACTIVITY_SETTING = "activity_setting";
	public static String ACTIVITY_WEATHER = "activity_weather";
	public static String BusConfig = "BusConfig";
	/**
	 * Both success codes are 200, the HTTP OK status.
	 */
	public static final int CODE_OKHTTP_SUCCESS = 200;
	public static final int CODE_SUCCESS = 200;
	/**
	 * The pay result codes are strings, so they must be compared with equals rather than ==.
	 */
	public static String EXTRA_WXPAY_CANCEL = "-1";
	public static String EXTRA_WXPAY_FAIL = "-2";
	public static String EXTRA_WXPAY_SUCCESS = "0";
	/**
	 * The MSG_ values are all distinct (1 to 9, 11 and 12), so a new code should avoid them.
	 */
	public static int MSG_DOWNLOADFINISH = 9;
	public static int MSG_DOWNLOADSTART = 7;
	public static int MSG_HIDEPROCESS = 2;
	public static int MSG_NETWORKERROR = 3;
	public static int MSG_REFRESHDATA = 4;
	public static int MSG_SHOWDATA = 5;
	public static int MSG_SHOWDATA_NONE = 6;
	public static int MSG_SHOWDATA_STATIONINFO = 11;
	public static int MSG_SHOWPROCESS = 1;
	public static int MSG_SHOWRATE = 8;
	public static int MSG_SHOWSHARE = 12;

	// 公交服务器
	public static String busserver = "http://203.0.113.1:55905/";
	public static String payBaseUrl = "https://www.payment.example/wcity/payment/";

	/**
	 * Each of the xq, yz and zj prefixes has an ip, a port and a services URL; in all three the
	 * URL's port differs from the port field.
	 */
	public static String xqip = "203.0.113.2";
	public static int xqport = 9600;

	public static String xqurl = "http://203.0.113.3:14330/itsgateway/services/";

	public static String yzip = "203.0.113.4";
	public static int yzport = 29800;

	public static String yzurl = "http://203.0.113.4:24330/yzitsgateway/services/";

	public static String zjip = "203.0.113.5";
	public static int zjport = 9600;

	public static String zjurl = "http://203.0.113.5:14330/itsgateway/services/";

	/**
	 * The derived URLs are concatenated once, when the class initializes, so reassigning
	 * payBaseUrl or busserver later leaves them unchanged.
	 */
	public static String SIGN_URL = payBaseUrl + "alipay/gbk/trade.php";
	// 查询服务器端交易结果
	public static String WX_COMFIRM_URL = payBaseUrl + "wepay/PHP/server/order_query.php";
	public static String ALI_COMFIRM_URL = payBaseUrl + "alipay/gbk/order_query.php";
	public static String BUS_SEAT = busserver + "/html/seat.aspx";
	public static String reserveurl = busserver + "payment/alipay/reserve.ashx";
	public static String ordermanger = busserver + "api/order.ashx";
	public static String prepare_url = busserver + "payment/wxpay/pre_order.ashx";
	public static String WX_APP_ID = "YOUR_WX_APP_ID";
}
