/*
 * Static helpers around shared static state. Login settings move between SharedPreferences, a
 * saved-parameters table and LoginInfo. The device list is fetched page by page over HTTP and
 * parsed by the native NComn, and playback calls pass straight through to NComn. pLoginInfo must
 * be assigned before the URL, page and PTZ helpers run, since they read it without checks.
 * getRtspUrl records the playing address that getStreamType later scans. The gesture helpers
 * update a KdcOpenglActivity's matrix and mode, so that onModeSendPTZCmd can turn a finished pinch
 * into one zoom command.
 */
package com.renvonix.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;

import com.renvonix.data.LoginInfo;
import com.renvonix.opengl.KdcOpenglActivity;
import com.renvonix.so.NComn;
import com.renvonix.sqlite.ParamsPropertyUtil;
import com.renvonix.structs.TMCU_VID_PLY_INFO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Glue between the screens and the native player (NComn): the login settings, the device-list pages,
 * playback state flags, PTZ, recording, snapshots and the touch gestures on the video view.
 */
public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Null until a caller assigns it; until then getDeviceslistURL, onPageFormatUri, getDeviceList
	 * and sendPTZCmd throw NullPointerException.
	 */
	public static LoginInfo pLoginInfo;
	public static List<ParamsPropertyUtil> listParams = new ArrayList<ParamsPropertyUtil>();
	/**
	 * Holds the native startRecord result and is cleared by stopRecord, so it tells whether a
	 * recording is under way.
	 */
	public static boolean isRecord = false;

	private static int pageTotalCount;
	private static int pageGetCount;
	private static boolean isGetAllDevices;
	private static boolean m_bFrameSucc;
	private static int connectLastState = -100;
	private static boolean isFirstIn = true;
	private static boolean stopSuccess = true;
	private static Context m_scUtlKoaCtx;
	/**
	 * Starts as an empty instance, so getMcuNetInfo returns null only after null has been set.
	 */
	private static TMCU_VID_PLY_INFO mcuNetInfo = new TMCU_VID_PLY_INFO();
	/**
	 * Empty until getRtspUrl runs, and getStreamType then returns "".
	 */
	private static String playUrl = "";

	/* ---------------- login settings ---------------- */

	public static LoginInfo getSharedPrefs(SharedPreferences pref) {
		// A missing key falls back to a default: saving on, the Constant SH_ values for the four
		// text fields, both view flags off and 15 for each step.
		LoginInfo info = new LoginInfo();
		info.setSaveInfo(pref.getBoolean(Constant.SAVE_LOGIN_INFO, true));
		info.setServerAdd(pref.getString(Constant.SERVERADD, Constant.SH_ServerAdd));
		info.setCustDomain(pref.getString(Constant.CUSTDOMAIN, Constant.SH_CustDomain));
		info.setUserName(pref.getString(Constant.USERNAME, Constant.SH_UserName));
		info.setPassWord(pref.getString(Constant.PASSWORD, Constant.SH_PassWord));
		info.setThreeGView(pref.getBoolean(Constant.THREEGVIEW, false));
		info.setmSysStream(pref.getBoolean(Constant.SYSTEMSTREAM, false));
		info.setStepYt(pref.getInt(Constant.STEPYT, 15));
		info.setStepLens(pref.getInt(Constant.STEPLENS, 15));
		return info;
	}

	/**
	 * All nine keys go in one edit. commit writes synchronously and returns false if storing
	 * failed.
	 */
	public static boolean setSharedPrefs(SharedPreferences pref, LoginInfo info) {
		return pref.edit().putBoolean(Constant.SAVE_LOGIN_INFO, info.isSaveInfo())
				.putString(Constant.SERVERADD, info.getServerAdd())
				.putString(Constant.CUSTDOMAIN, info.getCustDomain())
				.putString(Constant.USERNAME, info.getUserName())
				.putString(Constant.PASSWORD, info.getPassWord())
				.putBoolean(Constant.THREEGVIEW, info.isThreeGView())
				.putBoolean(Constant.SYSTEMSTREAM, info.ismSysStream())
				.putInt(Constant.STEPYT, info.getStepYt())
				.putInt(Constant.STEPLENS, info.getStepLens()).commit();
	}

	/** True when the server, domain or user name is missing. */
	public static boolean onCheckLoginInfoEmpty(LoginInfo info) {
		// Each value is trimmed before the check. The password is not checked, so an account
		// without one still counts as complete.
		return isEmpty(info.getServerAdd()) || isEmpty(info.getCustDomain()) || isEmpty(info.getUserName());
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The steps are stored as text, so 15 becomes "15". The row is always marked active, and
	 * nothing is written to the database here.
	 */
	public static ParamsPropertyUtil onSaveParamsForParamsPropertyUtil(String server, String domain, String user,
			String pwd, int yt, int jt) {
		ParamsPropertyUtil p = new ParamsPropertyUtil();
		p.setmServerAddress(server);
		p.setmCustDomain(domain);
		p.setmUserName(user);
		p.setmPassWord(pwd);
		p.setmYt(String.valueOf(yt));
		p.setmJt(String.valueOf(jt));
		p.setmActive("1");
		return p;
	}

	/**
	 * The active column is always "1", whatever p holds, and no id column is put.
	 */
	public static ContentValues setContentValues(ParamsPropertyUtil p) {
		ContentValues v = new ContentValues();
		v.put(Constant.KDC_SERVER_ADDRESS, p.getmServerAddress());
		v.put(Constant.KDC_CUSTDOMAIN, p.getmCustDomain());
		v.put(Constant.KDC_USERNAME, p.getmUserName());
		v.put(Constant.KDC_PASSWORD, p.getmPassWord());
		v.put(Constant.KDC_YT, p.getmYt());
		v.put(Constant.KDC_JT, p.getmJt());
		v.put(Constant.KDC_NOWACTIVE, "1");
		return v;
	}

	/** Reads every row of the cursor, then closes the cursor and the database. */
	public static List<ParamsPropertyUtil> getAllParamsList(Cursor c, SQLiteDatabase db) {
		// Reads from the cursor's current position onward, so rows it has already passed are
		// skipped. Afterwards both c and db are closed and must not be used again.
		List<ParamsPropertyUtil> list = new ArrayList<ParamsPropertyUtil>();
		while (c.moveToNext()) {
			ParamsPropertyUtil p = new ParamsPropertyUtil();
			p.setmPid(c.getString(c.getColumnIndex(Constant.KDC_ID)));
			p.setmServerAddress(c.getString(c.getColumnIndex(Constant.KDC_SERVER_ADDRESS)));
			p.setmCustDomain(c.getString(c.getColumnIndex(Constant.KDC_CUSTDOMAIN)));
			p.setmUserName(c.getString(c.getColumnIndex(Constant.KDC_USERNAME)));
			p.setmPassWord(c.getString(c.getColumnIndex(Constant.KDC_PASSWORD)));
			p.setmYt(c.getString(c.getColumnIndex(Constant.KDC_YT)));
			p.setmJt(c.getString(c.getColumnIndex(Constant.KDC_JT)));
			p.setmActive(c.getString(c.getColumnIndex(Constant.KDC_NOWACTIVE)));
			list.add(p);
		}
		c.close();
		db.close();
		return list;
	}

	/* ---------------- device list ---------------- */

	/** The login address of the saved server: it answers with the first page of the device list. */
	public static String getDeviceslistURL(String user, String pwd) {
		// Only the three parameters are URL-encoded: a space becomes "+", and null becomes an
		// empty value. For server S the result is S + "?custdomain=…&username=…&password=…".
		return pLoginInfo.getServerAdd() + "?custdomain=" + enc(pLoginInfo.getCustDomain()) + "&username="
				+ enc(user) + "&password=" + enc(pwd);
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** The address the page links of the list are relative to: the server address up to its last '/'. */
	public static String onPageFormatUri() throws Exception {
		// The trailing slash is kept, so "x/y/login" gives "x/y/". With no slash, lastIndexOf
		// gives -1 and the result is "".
		String server = pLoginInfo.getServerAdd();
		return server.substring(0, server.lastIndexOf('/') + 1);
	}

	/**
	 * Fetches one page and has the player's parser read it: the names of its devices, or one error code
	 * ("10001" user, "20001" password, "30001" server). Flag 0 logs in at the given server address first.
	 */
	public static String[] getDeviceList(String url, int pageFlag) throws Exception {
		// Rebuilds the login address and cuts off its first server-address-length characters,
		// leaving only "?custdomain=…". That query is appended to url. Any other flag fetches url
		// unchanged.
		if (pageFlag == 0) {
			url = url + getDeviceslistURL(pLoginInfo.getUserName(), pLoginInfo.getPassWord())
					.substring(pLoginInfo.getServerAdd().length());
		}
		return NComn.GetAllPuNameByWebStr(readPage(url));
	}

	/** Fills names with the devices of one page; -1 when the page was read, 0 when it could not be. */
	public static int getDeviceList(Uri uri, String[] names, boolean isDestroy) {
		// A destroyed screen skips the network call and reports 0, the same as a failed read.
		if (isDestroy) {
			return 0;
		}
		try {
			String[] got = NComn.GetAllPuNameByWebStr(readPage(uri.toString()));
			// Copies at most names.length entries and leaves the remaining slots as they were. A
			// null parser result copies nothing but still reports -1.
			for (int i = 0; got != null && i < got.length && i < names.length; i++) {
				names[i] = got[i];
			}
			return -1;
		} catch (Exception e) {
			Log.e(TAG, "getDeviceList: " + e);
			return 0;
		}
	}

	private static String readPage(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each give up after 20 seconds, and the timeout exception reaches
		// the caller.
		c.setConnectTimeout(20000);
		c.setReadTimeout(20000);
		// getInputStream throws for HTTP error statuses, so only a successful body is read. The
		// stream is closed and the connection dropped even when reading fails.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			// The body is decoded as UTF-8, whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}

	public static String GetPuAddrArrayByIdx(int idx) {
		return NComn.GetPuAddrArrayByIdx(idx);
	}

	public static void setPageTotalCount(int n) {
		pageTotalCount = n;
	}

	public static void setPageGetCount(int n) {
		pageGetCount = n;
	}

	public static int getPageGettedCount() {
		return pageGetCount;
	}

	public static void setIsGetAllDevices(boolean b) {
		isGetAllDevices = b;
	}

	public static boolean getIsGetAllDevices() {
		return isGetAllDevices;
	}

	/* ---------------- playback ---------------- */

	public static void setUserId(String user, String custDomain) {
		NComn.SetUserId(user + "@" + custDomain);
	}

	/** Hands the address to the player, which plays it on the next startPlay. */
	public static String getRtspUrl(String url) {
		// Stored before the native call, so getStreamType sees the new address even if that call
		// throws.
		playUrl = url;
		return NComn.GetRtspUrl(url);
	}

	public static int changePlayerState(int flags) {
		return NComn.ChangePlayerState(flags);
	}

	public static void SleepMs(int ms) {
		// An interrupt cuts the sleep short and is only printed.
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** The stream type the playing address asks for ("StreamingType=n" or "St=n"), "" if none. */
	public static String getStreamType() {
		// The normal key is tried first, and only its first occurrence is read. Digits are taken
		// up to the first non-digit, so key K in "…K12&x" gives "12". K followed by no digit gives
		// "".
		for (String key : new String[] { Constant.STR_STREAM_TYPE_NOR, Constant.STR_STREAM_TYPE_SOT }) {
			int i = playUrl.indexOf(key);
			if (i >= 0) {
				int e = i + key.length();
				while (e < playUrl.length() && Character.isDigit(playUrl.charAt(e))) {
					e++;
				}
				return playUrl.substring(i + key.length(), e);
			}
		}
		return "";
	}

	/** A pan/tilt (isMove) or lens command with the saved step, on the camera or as a digital zoom. */
	public static void sendPTZCmd(boolean isMove, String streamType, int cmd, boolean digital) {
		// The digital flag, the stream type and the step are set before the command. A move sends
		// the pan/tilt step under STEPYT, and a lens command sends the lens step under STEPLENS.
		NComn.SetDigitPtz(digital);
		NComn.SetParam("StreamType", streamType);
		NComn.SetParam(isMove ? Constant.STEPYT : Constant.STEPLENS,
				String.valueOf(isMove ? pLoginInfo.getStepYt() : pLoginInfo.getStepLens()));
		NComn.SendPTZCmd(cmd);
	}

	public static boolean checkSDCard() {
		// A card mounted read-only is reported as not ready.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void startRecord(String file) {
		isRecord = NComn.startRecord(file);
	}

	public static void stopRecord() {
		NComn.stopRecord();
		isRecord = false;
	}

	/** A new file named after the time, in the app's folder on the SD card. */
	public static String getFileNameForTime(String ext) {
		// Names have one-second resolution, so two calls with the same ext in the same second give
		// the same path. The second write then replaces the first.
		File dir = new File(Environment.getExternalStorageDirectory(), "kdc");
		dir.mkdirs();
		return new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ext).getAbsolutePath();
	}

	public static void saveMyBitmap(Bitmap bmp) throws IOException {
		if (bmp == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(getFileNameForTime(".png"))) {
			// PNG is lossless, so the quality value has no effect. Open or write failures reach
			// the caller as IOException.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static void setM_bFrameSucc(boolean b) {
		m_bFrameSucc = b;
	}

	public static boolean isM_bFrameSucc() {
		return m_bFrameSucc;
	}

	public static void setConnectLastState(int s) {
		connectLastState = s;
	}

	public static int getConnectLastState() {
		return connectLastState;
	}

	public static void setIsFirstIn(boolean b) {
		isFirstIn = b;
	}

	public static boolean getIsFirstIn() {
		return isFirstIn;
	}

	public static void setStopSuccess(boolean b) {
		stopSuccess = b;
	}

	public static boolean getStopSuccess() {
		return stopSuccess;
	}

	public static void setM_scUtlKoaCtx(Context c) {
		m_scUtlKoaCtx = c;
	}

	public static Context getM_scUtlKoaCtx() {
		return m_scUtlKoaCtx;
	}

	public static void setMcuNetInfo(TMCU_VID_PLY_INFO info) {
		mcuNetInfo = info;
	}

	public static TMCU_VID_PLY_INFO getMcuNetInfo() {
		return mcuNetInfo;
	}

	/* ---------------- gestures on the video: drag, pinch to zoom ---------------- */

	public static void onActionDownCommand(KdcOpenglActivity a, float x, float y) {
		// Saves the matrix and the touch point, so each later move applies its offset to this copy
		// rather than to the already moved matrix.
		a.savedMatrix.set(a.matrix);
		a.start.set(x, y);
		a.mode = KdcOpenglActivity.DRAG;
	}

	public static void onActionPointerDownCommand(KdcOpenglActivity a, MotionEvent e) {
		// Zoom starts only when the fingers are more than 10 pixels apart. Otherwise the mode is
		// left unchanged, and a drag already under way goes on.
		a.oldDist = spacing(e);
		if (a.oldDist > 10f) {
			a.savedMatrix.set(a.matrix);
			a.mid.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
			a.mode = KdcOpenglActivity.ZOOM;
		}
	}

	public static void onActionPointerUpCommand(KdcOpenglActivity a) {
		// With mode NONE, onActionMoveCommand does nothing until a new down or pointer-down event
		// sets a mode.
		a.mode = KdcOpenglActivity.NONE;
	}

	public static void onActionMoveCommand(KdcOpenglActivity a, MotionEvent e) {
		if (a.mode == KdcOpenglActivity.DRAG) {
			a.matrix.set(a.savedMatrix);
			a.matrix.postTranslate(e.getX() - a.start.x, e.getY() - a.start.y);
			// A finger right of the start gives PTZ_MOVELEFT. Any other position, including the
			// same x, gives PTZ_MOVERIGHT.
			a.DRAGTYPE = e.getX() > a.start.x ? Constant.PTZ_MOVELEFT : Constant.PTZ_MOVERIGHT;
		} else if (a.mode == KdcOpenglActivity.ZOOM && e.getPointerCount() > 1) {
			a.newDist = spacing(e);
			if (a.newDist > 10f) {
				// Ratio to the starting spread: going from 100 to 150 pixels gives 1.5, which is
				// tele, and 100 to 80 gives 0.8, which is wide. Exactly 1 counts as wide.
				float scale = a.newDist / a.oldDist;
				a.matrix.set(a.savedMatrix);
				a.matrix.postScale(scale, scale, a.mid.x, a.mid.y);
				a.ZOOMTYPE = scale > 1 ? Constant.PTZ_ZOOMTELE : Constant.PTZ_ZOOMWIDE;
				a.boolZoom = true;
			}
		}
	}

	public static void onActionUpCommand(KdcOpenglActivity a) {
		a.mode = KdcOpenglActivity.NONE;
	}

	/** Sends the zoom that the pinch asked for, once. */
	public static void onModeSendPTZCmd(KdcOpenglActivity a) {
		// ZOOMTYPE 0 means no pinch got past the 10-pixel check, so nothing is sent. Both fields
		// are reset either way, so a pinch is sent at most once.
		if (a.ZOOMTYPE != 0) {
			sendPTZCmd(false, getStreamType(), a.ZOOMTYPE, a.isShuzi);
		}
		a.ZOOMTYPE = 0;
		a.boolZoom = false;
	}

	private static float spacing(MotionEvent e) {
		if (e.getPointerCount() < 2) {
			return 0f;
		}
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		// Straight-line distance: offsets of 30 and 40 pixels give 50. With fewer than two
		// pointers the 0 fails both 10-pixel checks.
		return (float) Math.sqrt(x * x + y * y);
	}
}
