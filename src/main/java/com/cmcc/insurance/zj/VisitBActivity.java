/*
 * Shows a paged list of VisitB records for a year picked from a spinner, fetched from a remote
 * endpoint using saved credentials. initWidget fills the year spinner and reads the stored
 * username and password. initListener wires submit, previous and next so that each one sets cpage
 * and then calls initDataThread. A worker thread posts the request, stores totalpage and lists,
 * and signals _hander, which refreshes the list and page counters on the UI thread.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.VisitBAdapter;
import com.cmcc.insurance.model.VisitB;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserVisitB;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VisitBActivity extends BaseActivity {
	private LinearLayout page_layout;
	private Button submit;
	private Spinner date, spinner;
	private String userstr, psdstr, cpage;
	/**
	 * Starts at "0" so that next refuses to move before any query has run; every response
	 * overwrites it.
	 */
	private String totalpage = "0";
	private Button btn_pre, btn_next;
	private TextView tv_total, tv_current;
	private List<VisitB> lists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_ecbx);
		initWidget();
		initListener();
	}

	public void initWidget() {
		page_layout = (LinearLayout) this.findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		submit = (Button) this.findViewById(R.id.ecbx_submit);
		date = (Spinner) this.findViewById(R.id.ecbx_date);
		tv_total = (TextView) this.findViewById(R.id.tv_total);
		tv_current = (TextView) this.findViewById(R.id.tv_current);
		btn_pre = (Button) this.findViewById(R.id.btn_pre);
		btn_next = (Button) this.findViewById(R.id.btn_next);
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		int curry = Integer.parseInt(df.format(new Date()));
		ArrayAdapter<String> days = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		days.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The years run from 1990 through the current year, so curry - 1990 is the index of the
		// last entry and selects the current year.
		for (int i = 1990; i <= curry; i++) {
			days.add(String.valueOf(i));
		}
		date.setAdapter(days);
		date.setSelection(curry - 1990);
		// Missing values default to empty, which initDataThread treats as not logged in.
		SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		userstr = sp.getString("username", "");
		psdstr = sp.getString("password", "");
	}

	public void initListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A new search always restarts at the first page.
				cpage = "1";
				initDataThread();
			}
		});
		btn_pre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bound is checked before cpage changes, so a click that is refused leaves the
				// page state as it was.
				int pre = Integer.parseInt(cpage) - 1;
				if (pre < 1)
					return;
				cpage = String.valueOf(pre);
				initDataThread();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int next = Integer.parseInt(cpage) + 1;
				// For example, with cpage "3" and totalpage "3", next is 4 > 3, so nothing is
				// requested.
				if (next > Integer.parseInt(totalpage))
					return;
				cpage = String.valueOf(next);
				initDataThread();
			}
		});
		Button back_btn = (Button) this.findViewById(R.id.back_btn);
		// The back button may be absent from the layout; when present, any touch event on it
		// closes the screen.
		if (back_btn != null)
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
	}

	private void initDataThread() {
		// Without both credentials no request is made and the login prompt is shown instead.
		if (userstr == null || userstr.equals("") || psdstr == null
				|| psdstr.equals("")) {
			showLogin();
			return;
		}
		pd = new ProgressDialog(VisitBActivity.this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				// Reads cpage once so that later clicks do not change the page this request asks
				// for.
				String page = cpage;
				String dt = date.getSelectedItem().toString();
				if (page == null || page == "")
					page = "1";
				HttpRequest http = new HttpRequest(Const.post_ecbx);
				// The username is URL-encoded and the password is sent as the upper-cased MD5
				// result from Encoder.
				String us = Encoder.Urlencoder(userstr);
				String ps = Encoder.MD5(psdstr).toUpperCase();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("yhm", us);
				map.put("mm", ps);
				map.put("page", page);
				map.put("nf", dt);
				String returnstr = http.GetResult(map);
				// A result of 1 means success; any other code is sent on to checkhandler as the
				// message what.
				int rs = ParserLogin.longincheck(returnstr);
				// Set before the success check, so even a failed response replaces the page count.
				totalpage = ParserLogin.GetPage(returnstr);
				if (rs == 1) {
					ParserVisitB parser = new ParserVisitB();
					// A null parse result sends message 0, which clears the list and resets the
					// counters.
					lists = parser.getecbx(returnstr);
					if (lists != null)
						_hander.sendEmptyMessage(1);
					else
						_hander.sendEmptyMessage(0);
				} else {
					checkhandler.sendEmptyMessage(rs);
				}
				pd.dismiss();
			}
		}).start();
	}

	/**
	 * Runs on the thread that created the activity, so it may touch views that the worker thread
	 * must not.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ListView list = (ListView) findViewById(R.id.ecbx_list);
				VisitBAdapter ta = new VisitBAdapter(VisitBActivity.this, lists);
				list.setAdapter(ta);
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else if (msg.what == 0) {
				// With both counters at "0", next computes 1 > 0 and previous computes -1 < 1, so
				// paging stays disabled until the next submit.
				totalpage = "0";
				cpage = "0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				ListView list = (ListView) findViewById(R.id.ecbx_list);
				list.setAdapter(null);
				pd.dismiss();
				Toast.makeText(VisitBActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
