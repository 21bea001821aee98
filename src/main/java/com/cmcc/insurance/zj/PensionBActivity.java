/*
 * Queries pension records for a chosen insurance type one page at a time, and shows them in a list
 * with current and total page counters. onCreate fills the code-to-name map, builds the type
 * spinner and reads the stored credentials, then wires the buttons. Submit, previous and next each
 * set cpage and call initDataThread, which posts the request on a worker thread. The worker stores
 * the parsed list and total page count in fields and signals _hander, which binds the list and
 * page labels on the main thread. cpage and totalpage are the shared paging state the buttons
 * read.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.PensionBAdapter;
import com.cmcc.insurance.model.PensionB;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserPensionB;
import com.elderia.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PensionBActivity extends BaseActivity {
	private Button submit, btn_pre, btn_next;;
	private Spinner spinner;
	private List<PensionB> listjf;
	private String cpage;
	/**
	 * Kept as text because it goes straight into tv_total and is parsed back by the next button;
	 * an empty result resets it to "0".
	 */
	private String totalpage = "0";
	/**
	 * Maps service type codes to display names; the spinner shows the names and the worker maps
	 * the chosen name back to its code, so names must stay unique.
	 */
	HashMap<String, String> hm;
	private TextView tv_total;
	private TextView tv_current;
	private LinearLayout page_layout;
	//传递参数
		private String userstr;
		private String psdstr;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_cxxx);
		// Must run before initWidget, which fills the spinner from hm.
		initdata();
		initWidget();
		initListener();
	}
	
	
	/**
	 * Created on the main thread, so handleMessage runs there; what 1 means rows were parsed and
	 * what 0 means no data.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1)
			{
				ListView listlb = null;
				listlb = (ListView) findViewById(R.id.cxxx_list);
				PensionBAdapter bindapter = new PensionBAdapter(PensionBActivity.this,listjf);
				listlb.setAdapter(bindapter);
				// The page bar stays hidden until the first successful query.
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else
			if(msg.what == 0)
			{
				// After this reset both paging buttons do nothing: next computes 1 > 0 and
				// returns, and previous computes -1 < 1 and returns, until submit is pressed
				// again.
				totalpage = "0";
				cpage = "0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				ListView listlb = null;
				listlb = (ListView) findViewById(R.id.cxxx_list);
				listlb.setAdapter(null);
				pd.dismiss();
				Toast.makeText(PensionBActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}

	};
	
	private void initdata() {
		hm = new HashMap<String, String>();
		hm.put("110", "企业基本养老保险");
		hm.put("120", "机关事业单位养老保险");
		hm.put("150", "煤炭职工家属补贴");
		hm.put("160", "老年补贴");
		hm.put("170", "被征地农民基本生活保障");
		hm.put("180", "市区居民养老保险");
		hm.put("190", "补充养老保险");
	}

	private void initWidget() {
		page_layout = (LinearLayout) findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		submit = (Button)findViewById(R.id.cxxx_submit);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_current = (TextView) findViewById(R.id.tv_current);
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_next = (Button) findViewById(R.id.btn_next);
		spinner = (Spinner) findViewById(R.id.xzlx);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// HashMap iteration order is unspecified, so the spinner order need not follow the code
		// order.
		Iterator keys = hm.keySet().iterator();
		while (keys.hasNext()) {
			String key = String.valueOf(keys.next());
			String value = hm.get(key);
			adapter.add(value);
		}
		spinner.setAdapter(adapter);
		SharedPreferences sharedataf = getSharedPreferences("user", 0);
		userstr = sharedataf.getString("username", "");
		psdstr = sharedataf.getString("password", "");
	}

	private void initDataThread() {
		// Without stored credentials no request is made and showLogin is called instead.
		if(userstr==null||userstr.equals("")||psdstr==null||psdstr.equals(""))
		{
			showLogin();
			return;
		}
		pd = new ProgressDialog(this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String xzlx = spinner.getSelectedItem().toString();
				String paramvalues=cpage;
				// No page chosen yet means page 1 is requested.
				if(paramvalues==null||paramvalues=="")
				{
					paramvalues="1";
				}
				// Reverse lookup from the selected name to its code; it stays empty if no name
				// matches.
				String xlxdm = "";
				for (Object key : hm.keySet()) {
					String value = hm.get(key);
					if (value.equals(xzlx)) {
						xlxdm = key.toString();
						break;
					}
				}

				String url = Const.post_cxxx;
				HttpRequest httprequest = new HttpRequest(url);
				HashMap<String, String> requestmap = new HashMap<String, String>();
				String uservalue =Encoder.Urlencoder(userstr);
				// The password goes out as the upper-cased result of Encoder.MD5, not as typed.
				String psdvalues=Encoder.MD5(psdstr).toUpperCase();
				requestmap.put("yhm", uservalue);
				requestmap.put("mm",psdvalues);
				requestmap.put("xzlx", xlxdm);
				requestmap.put("page", paramvalues);
				String requeststr = httprequest.GetResult(requestmap);
				// Only result 1 leads to parsing; any other value is passed to checkhandler as the
				// message code. totalpage is updated before this check, so it changes even when
				// the result is not 1.
				int result=ParserLogin.longincheck(requeststr);
				totalpage=ParserLogin.GetPage(requeststr);
				if(result==1)
				{
				ParserPensionB parserjfb = new ParserPensionB();
				listjf = parserjfb.getcxxx(requeststr);
				if (listjf != null) {
					_hander.sendEmptyMessage(1);
				} else {
					_hander.sendEmptyMessage(0);
				}
				
				}
				else
				{
					checkhandler.sendEmptyMessage(result);
				}
				pd.dismiss();
			}
		}).start();
	}
	
	private void initListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// A new query always restarts at page 1.
					cpage = "1";
					initDataThread();
			}
		});
		btn_pre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// no query has been made yet
				if(cpage==null)
				{
					return ;
				}
				// For example, cpage "1" gives previous 0, which is below 1, so the click is
				// ignored.
				int previous=Integer.parseInt(cpage)-1;
				if(previous<1)
				{
					return ;
				}
				else
				{
				cpage = String.valueOf(previous);
				initDataThread();
				}
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// no query has been made yet
				if(cpage==null)
				{
					return ;
				}
				int next=Integer.parseInt(cpage)+1;
				// For example, cpage "3" with totalpage "3" gives next 4, which is past the last
				// page, so nothing is requested.
				if(next>Integer.parseInt(totalpage))
				{
					return ;
				}
				else
				{
				cpage = String.valueOf(next);
				initDataThread();
				}
			}
		});
		Button back = (Button) findViewById(R.id.back_btn);
		if (back != null) {
			back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Finishes on any touch event, including the initial press.
					finish();
					return true;
				}
			});
		}
	}
	
	

}
