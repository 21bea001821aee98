/*
 * Shows the bundled help page in a WebView. onCreate drops the title bar and sets the layout, then
 * init turns on zoom and JavaScript, disables caching and loads the asset page. Clicked links load
 * in the same WebView, and JavaScript alerts are swallowed by the chrome client.
 */
package com.renvonix.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elderia.R;

public class ActivityHelp extends BaseActivity  implements View.OnClickListener {	
	Button btnReturn;
	/***************** 属性和变量*********************/
	private WebView webView_help;  // 帮助页面窗口
	private WebViewClient wvc = new WebViewClient() {			
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
					
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
				// Failures are only logged under the tag "Error" before the default handling runs.
				Log.v("Error", "page error");
				super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
			
			super.onUnhandledKeyEvent(view, event);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	};
	
	
	/***************** 方法和事件 *********************/
	// 初始化
	private void init() {
		webView_help = (WebView)findViewById(R.id.nsdk_rg_space_search_via_ic);
		webView_help.getSettings().setSupportZoom(true);
		webView_help.getSettings().setBuiltInZoomControls(true);
		webView_help.getSettings().setSaveFormData(false);//不需要记住 密码
		webView_help.getSettings().setSavePassword(false);
		webView_help.getSettings().setJavaScriptEnabled(true);
		// 设置缓存模式                 
		webView_help.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不使用缓存
		// Set before loadUrl, so alerts from the first page load are already swallowed.
		webView_help.setWebChromeClient(getWebChromeClient());
		webView_help.setWebViewClient(wvc);
		webView_help.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 加载网页
		webView_help.loadUrl("file:///android_asset/help.htm");   // 帮助页
		webView_help.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
	}
	
	// 初始化监听器
	private void initListener() {
	}

	protected WebChromeClient getWebChromeClient() {
		WebChromeClient webChromClient=new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
				// Returning true marks the alert as handled, so no dialog appears.
				return true;
			}

		};
		return webChromClient;
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.elderia.R.layout.kdc_help);
		init();
		initListener();
	}	
}
