/*
 * Lists the user's hospital stays for the "userid" extra and lets each stay open either its drug
 * list or its charge list. onCreate reads the id, wires the back button and starts a worker
 * thread. The worker calls the service through Asmx and parses the reply with HospitalParser into
 * lst. It reports through _hander with a code: 0 for a null parse, 2 for an empty list and 1 for
 * data. Only code 1 builds the adapter and the click handling.
 */
package com.cmcc.health.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.adapter.HospitalAdapter;
import com.cmcc.health.model.Hospital;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.HospitalParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends BaseActivity {

	ListView lstView;
	/**
	 * Written by the worker thread and read by the handler only after the message is posted, so
	 * the adapter sees the finished list.
	 */
	List<Hospital> lst;
	String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {// 当activity创建时调用
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_hospital_activity);
		// May be null if the caller passed no extra. It is forwarded unchanged as arg0.
		userid = getIntent().getStringExtra("userid");
		initListener();
		GetOutPatientsInThread();

	}

	public void GetOutPatientsInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> key = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				key.add("arg0");
				value.add(userid);
				String webServiceName = "GD_ZY_ZYXX_LIST";
				String namespace = "http://service.records.example/GD_ZY_ZYXX_LIST";
				Asmx a = new Asmx(webServiceName, namespace, key, value);
				String result = a.getResponse();
				HospitalParser op = new HospitalParser();
				lst = op.paserHospital(result);
				// Null means the call or parse failed, empty means there are no stays, and
				// anything else is data. For example, one parsed stay sends code 1.
				if (lst == null)
					_hander.sendEmptyMessage(0);
				else if (lst.size() == 0)
					_hander.sendEmptyMessage(2);
				else
					_hander.sendEmptyMessage(1);
				progress.dismiss();
			}
		}).start();
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(HospitalActivity.this, "网络或服务器异常",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				// The list view is found and bound only on success, so after an error or an empty
				// result it has no adapter.
				HospitalAdapter adapter = new HospitalAdapter(
						HospitalActivity.this, lst);
				lstView = (ListView) findViewById(R.id.lv_hospital);
				lstView.setAdapter(adapter);
				lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, final View v,
							int position, long id) {
						// Index 0 opens the drug screen and index 1 the charge screen. The which
						// test below relies on this order.
						final String[] items = { "用药信息", "费用信息" };
						new AlertDialog.Builder(
								HospitalActivity.this)
								.setTitle("请选择")
								.setItems(items,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Read from the tapped row's tag rather than from
												// lst by position, so HospitalAdapter must tag every
												// row with its Hospital or this cast yields null.
												Hospital patient = (Hospital) v
														.getTag();
												if (which == 0) {
													Intent intent = new Intent();
													intent.setClass(
															HospitalActivity.this,
															HospitalDrugActivity.class);
													// Both target screens read the same three extras:
													// OutPatientID carries the stay's YLZY_ID, Hospital
													// carries JZJGMC and Name carries JZKSMC.
													intent.putExtra("OutPatientID",
															patient.getYLZY_ID());
													intent.putExtra("Hospital",
															patient.getJZJGMC());
													intent.putExtra("Name",
															patient.getJZKSMC());													
													startActivity(intent);
												} else {
													Intent intent = new Intent();
													intent.setClass(
															HospitalActivity.this,
															HospitalPaymentActivity.class);
													intent.putExtra("OutPatientID",
															patient.getYLZY_ID());
													intent.putExtra("Hospital",
															patient.getJZJGMC());
													intent.putExtra("Name",
															patient.getJZKSMC());
													startActivity(intent);
												}

											}
										})
								.setPositiveButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).show();
					}
				});
			} else if (msg.what == 2) {
				Toast.makeText(HospitalActivity.this, "没有住院信息",
						Toast.LENGTH_LONG).show();
			}
			// Runs for every code, so the progress dialog shown in GetOutPatientsInThread ends
			// once any result is handled.
			progress.dismiss();
		}
	};

	private void initListener() {
		Button backButton = (Button) findViewById(R.id.back_btn);
		if (backButton != null) {
			backButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					HospitalActivity.this.finish();
					return true;
				}
			});
		}
	}

}
