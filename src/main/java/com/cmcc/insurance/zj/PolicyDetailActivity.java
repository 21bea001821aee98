/*
 * Loads one policy article by the xh received in the starting intent and shows its title, time and
 * HTML body. binddata posts xh on a worker thread, stores the parsed list in listdata and signals
 * _hander. On code 1, _hander fills the views from the first entry only; on code 0 it shows a
 * no-data toast.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.PolicyDetail;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserDetail;
import com.elderia.R;

import java.util.HashMap;
import java.util.List;

public class PolicyDetailActivity extends BaseActivity {
	private TextView title;
	private TextView time;
	private WebView content;
	private List<PolicyDetail> listdata;
	private String xh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_lb_detail);
		// Set by PolicyActivity.showDetail and sent to the server unchanged.
		xh = getIntent().getStringExtra("com.cmcc.insurance.xh");
		initwiget();
		initListen();
		binddata();
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Code 1 is sent only for a non-empty list, so index 0 always exists here.
				title.setText(listdata.get(0).getBt());
				// The body is HTML text rendered with no base URL, so relative links in it have
				// nothing to resolve against.
				content.loadDataWithBaseURL(null,listdata.get(0).getNr(), "text/html",  "utf-8",null);
				time.setText(listdata.get(0).getFwsj());
				pd.dismiss();
			} else if (msg.what == 0) {
				pd.dismiss();
				Toast.makeText(PolicyDetailActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}

	};

	private void binddata() {

		pd = new ProgressDialog(this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = Const.post_cxnr;
				HttpRequest httprequest = new HttpRequest(url);
				HashMap<String, String> requestmap = new HashMap<String, String>();
				requestmap.put("xh", xh);
				String requeststr = httprequest.GetResult(requestmap);
				ParserDetail parserjfb = new ParserDetail();
				// listdata is written on the worker thread before the message is sent, so the
				// handler sees the new list.
				listdata = parserjfb.getlbdetail(requeststr);
				if (listdata != null && !listdata.isEmpty()) { // the parser gives an empty list on an error code
					_hander.sendEmptyMessage(1);
				} else {
					_hander.sendEmptyMessage(0);
				}
				pd.dismiss();
			}
		}).start();
	}

	private void initwiget() {
		title = (TextView) findViewById(R.id.insurance_lbdetail);
		content = (WebView) findViewById(R.id.insurance_lbnr);
		// Sets the default text encoding for the HTML body.
		content.getSettings().setDefaultTextEncodingName("UTF-8");
		time = (TextView) findViewById(R.id.insurance_time);
	}

	private void initListen() {
		Button back = (Button) findViewById(R.id.back_btn);
		if (back != null) {
			// Finishes on any touch event, including the initial press.
			back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					finish();
					return true;
				}
			});
		}

	}

}
