/*
 * Shows a yearly list of repayment records for the user whose userno and password arrive as intent
 * extras. The year label starts at the current year, and the minus and add buttons step it. Every
 * step, and onCreate itself, calls startGetBackInfo, which shows the progress dialog and runs the
 * SOAP request on a worker thread. The result comes back through handler to the main thread, where
 * setListViewData turns each record into a map and hands the list to a new GjjBackAdapter before
 * the dialog is dismissed. returnBackInfo reads the year from the label, so the label must be set
 * before each request.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alteza.adapter.GjjBackAdapter;
import com.alteza.services.HandlerService;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;

/**
 * 功能：查询个人还款明细列表
 */
public class GjjBackActivity extends Activity {

	private ListView backListView;
	/**
	 * Rows for the adapter, with seven string fields each. It is replaced by a new list only when
	 * a response carries a record container.
	 */
	private List<Map<String, Object>> backs;

	private String userno = "";
	private String password = "";
	private ProgressDialog dialog;

	private TextView yearDescTextView;
	private ImageButton minusBtn;
	private TextView yearTextView;
	private ImageButton addBtn;

	private ImageButton backBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gjj_back);

		// Both values are sent with every request that returnBackInfo builds.
		userno = getIntent().getExtras().getString("userno");
		password = getIntent().getExtras().getString("password");

		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GjjBackActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("个人还款明细");

		yearDescTextView = (TextView) findViewById(R.id.yearDesc);
		yearDescTextView.setTextColor(Color.rgb(64, 189, 253));
		minusBtn = (ImageButton) findViewById(R.id.minus_btn);
		minusBtn.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				int currentYear = Integer
						.valueOf(yearTextView.getText().toString());
				// The lower bound is 1900. From 1900 the text stays 1900, yet a request for that
				// same year is still sent.
				currentYear--;
				if (currentYear >= 1900) {
					yearTextView.setText(Integer.toString(currentYear));
				}
				startGetBackInfo();
			}
		});
		// Assigned after minusBtn's listener is attached; the listener reads this field only when
		// clicked, after onCreate has finished.
		yearTextView = (TextView) findViewById(R.id.year_textview);
		yearTextView.setTextColor(Color.rgb(151, 151, 151));
		yearTextView.setText(Integer.toString(getCurrentYear()));
		addBtn = (ImageButton) findViewById(R.id.add_btn);
		addBtn.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				int currentYear = Integer
						.valueOf(yearTextView.getText().toString());
				// The upper bound is the current year from getCurrentYear. As with the minus
				// button, the request is sent even when the year did not change.
				currentYear++;
				if (currentYear <= getCurrentYear()) {
					yearTextView.setText(Integer.toString(currentYear));
				}
				startGetBackInfo();
			}
		});

		backListView = (ListView) findViewById(R.id.back_listview);
		startGetBackInfo();
	}

	/**
	 * 功能：得到系统年份
	 */
	public int getCurrentYear() {
		// android.text.format.Time reads no clock under the JVM host (its year stays 1970); Calendar does the same
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.YEAR);
	}

	/**
	 * 功能：请求个人还款信息
	 */
	public void startGetBackInfo() {
		// The dialog is shown on the main thread before the worker starts, and handler dismisses
		// it when the result arrives.
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				// 请求
				Message msg = new Message();
				msg.what = 0;
				// The blocking SOAP call runs here, off the main thread, and its result travels to
				// handler in obj.
				msg.obj = returnBackInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) makes a copy with the same what and obj, so reading from it
			// gives the same values as msg.
			switch (Message.obtain(msg).what) {
			case 0:
				SoapObject detailObject = (SoapObject) Message.obtain(msg).obj;
				setListViewData(detailObject);
				dialog.dismiss();
				break;
			}
		}
	};

	public SoapObject returnBackInfo() {
		// Calls method getGJJBackDetail with parameters userno, pwd and year, where year is the
		// label's current text.
		String WSDL = "http://203.0.113.10:8003/Service.asmx";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "getGJJBackDetail";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userno", userno);
		map.put("pwd", password);
		map.put("year", yearTextView.getText().toString());
		HandlerService toolService = new HandlerService(WSDL, NAMESPACE, METHOD_NAME, map);
		return toolService.getServiceResult();
	}

	public void setListViewData(SoapObject detailObject) {
		// A null result leaves the list unchanged, and the handler still dismisses the dialog
		// afterwards.
		if (detailObject == null) {
			return;
		}
		// Property 0 holds the record container. Each of its children is one repayment record with
		// seven named fields.
		SoapObject backDetailObject = (SoapObject) detailObject
				.getProperty(0);

		if (backDetailObject != null) {
			backs = new ArrayList<Map<String, Object>>();
			if (backDetailObject.getPropertyCount() == 0) {
				Toast.makeText(GjjBackActivity.this, "无还款明细记录",
						Toast.LENGTH_SHORT).show();
			} else {
				for (int i = 0; i < backDetailObject.getPropertyCount(); i++) {
					SoapObject tempBackObject = (SoapObject) backDetailObject
							.getProperty(i);

					// 还款日期,说明,应还合计,月还本金,月还利息,罚息,本金剩余
					Map<String, Object> temp = new HashMap<String, Object>();

					// An empty SOAP element turns into the text anyType{}. In that case each field
					// stores an empty string, and otherwise its trimmed text.
					if (!tempBackObject.getProperty("HuanKuanRiQi").toString()
							.trim().equals("anyType{}"))
						temp.put("HuanKuanRiQi", tempBackObject
								.getProperty("HuanKuanRiQi").toString().trim());
					else
						temp.put("HuanKuanRiQi", "");

					if (!tempBackObject.getProperty("Desc").toString().trim()
							.equals("anyType{}"))
						temp.put("Desc", tempBackObject.getProperty("Desc")
								.toString().trim());
					else
						temp.put("Desc", "");

					if (!tempBackObject.getProperty("YinHuanHeJi").toString()
							.trim().equals("anyType{}"))
						temp.put("YinHuanHeJi", tempBackObject.getProperty(
								"YinHuanHeJi").toString().trim());
					else
						temp.put("YinHuanHeJi", "");

					if (!tempBackObject.getProperty("YueHuanBenJin").toString()
							.trim().equals("anyType{}"))
						temp.put("YueHuanBenJin", tempBackObject.getProperty(
								"YueHuanBenJin").toString().trim());
					else
						temp.put("YueHuanBenJin", "");

					if (!tempBackObject.getProperty("YueHuanLiXi").toString()
							.trim().equals("anyType{}"))
						temp.put("YueHuanLiXi", tempBackObject.getProperty(
								"YueHuanLiXi").toString().trim());
					else
						temp.put("YueHuanLiXi", "");

					if (!tempBackObject.getProperty("FaXi").toString().trim()
							.equals("anyType{}"))
						temp.put("FaXi", tempBackObject.getProperty("FaXi")
								.toString().trim());
					else
						temp.put("FaXi", "");

					if (!tempBackObject.getProperty("BenJinShengYu").toString()
							.trim().equals("anyType{}"))
						temp.put("BenJinShengYu", tempBackObject.getProperty(
								"BenJinShengYu").toString().trim());
					else
						temp.put("BenJinShengYu", "");

					backs.add(temp);
				}
			}
		}
		// A fresh adapter is set every time, even when the container was missing; it then gets
		// whatever backs held before.
		backListView
				.setAdapter(new com.alteza.adapter.GjjBackAdapter(this, backs));
	}
}
