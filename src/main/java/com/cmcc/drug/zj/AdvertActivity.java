/*
 * Shows an advert page in a full-screen DWebView and opens any link the page requests in
 * WebActivity. onCreate builds the view tree in addWebView, then wires the listeners in
 * initWidget, then attaches the back button. addWebView has to run first because initWidget calls
 * into the BaseWebInterFace that it creates.
 */
package com.cmcc.drug.zj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cmcc.fitness.zj.BaseActivity;
import com.elderia.R;
import com.elderia.activity.WebActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

public class AdvertActivity extends BaseActivity implements View.OnClickListener, BaseWebInterFace.OnWebFinishListener, DWebView.onLoadUrl {
	
	
	/**
	 * Built with the activity on the main thread and handed to the web interface, so anything
	 * posted through it runs on the UI thread.
	 */
	public Handler handler = new Handler();
	private DWebView dwebview;
	private BaseWebInterFace webinterface;
	private FrameLayout viewbox;
	private static ProgressBar progress;
	private String url = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_advert_acitivity);
		initWidget();
		initListen();
	}

	private void initWidget() {
		addWebView();
		webinterface.setListener(this);
		// All three page callbacks are empty, so page start, finish and error trigger nothing in
		// this activity.
		webinterface.setOnPageLoad(new DWebView.onPageLoad(){

			@Override
			public void pageError() {
				
			}

			@Override
			public void pageFinished(WebView view, String url) {
				
			}

			@Override
			public void pageStart(WebView view, String url) {
				
			}
			
		});
	}
	
	private void addWebView() {
		viewbox = (FrameLayout) findViewById(R.id.view_box);
		dwebview = new DWebView(this);
		
		// setLayerType and LAYER_TYPE_SOFTWARE exist only from API 11, so older devices skip the
		// call and keep the default layer.
		if (Build.VERSION.SDK_INT >= 11) {
			dwebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		progress = new ProgressBar(this);
		progress.setBackgroundColor(Color.TRANSPARENT);
		progress.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_blue_move));
		progress.setIndeterminate(false);
		webinterface = new BaseWebInterFace(this, dwebview, progress);
		webinterface.setHandler(handler);
		dwebview.setOnLoadUrl(this);
		// The web view is added before the progress bar, so the FrameLayout draws the bar centred
		// on top of the page.
		viewbox.addView(dwebview);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		viewbox.addView(progress, params);
		progress.setVisibility(View.GONE);
		dwebview._init(this);
		dwebview._initWebChromeClient();
		dwebview._initWebViewClient();
		
		// 加入js接口
		dwebview._addJavaScriptInterFace(webinterface);
		webinterface.GotoUrl("http://203.0.113.10:55903/default.aspx");
	}
	
	private void initListen() {
		View back_btn = (Button) findViewById(R.id.back_btn);
		if(back_btn != null){
			// Any touch event, including the first ACTION_DOWN, closes the activity. Returning
			// true consumes the event, so no click follows.
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onFinish(String data) {
		
	}

	@Override
	public void load(String url) {
		
			// Reached through the DWebView.onLoadUrl callback. url must not be null because it is
			// trimmed; for example, " page.aspx " is passed as "page.aspx" under "Param".
			Intent intent = new Intent();
			intent.putExtra("appname", "智慧镇江");
			intent.putExtra("Param",url.trim());
			intent.setClass(this, WebActivity.class);
			this.startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
	}

}
