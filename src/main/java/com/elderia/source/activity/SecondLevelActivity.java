/*
 * Screen for a second-level portal page. onCreate fills the title, view and tool boxes from the
 * layout, adds the web view, reads a JSON command from the intent and loads either the portal page
 * or the saved offline copy. _initNavBar and _initToolBar let subclasses show or hide the two bar
 * boxes.
 */
package com.elderia.source.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.elderia.R;
import com.elderia.setting.Setting;
import com.elderia.source.webinterface.BaseWebInterFace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen of the portal's pages: a title bar box, the web view and a tool bar box. It opens with
 * the page of the portal command in the extra "params" (or "Param", as a tile passes it): from
 * the portal when online, else the copy saved for offline reading.
 */
public class SecondLevelActivity extends BaseActivity {
	protected ViewGroup navbarbox;
	protected ViewGroup toolbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_level);
		navbarbox = (ViewGroup) findViewById(R.id.navbar_box);
		toolbox = (ViewGroup) findViewById(R.id.tool_box);
		// viewbox is assigned before addWebView, which puts the web view into it.
		viewbox = (FrameLayout) findViewById(R.id.view_box);
		addWebView();
		String params = getIntent().getStringExtra("params");
		if (params == null) {
			params = getIntent().getStringExtra("Param");
		}
		// Only a value starting with '{' is parsed; any other value, or a missing extra, leaves
		// the web view empty.
		if (params != null && params.startsWith("{")) {
			try {
				JSONObject cmd = new JSONObject(params);
				// Example: {"ac":"paper","op":"forum","fid":"12","url":"…"} loads siteUrl with
				// that url when checkConn reports a connection, and paper_forum_12.html otherwise.
				dwebview.loadUrl(Setting.checkConn(this) ? BaseWebInterFace.siteUrl(cmd) : BaseWebInterFace.localUrl(cmd));
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the page stays blank.
				e.printStackTrace();
			}
		}
	}

	protected void _initNavBar(boolean show) {
		navbarbox.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	protected void _initToolBar(boolean show) {
		toolbox.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
