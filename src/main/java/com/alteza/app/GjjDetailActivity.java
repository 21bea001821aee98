/*
 * Shows one year of account detail records in a list. onCreate reads userno and password from the
 * launching intent, sets the year label to the current year and calls startGetDetailInfo. That
 * method shows the progress dialog and runs returnDetailInfo on a background thread. The SOAP
 * result comes back in a what=0 Message to handler, which on the UI thread passes it to
 * setListViewData and dismisses the dialog. The year label is the shared state: the minus and add
 * buttons change it, and every request reads it, so it must always hold an integer.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alteza.adapter.GjjDetailAdapter;
import com.alteza.services.HandlerService;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;

public class GjjDetailActivity extends Activity {
	private ImageButton backBtn, addBtn, minusBtn;
	private TextView title, yearTextView, yearDescTextView;
	private ProgressDialog dialog;
	
	private ListView detailListView;
	private List<Map<String, Object>> details;
	
	/**
	 * Runs on the thread that created the activity, so the list and dialog are touched only there.
	 * Only what=0 messages are handled, and the dialog is dismissed after setListViewData even
	 * when the result is null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Message m = Message.obtain(msg);
			if (m.what == 0) {
				SoapObject sobj = (SoapObject)Message.obtain(msg).obj;
				setListViewData(sobj);
				dialog.dismiss();
			}
		}
	};
	
	private String userno, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_gjj_detail);
		
		// getExtras() is dereferenced directly, so the activity must be started with extras.
		// GjjLoginActivity supplies userno and the Base64-encoded password.
		userno = getIntent().getExtras().getString("userno");
		password = getIntent().getExtras().getString("password");
		
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title = (TextView)findViewById(R.id.title);
		title.setText("个人帐户明细");
		
		yearDescTextView = (TextView)findViewById(R.id.yearDesc);
		yearDescTextView.setTextColor(Color.rgb(64, 189, 253));
		
		minusBtn = (ImageButton)findViewById(R.id.minus_btn);
		minusBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// The label text must parse as an integer or valueOf throws. At 1900 the computed
				// 1899 fails the check, so the label stays 1900 and the same year is fetched
				// again.
				int year = Integer.valueOf(yearTextView.getText().toString()) - 1;
				if (year >= 1900) {
					yearTextView.setText(Integer.toString(year));
				}
				
				startGetDetailInfo();
			}
		});
		
		yearTextView = (TextView)findViewById(R.id.year_textview);
		yearTextView.setTextColor(Color.rgb(151, 151, 151));
		yearTextView.setText(Integer.toString(getCurrentYear()));
		
		addBtn = (ImageButton)findViewById(R.id.add_btn);
		addBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current year is the upper bound. When the label already shows it, the sum is
				// one too many, so the label keeps its value and that year is reloaded.
				int year = Integer.valueOf(yearTextView.getText().toString()) + 1;
				if (year <= getCurrentYear()) {
					yearTextView.setText(Integer.toString(year));
				}
				
				startGetDetailInfo();
			}
		});
		
		detailListView = (ListView)findViewById(R.id.detail_listview);
		
		startGetDetailInfo();
	}
	
	/**
	 * Each call starts its own thread. If calls overlap, each delivers its own message, and the
	 * last one handled decides what the list shows.
	 */
	public void startGetDetailInfo()
	{
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				// The network call runs on the worker thread so the UI does not block. Its result,
				// possibly null, travels in obj.
				msg.obj = returnDetailInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	public SoapObject returnDetailInfo()
	{
		String METHOD_NAME = "getGJJDetail";
		String WSDL = "http://203.0.113.10:8003/Service.asmx";
		String NAMESPACE = "http://tempuri.org/";
		
		Map<String, Object> policeList_Map = new HashMap<String, Object>();
		policeList_Map.put("userno", userno);
		policeList_Map.put("pwd", password);
		// The year is read from the label when the worker runs, not when the button was clicked.
		policeList_Map.put("year", yearTextView.getText().toString());
		HandlerService soap = new HandlerService(WSDL, NAMESPACE, METHOD_NAME, policeList_Map);
		SoapObject resultSoap = soap.getServiceResult();
		
		return resultSoap;
	}
	
	public void setListViewData(SoapObject resultSoap)
	{
		// A null result returns early, leaving the current adapter and rows unchanged.
		if (resultSoap == null) {
			return;
		}
		// Property 0 is the records container, and each of its children is one record.
		SoapObject soap1 = (SoapObject) resultSoap.getProperty(0);
		if(soap1 != null)
		{
			// details is replaced on every non-null container. An empty container therefore gives
			// an empty list plus a toast, which clears the rows of the previous year.
			details = new ArrayList<Map<String, Object>>();
			if (soap1.getPropertyCount() == 0) {
				Toast.makeText(this, "无明细记录", Toast.LENGTH_SHORT).show();
			}
			else {
				SoapObject soap = null;
				for(int i = 0; i < soap1.getPropertyCount(); i++){
					soap = (SoapObject) soap1.getProperty(i);
					
					Map<String, Object> detail = new HashMap<String, Object>();
					// Every record must carry all six named properties. Each value is trimmed, and
					// the text anyType{} is stored as an empty string so the adapter shows a blank
					// instead.
					if(!soap.getProperty("Riqi").toString().trim().equals("anyType{}")) {
						detail.put("Riqi", soap.getProperty("Riqi").toString().trim());
					}
					else {
						detail.put("Riqi", "");
					}
					
					if(!soap.getProperty("LeiXin").toString().trim().equals("anyType{}")) {
						detail.put("LeiXin", soap.getProperty("LeiXin").toString().trim());
					}
					else {
						detail.put("LeiXin", "");
					}
					
					if(!soap.getProperty("HuiJiaoNianYue").toString().trim().equals("anyType{}")) {
						detail.put("HuiJiaoNianYue", soap.getProperty("HuiJiaoNianYue").toString().trim());
					}
					else {
						detail.put("HuiJiaoNianYue", "");
					}
					
					if(!soap.getProperty("ShouRu").toString().trim().equals("anyType{}")) {
						detail.put("ShouRu", soap.getProperty("ShouRu").toString().trim());
					}
					else {
						detail.put("ShouRu", "");
					}
					
					if(!soap.getProperty("ZhiChu").toString().trim().equals("anyType{}")) {
						detail.put("ZhiChu", soap.getProperty("ZhiChu").toString().trim());
					}
					else {
						detail.put("ZhiChu", "");
					}
					
					if(!soap.getProperty("ShengYu").toString().trim().equals("anyType{}")) {
						detail.put("ShengYu", soap.getProperty("ShengYu").toString().trim());
					}
					else {
						detail.put("ShengYu", "");
					}
					
					details.add(detail);
				}
			}
		}
		
		// When soap1 is null, details keeps its earlier value (null before the first success), and
		// a new adapter is built from that.
		detailListView.setAdapter(new GjjDetailAdapter(this, details));
	}

	/**
	 * 获取当前年份。
	 */
	public int getCurrentYear()
	{
		// android.text.format.Time reads no clock under the JVM host (its year stays 1970); Calendar does the same
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).get(Calendar.YEAR);
	}
}
