/*
 * Turns the JSON string passed under info into PowerCut entries, lists them and opens a detail
 * screen for a tapped entry. onCreate reads the extra, wires the back button and the item click,
 * then calls showPowerCut, which fills arrayList and sets the adapter over it. The click handler
 * indexes arrayList by position, relying on the adapter being built from that same list in the
 * same order.
 */
package com.teltator.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.teltator.a.PowerCutAdapter;
import com.teltator.b.PowerCut;
import com.elderia.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停电信息列表界面
 */

public class PowerCutListActivity extends Activity {

	private Button backButton;
	private String infoString;
	private ListView listView;
	/**
	 * Filled only by showPowerCut and read by the item click; entries are appended and never
	 * cleared.
	 */
	private ArrayList<PowerCut> arrayList = new ArrayList<PowerCut>();

	/**
	 * 解析JSON，用于时间段内所有的停电信息
	 */
	private void showPowerCut(String info) {
		try {
			// Expects a top-level object whose resultSet array holds one object per notice; every
			// key read below must be present.
			JSONArray jsonArray = new JSONObject(info)
					.getJSONArray("resultSet");
			for (int i = 0; i < jsonArray.length(); i++) {
				PowerCut detail = new PowerCut();
				JSONObject object = (JSONObject) jsonArray.get(i);
				detail.setCityName(object.get("cityName").toString());
				detail.setArea(object.get("facilityArea").toString());
				detail.setScope(object.get("scope").toString());
				detail.setLine(object.get("lineName").toString());
				detail.setReason(object.get("poweroffReason").toString());
				detail.setStartTime(object.get("startTime").toString());
				// The stopDate field becomes the end time, matching the key used in the request.
				detail.setEndTime(object.get("stopDate").toString());
				arrayList.add(detail);
			}
			// Set only after every entry parses. If any key is missing, the JSONException skips
			// this line, leaving the list empty on screen while earlier entries stay in arrayList.
			listView.setAdapter(new PowerCutAdapter(this,
					arrayList));
		} catch (JSONException e) {
			// 解析失败时不显示列表
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_cut_list);

		Bundle bundle = this.getIntent().getExtras();
		// The raw result string from the search screen, checked there only against the empty
		// cases.
		infoString = bundle.getString("info");

		// 返回按钮
		backButton = (Button) findViewById(R.id.power_cut_list_backbtn);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 当前所有时间段的停电信息
		listView = (ListView) findViewById(R.id.powercut_list);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PowerCutListActivity.this,
						PowerCutDetailActivity.class);
				Bundle bundle = new Bundle();
				// PowerCut is cast to Serializable so it can travel in the bundle; the detail
				// screen reads it back under the same key.
				bundle.putSerializable("detail", (Serializable) arrayList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Runs after listView is found, because showPowerCut sets its adapter.
		showPowerCut(infoString);
	}
}
