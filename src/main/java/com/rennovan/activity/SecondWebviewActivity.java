/*
 * Works out the final URL and title from the launching intent before loading, then lets the page
 * set the title bar only when no fixed title was given. Back walks the WebView history first and
 * closes the screen only when there is none, and the WebView is destroyed with the activity. The
 * static startAction variants fill the extras and all go through startAction(Context, Intent).
 */
package com.rennovan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennovan.base.BaseActivity;
import com.rennovan.util.CommonUtil;
import com.elderia.R;

/**
 * 二级网页：标题栏 + WebView 打开 url。
 * 标题依次取 titleModeName、title、appname，都没有时用网页标题；needShare 为 true 时可分享链接；
 * source 为 1（天气）时把 areaId、areaName 带到网址上。
 */
public class SecondWebviewActivity extends BaseActivity {
    private WebView webView;
    private TextView tvTitle;
    /**
     * Empty or null when none of the three extras is set, which onReceivedTitle checks before
     * using the page title.
     */
    private CharSequence fixedTitle;
    /**
     * After onCreate this holds the loaded URL, including any area parameters, and the share text
     * uses it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_webview);
        webView = findViewById(R.id.webview);
        tvTitle = findViewById(R.id.tv_title_titleStr);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        fixedTitle = intent.getCharSequenceExtra("titleModeName");
        if (TextUtils.isEmpty(fixedTitle)) {
            fixedTitle = intent.getCharSequenceExtra("title");
        }
        if (TextUtils.isEmpty(fixedTitle)) {
            fixedTitle = intent.getCharSequenceExtra("appname");
        }
        tvTitle.setText(fixedTitle);
        if (intent.getIntExtra("source", 0) == 1 && !TextUtils.isEmpty(intent.getStringExtra("areaId"))) {
            url += (url.contains("?") ? "&" : "?") + "areaId=" + Uri.encode(intent.getStringExtra("areaId"))
                    + "&areaName=" + Uri.encode(intent.getStringExtra("areaName"));
        }

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through onBackPressed, so it also steps back
                // through page history first.
                onBackPressed();
            }
        });
        TextView tvShare = findViewById(R.id.tv_title_right_str);
        if (intent.getBooleanExtra("needShare", false)) {
            tvShare.setVisibility(View.VISIBLE);
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Shares the title as currently shown, so when there is no fixed title it is
                    // the page's own title.
                    share.putExtra(Intent.EXTRA_TEXT, tvTitle.getText() + " " + url);
                    startActivity(Intent.createChooser(share, "分享到"));
                }
            });
        }

        CommonUtil.setWebviewSetting(webView.getSettings());
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(fixedTitle)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    /**
     * setClass replaces any component already set on the given intent, and NEW_TASK is added when
     * the caller is not an Activity.
     */
    public static void startAction(Context context, Intent intent) {
        intent.setClass(context, SecondWebviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAction(Context context, String url, String title, String appId) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("appId", appId);
        startAction(context, intent);
    }

    public static void startActionWithShare(Activity activity, String url, String name, String appId) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        intent.putExtra("appId", appId);
        intent.putExtra("needShare", true);
        startAction(activity, intent);
    }
}
