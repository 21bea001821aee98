/*
 * Shows the charge records of one hospital stay together with their total. Extras from the stay
 * list fill the header. A worker fetches the records through Asmx and PaymentParser into lst, and
 * _hander receives 0 for a failed parse, 2 for an empty list and 1 for data. On code 1 the handler
 * first sums every record's amount into the R.id.hj view and then binds PaymentAdapter.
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
import com.cmcc.health.adapter.PaymentAdapter;
import com.cmcc.health.model.Payment;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.PaymentParser;
import com.elderia.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HospitalPaymentActivity extends BaseActivity {

	ListView lstView;
	List<Payment> lst;
	String userid,hospital,name;
	TextView jgmc,bzmc;

	@Override
	public void onCreate(Bundle savedInstanceState) {// 当activity创建时调用
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_payment_activity);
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
		// Found here and found again on success; both lookups return the same view.
		lstView=(ListView) HospitalPaymentActivity.this.findViewById(R.id.lv_payment);
		jgmc=(TextView) findViewById(R.id.jgmc);
		bzmc=(TextView) findViewById(R.id.bzmc);
		if(hospital!=null&&!hospital.isEmpty())
			jgmc.setText(hospital);
		else
			jgmc.setText("不详");
		if(name!=null&&!name.isEmpty())
			bzmc.setText(name);
		else
			bzmc.setText("不详");
	}

	/**
	 * Loads the charge records for the stay in userid. Nothing appears until _hander handles the
	 * result code.
	 */
	private void GetDrugInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> key = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				key.add("arg0");
				value.add(userid);
				String webServiceName = "GD_ZY_FYXX";
				String namespace = "http://service.records.example/GD_ZY_FYXX";
				Asmx a = new Asmx(webServiceName, namespace, key, value);
				String result = a.getResponse();
				PaymentParser op = new PaymentParser();
				lst = op.paserPayment(result);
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
				Toast.makeText(HospitalPaymentActivity.this, "网络或服务器异常",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				// Sums with BigDecimal so decimal amounts add exactly; for example, "12.30" and
				// "0.70" give 13.00. Each FYJE string is trimmed first, and a null or non-numeric
				// amount throws here on the UI thread.
				BigDecimal money=BigDecimal.ZERO;
				for(int i=0;i<lst.size();i++)
				{
					money=money.add(new BigDecimal(lst.get(i).getFYJE().trim()));
				}
				TextView tv_money=(TextView)findViewById(R.id.hj);
				// doubleValue drops the scale, so a total of 13.00 is displayed as 13.0.
				tv_money.setText(String.valueOf(money.doubleValue()));
				
				PaymentAdapter adapter = new PaymentAdapter(
						HospitalPaymentActivity.this, lst);
				lstView = (ListView) findViewById(R.id.lv_payment);
				lstView.setAdapter(adapter);
			} else if (msg.what == 2) {
				// Reached when the parse returned an empty list.
				Toast.makeText(HospitalPaymentActivity.this, "没有住院信息",
						Toast.LENGTH_LONG).show();
			}
			progress.dismiss();
		}
	};

	private void initListener() {
		Button backButton = (Button) findViewById(R.id.back_btn);
		if (backButton != null) {
			backButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					HospitalPaymentActivity.this.finish();
					return true;
				}
			});
		}
	}

}
