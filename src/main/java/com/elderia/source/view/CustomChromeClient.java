/*
 * Routes WebView chrome events to the hosting activity, which doubles as the UIController. Page
 * progress, new-window requests, file-chooser requests, fullscreen custom views and JavaScript
 * alert and confirm dialogs all go to that controller. Page titles are written onto the DWebView,
 * with the app name used when a page has no title. The video poster and the loading view are built
 * from resources through the activity.
 */
package com.elderia.source.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elderia.R;
import com.elderia.control.UIController;

public class CustomChromeClient extends WebChromeClient {
    private static final String TAG = CustomChromeClient.class.getSimpleName();
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The DWebView this client serves; it receives the titles from onReceivedTitle.
     */
    private final DWebView mWebView;

    /**
     * The activity must implement UIController, or the cast throws ClassCastException during
     * construction.
     */
    CustomChromeClient(Activity activity, DWebView webView) {
        mActivity = activity;
        mUIController = (UIController) activity;
        mWebView = webView;
    }

    private final Activity mActivity;
    private final UIController mUIController;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mUIController.updateProgress(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        // getUrl can be null before a page has loaded, and cacheFavicon returns early in that
        // case.
        cacheFavicon(view.getUrl(), icon, mActivity);
    }

    private static void cacheFavicon(String url, final Bitmap icon, Context context) {
        if (icon == null || url == null) {
            return;
        }

        // URLs without an authority, such as about:blank, give a null host.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return;
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null or empty title falls back to the app name, so the view never gets a blank title.
        if (title != null && !title.isEmpty()) {
            mWebView.setTitle(title);
        } else {
            mWebView.setTitle(mActivity.getString(R.string.app_name));
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
                                  Message resultMsg) {
        // Returning true tells WebView a window will be supplied, so the controller must place the
        // new WebView in resultMsg's WebViewTransport and send the message.
        mUIController.onCreateWindow(resultMsg);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUIController.openFileChooser(uploadMsg, "*/*", "filesystem");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType) {
        mUIController
                .openFileChooser(uploadMsg, acceptType, "filesystem");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        mUIController
                .openFileChooser(uploadMsg, acceptType, "filesystem");
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        String acceptType = "*/*";
        if ((fileChooserParams != null) && (fileChooserParams.getAcceptTypes() != null) && (fileChooserParams.getAcceptTypes().length > 0)) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
        }

        mUIController.showFileChooser(filePathCallback, acceptType, "filesystem");
        // Returning true means filePathCallback must be invoked later, with null if the user
        // cancels.
        return true;
    }


    @Override
    public Bitmap getDefaultVideoPoster() {
        return BitmapFactory.decodeResource(mActivity.getResources(),
                android.R.drawable.spinner_background);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The parent is null, so the layout's root layout params are not applied.
        return LayoutInflater.from(mActivity).inflate(
                R.layout.video_detail_bottom, null);
    }

    @Override
    public void onHideCustomView() {
        mUIController.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mUIController.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(
            View view, int requestedOrientation, CustomViewCallback callback) {
        // Unlike the two-argument overload, the orientation is passed last.
        mUIController.onShowCustomView(view, callback, requestedOrientation);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // A true result means the controller shows the dialog and must confirm or cancel the
        // JsResult.
        return mUIController.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               JsResult result) {
        return mUIController
                .onJsConfirm(view, url, message, result);
    }

}
