/*
 * Static helpers for the bus screens: clock strings, parsing dates and taking second differences
 * between timestamp strings, a network check, regex colouring of text, small text bitmaps in a
 * given or random colour, asset image loading, a hex digest and a per-character XOR. No method
 * keeps state between calls; only the three public arrays are shared, and any caller can overwrite
 * them. createImage takes its colour from getColor, and CreateImageView loads its bitmap through
 * getImageFromAssetsFile.
 */
package com.cmcc.app.bus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 工具类
 * 
 */
public class Utils {
	// 系统默认更新时间
	public static String[] aryRefreshTime = { "", "", "" };
	/**
	 * Shared by every caller; aryRemaind has four slots, the other two have three.
	 */
	public static String[] aryRemaind = { "", "", "", "" };
	public static String[] aryArrive = { "", "", "" };

	/**
	 * 获取当前本地时间
	 * 
	 * @return
	 */
	public static String getLocCurrentTime() {
		// The Time uses a fixed Hong Kong zone, so the result ignores the device's own zone;
		// getCurrentTime repeats these steps.
		Time time = new Time("Asia/Hong_Kong");
		time.setToNow();
		return time.format("");
	}

	/**
	 * 检测手机网络是否打开
	 */
	public static boolean getNetworkStatus(Context mContext) {
		boolean status = false;
		ConnectivityManager conn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network getActiveNetworkInfo is null and the result stays false.
		if (conn.getActiveNetworkInfo() != null)
			status = conn.getActiveNetworkInfo().isAvailable();
		return status;
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		Time time = new Time("Asia/Hong_Kong");
		time.setToNow();
		return time.format("");
	}

	/**
	 * 编辑标题栏的显示内容
	 * 
	 * @param title
	 * @return
	 */
	public static String builtTitle(String title) {
		String summaryTitle = "" + title;
		return summaryTitle;
	}

	/**
	 * 获取AndroidManifest.xml文件配置的versionName
	 * 
	 * @param pContext
	 * @return
	 */
	public static String getVersionName(Context pContext) {
		String version = null;
		try {
			PackageInfo pi = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName yields "not set"; a NameNotFoundException leaves the
				// result null.
				version = pi.versionName == null ? "not set" : pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Utils", "Error while collect package info", e);
		}
		return version;
	}

	/**
	 * 打印调试log，当前不输出
	 */
	public static void printDebugInfo(String debugInfo) {
	}

	/**
	 * 打印时间花费log，当前不输出
	 */
	public static void printTimeSpendInfo(String timeInfo) {
	}

