/*
 * Callback surface that a WebChromeClient forwards to its owning screen, so the screen decides how
 * to show load progress, file pickers, full-screen views and JavaScript dialogs.
 */
package com.elderia.control;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A screen that takes a web view's chrome events (progress, new windows, file choosers, full-screen
 * views, JavaScript dialogs) through CustomChromeClient.
 */
public interface UIController {
    void updateProgress(int newProgress);

    void onCreateWindow(Message resultMsg);

    /**
     * Takes a single Uri callback, whereas showFileChooser below takes an array of Uris.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    void showFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture);

    void onHideCustomView();

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation);

    /**
     * Returning true means the screen handles the dialog itself and must call confirm or cancel on
     * result, or the page stays blocked.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
}
