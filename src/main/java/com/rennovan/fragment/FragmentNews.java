package com.rennovan.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.base.BaseFragment;
import com.rennovan.util.CommonUtil;
import com.elderia.R;
import com.elderia.databinding.FragmentNewsBinding;

public class FragmentNews extends BaseFragment {
    /**
     * Set in onCreateView; onBind and both listeners dereference it, so onBind must run only after
     * the view has been created.
     */
    private FragmentNewsBinding mDataBind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBind = DataBindingUtil.inflate(inflater, R.layout.fragment_news, container, false);
        return mDataBind.getRoot();
    }

    @Override
    protected void exMessage(int what, Message obj) {
    }

    @Override
    protected void onBind() {
        // A top padding equal to the status bar height keeps the page content from sitting under
        // the bar.
        mDataBind.viewMainFragment.setPadding(0, StatusBarUtil.getBarHeight(mActivity), 0, 0);
        initWebview();
    }

    private void initWebview() {
        WebStorage.getInstance();
        // Deletes all stored web data before the page loads, so each setup starts with no saved
        // page state.
        WebStorage.getInstance().deleteAllData();

        WebSettings webSettings = mDataBind.webview.getSettings();
        CommonUtil.setWebviewSetting(webSettings);
        mDataBind.webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.e("shouldOverrideUrlLoading==" + request.getUrl().toString());
                String str_url = request.getUrl().toString();
                if (str_url.contains("sccall://redirect/")) {
                    String url = str_url.replace("sccall://redirect/", "");
                    Intent it = new Intent();
                    it.putExtra("appname", "智慧镇江");
                    it.putExtra("url", url);
                    it.setClass(mActivity, SecondWebviewActivity.class);
                    mActivity.startActivity(it);
                } else {
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView instead of handing it to another app.
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("shouldOverrideUrlLoading==" + url);
                if (url.contains("sccall://redirect/")) {
                    String _url = url.replace("sccall://redirect/", "");
                    Intent it = new Intent();
                    it.putExtra("appname", "智慧镇江");
                    it.putExtra("url", _url);
                    it.setClass(mActivity, SecondWebviewActivity.class);
                    mActivity.startActivity(it);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    // Cancelling stops the load on any certificate error; exceptions from the
                    // handler are swallowed.
                    sslErrorHandler.cancel();
                } catch (Exception e) {
                }
            }
        });

        mDataBind.webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN stops the matching ACTION_UP from going back a
                // second page. With no history, false lets the activity handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mDataBind.webview.canGoBack()) {
                        mDataBind.webview.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // The first load is issued only after the client and key listener are set, so links on the
        // first page are routed too.
        mDataBind.webview.loadUrl("http://www.portal.example:55902/zjh/news.html");
    }
}
