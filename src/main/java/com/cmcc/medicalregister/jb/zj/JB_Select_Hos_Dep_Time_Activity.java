/*
 * Lets the user pick a department, a date and a clinic type for the hospital whose code and name
 * arrive in the launching intent, then looks up matching schedules and opens the schedule list.
 * The network lookups run on plain threads. Each posts an empty message to a handler, so the
 * results are used on the thread that created the handlers. An exception posts to exceptionHandler
 * instead, which closes the screen. The progress dialog is shown before the department load and
 * before each schedule search, and the handlers dismiss it.
 */
package com.cmcc.medicalregister.jb.zj;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.medicalregister.jb.model.JB_Department;
import com.cmcc.medicalregister.jb.model.JB_Sch;
import com.cmcc.medicalregister.jb.webservice.JB_GetDepartments;
import com.cmcc.medicalregister.jb.webservice.JB_GetSchList;
import com.cmcc.medicalregister.zj.BaseActivity;
import com.elderia.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JB_Select_Hos_Dep_Time_Activity extends BaseActivity {

	private String[] hospitals;
	/**
	 * Department names in the same order as departmentsList, so a spinner position is also an
	 * index into departmentsList.
	 */
	private String[] departments;

	private ImageButton back2Home = null;
	private Calendar calendar = Calendar.getInstance();
	private TextView date = null;
	private Spinner department = null;

	private ImageButton head_back = null;
	// 医院名字
	private String HospitalName = null;
	// 医院code
	private String HospitalCode = null;
	// 存放科室列表的集合
	private List<JB_Department> departmentsList;
	private LinearLayout kangfuMenZhenType = null;
	// 普通门诊
	private RadioButton puTongMenZhenRb;
	// 专家门诊
	private RadioButton zhuanJiaMenZhenRb;

	// 确定按键
	private Button ok = null;
	// 进度条
	private ProgressDialog pd = null;

	/**
	 * Schedules left after filtering by clinic type; filterSchedule rebuilds this on the worker
	 * thread and getSchsHandler reads it after the message arrives.
	 */
	private List<JB_Sch> schs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_activity_reg);

		Intent intent = getIntent();
		HospitalCode = intent.getStringExtra("hospitalCode");
		HospitalName = intent.getStringExtra("hospitalName");
		// 初始化控件
		initWidget();

		// 显示进度条
		pd.show();
		// 获取科室列表
		getDepartments(HospitalCode);
		initListener();
	}

	private void initWidget() {

		puTongMenZhenRb = (RadioButton) findViewById(R.id.puTongMenZhenRb);

		zhuanJiaMenZhenRb = (RadioButton) findViewById(R.id.zhuanJiaMenZhenRb);
		head_back = (ImageButton) findViewById(R.id.head_back);
		kangfuMenZhenType = (LinearLayout) findViewById(R.id.kangfuMenZhenType);
		department = (Spinner) findViewById(R.id.department);
		date = (TextView) findViewById(R.id.date);
		ok = (Button) findViewById(R.id.ok);

		pd = new ProgressDialog(JB_Select_Hos_Dep_Time_Activity.this);
		pd.setTitle("示例医疗");
		pd.setMessage("加载数据中，请耐心等待...");
		// The date field starts as today in yyyy-MM-dd, e.g. 2024-03-05; the ok button later
		// parses this text back by splitting on "-".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();// 获取当前时间
		String str = formatter.format(curDate);
		date.setText(str);
		// This local calendar, not the field of the same name, tracks the last picked date so the
		// dialog reopens on it.
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int monthOfYear,
					int dayOfMonth) {
				// DatePicker months are zero-based, so March arrives as 2 and is shown as 3; the
				// text is not zero-padded, e.g. 2024-3-5, and the ok handler reformats it.
				date.setText(new StringBuilder().append(year).append("-") // 月增加1
						.append(monthOfYear + 1).append("-").append(dayOfMonth)
						.toString());
				calendar.set(year, monthOfYear, dayOfMonth);
			}
		};
		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(JB_Select_Hos_Dep_Time_Activity.this,
						listener, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH)).show();

			}
		});
	}

	// 填充科室列表
	private void initDepartmentSpinner() {
		try {
			// One label per department, copied in list order.
			departments = new String[departmentsList.size()];
			for (int i = 0; i < departmentsList.size(); i++) {
				departments[i] = departmentsList.get(i).getDeptName();
			}
			ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, departments);
			departmentAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			department.setAdapter(departmentAdapter);
			department.setSelection(0, true);
			// 获取科室完成，取消科室获取进度条
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络异常时提示并关闭页面
	 */
	Handler exceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog may already be gone, e.g. after departments loaded, so it is dismissed
			// only while showing.
			if (pd.isShowing()) {
				pd.dismiss();
			}
			Toast.makeText(JB_Select_Hos_Dep_Time_Activity.this,
					"检测到您网络异常，请重新登陆！", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	/**
	 * 科室列表获取完成后的Handler
	 */
	Handler getDepartmentsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 返回科室集合之后，初始化科室下拉选项
			initDepartmentSpinner();
		}
	};

	private void getDepartments(String hospitcode) {
		final String hospitalcode = hospitcode;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The list is stored in the field before the message is sent, so the handler
					// sees it when initDepartmentSpinner runs.
					departmentsList = JB_GetDepartments
							.getDepartments(hospitalcode);
					getDepartmentsHandler.sendEmptyMessage(0);

				} catch (Exception e) {
					e.printStackTrace();
					exceptionHandler.sendEmptyMessage(0);
				}
			}

		}).start();
	}

	private void initListener() {
		// 预约确定按钮
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示进度框
				pd.show();

				try {
					String hospitalcode = HospitalCode;
					// The spinner position indexes departmentsList directly because the spinner
					// labels were built from it in the same order.
					String deptId = departmentsList.get(
							department.getSelectedItemPosition()).getDeptId();

					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					String temp = date.getText().toString();
					Date workdate = new Date();
					// Day is set to 1 before year and month so that today's day cannot overflow
					// the target month: on 31 January, picking 2024-2-15 would otherwise give 31
					// February, which rolls to 2 March and then 15 March; with day 1 it gives 1
					// February, then 15 February.
					workdate.setDate(1);
					workdate.setYear(Integer.parseInt(temp.split("-")[0]) - 1900);
					workdate.setMonth(Integer.parseInt(temp.split("-")[1]) - 1);
					workdate.setDate(Integer.parseInt(temp.split("-")[2]));
					// Reformatting turns unpadded text such as 2024-2-15 into 2024-02-15.
					String workDate = formatter.format(workdate);

					getSchs(hospitalcode, deptId, workDate);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	Handler getSchsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				pd.dismiss();
				// An empty result shows a toast and keeps the user on this screen; this includes
				// the case where every schedule was of the other clinic type.
				if (schs.size() == 0) {
					Toast.makeText(JB_Select_Hos_Dep_Time_Activity.this,
							"对不起，未找到相关排班信息！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(JB_Select_Hos_Dep_Time_Activity.this,
						JB_SchList.class);
				Bundle bundle = new Bundle();
				// The list travels inside a Bundle stored under the extra "JB_Schs", so the
				// receiving screen must read that bundle first and then its entry of the same key.
				bundle.putSerializable("JB_Schs", (Serializable) schs);
				intent.putExtra("hospitalName", HospitalName);
				intent.putExtra("hospitalCode", HospitalCode);
				intent.putExtra(
						"departmentName",
						departmentsList.get(
								department.getSelectedItemPosition())
								.getDeptName());
				intent.putExtra("JB_Schs", bundle);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void getSchs(String hospitalcode, String Deptid, String workdate) {

		final String hospitalCode = hospitalcode;
		final String DeptId = Deptid;
		final String workDate = workdate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<JB_Sch> schsTemp = new ArrayList<JB_Sch>();

					schsTemp = JB_GetSchList.getSchList(DeptId, workDate, "");
					// Filtering runs on the worker thread and replaces schs before the handler is
					// signalled.
					filterSchedule(schsTemp);
					// 发送signal给handler
					getSchsHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					exceptionHandler.sendEmptyMessage(0);
				}
			}

		}).start();
	}

	// 按门诊类型筛选排班
	private void filterSchedule(List<JB_Sch> schsTemp) {
		schs = new ArrayList<JB_Sch>();
		// With the general-clinic radio checked, only schedules whose ticket type name equals "普通"
		// are kept; otherwise all others are kept, so the two choices split the list with no
		// overlap.
		if (puTongMenZhenRb.isChecked()) {
			// 普通门诊
			for (int i = 0; i < schsTemp.size(); i++) {
				if (schsTemp.get(i).getTicketTypeName().equals("普通")) {
					schs.add(schsTemp.get(i));
				}
			}
		} else {
			for (int i = 0; i < schsTemp.size(); i++) {
				if (!schsTemp.get(i).getTicketTypeName().equals("普通")) {
					schs.add(schsTemp.get(i));
				}
			}
		}
	}

}
