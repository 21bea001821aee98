/*
 * Loads the "Param" URL into an in-app WebView with JavaScript and DOM storage turned on, under
 * the "appname" title. The plain WebViewClient keeps link clicks inside this view, and the back
 * key walks back through the page history before it closes the screen.
 */
package com.elderia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elderia.R;

/**
 * Shows the web page of extra "Param" under the title of extra "appname".
 */
public class WebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ((TextView) findViewById(R.id.nav_title)).setText(getIntent().getStringExtra("appname"));
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a client set, the WebView would hand link navigation to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("Param"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through earlier pages first; only at the first page does it fall through and
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
