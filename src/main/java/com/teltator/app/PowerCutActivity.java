/*
 * Lets the user pick a date range, a district and an optional address text, then queries a web
 * service for power-cut notices and opens the result list. onCreate wires the views and fills in
 * default dates. The search click checks the range, turns the district label into areaID and the
 * checkbox into scopeString, then runs loadData on a new thread. That thread stores its result in
 * powerJsonStr and signals myHandler, which dismisses the progress dialog and either starts the
 * list screen with that string or shows a toast.
 */
package com.teltator.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltator.d.PowerQueryHandler;
import com.elderia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 停电公告查看以及搜索
 */
public class PowerCutActivity extends Activity {
	private Button backBtn;
	private TextView powercutStartDate;
	private TextView powercutEndDate;
	private Button powercutArea;
	private EditText powercutAddress;
	private CheckBox powercutCheckBox;
	private Button powercutSearchBtn;
	/**
	 * Shared by SetSearchDefaultDate and onCreateDialog; the former moves it forward one day, so
	 * later reads see tomorrow's date.
	 */
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Index into the district array in createAreaDialog; 7 selects the last entry, 全部, and the
	 * value keeps the last choice between dialog openings.
	 */
	private int currentarea = 7;
	private String cityID = "321100";	//镇江市地址编码
	/**
	 * Empty means no district filter; the search click sets it from the district button label.
	 */
	private String areaID = "";			//区县号
	/**
	 * Filled from the address box only when the checkbox is ticked, otherwise empty.
	 */
	private String scopeString = "";	//搜索范围
	/**
	 * Passed to showDialog by the date views and switched on in onCreateDialog.
	 */
	private static final int START_DATE_ID = 1, END_DATE_ID = 2;	//时间控件
	
	public PowerQueryHandler handlerService;
	/**
	 * Written by the worker thread in the search click and read by myHandler after the message
	 * arrives.
	 */
	private String powerJsonStr;
	public ProgressDialog dialog;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may dismiss
	 * dialogs and start activities.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// sendEmptyMessage leaves arg1 at 0, so each search message takes this branch.
			if (msg.arg1==0){
				dialog.dismiss();
				// A null result or either of these two empty-looking strings counts as no notices;
				// anything else is passed on unparsed for the list screen to decode.
				if (powerJsonStr!=null && !"{}".equals(powerJsonStr) && !"anyType{}".equals(powerJsonStr)){
					Intent intent = new Intent(PowerCutActivity.this, PowerCutListActivity.class);
					intent.putExtra("info", powerJsonStr);
					startActivity(intent);
				}else{
					Toast.makeText(PowerCutActivity.this, "该区域暂时没有停电公告", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/** 调用web服务查询停电公告 **/ 
	private String loadData() {
		// Single-quoted JSON-like text: the dates come straight from the two views in yyyy-MM-dd
		// form, facilityArea is always empty, and an empty areaId means all districts.
		String p_Input_Object = "{'startTime':'"
				+ powercutStartDate.getText().toString() + "'," + "'stopDate':'"	//统计截至时间
				+ powercutEndDate.getText().toString() + "'," + "'facilityArea':''," + "'scope':'"	//搜索范围
				+ scopeString + "'," + "'cityId':'" + cityID +
				"','areaId':'" + areaID + "'}";
		handlerService = new PowerQueryHandler("http://95598.js.sgcc.com.cn/DLSH_ADM/services/outsideWS", p_Input_Object,
				"powerCut", "http://webservice.service.system.dlsh.syit.com", "jsonString", true);

		// Blocking call; loadData is only invoked from the worker thread in the search click,
		// which keeps it off the UI thread.
		return handlerService.query();
	}

	/**
	 * 弹窗用于选择区域
	 */
	private void createAreaDialog() {
		final String[] area = { "京口区", "润州区", "丹徒区", "大港新区", "丹阳市", "扬中市",
				"句容市", "全部" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("区县列表");
		// The checked item starts at currentarea. Tapping an item only updates currentarea, and
		// the button label changes only on 确定, so dismissing the dialog keeps the old label but
		// the new index.
		builder.setSingleChoiceItems(area, currentarea,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						currentarea = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				powercutArea.setText(area[currentarea]);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 初始开始日期控件监听事件
	final DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so it is shifted by one and zero-padded: month index 2
			// and day 5 give -03-05 after the year.
			String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1)
					: String.valueOf(monthOfYear + 1);
			String day = dayOfMonth < 10 ? "0" + dayOfMonth : String
					.valueOf(dayOfMonth);
			powercutStartDate.setText(new StringBuilder().append(year)
					.append("-").append(month).append("-").append(day)
					.toString());
		}
	};

	// 初始结束日期控件监听事件
	final DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Same formatting as the start listener, but written into the end date view.
			String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1)
					: String.valueOf(monthOfYear + 1);
			String day = dayOfMonth < 10 ? "0" + dayOfMonth : String
					.valueOf(dayOfMonth);
			powercutEndDate.setText(new StringBuilder().append(year)
					.append("-").append(month).append("-").append(day)
					.toString());
		}
	};

