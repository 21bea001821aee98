/*
 * A WebView that passes its load events to two listeners: the JavaScript interface first, then an
 * optional onPageLoad. The setup order matters: _init stores the activity and turns on JavaScript
 * and DOM storage, _initWebChromeClient reads that activity, _initWebViewClient installs the
 * forwarding client, and _addJavaScriptInterFace registers the interface under JS_NAME. The title
 * from the chrome client is cached and cleared whenever a new page starts.
 */
package com.elderia.source.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elderia.control.UIController;
import com.elderia.source.webinterface.BaseWebInterFace;

/**
 * The app's web view: tells its screen and its JavaScript interface when a page starts, finishes
 * or fails, hands the links a page follows to the screen's onLoadUrl when one is set, and keeps
 * the title the page gives.
 */
public class DWebView extends WebView {

	/** Told when a page starts, finishes or fails to load. */
	public interface onPageLoad {
		void pageStart(WebView view, String url);

		void pageFinished(WebView view, String url);

		void pageError();
	}

	/** The same listener under the name the article screen uses. */
	public interface PageListener extends onPageLoad {
	}

	/** Takes the links a page follows instead of this view. */
	public interface onLoadUrl {
		void load(String url);
	}

	/** The name the pages call the app's JavaScript interface by. */
	public static final String JS_NAME = "webinterface";

	/**
	 * Set by _init; while it is null, the instanceof test in _initWebChromeClient fails and the
	 * plain client is installed.
	 */
	private Activity activity;
	private onPageLoad pageLoad;
	private onLoadUrl loadUrl;
	private BaseWebInterFace webInterface;
	/**
	 * The title from onReceivedTitle; null means getTitle falls back to the WebView's own.
	 */
	private String title;

	public DWebView(Context context) {
		super(context);
	}

	public DWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void _init(Activity activity) {
		this.activity = activity;
		WebSettings settings = getSettings();
		// Needed for pages to call the interface registered under JS_NAME.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
	}

	public void _initWebViewClient() {
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Cleared for each page, so a page that reports no title does not keep the
				// previous page's title.
				title = null;
				// The interface hears each event before pageLoad, so its spinner changes first.
				if (webInterface != null) {
					webInterface.pageStart(view, url);
				}
				if (pageLoad != null) {
					pageLoad.pageStart(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (webInterface != null) {
					webInterface.pageFinished(view, url);
				}
				if (pageLoad != null) {
					pageLoad.pageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Both listeners are told of a failure without the error code or description.
				if (webInterface != null) {
					webInterface.pageError();
				}
				if (pageLoad != null) {
					pageLoad.pageError();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the link itself; with no onLoadUrl
				// set, false lets the link load in this view.
				if (loadUrl != null) {
					loadUrl.load(url);
					return true;
				}
				return false;
			}
		});
	}

	/** A screen that is a UIController gets the full chrome client; any other keeps the page title. */
	public void _initWebChromeClient() {
		// Tests the activity stored by _init, so _init must be called first.
		if (activity instanceof UIController) {
			setWebChromeClient(new CustomChromeClient(activity, this));
		} else {
			setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					// Calls this view's setTitle, not the activity's, so getTitle returns the page
					// title.
					setTitle(title);
				}
			});
		}
	}

	public void _addJavaScriptInterFace(BaseWebInterFace webInterface) {
		// Kept here as well so the client above can pass page events to it.
		this.webInterface = webInterface;
		addJavascriptInterface(webInterface, JS_NAME);
	}

	public void setOnPageLoad(onPageLoad pageLoad) {
		this.pageLoad = pageLoad;
	}

	public void setOnLoadUrl(onLoadUrl loadUrl) {
		this.loadUrl = loadUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The title the page gave, else the one the web view knows. */
	@Override
	public String getTitle() {
		// Before any title has arrived for the current page, this gives the WebView's own title.
		return title != null ? title : super.getTitle();
	}
}
