/*
 * Runs the mobile-number verification flow inside the inherited web view. The page is loaded with
 * the user's mobile number and local IP address. The navbar commit button triggers the page's own
 * SubmitForm script. The page reports each result back through onFinish as JSON, and its msgvar
 * decides whether to start the countdown, return the verified number to the caller, or just show
 * the message. The back key first walks back through web history before closing the screen.
 */
package com.elderia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.source.Core;
import com.elderia.source.DEBUG;
import com.elderia.source.ShowMessage;
import com.elderia.source.SiteTools;
import com.elderia.source.activity.SecondLevelActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.view.Navbar;
import com.elderia.source.webinterface.BaseWebInterFace;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAuthActivity extends SecondLevelActivity implements
		Navbar.OnNavigateListener,BaseWebInterFace.OnWebFinishListener {

	private Navbar navbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_initNavBar(true);
		this._initToolBar(false);
		webinterface.setListener(this);
		// The mobile number and IP are concatenated into the query string without encoding.
		webinterface.GotoUrl(SiteTools.getMobileUrl("ac=mobileauth&mobileno="
				+ WirelessZJ.getInstance().getUserSession().getMobile() + "&ip="
				+ Core._getLocalIpAddress()));
		webinterface.setOnPageLoad(new DWebView.onPageLoad() {
			
			@Override
			public void pageStart(WebView view, String url) {
				Log.d("loginwebv", url);
			}

			@Override
			public void pageFinished(WebView view, String url) {

			}

			@Override
			public void pageError() {
				
			}

		});
	}

	@Override
	protected void _initNavBar(boolean doCommit) {
		super._initNavBar(doCommit);
		this.navbar = new Navbar(this, navbarbox);
		navbar.setCommitBtnVisibility(true);
		navbar.setCommitBtnText(R.string.nav_btn_mobileauth);
		navbar.setOnNavigate(this);
		navbar.setTitle(R.string.nav_title_mobileauth);
	}

	@Override
	public void onBack() {
		// Routes the navbar back button through the same logic as the hardware back key. The null
		// event is never read on that path.
		this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Override
	public void onCommit() {
		// Submission is handled entirely by the loaded page's script, whose reply comes back
		// through onFinish.
		webinterface.GotoUrl("javascript:SubmitForm()");
	}

	@Override
	public void onFinish(String result) {
		try {
			DEBUG.o(result);
			JSONObject jsonObj = new JSONObject(result);
			JSONObject msg = jsonObj.optJSONObject("msg");
			// If the result has no "msg" object, msg is null, and the optString calls here throw a
			// NullPointerException that the JSONException handler does not catch.
			if ("sendauthcode_success".equals(msg.optString("msgvar"))) {
				webinterface.GotoUrl("javascript:countTime()", false);
			} else if ("mobileauth_success".equals(msg.optString("msgvar"))) {
				ShowMessage.getInstance(this)._showToast(
						msg.optString("msgstr"), 2);
				Intent intent = new Intent();
				JSONObject data = jsonObj.optJSONObject("res");
				JSONObject list = data.optJSONObject("list");
				intent.putExtra("mobile", list.optString("mobile"));
				intent.putExtra("isvalid", list.optInt("isvalid"));
				// The caller receives result code 1000 with the "mobile" string and the "isvalid"
				// int taken from res.list.
				setResult(1000, intent);
				finish();
			} else {
				ShowMessage.getInstance(this)._showToast(
						msg.optString("msgstr"), 2);
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * 重写返回键：网页可后退时后退，否则关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key after a web history step. When there is no history, the
		// activity finishes and returns false.
		if (dwebview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			dwebview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
}
