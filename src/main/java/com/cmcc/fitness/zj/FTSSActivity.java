/*
 * Shows a web page in a DWebView, taking its address from the "channel" intent extra, and sends
 * links reported back through the load callback to a separate WebActivity. onCreate builds the web
 * view and back button only when that address is non-empty; otherwise it shows a toast and leaves
 * the screen blank. addWebView creates the view and a centered ProgressBar overlay, and links them
 * through a BaseWebInterFace before starting the load.
 */
package com.cmcc.fitness.zj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elderia.R;
import com.elderia.activity.WebActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

public class FTSSActivity extends BaseActivity implements View.OnClickListener,
		BaseWebInterFace.OnWebFinishListener, DWebView.onLoadUrl {

	private static ProgressBar progress;

	private FrameLayout viewbox;
	private DWebView dwebview;
	public Handler handler = new Handler();
	private String url = null;
	private BaseWebInterFace webinterface = null;
	private String channel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_ss_activity);

		Intent intent = getIntent();

		// 接收网址参数
		url = intent.getStringExtra("channel");

		// The "taget" extra defaults to 0 when absent, so the title is replaced only when a caller
		// passes 1 (LOMenuActivity, sports lottery) or 2 (WELMenuActivity, welfare lottery).
		int tag = intent.getIntExtra("taget", 0);
		if (tag == 1 || tag == 2) {
			TextView tx_title = (TextView) findViewById(R.id.title_tv);
			tx_title.setText(tag == 1 ? "镇江体彩" : "镇江福彩");

		}
		
		if (url != null && !url.isEmpty()) {
			initWidget();
			initListen();
		}else{
			Toast.makeText(this, "频道暂时关闭", Toast.LENGTH_LONG).show();
		}
		
	}

	private void initWidget() {

		// addWebView must run first because it creates webinterface, which the next lines use.
		addWebView();
		// 设置页面加载完成后监听器
		webinterface.setListener(this);

		// The page callbacks are registered but empty, so start, finish and error events are
		// ignored.
		webinterface.setOnPageLoad(new DWebView.onPageLoad() {
			@Override
			public void pageStart(WebView webView, String loadUrl) {
			}

			@Override
			public void pageFinished(WebView webView, String loadUrl) {
			}

			@Override
			public void pageError() {
			}
		});

	}

	@SuppressWarnings("deprecation")
	private void addWebView() {

		viewbox = (FrameLayout) FTSSActivity.this
				.findViewById(R.id.view_box);
		
		
		dwebview = new DWebView(this);

		progress = new ProgressBar(this);
		progress.setBackgroundColor(0);
		progress.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_blue_move));
		progress.setIndeterminate(false);

		webinterface = new BaseWebInterFace(this, dwebview, progress);
		webinterface.setHandler(handler);
		dwebview.setOnLoadUrl(this);

		viewbox.addView(dwebview);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The progress bar is added after the web view, so the FrameLayout draws it on top,
		// centered; it stays hidden until shown.
		viewbox.addView(progress, params);
		
		progress.setVisibility(View.GONE);

		// The web view's setup, chrome client, view client and JavaScript interface are all
		// installed before GotoUrl, so the first load already runs with them.
		dwebview._init(this);
		dwebview._initWebChromeClient();
		dwebview._initWebViewClient();
		dwebview._addJavaScriptInterFace(webinterface);
		webinterface.GotoUrl(url);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;

		}
	}

	private void initListen() {

		Button btn_back = (Button) findViewById(R.id.back_btn);
		if (btn_back != null)
			btn_back.setOnTouchListener(new View.OnTouchListener() {

				// Any touch event on the back button, including the first press, closes the
				// screen; returning true consumes the event.
				public boolean onTouch(View v, MotionEvent event) {
					FTSSActivity.this.finish();
					return true;
				}
			});
	}

	@Override
	public void onFinish(String msg) {

	}

	@Override
	public void load(String url) {
		
		Intent intent = new Intent();
		intent.putExtra("appname", "智慧镇江");
		intent.putExtra("Param", url.trim());
		intent.setClass(FTSSActivity.this, WebActivity.class);
		FTSSActivity.this.startActivity(intent);
		this.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
		
	}

}
