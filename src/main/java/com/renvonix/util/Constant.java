/*
 * Gathers the app's shared constants: SQLite schema names, SharedPreferences keys, preset login
 * profiles, dialog and handler message codes, pan/tilt command codes, display modes, codec ids,
 * timing values and stream types. Most are compile-time finals, but several are plain public
 * static fields, such as screen sizes, timeouts and stream-type values, which any code can
 * reassign, so they act as shared global state. Codes are distinct only within their own group,
 * and numbers repeat across groups: DIALOG_YES_NO_MESSAGE and USERNAME_ERROR are both 2.
 */
package com.renvonix.util;

/**
 * system constant
 *
 */
public final class Constant {
	public static final String ENCRYPTION_SEED = "ENCRYPTION_SEED_PLACEHOLDER";
	/**---------------数据库相关--------------*/
	public static final String KDC_ID = "p_id";
	public static final String KDC_SERVER_ADDRESS = "server_address";
	public static final String KDC_CUSTDOMAIN = "custdomain";
	public static final String KDC_USERNAME = "username";
	public static final String KDC_PASSWORD = "password";
	public static final String KDC_YT = "yt";
	public static final String KDC_JT = "jt";
	public static final String KDC_NOWACTIVE = "nowactive";
	public static final String DB_NAME = "kdc.db"; // 数据库名
	public static final int DB_VERSION = 2; // 数据库版本
	public static final String TABLE_NAME_KDC_PARAMS = "kdcparams"; // 存取不同的摄像头参数表
	/**
	 * Concatenates to "create table IF NOT EXISTS kdcparams(p_id integer primary key
	 * autoincrement,server_address varchar(255) not null,...);". Because of IF NOT EXISTS, running
	 * it again leaves an existing table and its columns unchanged. Only server_address and
	 * username are NOT NULL besides the key, and SQLite does not enforce the varchar lengths.
	 */
	public static final String CREATE_TABLE_KDC_PARAMS = "create table IF NOT EXISTS "
			+ TABLE_NAME_KDC_PARAMS
			+ "("
			+ KDC_ID
			+ " integer primary key autoincrement,"
			+ KDC_SERVER_ADDRESS
			+ " varchar(255) not null,"
			+ KDC_CUSTDOMAIN
			+ " varchar(150),"
			+ KDC_USERNAME
			+ " varchar(20) not null,"
			+ KDC_PASSWORD
			+ " varchar,"
			+ KDC_YT
			+ " integer," + KDC_JT + " integer," + KDC_NOWACTIVE + " varchar(2));";
	/**
	 * -------------SharePreference相关--------------
	 */
	public static final int IS_DESTROY = 0;
	/**
	 * These key strings differ from the column names above: USERNAME is "USERNAME", while
	 * KDC_USERNAME and USER_NAME are "username".
	 */
	public static final String SAVE_LOGIN_INFO = "SAVE_LOGIN_INFO";
	public static final String CUSTDOMAIN = "CUST_DOMAIN";
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String SERVERADD = "SERVER_ADD";
	public static final String USER_INFO_ERROR = "USER_INFO_ERROR";
	public static final String RTSPURL = "RtspUrl";
	public static final String ACTION_DISCONNECT = "com.koca.disconnect";
	
	public static final String DEVICESINFO = "devicesinfo";
	
	/**
	 * Two preset login profiles, SH_ and SZ_, each give a server URL, a customer domain, a user
	 * name and a password.
	 */
	public static final String SH_CustDomain = "demo.domain@100000";
	public static final String SH_UserName = "admin";
	public static final String SH_PassWord = "PASSWORD_PLACEHOLDER";
	public static final String SH_ServerAdd = "http://203.0.113.10:8080/user.do";
	
	public static final String SZ_ServerAdd = "http://203.0.113.20/msp/user.do";
	public static final String SZ_CustDomain = "sample.domain@700";
	public static final String SZ_UserName = "demo_user";
	public static final String SZ_PassWord = "PASSWORD_PLACEHOLDER";
	

