/*
 * Common base for the app's screens. onCreate opens the shared preferences, and onResume and
 * onPause keep a static pointer to the screen in front, which the static setProgressGone uses to
 * toggle that screen's title-bar spinner from anywhere. A subclass sets viewbox and then calls
 * addWebView, which joins a DWebView, its JavaScript interface and an overlay spinner.
 */
package com.elderia.source.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elderia.setting.WoPreferences;
import com.elderia.source.ShowMessage;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

/**
 * Base of the shell screens: gives them the app's preferences, a progress spinner in the
 * title that the screen in front shows or hides, and a web view with its JavaScript interface
 * in their view box.
 */
public class BaseActivity extends Activity {
    /**
     * Set in onResume and cleared in onPause only while it still points at this screen, so a
     * screen that pauses after another has resumed does not clear the newer one.
     */
    private static BaseActivity front;

    protected SharedPreferences preferences;
    protected FrameLayout viewbox;
    protected DWebView dwebview;
    protected BaseWebInterFace webinterface;
    /**
     * Made together with the screen on the main thread, so anything posted to it runs there; it is
     * also handed to the web interface.
     */
    protected final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(WoPreferences.NAME, MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (front == this) {
            front = null;
        }
    }

    /**
     * Shows (true) or hides (false) the progress spinner of the screen in front.
     */
    public static void setProgressGone(boolean visible) {
        // With no screen in front, for example between one onPause and the next onResume, the call
        // does nothing.
        if (front != null) {
            front.setProgressBarIndeterminateVisibility(visible);
        }
    }

    /**
     * Puts a web view, with a spinner over it while pages load, into viewbox.
     */
    protected void addWebView() {
        // viewbox must already be set by the subclass, because addView below uses it.
        dwebview = new DWebView(this);
        ProgressBar progress = new ProgressBar(this);
        webinterface = new BaseWebInterFace(this, dwebview, progress);
        webinterface.setHandler(handler);
        // The web view is added first and the spinner second, so the FrameLayout draws the spinner
        // on top.
        viewbox.addView(dwebview);
        viewbox.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; BaseWebInterFace shows it when a page starts and hides it when the page
        // finishes or fails.
        progress.setVisibility(View.GONE);
        // _init must run before the client setup, because _initWebChromeClient chooses its client
        // from the activity that _init stores.
        dwebview._init(this);
        dwebview._initWebChromeClient();
        dwebview._initWebViewClient();
        dwebview._addJavaScriptInterFace(webinterface);
    }

    /**
     * Shows the message as a toast once the screen's thread is free.
     */
    public void ShowMessageByHandler(final int resId, final int icon) {
        // Posting lets a caller on any thread ask for a toast, while the toast itself is made on
        // the handler's main thread.
        handler.post(new Runnable() {
            public void run() {
                ShowMessage.getInstance(BaseActivity.this)._showToast(getString(resId), icon);
            }
        });
    }
}
