/*
 * Lists power service branches fetched from a web service and lets the user call one by tapping
 * it. onCreate shows a progress dialog and starts a worker thread that stores loadData's reply in
 * powerJsonStr, then posts message 0 to myHandler. On the main thread the handler dismisses the
 * dialog, then either shows a toast for an empty reply or parses resultSet into arrayList and
 * binds it to the list.
 */
package com.teltator.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltator.a.BranchAdapter;
import com.teltator.b.Branch;
import com.teltator.d.PowerQueryHandler;
import com.elderia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//营业网点查询

public class PowerBranchActivity extends Activity {
	private Button branchBtn;
	private ListView branchListView;
	private ImageView branchImageView;
	private TextView branchphone;
	private String powerJsonStr;
	private String cityID = "321100";
	private String region = "";
	public ProgressDialog dialog;
	public PowerQueryHandler handlerService;
	/**
	 * Backs the adapter, so a list position is also an index into this list; nothing here removes
	 * entries, only the handler appends them.
	 */
	private ArrayList<Branch> arrayList = new ArrayList<Branch>();
	
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// sendEmptyMessage sets only what, so arg1 keeps its default of 0 and this branch
			// always runs.
			if (msg.arg1 == 0) {
				dialog.dismiss();
				// A null reply, an empty object or "anyType{}" all mean no branches, and the list
				// is left without an adapter.
				if (powerJsonStr == null || "{}".equals(powerJsonStr)
						|| "anyType{}".equals(powerJsonStr)) {
					Toast.makeText(PowerBranchActivity.this,
							"暂时没有供电营业厅网点分布", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(powerJsonStr);
					JSONArray resultSet = jsonObject.getJSONArray("resultSet");
					for (int i = 0; i < resultSet.length(); i++) {
						Branch branch = new Branch();
						JSONObject jsonObject2 = (JSONObject) resultSet.get(i);
						String name = jsonObject2.get("name").toString();
						branch.setName(name);

						String phone = jsonObject2.get("phone").toString();
						branch.setPhone(phone);

						String address = jsonObject2.get("address").toString();
						branch.setAddress(address);

						arrayList.add(branch);
					}
					// Reached only if every entry parsed; a JSONException from any missing field
					// skips this, so the list shows nothing even if earlier entries were added.
					branchListView.setAdapter(new BranchAdapter(
							PowerBranchActivity.this, arrayList));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	};

	private String loadData() {
		// With the defaults this gives {'city':'321100','region':''}, a single-quoted JSON-like
		// string.
		String params = "{'city':'" + cityID + "'," + "'region':'" + region
				+ "'" + "}";
		String data = "";
		handlerService = new PowerQueryHandler(
				"http://95598.js.sgcc.com.cn/DLSH_ADM/services/outsideWS", params, "area",
				"http://webservice.service.system.dlsh.syit.com", "jsonString", true);

		// Called only from the worker thread started in onCreate, so the query does not run on the
		// main thread.
		data = handlerService.query();
		return data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_powerbranch);

		dialog = new ProgressDialog(this);
		// 圆形旋转样式的进度对话框
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("系统登录中...");
		dialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		dialog.setCancelable(true);

		branchBtn = (Button) this.findViewById(R.id.power_branch_backbtn);
		branchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		branchListView = (ListView) this.findViewById(R.id.powerbranch_list);
		branchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Branch branchitem = arrayList.get(position);
				// A number that is blank after trimming gets a toast; otherwise ACTION_CALL dials
				// directly, which Android allows only with the CALL_PHONE permission.
				if(branchitem.getPhone().trim().length()>0){
					Intent dialIntent = new Intent("android.intent.action.CALL");   
					dialIntent.setData(Uri.parse("tel:" +branchitem.getPhone()));   
					startActivity(dialIntent);
				}else{
					Toast.makeText(PowerBranchActivity.this,
							"号码为空，不能拨打！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Shown before the thread starts and dismissed by the handler once the reply arrives.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The field is assigned before the message is sent, so the handler reads the
				// finished reply.
				powerJsonStr = loadData();
				myHandler.sendEmptyMessage(0);
			}
		}).start();

	}
}
