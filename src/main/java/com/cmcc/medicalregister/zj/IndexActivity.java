/*
 * Home menu that lists four entries, each a string resource with a matching icon, and opens the
 * chosen screen when the device has a usable network. menuText fixes the row order, and the click
 * switch depends on that order. The menu map supplies each row's icon and, through its size, the
 * row count. The network is checked when the screen is created and again on each tap; when it is
 * absent, a dialog offers to open the system wireless settings.
 */
package com.cmcc.medicalregister.zj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elderia.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity {
	private ImageButton back;
	private ListView lstView;
	private int[] menuText;
	private Map<Integer, Integer> menu = null;
	TextView hospNameTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_index_activity);
		initListView();
		// Only a prompt is shown here; the menu still loads, and each tap rechecks the network.
		if (!networkState()) {
			setNetWork();
		}
	}


	/**
	 * ListView手动初始化
	 */
	private void initListView() {
		back = (ImageButton) findViewById(R.id.head_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  finish();
			}
		});
		lstView = (ListView) findViewById(R.id.lv_index);
		menuText = new int[] { R.string.register_guahao,
				R.string.hosp_doc,
				R.string.personal_service,
				R.string.more_info
				};

		// 定义哈希表menu,存放的Integer类型
		menu = new HashMap<Integer, Integer>();
		// 在哈希表menu中放入字符串和它对应的图像的id
		menu.put(R.string.register_guahao, R.drawable.register_guahao);
		menu.put(R.string.hosp_doc, R.drawable.hosp_doc);
		menu.put(R.string.personal_service, R.drawable.personal_service);
		menu.put(R.string.more_info, R.drawable.more_info);

		// getCount returns menu.size(), so every menuText entry needs its own distinct key in the
		// map. A duplicate string id would shrink the map and hide the last row. A missing key
		// makes getView throw when it unboxes the icon id.
		ListViewAdapter listViewAdapter = new ListViewAdapter(this);

		lstView.setAdapter(listViewAdapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int id,
					long itemid) {
				// Checking again at tap time sends a user whose connection has dropped to the
				// settings prompt instead of the next screen.
				if (networkState()) {
					Intent it = new Intent();
					// Cases follow row positions 0 to 3 in menuText order.
					switch (id) {
					case 0:
						it.setClass(IndexActivity.this,
								RegChoiceActivity.class);
						startActivity(it);
						break;
					case 1:
						it.setClass(IndexActivity.this,
								HospDocActivity.class);
						startActivity(it);
						break;
					case 2:
						it.setClass(IndexActivity.this,
								UserServiceActivity.class);
						startActivity(it);
						break;
					case 3:
						it.setClass(IndexActivity.this,
								MoreActivity.class);
						startActivity(it);
						break;
					// Only a position outside 0 to 3 reaches here; it shows a toast and closes the
					// home screen.
					default:
						Toast.makeText(IndexActivity.this, "That's a bad choice!!!", Toast.LENGTH_SHORT).show();
						IndexActivity.this.finish();
						break;
					}
				} else {
					setNetWork();
				}
			}
		});
	}

	private class ListViewAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater mInflater;

		public ListViewAdapter(Context ctx) {
			this.ctx = ctx;
			this.mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return menu.size();
		}

		/**
		 * getItem and getItemId return placeholders; the click handler uses only the row position,
		 * so nothing depends on them.
		 */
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
			// A new row is inflated on every call instead of reusing convertView.
			convertView = mInflater.inflate(R.layout.medical_index_item, null);

			// 找到了图片中的对应ID
			TextView txv = (TextView) convertView.findViewById(R.id.tx_menu);
			txv.setText(getResources().getString(menuText[position]));

			TextView leftTV = (TextView) convertView.findViewById(R.id.left_ico);
			// The icon goes in the top slot, in left, top, right, bottom order, so it is drawn
			// above the left_ico view's text.
			leftTV.setCompoundDrawablesWithIntrinsicBounds(0, menu.get(menuText[position]),0, 0);

			return convertView;
		}
	}


	/**
	 * 判断网络可用性
	 * 
	 * @return boolean
	 */
	private boolean networkState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and that case counts
		// as unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
			return true;
		else
			return false;
	}


	/**
	 * 设置网络
	 */
	private void setNetWork() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("当前网络不可用，是否设置网络？")
				.setPositiveButton("是",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which){
								Intent wifiSettingsIntent = null;
								// An SDK_INT above 10, meaning API 11 onward, uses the public
								// wireless-settings action; older systems get an explicit intent
								// to the Settings app's WirelessSettings component.
								if (Build.VERSION.SDK_INT > 10) {
									wifiSettingsIntent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									wifiSettingsIntent = new Intent();
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									wifiSettingsIntent.setComponent(comp);
									wifiSettingsIntent.setAction("android.intent.action.VIEW");
								}
								startActivity(wifiSettingsIntent);
							}
						}).show();
	}
	
}
