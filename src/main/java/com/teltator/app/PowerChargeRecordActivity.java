/*
 * Fetches a year of payments for the user whose id arrives as the "userid" extra, lists them, and
 * opens PowerChargeDetailActivity for a tapped row. onCreate shows a progress dialog and starts a
 * worker thread that stores loadData's reply in powerJsonStr and posts message 0 to myHandler. On
 * the main thread the handler dismisses the dialog, turns each resultset entry into a ChargeRecord
 * in arrayList and binds the list, which item clicks then index.
 */
package com.teltator.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.teltator.a.ChargeRecordAdapter;
import com.teltator.b.ChargeRecord;
import com.teltator.d.PowerQueryHandler;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//缴费记录查询

public class PowerChargeRecordActivity extends Activity {
	private Button chargeRecordBtn;
	private ListView chargeListView;
	private String powerJsonStr;
	private SharedPreferences powersharedata;
	public ProgressDialog dialog;
	public PowerQueryHandler handlerService;

	private ArrayList<ChargeRecord> arrayList = new ArrayList<ChargeRecord>();
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// sendEmptyMessage leaves arg1 at 0, so this branch always runs.
			if (msg.arg1 == 0) {
				dialog.dismiss();
				if (powerJsonStr == null || "{}".equals(powerJsonStr)
						|| "anyType{}".equals(powerJsonStr)) {
					Toast.makeText(PowerChargeRecordActivity.this,
							"暂时没有缴费记录", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(powerJsonStr);
					// This reply uses the lowercase key "resultset", unlike the branch query's
					// "resultSet".
					JSONArray resultList = jsonObject
							.getJSONArray("resultset");
					for (int i = 0; i < resultList.length(); i++) {
						ChargeRecord record = new ChargeRecord();
						JSONObject jsonObject2 = (JSONObject) resultList.get(i);
						String date = jsonObject2.get("date").toString();
						record.setDate(date);

						String settlemode = jsonObject2.get("settleMode")
								.toString();
						record.setSettleMode(settlemode);

						String edamt = jsonObject2.get("edAmt").toString();
						// Money fields get the 元 suffix here, so the detail screen can show them
						// unchanged.
						record.setAmountDue(edamt+"元");

						String edPenalty = jsonObject2.get("edPenalty")
								.toString();
						record.setPenalty(edPenalty+"元");

						String amount = jsonObject2.get("amount").toString();
						record.setAmountPaid(amount+"元");

						String deptno = jsonObject2.get("DeptNo").toString();
						record.setChargingOffice(deptno);
						
						arrayList.add(record);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The adapter is set even after a JSONException, showing whatever records were
				// parsed before the bad entry.
				chargeListView.setAdapter(new ChargeRecordAdapter(
						PowerChargeRecordActivity.this, arrayList));

			}
		}

	};

	private String loadData() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so MONTH 2 becomes 3, which is then padded to "03".
		int month = c.get(Calendar.MONTH)+1;
		String monthstr = "";
		if(month<10){
			monthstr = "0"+month;
		}else{
			monthstr = String.valueOf(month);
		}
		// The range goes back twelve months: with year Y and month "03", startDate is (Y-1)03 and
		// stopDate is Y03, both in yyyyMM form.
		String startmonth = String.valueOf(year-1) + monthstr;
		String stopmonth = String.valueOf(year) + monthstr;

		// The consumer number comes from the launching intent under "userid" and is sent as
		// consNo.
		String userid = getIntent().getStringExtra("userid");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("startDate",startmonth);
			jsonObject.put("stopDate",stopmonth);
			jsonObject.put("consNo",userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String params = jsonObject.toString();
		handlerService = new PowerQueryHandler(
				"http://95598.js.sgcc.com.cn/DLSH_ADM/services/outsideWS", params, "getUserPayment",
				"http://webservice.service.system.dlsh.syit.com", "jsonString", true);

		// Called only from the worker thread started in onCreate; its return value becomes
		// powerJsonStr.
		return handlerService.query();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_charge_record);
		
		powersharedata = getSharedPreferences("poweruserfile", 0);

		dialog = new ProgressDialog(this);
		// 圆形旋转样式的进度对话框
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("数据查询中...");
		dialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);

		chargeRecordBtn = (Button) this
				.findViewById(R.id.power_chargerecord_backbtn);
		chargeRecordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		chargeListView = (ListView) this
				.findViewById(R.id.powerchargerecord_list);
		chargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PowerChargeRecordActivity.this,
						PowerChargeDetailActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes arrayList, the same list handed to the adapter, and the
				// record travels as a Serializable that the detail screen casts back.
				bundle.putSerializable("detail", arrayList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// The dialog is cancelable, so Back can dismiss it while the thread keeps running; the
		// handler still binds the result when it arrives.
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