	/**
	 * 使用正则替换关键字
	 * 
	 * @param sourceStr
	 *            主字符串
	 * @param replace
	 *            正则
	 * @return
	 */
	public static SpannableStringBuilder highlightKeyword(String sourceStr, String replace, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(sourceStr);
		// 正则
		Pattern pattern = Pattern.compile(replace);
		Matcher matcher = pattern.matcher(sourceStr);
		while (matcher.find()) {
			ForegroundColorSpan span = new ForegroundColorSpan(color);
			// Each match needs its own span object; EXCLUSIVE_EXCLUSIVE keeps text inserted at a
			// span's edges uncoloured.
			builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;

	}

	public static Date StringToDate(String dateStr, String formatStr) {
		// Parses in the default locale and zone; unparseable input returns null.
		DateFormat sdf = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	// 计算报站时间
	public static long getSecondSub(String time, String curTime) {
		long second = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);
		try {
			String beginDateStr;
			String endDateStr;
			// Everything from the first '.' on is dropped and both strings are parsed with a
			// two-space pattern, so times 08:00:00.5 and 08:01:30 on one day give 90; a parse
			// failure returns 0.
			if (time.indexOf(".") != -1) {
				beginDateStr = time.substring(0, time.indexOf("."));
			} else {
				beginDateStr = time;
			}
			if (curTime.indexOf(".") != -1) {
				endDateStr = curTime.substring(0, curTime.indexOf("."));
			} else {
				endDateStr = curTime;
			}
			System.out.println("beginDateStr=" + beginDateStr);
			Date beginDate = null;
			Date endDate = null;
			beginDate = format.parse(beginDateStr);
			endDate = format.parse(endDateStr);
			second = ((endDate.getTime() - beginDate.getTime()) / 1000); // 时间相减得到秒数

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return second;
	}

	// 计算两个位置之间的距离
	public static double getDistance(double latSource, double lonSource, double latDest, double lonDest) {
		float[] results = new float[1];
		Location.distanceBetween(latSource, lonSource, latDest, lonDest, results);
		return results[0];
	}

	public static Date getPreMinute(Date date) {
		Calendar Cal = Calendar.getInstance();
		Cal.setTime(date);
		// Calendar carries across hour and day boundaries, so 10:01 becomes 09:58.
		Cal.add(Calendar.MINUTE, -3);
		return Cal.getTime();
	}

	// 生成随机颜色文字的Bitmap
	public static Bitmap createImage(int alpha, String str) {

		// Width is 12 pixels per character, so "abc" gives 36 by 21; an empty string gives width
		// 0, which createBitmap rejects with an exception.
		Bitmap bitmap = Bitmap.createBitmap(12 * str.length(), 21, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(Color.TRANSPARENT);

		Paint p = new Paint();
		String familyName = "";
		Typeface font = Typeface.create(familyName, Typeface.BOLD);

		p.setColor(getColor());
		p.setTypeface(font);
		p.setTextSize(20);
		p.setAntiAlias(true);
		// setAlpha must follow setColor, since setColor also sets the alpha from the colour and
		// would overwrite it.
		p.setAlpha(alpha);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// A baseline at y=18 leaves 3 of the 21 pixel rows for descenders.
		canvas.drawText(str, 0, 18, p);

		return bitmap;

	}

	// 生成指定颜色文字的Bitmap
	public static Bitmap createTopic(String tittle, int color) {

		Bitmap bitmap = Bitmap.createBitmap(18 * tittle.length(), 21, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(Color.TRANSPARENT);

		Paint p = new Paint();
		String familyName = "";
		Typeface font = Typeface.create(familyName, Typeface.BOLD);

		p.setColor(color);
		p.setTypeface(font);
		p.setTextSize(18);
		p.setAntiAlias(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawText(tittle, 0, 18, p);

		return bitmap;
	}

	// 设置画笔的透明度
	public static void changeAlpha(Paint p) {
		int alpha = p.getAlpha();
		// Alpha rises by 10 only while below 100, so repeated calls stop between 100 and 109: 95
		// becomes 105, then stays.
		p.setAlpha(alpha < 100 ? alpha + 10 : alpha);
	}

	// 随机生成颜色
	public static int getColor() {
		// The index runs 0 to 9 with equal chance; 0 falls to the default green.
		int index = (int) (Math.random() * 10);
		int color = Color.rgb(0, 128, 0);
		switch (index) {
		case 1:
			color = Color.rgb(0, 128, 255);
			break;

		case 2:
			color = Color.rgb(0, 128, 192);
			break;

		case 3:
			color = Color.rgb(0, 64, 128);
			break;

		case 4:
			color = Color.rgb(255, 51, 102);
			break;

		case 5:
			color = Color.rgb(0, 240, 120);
			break;
		case 6:
			color = Color.rgb(0, 128, 64);
			break;
		case 7:
			color = Color.rgb(255, 102, 51);
			break;
		case 8:
			color = Color.rgb(111, 111, 255);
			break;
		case 9:
			color = Color.rgb(255, 255, 51);
			break;
		default:
			color = Color.rgb(0, 128, 0);
			break;
		}

		return color;
	}

	/**
	 * 打乱数组的顺序
	 * 
	 * @param messages
	 * @return
	 */
	public static List<String> changeArray(String[] messages) {
		List<String> list = new ArrayList<String>();
		Random rd = new Random();
		boolean[] results = new boolean[messages.length];
		for (int i = 0; i < messages.length; i++)
			while (true) {
				// Drawing is retried until an unused index turns up, so each element is visited
				// once in random order; an empty array yields an empty list.
				int k = rd.nextInt(messages.length);
				if (results[k] == false) {
					results[k] = true;
					// The trimmed value is written back, so the caller's array changes; a null
					// element throws here.
					messages[k] = messages[k].trim();
					if (!"".equals(messages[k]) && !"|".equals(messages[k]))
						list.add(messages[k]);
					break;
				}
			}

		return list;
	}

	/**
	 * 创建ImageView
	 * 
	 * @param context
	 * @param asset
	 * @param imageFileName
	 * @return
	 */
	public static ImageView CreateImageView(Context context, AssetManager asset, String imageFileName) {
		ImageView imageView = new ImageView(context);
		Bitmap bm = getImageFromAssetsFile(asset, imageFileName);

		imageView.setTag(imageFileName);
		imageView.setImageBitmap(bm);
		imageView.setPadding(10, 10, 10, 10);
		return imageView;
	}

	/**
	 * 从assets中获取图片
	 * 
	 * @param fileName
	 * @return
	 */
	public static Bitmap getImageFromAssetsFile(AssetManager am, String fileName) {
		Bitmap image = null;
		AssetManager am_ = am;
		try {
			// Names resolve under the assets' images folder; an IOException returns null.
			InputStream is = am_.open("images/" + fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;

	}

	/**
	 * 计算摘要，返回十六进制字符串
	 * 
	 * @param pwd
	 * @return
	 */
	public static String MD5(String pwd) {
		MessageDigest md = null;
		try {
			// If getting the digest throws, the trace is printed and an empty string is returned.
			md = MessageDigest.getInstance("");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// 获取字符串对应的char数组
		char[] cs = pwd.toCharArray();
		// 定义一个byte数组
		byte[] mbyte = new byte[cs.length];
		for (int i = 0; i < cs.length; i++) {
			// The cast keeps only the low 8 bits, so characters above U+00FF lose their high byte
			// before hashing.
			mbyte[i] = (byte) cs[i];
		}
		// 计算摘要
		byte[] digest = md.digest(mbyte);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// 转为无符号int
			int number = digest[i] & 0xff;
			if (number < 16) {
				// 不足两位补零操作
				sb.append("0");
			}
			// 将int类型的number转化成16进制
			sb.append(Integer.toHexString(number));
		}
		return sb.toString();
	}

	/**
	 * 功能: 对字符串逐字符做异或运算
	 * 
	 * @param str
	 *            .
	 * @return String .
	 */
	public static String encryptmd5(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// XOR with a fixed value undoes itself, so running the result through this method
			// again restores the input.
			chars[i] = (char) (((int) chars[i]) ^ 108);// 得到chars[i]的值, 转成int类型的,^:
														// 按位异或运算符
		}
		return new String(chars);
	}

	/**
	 * 
	 * 功能:获取当前日期
	 * 
	 * @Title: GetNowDate
	 */
	public static String GetNowDate() {
		Date date = new Date();
		// Uses the device's default zone, unlike the Hong Kong zone of the Time-based methods
		// above.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = sdf.format(date);

		return currentTime;

	}

}
