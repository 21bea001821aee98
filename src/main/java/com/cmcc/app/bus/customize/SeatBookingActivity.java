/*
 * Loads the seat booking page into a WebView with JavaScript on and shows a spinner dialog for
 * every page load. onPageStarted opens the dialog and onPageFinished closes it. Back moves through
 * the WebView's own history before falling through to the activity's default key handling.
 */
package com.cmcc.app.bus.customize;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;

/**
 * 选座预约
 */
public class SeatBookingActivity extends BaseActivity {

	WebView noticeWebview;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_seatbooking_activity);
		initBackListener();
		initView();
	}

	private void initView() {
		// Created before the WebViewClient and loadUrl, so onPageStarted never finds the dialog
		// null.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		noticeWebview = (WebView) findViewById(R.id.seatwebview);
		noticeWebview.getSettings().setJavaScriptEnabled(true);
		// With this client set, links open inside the WebView and build the history that onKeyDown
		// walks back through.
		noticeWebview.setWebViewClient(new MyWebViewClient());

		noticeWebview.loadUrl("http://203.0.113.10:55905/html/seatbooking.html");
	}

	/*
	 * 监听按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key and keeps the activity open; with no history left, the
		// default handling runs instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && noticeWebview.canGoBack()) {
			noticeWebview.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			dialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dialog.dismiss();
		}
	}

}