	public static final String THREEGVIEW = "THREE_G_VIEW";
	public static final String SYSTEMSTREAM = "SYSTEM_STREAM";
	/**
	 * -------------界面显示消息框----------------
	 */
	// 提示信息消息框
	public static final int DIALOG_OK_MESSAGE = 1;
	// 提示选择的消息框
	public static final int DIALOG_YES_NO_MESSAGE = 2;
	// 用户名错误
	public static final int USERNAME_ERROR = 2;
	// 密码错误
	public static final int PASSWORD_ERROR = 3;
	// 服务器错误
	public static final int SERVER_ERROR = 4;
	// 异常
	public static final int EXCEPTION = 6;
	// 获取列表失败
	public static final int FAIL_TO_GETLIST = 7;
	// xml节点内容出错
	public static final int XMLSYMBOLERROR = 8;
	// 启动回放后，点击拍照但SD卡中无空间
	public static final int ERROR_NOSD = 10;
	//启动回放的时候出现异常，如数据库中找不到符合要求的记录等
	public static final int EXCEPTION_OCCUR = 13;
	/**
	 * 消息类型常量
	 */
	public static final int MSG_START_TIMEOUT = 1;
	/**
	 * Message codes come in separate blocks (1-7, 40-42, 50-55 and 100-101) with gaps between
	 * them, so a handler must match each name; a range test would also catch the unused values.
	 */
	public static final int MSG_START_SUCCESS = 2;
	// 恢复重连成功消息
	public static final int MSG_RECONNECT_SUCCESS = 4;
	// 更新UI
	public static final int MSG_PROCESS_UI_DSPL = 5;
	// 重连超时，线程超时
	public static final int MSG_RECONNECT_THREAD_TIMEOUT = 6;
	// 处理流切换
	public static final int MSG_PRCS_SWITCH_STREAM = 7;
	public static final int MSG_RESETTIMEOUT = 40;
	// 更新进度条
	public static final int MSG_UPDATE_PROGRESS = 41;
	// 更新文本信息
	public static final int MSG_UPDATE_TXTBUFF = 42;
	// 更新信息
	public static final int MSG_RTSPSUCC = 51;
	public static final int MSG_SHOW_NETINFO = 50;
	public static final int MSG_PFRAMECOME = 52;
	public static final int MSG_KEYFRAMECOME = 53;
	public static final int MSG_STATEFAIL = 54;
	public static final int MSG_HIDE_NETINFO = 55;
	public static final int MSG_SERVER_DISCONNECT = 100;
	public static final int MSG_FIAL_TO_CONNECT = 101;
	/**
	 * STOP_RECORD and START_RECORD (11, 12) sit between ERROR_NOSD (10) and EXCEPTION_OCCUR (13),
	 * so a handler that receives both groups cannot tell them apart by value.
	 */
	public static final int STOP_RECORD = 11;
	// 录像
	public static final int START_RECORD = 12;
	// 向上
	public static final int PTZ_MOVEUP = 1;
	// 向下
	public static final int PTZ_MOVEDOWN = 2;
	// 向左
	public static final int PTZ_MOVELEFT = 3;
	// 向右
	public static final int PTZ_MOVERIGHT = 4;
	// 变亮
	public static final int PTZ_BRIGHTUP = 5;
	// 变暗
	public static final int PTZ_BRIGHTDOWN = 6;
	// 拉近
	public static final int PTZ_ZOOMTELE = 7;
	// 拉远
	public static final int PTZ_ZOOMWIDE = 8;
	// 停止
	public static final int PTZ_STOP = 15;
	
	// UI界面及操作栏的显示模式
	public static final int DISPLAY_MODE_ORIGIN = 1; // 原始比例，自适应播放控件大小
	public static final int DISPLAY_MODE_RATIO_FULL = 2; // 按原始比例源格式全屏显示
	public static final int DISPLAY_MODE_RATIO_FULL_CUT = 3; // 按原始比例切边全屏显示
	public static final int DISPLAY_MODE_FULL = 4; // 拉满全屏显示
	
	/**
	 * START_PLAY equals PTZ_STOP (15), so a single Java switch cannot hold both as case labels,
	 * because duplicate labels do not compile.
	 */
	public static final int STOP_PLAY = 14;
	public static final int START_PLAY = 15;
	public static final int REQUEST_CODE_LOGIN_SET = 1;
	public static final int REQUEST_CODE_DEVICES_LIST = 2;

