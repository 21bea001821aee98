/*
 * Shows the user's loan records, fetched once when the screen opens. onCreate reads userno and
 * password from the intent extras, shows the progress dialog and starts a worker thread that calls
 * returnBorrowInfo. The SOAP result is posted to handler, which on the main thread passes it to
 * setListViewData and then dismisses the dialog. setListViewData turns each record into a map of
 * eight trimmed fields and sets a new GjjBorrowAdapter on the list.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alteza.adapter.GjjBorrowAdapter;
import com.alteza.services.HandlerService;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 功能：查询个人贷款信息列表
 */
public class GjjBorrowActivity extends Activity {

	private ListView borrowListView;
	/**
	 * Rows for the adapter. It is created anew only when the response carries a record container,
	 * so it stays null if that never happens.
	 */
	private List<Map<String, Object>> borrows;

	private String userno = "";
	private String password = "";
	private ProgressDialog dialog;

	private ImageButton backBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gjj_borrow);

		userno = getIntent().getExtras().getString("userno");
		password = getIntent().getExtras().getString("password");

		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		// Shown here rather than when the thread starts; the request begins a few lines below, and
		// only handler dismisses the dialog.
		dialog.show();

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GjjBorrowActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("个人贷款信息");

		// Must be found before the thread starts, since the handler's call to setListViewData sets
		// the adapter on it.
		borrowListView = (ListView) findViewById(R.id.borrow_listview);
		new Thread(new Runnable() {
			public void run() {
				// 请求
				Message msg = new Message();
				msg.what = 0;
				// The blocking SOAP call runs on this worker thread, and its result travels to
				// handler as obj with what set to 0.
				msg.obj = returnBorrowInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built on the main thread, so handleMessage runs there. Only what 0 is handled, and any other
	 * message is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (Message.obtain(msg).what) {
			case 0:
				SoapObject detailObject = (SoapObject) Message.obtain(msg).obj;
				setListViewData(detailObject);
				dialog.dismiss();
				break;
			}
		}
	};

	public SoapObject returnBorrowInfo() {
		String WSDL = "http://203.0.113.10:8003/Service.asmx";
		String NAMESPACE = "http://tempuri.org/";
		// Method getBorrow takes only userno and pwd, unlike the yearly repayment query.
		String METHOD_NAME = "getBorrow";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userno", userno);
		map.put("pwd", password);
		HandlerService toolService = new HandlerService(WSDL, NAMESPACE, METHOD_NAME, map);
		return toolService.getServiceResult();
	}

	public void setListViewData(SoapObject detailObject) {
		// Nothing changes for a null result, and the dialog is still dismissed by the handler.
		if (detailObject == null) {
			return;
		}
		// Property 0 is the record container. An empty one shows a toast and leaves an empty list.
		SoapObject browDetailObject = (SoapObject) detailObject.getProperty(0);

		if (browDetailObject != null) {
			borrows = new ArrayList<Map<String, Object>>();
			if (browDetailObject.getPropertyCount() == 0) {
				Toast.makeText(GjjBorrowActivity.this, "无贷款记录",
						Toast.LENGTH_SHORT).show();
			} else {
				// 贷款人姓名,合同编号,还款方式,月还贷款,已还年月份,本金余额,贷款银行,贷款机构
				for (int i = 0; i < browDetailObject.getPropertyCount(); i++) {
					SoapObject tempBrowObject = (SoapObject) browDetailObject
							.getProperty(i);

					Map<String, Object> temp = new HashMap<String, Object>();

					// An empty SOAP element reads as anyType{}. That case stores an empty string
					// and any other value stores its trimmed text, for all eight fields.
					if (!tempBrowObject.getProperty("Name").toString().trim()
							.equals("anyType{}"))
						temp.put("Name", tempBrowObject.getProperty("Name")
								.toString().trim());
					else
						temp.put("Name", "");

					if (!tempBrowObject.getProperty("HeTongBianHao").toString()
							.trim().equals("anyType{}"))
						temp.put("HeTongBianHao", tempBrowObject.getProperty(
								"HeTongBianHao").toString().trim());
					else
						temp.put("HeTongBianHao", "");

					if (!tempBrowObject.getProperty("HuanKuanFangShi")
							.toString().trim().equals("anyType{}"))
						temp.put("HuanKuanFangShi", tempBrowObject.getProperty(
								"HuanKuanFangShi").toString().trim());
					else
						temp.put("HuanKuanFangShi", "");

					if (!tempBrowObject.getProperty("YueHuanKuan").toString()
							.trim().equals("anyType{}"))
						temp.put("YueHuanKuan", tempBrowObject.getProperty(
								"YueHuanKuan").toString().trim());
					else
						temp.put("YueHuanKuan", "");

					if (!tempBrowObject.getProperty("YiHuanNianYue").toString()
							.trim().equals("anyType{}"))
						temp.put("YiHuanNianYue", tempBrowObject.getProperty(
								"YiHuanNianYue").toString().trim());
					else
						temp.put("YiHuanNianYue", "");

					if (!tempBrowObject.getProperty("BenJin").toString().trim()
							.equals("anyType{}"))
						temp.put("BenJin", tempBrowObject.getProperty("BenJin")
								.toString().trim());
					else
						temp.put("BenJin", "");

					if (!tempBrowObject.getProperty("DaiKuanYinHang")
							.toString().trim().equals("anyType{}"))
						temp.put("DaiKuanYinHang", tempBrowObject.getProperty(
								"DaiKuanYinHang").toString().trim());
					else
						temp.put("DaiKuanYinHang", "");

					if (!tempBrowObject.getProperty("DaiKuanJiGou").toString()
							.trim().equals("anyType{}"))
						temp.put("DaiKuanJiGou", tempBrowObject.getProperty(
								"DaiKuanJiGou").toString().trim());
					else
						temp.put("DaiKuanJiGou", "");

					borrows.add(temp);
				}
			}
		}
		// A new adapter is set even for an empty container, which clears the list.
		borrowListView
				.setAdapter(new com.alteza.adapter.GjjBorrowAdapter(this, borrows));
	}
}
