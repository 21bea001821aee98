/*
 * Static helpers used across the app: bus time formatting, usage logging whose reply is ignored,
 * screen and version queries, one shared progress dialog, permission checks, QR scan handling, web
 * view defaults, APK download and install, and ID number decryption. The only shared state is the
 * static progressDialog, which must be shown and dismissed from the UI thread. decryptStr pairs
 * with StringUtils.encrypt through the package-private StringUtils.cipher, so both sides derive
 * the AES key the same way.
 */
package com.rennovan.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bean.BaseResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.net.ApiManager;
import com.net.MyRetrofitNoToastCallBack;
import com.net.apiservice.MainDataService;
import com.rennovan.activity.SecondWebviewActivity;
import com.util.ToastUtil;
import com.elderia.WirelessZJ;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

import retrofit2.Call;
import retrofit2.Response;

public class CommonUtil {
    /**
     * 身份证号加解密的密钥，与 PoliceVerifyResultActivity 绑定时加密所用的一致。
     */
    private static final String ID_CARD_KEY = "KEY_HERE";

    /**
     * At most one dialog exists at a time; each new show replaces the previous one, and the dialog
     * keeps its Context until it is cleared.
     */
    private static ProgressDialog progressDialog;

    /**
     * 公交首末班时间：把 "0630"、"6:30"、"06:30:00" 之类写成 "06:30"，返回 {首班, 末班}；
     * 任一为空或读不出时返回 null。
     */
    public static String[] parseBusTime(String first, String last) {
        // Example: ("630", "22:00:00") gives {"06:30", "22:00"}; for "630" the regex backtracks so
        // the hour is 6 and the minutes are 30.
        String f = busTime(first);
        String l = busTime(last);
        return f == null || l == null ? null : new String[]{f, l};
    }

    private static String busTime(String time) {
        if (time == null) {
            return null;
        }
        // Input is trimmed first, and seconds are matched but dropped; hours and minutes are not
        // range-checked, so "25:70" comes back as "25:70".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{1,2}):?(\\d{2})(:\\d{2})?$").matcher(time.trim());
        // %02d pads a one-digit hour (6 becomes 06), while the minutes keep their two digits as
        // written.
        return m.matches() ? String.format("%02d:%s", Integer.parseInt(m.group(1)), m.group(2)) : null;
    }

    /**
     * 上传用户操作记录（1 首页、2 轮播图、3 应用、4 新闻、5 我的），结果不提示。
     */
    public static void doAddOpinion(int type, String key) {
        WirelessZJ app = WirelessZJ.getInstance();
        // ANDROID_ID identifies the device; the uid from UserSession is concatenated into text.
        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiManager.getApiManger().getAPIService(MainDataService.class)
                .addOpinion(deviceId, app.getUserSession().getUid() + "", type, key)
                .enqueue(new MyRetrofitNoToastCallBack<BaseResponse>() {
                    // Nothing is done with the reply.
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, Response<BaseResponse> response) {
                    }
                });
    }

    /**
     * 屏幕宽高（像素）
     */
    public static Point getPhoneWH(Activity activity) {
        Point point = new Point();
        // Display.getSize gives the app's usable area, which can be smaller than the physical
        // screen when system bars are excluded.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null, so callers can display the result
            // directly.
            return "";
        }
    }

    public static void showProgressDialog(Context context, String msg) {
        // Any earlier dialog is dismissed first, so repeated calls never stack dialogs.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg == null ? "加载中..." : msg);
        // Touching outside does not close it; the Back key still can, since setCancelable is left
        // at its default.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the old dialog and its Context are
        // released.
        progressDialog = null;
    }

    /**
     * An empty array returns true; the loop stops at the first permission that is not granted.
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 扫码：交给扫码程序（zxing 的 SCAN 动作），结果在 SCAN_RESULT 中返回。
     */
    public static Intent toSweepCode(Activity activity) {
        return new Intent("com.google.zxing.client.android.SCAN");
    }

    /**
     * 网址用内置网页打开（title 为空时用网页标题），其他内容直接提示。
     */
    public static void parseScanResult(Context context, Intent data, String title) {
        // data must be non-null; the scanner returns its text in the SCAN_RESULT extra.
        String result = data.getStringExtra("SCAN_RESULT");
        if (result == null || result.isEmpty()) {
            ToastUtil.showShort("未识别到二维码内容");
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            Intent intent = new Intent();
            intent.putExtra("url", result);
            intent.putExtra("titleModeName", title);
            SecondWebviewActivity.startAction(context, intent);
        } else {
            ToastUtil.showShort(result);
        }
    }

    public static void setWebviewSetting(WebSettings webSettings) {
        // JavaScript and DOM storage are on for pages that need them, and wide viewport with
        // overview mode fits wide pages to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 下载安装包，进度和结果交给 callback。
     */
    public static void loadApkFromServer(Context context, String url, FileCallback callback) {
        // The call is asynchronous through OkGo; the FileCallback decides where the file is saved
        // and receives the progress and the resulting File.
        OkGo.<File>get(url).execute(callback);
    }

    /**
     * 打开系统安装程序安装 apk（文件经 FileProvider “包名.provider” 共享）。
     */
    public static void installApp(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest as
        // packageName.provider, and the file must lie under a path it shares, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 解密 StringUtils.encrypt 加密的身份证号；不是密文时原样返回。
     */
    public static String decryptStr(String str) {
        try {
            // Base64-decodes the text, then AES-decrypts it with the same key derivation that
            // StringUtils.encrypt uses.
            byte[] bytes = StringUtils.cipher(Cipher.DECRYPT_MODE, ID_CARD_KEY).doFinal(Base64.getDecoder().decode(str));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether bad Base64, a wrong key, bad padding or null input, returns the
            // input unchanged, so plain-text numbers pass through.
            return str;
        }
    }
}
