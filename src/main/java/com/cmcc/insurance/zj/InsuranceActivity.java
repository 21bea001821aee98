/*
 * Shows a list of Insurance records for the user whose credentials were saved in the "user"
 * preferences. onCreate reads those credentials in initWidget and wires the back button. initdata
 * then either hands off to showLogin when a value is empty, or starts a worker thread that posts
 * the credentials to Const.post_cbxx. The thread parses the reply into listcbxx before signalling
 * _hander, which runs on the main thread and binds the list to a ListView. A failed login check
 * goes to the inherited checkhandler instead.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.InsuranceAdapter;
import com.cmcc.insurance.model.Insurance;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserInsurance;
import com.cmcc.insurance.webservice.ParserLogin;
import com.elderia.R;

import java.util.HashMap;
import java.util.List;

public class InsuranceActivity extends BaseActivity {

	private TextView company_edit = null;
	private TextView date_edit = null;
	private TextView type_edit = null;
	private TextView status_edit = null;
	private TextView cbsf_edit = null;
	private Bundle bundle = null;
	/**
	 * Written by the worker thread before message 1 is posted, so _hander always builds the
	 * adapter from the freshly parsed list.
	 */
	private List<Insurance> listcbxx;
	private String userstr;
	private String psdstr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_cbxx);
		initWidget();
		initListener();
		initdata();

	}

	/**
	 * Message 1 means listcbxx holds parsed records, and message 0 means the parser returned null;
	 * any other value is ignored here.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1) {
				ListView listview = (ListView) findViewById(R.id.date_list);
				InsuranceAdapter insuranceadapter = new InsuranceAdapter(InsuranceActivity.this,listcbxx);
				listview.setAdapter(insuranceadapter);
				pd.dismiss();
			} else if (message.what == 0) {
				pd.dismiss();
				Toast.makeText(InsuranceActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
			}

		}
	};

	private void initWidget() {
		company_edit = (TextView) findViewById(R.id.cbcompany);
		date_edit = (TextView) findViewById(R.id.cbdate);
		type_edit = (TextView) findViewById(R.id.cbtype);
		status_edit = (TextView) findViewById(R.id.cbstatus);
		cbsf_edit = (TextView) findViewById(R.id.cbsf);
		// The empty-string defaults mean a missing key reads as "", which initdata treats the same
		// as having no saved login.
		SharedPreferences settings = this.getSharedPreferences("user",Context.MODE_PRIVATE);
		userstr = settings.getString("username", "");
		psdstr = settings.getString("password", "");
	}

	private void initdata() {

		// Both values must be present; with either one empty, no request is sent and showLogin
		// takes over.
		if (userstr==null||userstr.equals("")||psdstr == null || psdstr.equals("")) {
			showLogin();
			return;
		}
		
		pd = new ProgressDialog(InsuranceActivity.this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpRequest _request = new HttpRequest(Const.post_cbxx);
				String yhm = Encoder.Urlencoder(userstr);
				// Only the user name is URL-encoded, and the password goes out as the upper-cased
				// MD5 result under "mm".
				String mm = Encoder.MD5(psdstr).toUpperCase();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("yhm", yhm);
				map.put("mm", mm);
				String result = _request.GetResult(map);
				// One reply carries both the login status and the records. Only a status of 1 lets
				// it be parsed as insurance data; every other status is forwarded unchanged as the
				// message code.
				int logincheck = ParserLogin.longincheck(result);
				if (logincheck == 1) {
					ParserInsurance pi = new ParserInsurance();
					listcbxx = pi.getcbxx(result);
					if (listcbxx != null) {
						_hander.sendEmptyMessage(1);
					} else {
						_hander.sendEmptyMessage(0);
					}
				} else {
					checkhandler.sendEmptyMessage(logincheck);
				}
				pd.dismiss();
			}
		}).start();
	}

	private void initListener() {
		Button s = (Button) findViewById(R.id.back_btn);
		if (s != null) {
			s.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Any touch event, including the first press, closes the screen, and returning
					// true consumes it.
					InsuranceActivity.this.finish();
					return true;
				}
			});
		}
	}

}
