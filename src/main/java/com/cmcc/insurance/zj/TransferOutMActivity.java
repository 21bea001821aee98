/*
 * Shows a paged list of TransferOutM records loaded from Const.post_zcyb. The stored credentials
 * are read once in initWidget and sent with every page request. initDataThread runs the network
 * call on a worker thread, which records the page count and list, then signals _hander to render
 * them on the UI thread. The previous and next buttons keep cpage between 1 and totalpage and
 * trigger a fresh fetch. A non-1 login result is handed to checkhandler.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.TransferOutMAdapter;
import com.cmcc.insurance.model.TransferOutM;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserTransferOutM;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferOutMActivity extends BaseActivity {
	private ListView lstview;
	private LinearLayout page_layout;
	private TextView tv_total, tv_current;
	private Button btn_pre, btn_next;
	private Spinner spinner;
	/**
	 * Both counters are strings parsed with Integer.parseInt when paging, so each must hold a
	 * decimal integer.
	 */
	private String totalpage = "0";
	private String cpage = "1";
	private List<TransferOutM> listdata;
	/**
	 * Loaded from the "user" preferences with "" as the default. An empty value sends the user to
	 * showLogin instead of running a query.
	 */
	private String userstr, psdstr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_zcyb);
		initWidget();
		initListener();
		// The order matters: views and credentials must be set before the first fetch reads them.
		initDataThread();
	}

	private void initDataThread() {
		// Missing credentials mean no dialog and no thread; showLogin is called instead.
		if (userstr == null || userstr.equals("") || psdstr == null
				|| psdstr.equals("")) {
			this.showLogin();
		} else {
			pd = new ProgressDialog(this);
			pd.setTitle("查询中");
			pd.setMessage("正在加载数据");
			pd.show();
			new Thread(new Runnable() {
				public void run() {
					String page;
					if (cpage == null || cpage == "") {
						page = "1";
					} else {
						page = cpage;
					}
					HttpRequest httpRequest = new HttpRequest(
							Const.post_zcyb);
					String yhm = Encoder.Urlencoder(userstr);
					// The password is hashed with Encoder.MD5 and upper-cased before it is put
					// into the mm parameter.
					String mm = Encoder.MD5(psdstr).toUpperCase();
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("yhm", yhm);
					params.put("mm", mm);
					params.put("page", page);
					// A single blocking call made off the UI thread; its response feeds both the
					// login check and the record parser.
					String soapstr = httpRequest.GetResult(params);
					int result = ParserLogin.longincheck(soapstr);
					// Updated on every response, whether or not the login check passes.
					totalpage = ParserLogin.GetPage(soapstr);
					// Only a result of 1 leads to parsing; other codes go to checkhandler
					// unchanged.
					if (result == 1) {
						ParserTransferOutM pmodel = new ParserTransferOutM();
						listdata = pmodel.getzcyb(soapstr);
						// A null parse result sends message 0, which shows the no-data toast and a
						// blank row.
						if (listdata != null) {
							_hander.sendEmptyMessage(1);
						} else {
							_hander.sendEmptyMessage(0);
						}
					} else {
						checkhandler.sendEmptyMessage(result);
					}
					pd.dismiss();
				}
			}).start();
		}
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 makes the pager visible and shows totalpage and cpage as they were left by
			// the worker and the clicked button.
			if (msg.what == 1) {
				TransferOutMAdapter adpter = new TransferOutMAdapter(
						TransferOutMActivity.this, listdata);
				lstview.setAdapter(adpter);
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else if (msg.what == 0) {
				// Zeroing both counters leaves the buttons inert. Previous needs a page above 1,
				// and next needs 0+1 to be at most 0.
				totalpage = "0";
				cpage = "0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				// Fills listdata with one blank TransferOutM so the adapter has a non-null list.
				initFakeData();
				TransferOutMAdapter adpter = new TransferOutMAdapter(
						TransferOutMActivity.this, listdata);
				lstview.setAdapter(adpter);
				pd.dismiss();
				Toast.makeText(TransferOutMActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	private void initWidget() {
		page_layout = (LinearLayout) findViewById(R.id.page_layout);
		// Invisible at start; only a successful load with data shows it.
		page_layout.setVisibility(View.INVISIBLE);
		lstview = (ListView) findViewById(R.id.zcyb_list);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_current = (TextView) findViewById(R.id.tv_current);
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_next = (Button) findViewById(R.id.btn_next);
		SharedPreferences sp = this.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Credentials come from private preferences; their absence is detected in initDataThread.
		userstr = sp.getString("username", "");
		psdstr = sp.getString("password", "");
	}

	private void initListener() {
		btn_pre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: at cpage "1", 0 < 1 so nothing happens; at "4", cpage becomes "3" and
				// page 3 is fetched.
				int page = Integer.parseInt(cpage);
				if ((page - 1) < 1) {
					return;
				} else {
					cpage = String.valueOf(page - 1);
				}
				initDataThread();

			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int page = Integer.parseInt(cpage);
				// Example: with totalpage "2", clicking next at cpage "2" checks 3 > 2 and returns
				// without fetching.
				if ((page + 1) > Integer.parseInt(totalpage)) {
					return;
				} else {
					cpage = String.valueOf(page + 1);
				}
				initDataThread();
			}
		});
		Button btn = (Button) findViewById(R.id.back_btn);
		if (btn != null) {
			btn.setOnTouchListener(new View.OnTouchListener() {
				// Closes the activity on the first touch event of any kind, without waiting for a
				// click.
				public boolean onTouch(View v, MotionEvent event) {
					TransferOutMActivity.this.finish();
					return true;
				}
			});
		}
	}

	// A single empty row shown when the query returns no data
	private void initFakeData() {
		TransferOutM zcybin = new TransferOutM();
		zcybin.setJbsj("");
		zcybin.setJfjzsj("");
		zcybin.setJfkssj("");
		zcybin.setJfys("");
		zcybin.setZyhjgmc("");
		zcybin.setZyjjze("");
		// A new list holding only the blank row replaces any list left by the worker.
		listdata = new ArrayList<TransferOutM>();
		listdata.add(zcybin);
	}
}
