/*
 * Queries paged payment records for one insurance type chosen in a spinner and shows them in a
 * list. initdata fills the code-to-label map, and initWidget loads those labels into the spinner
 * and reads the stored credentials. Every query path (submit, previous, next, or a "type" extra at
 * start) sets cpage and calls initDataThread. That worker maps the selected label back to its
 * code, posts the request, stores listjf and totalpage in fields, and then signals _hander, which
 * builds the list and page display on the UI thread; failed login checks go to checkhandler
 * instead.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.Intent;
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

import com.cmcc.insurance.adapter.PaymentAdapter;
import com.cmcc.insurance.model.Payment;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserPayment;
import com.elderia.R;

import java.util.HashMap;
import java.util.List;

public class PaymentActivity extends BaseActivity {

	private List<Payment> listjf;
	private ArrayAdapter<CharSequence> adapter;
	private Spinner spinner;
	private String userstr;
	private String psdstr;
	private TextView tv_total;
	private TextView tv_current;
	private LinearLayout page_layout;
	private Button btn_pre;
	private Button btn_next;
	private String totalpage = "0";
	private String cpage;
	private Button submit;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_jfxx);
		// These calls must run in this order: the spinner adapter is filled from hm, and the
		// "type" lookup below needs that adapter.
		initdata();
		initWidget();
		initListener();
		Intent intent = getIntent();
		String livetype = intent.getStringExtra("type");
		// A "type" extra must be one of the display labels, since getPosition matches against the
		// adapter's label entries; when it is present the first page is queried at once.
		if (livetype != null) {
			int position = adapter.getPosition(livetype);
			spinner.setSelection(position);
			cpage="1";
			
			initDataThread();
		}

	}

	/**
	 * Keys are the codes sent as the "xzlx" parameter and values are the labels shown to the user.
	 * Each label must stay unique because the query finds a code by its label.
	 */
	private void initdata() {
		hm = new HashMap<String, String>();
		hm.put("110", "企业基本养老保险");
		hm.put("120", "机关事业单位养老保险");
		hm.put("150", "煤炭职工家属补贴");
		hm.put("160", "老年补贴");
		hm.put("170", "被征地农民基本生活保障");
		hm.put("180", "市区居民养老保险");
		hm.put("190", "补充养老保险");
		hm.put("210", "失业保险");
		hm.put("310", "统帐结合医疗保险");

		hm.put("320", "公务员补充医疗保险");
		hm.put("330", "大病医疗费用统筹");
		hm.put("340", "劳模补充医疗保险");
		hm.put("350", "住院医疗补助保险");
		hm.put("360", "自费医疗保险");
		hm.put("380", "离休人员统筹医疗保险");
		hm.put("381", "伤残军人医疗保险");
		hm.put("382", "离休遗属医疗保险");
		hm.put("390", "城镇居民医疗保险");
		hm.put("391", "在校学生医疗保险");
		hm.put("392", "建筑业农民工医疗保险");
		hm.put("410", "工伤保险");
		hm.put("420", "建筑业农民工工伤保险");
		hm.put("430", "附加工伤保险");
		hm.put("510", "生育保险");
		hm.put("DS1", "事业单位退休人员临时生活补贴");
		hm.put("DS2", "企业离休人员专项经费");
		hm.put("DS3", "退役士兵安置金");

	}

	private void initWidget() {
		page_layout = (LinearLayout) findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		submit = (Button) findViewById(R.id.jfxx1_submit);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_current = (TextView) findViewById(R.id.tv_current);
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_next = (Button) findViewById(R.id.btn_next);
		spinner = (Spinner) findViewById(R.id.xzlx);
		adapter = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The spinner order follows the HashMap's iteration order, not the insertion order in
		// initdata.
		for (Object key : hm.keySet()) {
			String keystr = key.toString();
			String value = hm.get(keystr);
			adapter.add(value);
		}
		spinner.setAdapter(adapter);

		// Empty strings stand for missing credentials, which initDataThread checks before any
		// request.
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		userstr = settings.getString("username", "");
		psdstr = settings.getString("password", "");
	}

	private void initListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cpage = "1";
				initDataThread();
			}
		});

		btn_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int pageint = Integer.parseInt(cpage);
				pageint--;
				// Stops at page 1: from cpage "1" the decrement gives 0, which is below 1, so
				// nothing is requested.
				if (pageint < 1)
					return;
				cpage = String.valueOf(pageint);
				initDataThread();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pageint = Integer.parseInt(cpage);
				pageint++;
				// totalpage comes from the last response. With cpage "3" and totalpage "3", 4
				// exceeds 3 and the click is ignored.
				if (pageint > Integer.parseInt(totalpage))
					return;
				cpage = String.valueOf(pageint);
				initDataThread();
			}
		});

		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null)
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					PaymentActivity.this.finish();
					return true;
				}
			});
	}

	HashMap<String, String> hm;

	private void initDataThread() {
		// Without stored credentials the login screen is shown, and no dialog or thread is
		// started.
		if (userstr == null || userstr.equals("") || psdstr == null
				|| psdstr.equals("")) {
			showLogin();
			return;
		}
		pd = new ProgressDialog(PaymentActivity.this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				String value = spinner.getSelectedItem().toString();
				String page = cpage;
				if (page == null || page == "")
					page = "1";
				String key = "";
				// Reverse lookup from label to code; if no label matches, key stays empty and is
				// sent that way.
				for (Object keyself : hm.keySet()) {

					String keystr = keyself.toString();
					if (hm.get(keystr).equals(value)) {
						key = keystr;
						break;
					}
				}

				HttpRequest request = new HttpRequest(Const.post_jfxx);
				String username = Encoder
						.Urlencoder(PaymentActivity.this.userstr);
				// The username goes out URL-encoded and the password as its upper-cased MD5.
				String password = Encoder.MD5(psdstr).toUpperCase();
				HashMap<String, String> lst = new HashMap<String, String>();
				lst.put("yhm", username);
				lst.put("mm", password);
				lst.put("xzlx", key);
				lst.put("page", page);
				String resultstr = request.GetResult(lst);
				int ch = ParserLogin.longincheck(resultstr);
				// totalpage is updated from every response, even one whose login check fails, so
				// the next button always compares against the latest server value.
				totalpage = ParserLogin.GetPage(resultstr);
				// Only status 1 goes on to parsing; any other value is passed to checkhandler as
				// the message code.
				if (ch == 1) {
					listjf = new ParserPayment().getjfxx(resultstr);
					if (listjf != null)
						_hander.sendEmptyMessage(1);
					else
						_hander.sendEmptyMessage(0);
				} else {
					checkhandler.sendEmptyMessage(ch);
				}
				pd.dismiss();
			}

		}).start();

	}

	/**
	 * Handles results on the thread that created the activity. what 1 means records were parsed;
	 * what 0 means the parser returned null.
	 */
	Handler _hander = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ListView list = (ListView) findViewById(R.id.jfxx_list);
				PaymentAdapter adapter = new PaymentAdapter(
						PaymentActivity.this, listjf);
				list.setAdapter(adapter);
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else if (msg.what == 0) {
				// Resetting both to "0" stops paging: previous gives -1, which is below 1, and
				// next gives 1, which exceeds 0.
				totalpage = "0";
				cpage = "0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				ListView list = (ListView) findViewById(R.id.jfxx_list);
				list.setAdapter(null);
				pd.dismiss();
				Toast.makeText(PaymentActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
