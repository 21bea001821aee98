/*
 * Shows a single guide page in a WebView with JavaScript enabled and larger text. Both the
 * on-screen back button and the hardware back key step back through the WebView history and close
 * the activity only when no history remains. MyWebViewClient shares the activity's progress
 * dialog: it shows the dialog when a page starts and dismisses it when the page finishes, so every
 * in-page navigation also shows the spinner.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elderia.R;

public class GjjGetGuideActivity extends Activity {
	private ImageButton backBtn;
	private TextView title;
	
	private WebView guideWebView;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_gjj_get_guide);
		
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (guideWebView.canGoBack()) {
					guideWebView.goBack();
				}
				else {
					finish();
				}
			}
		});
		
		title = (TextView)findViewById(R.id.title);
		title.setText("提取指南");
		
		guideWebView = (WebView)findViewById(R.id.guidewebview);
		guideWebView.getSettings().setJavaScriptEnabled(true);
		guideWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		// With a client set, clicked links load inside this WebView rather than being handed to
		// another app, and page events can drive the dialog.
		guideWebView.setWebViewClient(new MyWebViewClient());
		guideWebView.loadUrl("https://www.guide-portal.example/wcity/wcity_gjj/gjj_get_guide.html");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the key so the activity stays open. Without history, the default
		// handling runs, which finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && guideWebView.canGoBack()) {
			guideWebView.goBack();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	// 页面加载期间显示进度对话框
	public class MyWebViewClient extends WebViewClient
	{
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
