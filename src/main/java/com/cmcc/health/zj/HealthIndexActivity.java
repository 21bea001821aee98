/*
 * Shows a health menu of three entries and loads the signed-in user's personal record in the
 * background, so that each entry can open a detail screen. onCreate wires the back button, starts
 * the fetch with the username saved in the "health" preferences, and then builds the list. The
 * fetch and the list share the model field, which stays null until a parsed record arrives. Every
 * item click checks model first, so a click before the fetch ends, or after it fails, shows the
 * network-error toast instead of navigating.
 */
package com.cmcc.health.zj;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.model.PersonalInfo;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.PersonalInfoParser;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HealthIndexActivity extends BaseActivity {
	private PersonalInfo model;
	/** 标题列表数组由字符资源（string）获取 */
	private static int[] menuText;
	/** 标题资源与图标资源的对应关系 */
	private Map<Integer, Integer> menu = null;
	private String result;

	private ListView lstView;

	/**
	 * Builds each row by position from menuText and menu, so menu.size() and menuText.length must
	 * stay equal. With three of each, position 2 shows R.string.health_hospital with
	 * R.drawable.hosp_doc.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context ctx;

		public ListViewAdapter(Context _ctx) {
			ctx = _ctx;
			mInflater = LayoutInflater.from(ctx);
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
		public int getCount() {
			return menu.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView, so no recycled view can
			// carry stale text or icons.
			View view = mInflater.inflate(R.layout.drug_index_item, null);
			TextView tx = (TextView) view.findViewById(R.id.tx_menu);
			String txt = getResources().getString(menuText[position]);
			tx.setText(txt);

			TextView left_tx = (TextView) view.findViewById(R.id.left_ico);
			// The second argument is the top drawable, so the icon sits above the text. menu.get
			// is unboxed here, so a title id with no entry in menu would throw.
			left_tx.setCompoundDrawablesWithIntrinsicBounds(0,
					menu.get(menuText[position]), 0, 0);
			return view;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {// 当activity创建时调用
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_index_activity);
		initListener();
		// The fetch starts before initListView, but the list reads model only on click, so the
		// order of these two calls does not change what a click sees.
		GetPersonalInfoInThread();
		initListView();

	}

	public void GetPersonalInfoInThread() {
		SharedPreferences sp = getSharedPreferences("health", MODE_PRIVATE);
		// Falls back to an empty string when no login was saved; it is still sent as arg0, and a
		// null parse result is reported as a network error.
		final String userstr = sp.getString("username", "");
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> key = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				key.add("arg0");
				value.add(userstr);
				String webServiceName = "GD_GRJBXX";
				String namespace = "http://service.records.example/GD_GRJBXX";
				Asmx a = new Asmx(webServiceName, namespace, key, value);
				String result = a.getResponse();
				PersonalInfoParser jp = new PersonalInfoParser();
				// model is written on this worker thread and read by the click listener on the UI
				// thread. A null parse result is the only failure signal, reported through _hander
				// as what 1.
				model = jp.paserPersonalInfo(result);
				if (model == null) {
					_hander.sendEmptyMessage(1);
				}
				progress.dismiss();
			}
		}).start();
	}

	/**
	 * 初始化功能菜单列表
	 */
	private void initListView() {
		lstView = (ListView) findViewById(R.id.lv_index);
		menuText = new int[] { R.string.health_personal,
				R.string.health_outpatient, R.string.health_hospital };
		menu = new HashMap<Integer, Integer>();
		menu.put(R.string.health_personal, R.drawable.index_grzl);
		menu.put(R.string.health_outpatient, R.drawable.register_guahao);
		menu.put(R.string.health_hospital, R.drawable.hosp_doc);
		ListViewAdapter adapter = new ListViewAdapter(this);
		lstView.setAdapter(adapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Guards every entry. Without it, cases 1 and 2 would call getHZZSY on null.
				if (model == null) {
					_hander.sendEmptyMessage(1);
					return;
				}
				Intent intent = new Intent();
				switch (position) {
				case 0: {
					intent.setClass(HealthIndexActivity.this,PersonalActivity.class);
					Bundle bundle = new Bundle();
					// Passes the whole record as a Serializable inside a nested Bundle.
					// PersonalActivity must first read the "personal" bundle extra, then the
					// "personal" serializable inside it.
					bundle.putSerializable("personal", model);
					intent.putExtra("personal", bundle);
					startActivity(intent);
					break;
				}
				case 1: {
					intent.setClass(HealthIndexActivity.this, OutPatientActivity.class);
					// The outpatient and hospital screens both receive the record's HZZSY value
					// under the "userid" key.
					intent.putExtra("userid", model.getHZZSY());
					startActivity(intent);
					break;
				}
				case 2: {
					intent.setClass(HealthIndexActivity.this, HospitalActivity.class);
					intent.putExtra("userid", model.getHZZSY());
					startActivity(intent);
					break;
				}
				// Only three rows exist, so this branch runs only if the menu grows without a
				// matching case. It then closes this screen.
				default: {
					Toast.makeText(HealthIndexActivity.this,"That's a bad choice!!!", Toast.LENGTH_SHORT).show();
					HealthIndexActivity.this.finish();
				}
				}
			}
		});
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 is the only code this class sends.
			if (msg.what == 1) {			
				Toast.makeText(HealthIndexActivity.this, "网络或服务器异常",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(HealthIndexActivity.this, result,
						Toast.LENGTH_LONG).show();
			}
			progress.dismiss();
		}
	};

	private void initListener() {
		// findViewById returns null when the layout has no back_btn, so the listener is attached
		// only when the button exists. Any touch event, including the first down, closes the
		// screen.
		Button backButton = (Button) findViewById(R.id.back_btn);
		if (backButton != null) {
			backButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					HealthIndexActivity.this.finish();
					return true;
				}
			});
		}
	}

}
