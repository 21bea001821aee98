/*
 * Lets the user type a mood message, posts it to the site on a background thread, and reports the
 * outcome back to the caller. A click on submit stores the trimmed text in XQ_text, shows an
 * overlay spinner and starts a worker thread. The worker calls sunbmitXQ and sends a result code
 * to mhandler. mhandler runs on the main thread, where it hides the spinner, shows a toast and, on
 * success, finishes with the text as the activity result. The spinner window is added in initView
 * and removed in onDestroy.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.source.CookieRequest;
import com.elderia.source.ShowMessage;
import com.elderia.source.SiteTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WriteXQActivity extends Activity implements View.OnClickListener{
	private Button mBack;
	private Button mSubmit;
	private EditText mXQ;
	private ProgressBar submitprogress;//提交进度条
	private TextView mtitle;
	/**
	 * Written on the main thread before the worker starts, then read by the worker and, on
	 * success, by mhandler to fill the result intent.
	 */
	private String XQ_text;
	/**
	 * Codes the worker thread sends to mhandler; NULLCOMMENT is negative, so it stays distinct
	 * from the other two.
	 */
	private final int SUCCESS = 0;
	private final int FAILD = 1;
	private final int NULLCOMMENT = -1;
	private WindowManager mWindowManager; 
	private WindowManager.LayoutParams mWindowParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.write_xq);
		initView();
	}
	private void initView() {
		mtitle = (TextView) findViewById(R.id.nav_title);
		mBack = (Button) findViewById(R.id.nav_back);
		mSubmit = (Button) findViewById(R.id.nav_commit);
		mXQ = (EditText) findViewById(R.id.edit_view);
		
		mBack.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mtitle.setText("写心情");
		mSubmit.setText("完成");
		
		//中文环境下心情最多100字，否则200
		Locale l = this.getApplicationContext().getResources().getConfiguration().locale;
		String language = l.getLanguage();
		// Only the language code is compared, so both zh_CN and zh_TW get the 100 limit and every
		// other language gets 200.
		if (Locale.CHINESE.getLanguage().equals(language)) {
			mXQ.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		}else {
			mXQ.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
		}
		
		// The spinner is built in code, not in the layout, because it is shown in its own window
		// above the activity.
		submitprogress = new ProgressBar(this);
	    submitprogress.setBackgroundColor(Color.TRANSPARENT);
	    submitprogress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_blue_move));
	    submitprogress.setIndeterminate(false);
	    // 提交进度框
	    mWindowParams = new WindowManager.LayoutParams();	
	    mWindowParams.gravity = Gravity.CENTER;
	    mWindowParams.height = 72;
	    mWindowParams.width = 72;
	    // Not touchable and not focusable, so taps and keys still reach the activity underneath
	    // while the 72 by 72 pixel spinner is shown.
	    mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
	    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	    mWindowParams.format = PixelFormat.TRANSLUCENT;
	    mWindowParams.windowAnimations = 0;
	    mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    // The spinner is added once here and hidden until submit; onDestroy removes this same
	    // view.
	    mWindowManager.addView(submitprogress, mWindowParams); 
	    submitprogress.setVisibility(View.GONE);
	}
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				submitprogress.setVisibility(View.GONE);
				ShowMessage.getInstance(WriteXQActivity.this)._showToast("心情发布成功", 2);
				// The caller receives the trimmed text under "xq".
				Intent in = new Intent(WriteXQActivity.this.getApplicationContext(),UserProfileActivity.class);
				in.putExtra("xq", XQ_text);
				setResult(RESULT_OK, in);
				WriteXQActivity.this.finish();
				break;
			case FAILD:
				submitprogress.setVisibility(View.GONE);
				ShowMessage.getInstance(WriteXQActivity.this)._showToast("心情发布失败", 2);
				break;
			case NULLCOMMENT:
				submitprogress.setVisibility(View.GONE);
				ShowMessage.getInstance(WriteXQActivity.this)._showToast("请填写心情", 2);
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			// Back also returns RESULT_OK, but with an empty "xq", so the caller tells a cancel
			// from a post by the empty text rather than by the result code.
			Intent i = new Intent(WriteXQActivity.this.getApplicationContext(),UserProfileActivity.class);
    		i.putExtra("xq", "");
    		setResult(RESULT_OK, i);
			WriteXQActivity.this.finish();
			break;
		case R.id.nav_commit:
			// Trimming turns whitespace-only input into "", which the worker reports as
			// NULLCOMMENT without any network call.
			XQ_text = mXQ.getText().toString().trim();
			submitprogress.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					if ("".equals(XQ_text)) {//提交内容为空
						mhandler.obtainMessage(NULLCOMMENT).sendToTarget();
					}else {
						boolean submitResult = sunbmitXQ(XQ_text);
						if (submitResult) {
							mhandler.obtainMessage(SUCCESS).sendToTarget();
						}else {
							mhandler.obtainMessage(FAILD).sendToTarget();
						}
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
	/**
	 * 以POST请求提交心情并解析返回的Json数据
	 * 
	 * @param avatarXQ 心情内容
	 * @return 提交成功返回True
	 */
	private boolean sunbmitXQ(String avatarXQ) {
		boolean status = false;
		try {
			// Sends the text as the "message" POST field with the session's WebView cookies, then
			// returns true only when res.list.Variables.status equals "do_success". A null
			// response, a missing key or any other exception leaves status false.
			String getUrl = SiteTools.getMobileUrl("ac=doing");
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("message", avatarXQ));
			CookieSyncManager.createInstance(WriteXQActivity.this);
			CookieManager cookieManager = CookieManager.getInstance();
			String XQ_status = CookieRequest.send(getUrl, "POST", params, null, null, WirelessZJ
					.getInstance().getUserSession().getWebViewCookies());
			Log.d("post", XQ_status);
			if (XQ_status != null) {
				JSONObject js = new JSONObject(XQ_status);
				if (js != null) {
					//成功：do_success   失败：do_error
					String statusXQ = js.getJSONObject("res")
							.getJSONObject("list").getJSONObject("Variables")
							.getString("status");
					if ("do_success".equals(statusXQ)) {
						status = true;
					} else {
						status = false;
					}
				} else {
					status = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	@Override
	public void onBackPressed() {
		// Returns the same empty-text result as the back button on the title bar.
		Intent i = new Intent(WriteXQActivity.this.getApplicationContext(),UserProfileActivity.class);
		i.putExtra("xq", "");
		setResult(RESULT_OK, i);
		WriteXQActivity.this.finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWindowManager.removeView(submitprogress);
	}
}
