/*
 * Social-security home screen: reads stored credentials and binding flags, fetches the medical and
 * pension account summaries, then shows a seven-entry menu. onCreate calls initWidget,
 * initListener and initdata in that order. The worker thread in initdata fills ybzhinfo and
 * ylzhinfo and only then posts to _hander, which builds the list on the main thread, so the
 * adapter never sees those fields null. hMap holds the binding flags as "1"/"0" strings from
 * UserConfig and is written back through setConfig whenever they change. The binding button
 * messages userConfigHander, which calls bindingUser to set every flag and hide the button.
 */
package com.cmcc.insurance.zj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.MedicalAccount;
import com.cmcc.insurance.model.Pension;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.util.MySSAcccount;
import com.cmcc.insurance.util.UserConfig;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserMedicalAccount;
import com.cmcc.insurance.webservice.ParserPension;
import com.elderia.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 社保首页
 */
public class SSIndexActivity extends BaseActivity {

	/**
	 * Maps each menu string resource to its icon drawable; getCount uses its size, so it must hold
	 * exactly the keys listed in menuText.
	 */
	private Map<Integer, Integer> menu = null;
	private ListView lstView;
	/**
	 * Defines row order: a row's position indexes this array, and the click switch in initListView
	 * relies on the same order.
	 */
	private int[] menuText;
	/**
	 * Credentials saved by RegActivity in the "user" preferences; both are empty strings when
	 * nothing was stored.
	 */
	private String username, password;

	/**
	 * Assigned by the worker thread in initdata; stays a default MedicalAccount when the server's
	 * result code is not 1.
	 */
	private MedicalAccount ybzhinfo = null;

	/**
	 * Assigned by the worker thread in initdata; stays a default Pension when the server's result
	 * code is not 1.
	 */
	private Pension ylzhinfo = null;

	private TextView tv_title;
	
	private Button btn_binding;
	
	/**
	 * Binding flags from UserConfig: ss_binding plus the five per-type ss_binding* keys, where
	 * only the value "1" counts as bound.
	 */
	private HashMap<String, String> hMap;
	
	// 布局Widget
	private CheckBox yanglao, yiliao, shiye, gongshang, shengyu;
	private Button submitBt, cancelBt;
	
