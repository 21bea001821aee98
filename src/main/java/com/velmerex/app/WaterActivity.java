/*
 * Lets a user enter a water account number and name, pick a year and month, and look up that
 * month's water fee. The query button checks the input, shows a spinner and runs loadData on a
 * worker thread. The worker stores the response in waterString and posts to myHandler. On the UI
 * thread, the handler dismisses the spinner and either shows a toast or parses the response and
 * opens the detail screen. The chosen month exists only as the text of selectDateTextView, which
 * the date listener writes and loadData reads back.
 */
package com.velmerex.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velmerex.business.WaterLogic;
import com.velmerex.model.WaterFee;
import com.elderia.R;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 自来水缴费查询功能
 */
public class WaterActivity extends Activity {
	private ImageButton backBtn;

	private TextView selectDateTextView;

	private EditText idEditText;

	private EditText nameEditText;

	private Button onlineQueryBtn;

	private String waterString;

	/**
	 * Captured once when the activity is built; it seeds both the first month text and the
	 * picker's starting date.
	 */
	private Calendar currentCalendar = Calendar.getInstance();

	public ProgressDialog dialog;

	private WaterLogic waterLogic = new WaterLogic();

	/**
	 * Assigned by onCreateDialog when dialog id 1 is first created, so it is null until
	 * showDialog(1) has run.
	 */
	private CustomerDatePickerDialog customerDatePickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_water);
		initView();
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 选择日期，弹出日期选择对话框
		selectDateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog must come first, because it creates the dialog through onCreateDialog
				// and assigns customerDatePickerDialog, which the lookup below dereferences.
				showDialog(1);
				int SDKVersionCode = getSDKVersionNumber();

				// 根据SDK版本，隐藏DatePickerDialog中的日
				DatePicker picker = findDatePicker((ViewGroup) customerDatePickerDialog
						.getWindow().getDecorView());
				if (picker != null) {
					// Hides the day field by walking fixed child positions inside the picker, so
					// that only year and month are picked; an SDK string that does not parse
					// yields 0 and takes this branch.
					if (SDKVersionCode < 11) {
						// 2.x系统
						((ViewGroup) picker.getChildAt(0))
								.getChildAt(2).setVisibility(View.GONE);
					}

					if (SDKVersionCode > 14) {
						// 4.x系统
						View viewDay = ((ViewGroup) ((ViewGroup) picker
								.getChildAt(0)).getChildAt(0)).getChildAt(2);
						if (viewDay != null) {
							viewDay.setVisibility(View.GONE);
						}
					}
				}
			}
		});

		// 在线缴费查询按钮
		onlineQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, so an empty id is reported before an empty name, and
				// the eight-character minimum is checked only once both fields are filled.
				if (idEditText.getText().toString().equals("")) {
					Toast.makeText(WaterActivity.this, "用户编号不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (nameEditText.getText().toString().equals("")) {
					Toast.makeText(WaterActivity.this, "用户姓名不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (idEditText.getText().toString().length() < 8) {
					Toast.makeText(WaterActivity.this, "用户编号不足8位",
							Toast.LENGTH_SHORT).show();
				} else {
					dialog.show();
					// The network call runs off the UI thread and hands its result back through
					// the shared waterString field and a message to myHandler.
					Thread timesThread = new Thread(new Runnable() {
						@Override
						public void run() {
							waterString = loadData();
							myHandler.sendEmptyMessage(0);
						}
					});
					timesThread.start();
				}
			}
		});

	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// sendEmptyMessage leaves arg1 at 0, so every message the worker posts enters this
			// branch.
			if (msg.arg1 == 0) {
				//缴费查询结束
				dialog.dismiss();
				// The first text is matched exactly against what the logic layer's fetch returns;
				// an empty body or an empty JSON object means no record matched.
				if (waterString.equals("暂未获取数据")) {
					Toast.makeText(WaterActivity.this, "暂未获取数据,请稍候再试！",
							Toast.LENGTH_SHORT).show();
				} 
				else if(waterString.equals("{}")||waterString.equals(""))
				{
					Toast.makeText(WaterActivity.this, "没有与查询条件相符合数据！",
							Toast.LENGTH_SHORT).show();
				}
				else {
					WaterFee fee = waterLogic.resolveString(waterString);
					// The parsed fee is given the id and name the user typed, and the detail
					// screen also receives the chosen month text.
					fee.setUserID(idEditText.getText().toString());
					fee.setUserName(nameEditText.getText().toString());
					Intent intent = new Intent(WaterActivity.this,
							WaterDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", fee);
					bundle.putString("riqi", selectDateTextView.getText()
							.toString());
					bundle.putString("index", "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Builds the query URL from the URL-encoded id and name plus the year and month cut from the
	 * date text. For text shaped year-dash-two-digit-month, characters 0 to 3 are the year and 5
	 * to 6 the month, so the text must keep that form.
	 */
	private String loadData() {
		String userid = URLEncoder.encode(idEditText.getText().toString());
		String username = URLEncoder.encode(nameEditText.getText().toString());
		String tyear = selectDateTextView.getText().toString().substring(0, 4);
		String tmonth = selectDateTextView.getText().toString().substring(5, 7);
		String url = "http://www.waterquery.example/wcity/wcity_water.php?yhm=" + username
				+ "&yhh=" + userid + "&tyear=" + tyear + "&tmonth=" + tmonth;
		return waterLogic.getWaterData(url);
	}

	private void initView() {
		// 初始化等待框内容
		dialog = new ProgressDialog(WaterActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("数据查询中...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		backBtn = (ImageButton) findViewById(R.id.water_inquiry_backbtn);
		idEditText = (EditText) findViewById(R.id.water_user_et_id);
		nameEditText = (EditText) findViewById(R.id.water_user_et_name);
		selectDateTextView = (TextView) findViewById(R.id.water_select_date_value);
		onlineQueryBtn = (Button) findViewById(R.id.water_search_btn);

		// 初始化日期为当前月
		int year = currentCalendar.get(Calendar.YEAR);
		String month = "";
		// Calendar months are zero-based, so 1 is added; index 2 becomes 3 and is padded to 03,
		// while index 10 becomes 11 unchanged.
		if (currentCalendar.get(Calendar.MONTH) + 1 < 10) {
			month = "0" + (currentCalendar.get(Calendar.MONTH) + 1);
		} else {
			month = "" + (currentCalendar.get(Calendar.MONTH) + 1);
		}
		selectDateTextView.setText(year + "-" + month);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// The picker opens on the date captured in currentCalendar, not on the month currently
			// shown.
			return customerDatePickerDialog = new CustomerDatePickerDialog(
					this, onStartDateSetListener,
					currentCalendar.get(Calendar.YEAR),
					currentCalendar.get(Calendar.MONTH),
					currentCalendar.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	// 日期选择器变化监听
	final DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String month = "";
			// Uses the same zero-padded year-dash-month form as initView, so that loadData's fixed
			// substring positions still match.
			if ((monthOfYear + 1) < 10) {
				month = "0" + (monthOfYear + 1);
			} else {
				month = "" + (monthOfYear + 1);
			}
			selectDateTextView.setText(year + "-" + month);
		}
	};

	// 自定义DatePickerDialog
	public class CustomerDatePickerDialog extends DatePickerDialog {

		public CustomerDatePickerDialog(Context context,
				DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}
	}

	/**
	 * 从当前Dialog中查找DatePicker子控件
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search of the view tree that returns the first DatePicker in child order, or
		// null for a null group or when none is found.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);

				if (child instanceof DatePicker) {
					return (DatePicker) child;

				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * 判断SDK版本
	 */
	public int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK holds the API level as a string; a value that does not parse gives
			// 0.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
}