	/**
	 * 设置默认日期
	 */
	public void SetSearchDefaultDate() {
		int year, month, day;
		String monthString, dayString;
		// Formats today as yyyy-MM-dd for the start view, with the same one-based, zero-padded
		// month and day as the pickers.
		year = currentCalendar.get(Calendar.YEAR);
		month = currentCalendar.get(Calendar.MONTH) + 1;
		day = currentCalendar.get(Calendar.DAY_OF_MONTH);
		monthString = month < 10 ? "0" + month : String.valueOf(month);
		dayString = day < 10 ? "0" + day : String.valueOf(day);
		powercutStartDate.setText(new StringBuilder().append(year).append("-")
				.append((monthString)).append("-").append((dayString))
				.toString());

		// Advances the shared calendar, so the end date defaults to tomorrow; Calendar.add rolls
		// the month and year over, so the last day of December becomes 01-01 of the next year. The
		// pickers built later also read this advanced calendar.
		currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
		year = currentCalendar.get(Calendar.YEAR);
		month = currentCalendar.get(Calendar.MONTH) + 1;
		day = currentCalendar.get(Calendar.DAY_OF_MONTH);
		monthString = month < 10 ? "0" + month : String.valueOf(month);
		dayString = day < 10 ? "0" + day : String.valueOf(day);
		powercutEndDate.setText(new StringBuilder().append(year).append("-")
				.append((monthString)).append("-").append((dayString))
				.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_cut);

		// Built once and reused by every search; it is shown before the worker thread starts and
		// dismissed in myHandler.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("数据查询中...");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		backBtn = (Button) findViewById(R.id.power_cut_backbtn);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		powercutStartDate = (TextView) findViewById(R.id.powercut_begindata);
		powercutStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(START_DATE_ID);
			}
		});

		powercutEndDate = (TextView) findViewById(R.id.powercut_enddata);
		powercutEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(END_DATE_ID);
			}
		});

		// Must run after both date views are found, since it writes into them.
		SetSearchDefaultDate();

		powercutArea = (Button) findViewById(R.id.powercut_area);
		powercutArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createAreaDialog();
			}
		});

		powercutAddress = (EditText) findViewById(R.id.powercut_address);

		powercutCheckBox = (CheckBox) findViewById(R.id.powercut_search_addr);

		powercutSearchBtn = (Button) findViewById(R.id.powercut_search_btn);
		powercutSearchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Date start = null, end = null;
				// Parses the same yyyy-MM-dd text that the listeners and the defaults write.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					start = sdf.parse(powercutStartDate.getText().toString());
					end = sdf.parse(powercutEndDate.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Equal dates pass; only an end strictly before the start is rejected.
				if (end.before(start)) {
					Toast.makeText(PowerCutActivity.this, "结束日期必须大于开始日期",
							Toast.LENGTH_SHORT).show();
				} else {
					// Maps the district label to its code; a label that matches none of these
					// leaves areaID at its value from the previous search.
					if (powercutArea.getText().toString().equals("京口区"))
						areaID = "321102";
					if (powercutArea.getText().toString().equals("润州区"))
						areaID = "321111";
					if (powercutArea.getText().toString().equals("丹徒区"))
						areaID = "321112";
					if (powercutArea.getText().toString().equals("大港新区"))
						areaID = "321113";
					if (powercutArea.getText().toString().equals("丹阳市"))
						areaID = "321181";
					if (powercutArea.getText().toString().equals("扬中市"))
						areaID = "321182";
					if (powercutArea.getText().toString().equals("句容市"))
						areaID = "321183";
					if (powercutArea.getText().toString().equals("全部"))
						areaID = "";
					if (powercutCheckBox.isChecked())
						scopeString = powercutAddress.getText().toString();
					else
						scopeString = "";
					// The result comes back through powerJsonStr and an empty message, so
					// myHandler reads it only after the thread has assigned it.
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							powerJsonStr = loadData();
							myHandler.sendEmptyMessage(0);
						}
					}).start();
					
				}
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than the two date ids.
		Dialog dialog = null;
		switch (id) {
		// 设置开始时间对话框
		case START_DATE_ID:
			// Android calls this once per id and reuses the dialog on later showDialog calls, so
			// both pickers open on currentCalendar's date as it stood at first use, not on the
			// text in the views.
			dialog = new DatePickerDialog(this, onStartDateSetListener,
					currentCalendar.get(Calendar.YEAR),
					currentCalendar.get(Calendar.MONTH),
					currentCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		// 设置结束时间对话框
		case END_DATE_ID:
			dialog = new DatePickerDialog(this, onEndDateSetListener,
					currentCalendar.get(Calendar.YEAR),
					currentCalendar.get(Calendar.MONTH),
					currentCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}

}