	//用户绑定标示
	private boolean isBinding = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_ssindex);
		initWidget();
		initListener();
		initdata();
	}

	/**
	 * Reads the credentials before initdata starts its thread, which depends on them. ss_binding
	 * equal to "1" shows the bound title and hides the binding button; any other value shows the
	 * plain title and the button.
	 */
	private void initWidget() {
		btn_binding = (Button)findViewById(R.id.binding_btn);
		SharedPreferences settings=SSIndexActivity.this.getSharedPreferences("user", 0);
		username=settings.getString("username", "");
		password=settings.getString("password", "");
		
		tv_title = (TextView)findViewById(R.id.title_tv);
		UserConfig userConfig = new UserConfig();
		hMap = userConfig.getConfig();
		if(hMap.get("ss_binding").equals("1")){
			tv_title.setText("社保(已绑定)");
			btn_binding.setVisibility(View.INVISIBLE);
		}else{
			tv_title.setText("社保");
			btn_binding.setVisibility(View.VISIBLE);
		}
	}

	private void initdata() {
		pd = new ProgressDialog(SSIndexActivity.this);
		pd.setTitle("查询");
		pd.setMessage("正在查询数据");
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取医保账户信息
				HttpRequest hr_yb = new HttpRequest(Const.post_ybzhxx);
				// The username is URL-encoded once here and reused by both requests.
				String username1 = Encoder.Urlencoder(username);

				// This local shadows the password field, so the field is named explicitly; both
				// requests send the uppercased Encoder.MD5 value of the stored password.
				String password = Encoder.MD5(
						SSIndexActivity.this.password).toUpperCase();
				
				Calendar c=Calendar.getInstance();
				int month =c.get(Calendar.MONTH);
				int currentyear=c.get(Calendar.YEAR);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("yhm", username1);
				params.put("mm", password);
				// The medical account request is keyed by the current calendar year, sent as nf.
				params.put("nf", Integer.toString(currentyear));
				String strtemp=hr_yb.GetResult(params);
				
				// Only code 1 leads to parsing the response into the account; otherwise the
				// default MedicalAccount created next is kept.
				int resultcode = ParserLogin.longincheck(strtemp);
				ybzhinfo = new MedicalAccount();

				if (resultcode == 1) {
					ybzhinfo = new ParserMedicalAccount().getYbzhxx(strtemp);
				}

				// 获取企业养老帐户信息
				HttpRequest hr_yl = new HttpRequest(Const.post_qyylzh);
				// jxny is last month, counted from 1
				c.add(Calendar.MONTH, -1);
				// Calendar.MONTH is zero-based, so after stepping back one month, adding 1 gives 1
				// to 12. In January, add(-1) rolls to December of the prior year, giving year Y-1
				// and month 12, so jxny is Y-1 followed by "12"; in March it gives month 2.
				month = c.get(Calendar.MONTH) + 1;
				currentyear = c.get(Calendar.YEAR);
				String nfyf = "";
				// Zero-pads single-digit months so jxny is always six characters, year then
				// two-digit month, e.g. month 2 of year Y becomes Y followed by "02".
				if (month < 10)
					nfyf = Integer.toString(currentyear) + "0" + Integer.toString(month);
				else
					nfyf = Integer.toString(currentyear) + Integer.toString(month);

				HashMap<String, String> params2 = new HashMap<String, String>();
				params2.put("yhm", username1);
				params2.put("mm", password);
				params2.put("jxny", nfyf);

				String strdata=hr_yl.GetResult(params2);
				resultcode = ParserLogin.longincheck(strdata);
				ylzhinfo = new Pension();

				if (resultcode == 1) {
					ylzhinfo = new ParserPension().getYlzh(strdata);
				}

				// Posted only after both fetches have assigned their fields, so initListView on
				// the main thread can read them; pd is dismissed here and again in the handler.
				_hander.sendEmptyMessage(1);
				pd.dismiss();
			}
		}).start();
	}

	/**
	 * Runs from _hander once the data is ready; it builds the menu resources, attaches the adapter
	 * and routes clicks by position.
	 */
	private void initListView() {
		lstView = (ListView) findViewById(R.id.lv_index);

		menuText = new int[] { R.string.ss_ybzh, R.string.ss_ylzh,
				R.string.ss_cbxx, R.string.ss_jfxx, R.string.ss_ydzy,
				R.string.ss_yldy, R.string.ss_grzl };

		menu = new HashMap<Integer, Integer>();
		menu.put(R.string.ss_ybzh, R.drawable.index_ybjz);
		menu.put(R.string.ss_ylzh, R.drawable.index_grzh);
		menu.put(R.string.ss_cbxx, R.drawable.index_jbxx);
		menu.put(R.string.ss_jfxx, R.drawable.index_jfxx);
		menu.put(R.string.ss_ydzy, R.drawable.index_ydzy);
		menu.put(R.string.ss_yldy, R.drawable.index_yldy);
		menu.put(R.string.ss_grzl, R.drawable.index_grzl);

		ListViewAdapter adapter = new ListViewAdapter(SSIndexActivity.this);
		lstView.setAdapter(adapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions 0 to 6 follow menuText order; for example, a tap on position 1, the
				// ss_ylzh row, opens PensionActivity.
				switch (position) {
				case 0:
					intent.setClass(SSIndexActivity.this,
							PersonalActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(SSIndexActivity.this, PensionActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(SSIndexActivity.this,
							InsuranceActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(SSIndexActivity.this,
							PaymentActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(SSIndexActivity.this,
							TransferActivity.class);
					startActivity(intent);
					break;
				case 5:
					intent.setClass(SSIndexActivity.this,
							PensionBActivity.class);
					startActivity(intent);
					break;
				case 6:
					intent.setClass(SSIndexActivity.this,
							UserInfoActivity.class);
					startActivity(intent);
					break;
				default:
					Toast.makeText(SSIndexActivity.this, "That's a bad choice!!!",
							Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
			}

		});
	}
	
	/**
	 * getView inflates a fresh row on every call without reusing convertView; getItem and
	 * getItemId return constants, so click handling depends on position alone.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context ctx;

		public ListViewAdapter(Context ctx) {
			this.ctx = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return menu.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.insurance_ssindex_item, null);

			// Only rows 0 and 1 show an amount: the medical figure from getYjzhye and the pension
			// figure from getSqmhj, each prefixed with the amount label. When the getter returns
			// null, or for any other row, the description is cleared.
			if (position == 0 && ybzhinfo.getYjzhye() != null)
				((TextView) view.findViewById(R.id.middle_des)).setText("金额:"
						+ ybzhinfo.getYjzhye());
			else if (position == 1 && ylzhinfo.getSqmhj() != null)
				((TextView) view.findViewById(R.id.middle_des)).setText("金额:"
						+ ylzhinfo.getSqmhj());
			else
				((TextView) view.findViewById(R.id.middle_des)).setText("");

			((TextView) view.findViewById(R.id.tx_menu))
					.setText(getResources().getString(menuText[position]));
			
			((TextView) view.findViewById(R.id.left_ico))
					.setCompoundDrawablesWithIntrinsicBounds(0,
							menu.get(menuText[position]), 0, 0);

			return view;
		}

	}
	
	/**
	 * Binds the checkboxes and buttons from the dialog layout passed in and checks each box whose
	 * flag in hMap is exactly "1". It must run before initUserInfoWidgetListener, which uses the
	 * submitBt and cancelBt fields set here.
	 */
	private void initUserInfoWidget(LinearLayout layout){
		yanglao = (CheckBox)layout.findViewById(R.id.yanglao);
		yiliao = (CheckBox)layout.findViewById(R.id.yiliao);
		shiye = (CheckBox)layout.findViewById(R.id.shiye);
		gongshang = (CheckBox)layout.findViewById(R.id.gongshang);
		shengyu = (CheckBox)layout.findViewById(R.id.shengyu);
		submitBt = (Button)layout.findViewById(R.id.submit);
		cancelBt = (Button)layout.findViewById(R.id.cancel);
		
		if(hMap.get("ss_bindingyl").equals("1")){
			yanglao.setChecked(true);
		}else{
			yanglao.setChecked(false);
		}
		if(hMap.get("ss_bindingyb").equals("1")){
			yiliao.setChecked(true);
		}else{
			yiliao.setChecked(false);
		}
		if(hMap.get("ss_bindingsy").equals("1")){
			shiye.setChecked(true);
		}else{
			shiye.setChecked(false);
		}
		if(hMap.get("ss_bindingsyu").equals("1")){
			shengyu.setChecked(true);
		}else{
			shengyu.setChecked(false);
		}
		if(hMap.get("ss_bindinggs").equals("1")){
			gongshang.setChecked(true);
		}else{
			gongshang.setChecked(false);
		}
	}
	
	/**
	 * On submit, each checkbox writes "1" or "0" into its flag, and ss_binding becomes "1" when
	 * isBinding is true. isBinding is only ever set to true here, so once a submit has had any box
	 * checked, later submits in this activity keep ss_binding at "1". The map is then persisted
	 * and the dialog closed; cancel closes it without changes.
	 */
	private void initUserInfoWidgetListener(final Dialog dialog){
		submitBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(yanglao.isChecked()){
					hMap.put("ss_bindingyl", "1");
					isBinding = true;
				}else{
					hMap.put("ss_bindingyl", "0");
				}
				if(yiliao.isChecked()){
					hMap.put("ss_bindingyb", "1");
					isBinding = true;
				}else{
					hMap.put("ss_bindingyb", "0");
				}
				if(shiye.isChecked()){
					hMap.put("ss_bindingsy", "1");
					isBinding = true;
				}else{
					hMap.put("ss_bindingsy", "0");
				}
				if(shengyu.isChecked()){
					hMap.put("ss_bindingsyu", "1");
					isBinding = true;
				}else{
					hMap.put("ss_bindingsyu", "0");
				}
				if(gongshang.isChecked()){
					hMap.put("ss_bindinggs", "1");
					isBinding = true;
				}else{
					hMap.put("ss_bindinggs", "0");
				}
				if(isBinding){
					hMap.put("ss_binding", "1");
					tv_title.setText("社保(已绑定)");
				}else{
					hMap.put("ss_binding", "0");
					tv_title.setText("社保");
				}
				UserConfig userConfig = new UserConfig();
				userConfig.setConfig(hMap);
				dialog.dismiss();
			}
		});
		
		cancelBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
	

	/**
	 * The binding button is looked up again here. Its click goes through userConfigHander instead
	 * of calling bindingUser directly, so bindingUser runs from the main thread's message queue.
	 */
	private void initListener() {
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {
					SSIndexActivity.this.finish();
					return true;
				}
			});
		}
		
		Button btn_binding = (Button) findViewById(R.id.binding_btn);
		if (btn_binding != null) {
			btn_binding.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					userConfigHander.sendEmptyMessage(1);
				}
			});
		}
	}

	/**
	 * Handles message 1 posted by the initdata worker; building the list here keeps view work on
	 * the main thread.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initListView();
				pd.dismiss();
			}
		}
	};
	
	Handler userConfigHander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				bindingUser();
			}
		}
	};
	
	/**
	 * 绑定帐户
	 */
	private void bindingUser(){
		// Marks every insurance type and the overall binding as "1", persists the map via
		// UserConfig, and passes it to MySSAcccount.checkSSAccount. It then hides the button, so
		// binding cannot be started again from this screen.
		hMap.put("ss_bindingyl", "1");
		hMap.put("ss_bindingyb", "1");
		hMap.put("ss_bindingsy", "1");
		hMap.put("ss_bindingsyu", "1");
		hMap.put("ss_bindinggs", "1");
		hMap.put("ss_binding", "1");
		tv_title.setText("社保(已绑定)");
		UserConfig userConfig = new UserConfig();
		userConfig.setConfig(hMap);
		MySSAcccount mySSAcccount = new MySSAcccount();
		mySSAcccount.checkSSAccount(hMap);
		btn_binding.setVisibility(View.INVISIBLE);
	}
}
