/*
 * Looks up one month's pension account figures for the stored user and fills a set of text fields
 * with them. The month is kept as "yyyy-MM" text in the date view; initWidget sets it to the
 * current month, and the date picker rewrites it. binddata runs at start and on each submit. It
 * posts the credentials and month from a background thread, stores the parsed Pension in listyl,
 * and signals _hander, which copies its values into the views on the UI thread; failed login
 * checks go to checkhandler.
 */
package com.cmcc.insurance.zj;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.Pension;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserPension;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PensionActivity extends BaseActivity {

	private Pension listyl;
	private String userstr;
	private String psdstr;
	private Button submit;
	private TextView date;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_qyylzh);
		initWidget();
		initListener();
		// Queries the current month at once, so initWidget must already have set the date text and
		// read the credentials.
		binddata();
	}

	private void initWidget() {
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		userstr = settings.getString("username", "");
		psdstr = settings.getString("password", "");
		submit = (Button) findViewById(R.id.yl_submit);

		date = (TextView) findViewById(R.id.yl_date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Date curDate = new Date();
		date.setText(sdf.format(curDate));
		// Holds the last picked date so the picker reopens on it; it starts at the current date.
		final Calendar localCalendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener DateSetListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker picker,
					int year, int month,
					int dayOfMonth) {
				// DatePicker months count from 0, so picker month 8 becomes 9 and is padded to
				// "09".
				int _month = month + 1;
				String monthstr = _month < 10 ? "0"
						+ Integer.toString(_month) : Integer.toString(_month);
				date.setText(year + "-" + monthstr);
				localCalendar.set(year, month,
						dayOfMonth);
			}
		};
		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(PensionActivity.this, DateSetListener,
						localCalendar.get(Calendar.YEAR), localCalendar
								.get(Calendar.MONTH), localCalendar
								.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	private void binddata() {
		// Without stored credentials only the login screen is shown and no request is made.
		if (userstr == null || userstr.equals("") || psdstr == null
				|| psdstr.equals("")) {
			showLogin();
			return;
		}
		pd = new ProgressDialog(PensionActivity.this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String datestr = date.getText().toString();
				// Drops the dash at index 4, turning "yyyy-MM" text into the six characters
				// "yyyyMM" for the "jxny" parameter. This depends on the exact format written by
				// initWidget and the picker.
				datestr = datestr.substring(0, 4) + datestr.substring(5);
				HttpRequest request = new HttpRequest(Const.post_qyylzh);
				String username = Encoder.Urlencoder(PensionActivity.this.userstr); 			
				// Same credential encoding as the payment query: a URL-encoded username and the
				// upper-cased MD5 of the password.
				String password = Encoder.MD5(psdstr).toUpperCase();
				HashMap<String, String> lst = new HashMap<String, String>();
				lst.put("yhm", username);
				lst.put("mm", password);
				lst.put("jxny", datestr);
				String resultstr = request.GetResult(lst);
				int ch = ParserLogin.longincheck(resultstr);
				// Only status 1 is parsed; other codes go to checkhandler.
				if (ch == 1) {
					listyl = new ParserPension().getYlzh(resultstr);
					if (listyl != null)
						_hander.sendEmptyMessage(1);
					else
						_hander.sendEmptyMessage(0);
				} else {
					checkhandler.sendEmptyMessage(ch);
				}
				pd.dismiss();
			}

		}).start();

	}
	
	/**
	 * what 1 means listyl holds parsed figures. what 0 means parsing returned null, so only a
	 * toast is shown and any earlier figures stay on screen.
	 */
	Handler _hander = new Handler() {
		
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				((TextView) findViewById(R.id.sqmhj)).setText(listyl.getSqmhj());
				((TextView) findViewById(R.id.bqjfys)).setText(listyl.getBqjfys());
				((TextView) findViewById(R.id.bqjfjs)).setText(listyl.getBqjfjs());
				((TextView) findViewById(R.id.bqhgzzje)).setText(listyl.getBqhgzzje());
				((TextView) findViewById(R.id.bqlx)).setText(listyl.getBqlx());
				((TextView) findViewById(R.id.ljjfys)).setText(listyl.getLjjfys());
				((TextView) findViewById(R.id.ljgzcce)).setText(listyl.getLjgzcce());
				pd.dismiss();
			} else if (msg.what == 0) {
				pd.dismiss();
				Toast.makeText(PensionActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
	
	private void initListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				binddata();
			}
		});

		Button back_btn = (Button) findViewById(R.id.back_btn);
		// The null check covers layouts without a back button. Finishing on touch reacts to the
		// first touch event rather than to a completed click.
		if (back_btn != null)
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {			
					PensionActivity.this.finish();
					return true;
				}
			});
	}
}