	/**
	 * 播放器处理
	 */
	public static final int KD_H264 = 0; // "视频编码H264"
	public static final int KD_MP4 = 1; // "视频编码MP4"
	public static final int KD_ADPCM = 2; // "音频编码ADPCM"
	public static final int KD_G711A = 3; // "音频编码G711a"
	public static final int KD_G711U = 4; // "音频编码G711u"
	public static final int KD_G729 = 5; // "音频编码G729"
	public static final int KD_AMR = 6; // "音频编码AMR"
	public static final int KD_AAC = 7; // "音频编码AAC"
	public static final int KD_MP3 = 8; // "音频编码MP3"
	public static final int KD_UNKOWN = 9; // "未知"
	/**
	 * No codec id takes the value 11.
	 */
	public static final int KD_AMR_NB = 10;
	public static final int KD_AACLC_PCM = 12;
	/**
	 * This field is non-final and has no initializer, so it stays null until something assigns it.
	 */
	public static String URI_SERVERADDRESS_FORMAT;
	public static final String STREMPTY = "";
	public static final String USER_NAME = "username";
	public static final String USER_PASSWORD = "password";

	/**
	 * 通用常量
	 * 
	 */
	public static int RTSP_CONNECT_TIME = 150; // rtsp连接返回时间的设置 1.5秒
	/**
	 * Per their own comments, 150 means 1.5 s and 300 means 30 s, so these fields count 10 ms
	 * units; NORMAL_STATE_TIME at 200 is therefore 2 s.
	 */
	public static int PFRAME_COME_TIME = 150; // Pframe连接返回时间的设置 1.5秒
	public static int KEY_FRAME_COME_TIME = 150; // keyFrame连接返回时间的设置 1.5秒
	public static int NORMAL_STATE_TIME = 200; // 正常状态时间的设置
	public static int REQUEST_TIMEOUT = 300; // 请求超时时间30s
	/**
	 * These two are already in milliseconds (60000 and 1000), unlike the 10 ms units above.
	 */
	public final static int TIMEOUT_ONE_MINUTE_MS = 1000 * 60; // 超时为1分钟
	public final static int TIMEOUT_ONE_SECOND_MS = 1000 * 1; // 超时为1秒钟
	public final static int MAX_FRAME_LOST_TIME = 250;
	// 全局变量参数
	// 显示屏的宽和高
	public static int DISPLAYWIDTH = 0;
	/**
	 * Display and screen sizes start at 0, and reading them before any assignment gives 0.
	 */
	public static int DISPLAYHEIGHT = 0;
	// 屏幕的宽和高
	public static int SCREENWIDTH = 0;
	public static int SCREENHEIGHT = 0;
	// 视频的宽和高
	public static int M_IWIDTH = 1280;
	public static int M_IHEIGHT = 730;
	public static String CPUTYPE = "Tegra 2";
	/**
	 * This is not Android's Activity.RESULT_OK, which is -1, so comparing one against the other
	 * gives false.
	 */
	public static int RESULT_OK = 2;
	public static final String SDK_VERSION = "2.";
	// 流类型对应的enum int值
	public static int STREAM_TYPE_QCIF = 1;
	public static int STREAM_TYPE_CIF = 2;
	public static int STREAM_TYPE_D1 = 3;
	/**
	 * The value is copied from STREAM_TYPE_D1 (3) during class initialization, so reassigning
	 * STREAM_TYPE_D1 later does not change it.
	 */
	public static int MAX_STREAM_TYPE = STREAM_TYPE_D1;
	// 请求码与结果码 
	public static final int RESULT_CODE_LOGIN_SET = 1001;
	public static final int RESULT_CODE_LOGIN_SAVE = 1002;
	
	/**
	 * The names pair these prefixes with the ints below: NOR with 1 and SOT with 2.
	 */
	public static String STR_STREAM_TYPE_NOR = "StreamingType="; // 普清，流类型字符串
	public static String STR_STREAM_TYPE_SOT = "St="; // 普清，流类型字符串
	public static int INT_STREAM_TYPE_NOR = 1; // 普清，流类型值
	public static int INT_STREAM_TYPE_SOT = 2; // 普清，流类型值
	public static final String STEPYT = "stepYt";
	public static final String STEPLENS = "stepLens";
}
