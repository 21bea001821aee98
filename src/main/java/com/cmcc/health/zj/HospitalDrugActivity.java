/*
 * Shows the drug records of one hospital stay, whose id arrives in the "OutPatientID" extra. The
 * "Hospital" and "Name" extras fill a header. onCreate reads the extras, wires the back button,
 * fills the header, then starts a worker that queries the service through Asmx and parses the
 * reply with DrugParser into lst. The result reaches the UI through _hander with the same codes as
 * the stay list: 0 for an error, 1 for data and 2 for an empty list.
 */
package com.cmcc.health.zj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.adapter.DrugAdapter;
import com.cmcc.health.model.Drug;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.DrugParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalDrugActivity extends BaseActivity {

	ListView lstView;
	List<Drug> lst;
	/**
	 * userid holds the stay id passed as OutPatientID and is sent as arg0.
	 */
	String userid,hospital,name;
	TextView jgmc,bzmc;

	@Override
	public void onCreate(Bundle savedInstanceState) {// 当activity创建时调用
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_drug_activity);
		Intent intent=getIntent();
		userid = intent.getStringExtra("OutPatientID");
		hospital= intent.getStringExtra("Hospital");
		name= intent.getStringExtra("Name");
		initListener();
		initwidget();
		GetDrugInThread();
	}
	
	private void initwidget()
	{
		lstView=(ListView) HospitalDrugActivity.this.findViewById(R.id.lv_drug);
		jgmc=(TextView) findViewById(R.id.jgmc);
		bzmc=(TextView) findViewById(R.id.bzmc);
		// A null or empty value shows the placeholder text instead of a blank header. The
		// department line below follows the same rule.
		if(hospital!=null&&!hospital.isEmpty())
			jgmc.setText(hospital);
		else
			jgmc.setText("不详");
		if(name!=null&&!name.isEmpty())
			bzmc.setText(name);
		else
			bzmc.setText("不详");
	}

	private void GetDrugInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> key = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				key.add("arg0");
				value.add(userid);
				String webServiceName = "GD_ZY_YYXX";
				String namespace = "http://service.records.example/GD_ZY_YYXX";
				Asmx a = new Asmx(webServiceName, namespace, key, value);
				String result = a.getResponse();
				DrugParser op = new DrugParser();
				lst = op.paserDrug(result);
				// These codes must match the branches in _hander. For example, a parse that
				// returns an empty list sends 2 and shows the empty-result toast.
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
				Toast.makeText(HospitalDrugActivity.this, "网络或服务器异常",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				DrugAdapter adapter = new DrugAdapter(
						HospitalDrugActivity.this, lst);
				// Looks the list up again and binds DrugAdapter only on code 1, when lst is
				// complete and non-empty.
				lstView = (ListView) findViewById(R.id.lv_drug);
				lstView.setAdapter(adapter);
			} else if (msg.what == 2) {
				Toast.makeText(HospitalDrugActivity.this, "没有住院信息",
						Toast.LENGTH_LONG).show();
			}
			progress.dismiss();
		}
	};

	private void initListener() {
		// Attached only when the layout has back_btn. Any touch closes the screen.
		Button backButton = (Button) findViewById(R.id.back_btn);
		if (backButton != null) {
			backButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					HospitalDrugActivity.this.finish();
					return true;
				}
			});
		}
	}

}
