/*
 * Follows the same flow as JRBusLineActivity, built on e, b_2, d and c. onCreate inflates one
 * page, wires the back button and runs bindData on a worker thread behind a progress dialog.
 * bindData passes keywords to e.a and binds the returned list through b_2 on the UI thread. A tap
 * sends the row's tag to showLineDetail, which starts JRStationInLineNActivity.
 */
package com.cmcc.app.bus.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cmcc.app.bus.a.b_2;
import com.cmcc.app.bus.a.d;
import com.cmcc.app.bus.b.e;
import com.cmcc.app.bus.c.a.c;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class JRBusLineNActivity extends Activity {
	private ViewPager viewPager;
	private List<View> viewLists = new ArrayList<View>();
	private d myPageAdapter;
	private ProgressDialog progress = null;
	/**
	 * Fixed value; nothing in this class changes it before it reaches e.a.
	 */
	private String keywords = "%";

	private void bindData() {
		View listview = viewLists.get(0);

		e bol = new e();

		// Runs on the worker thread, so whatever e.a does stays off the UI thread.
		final List<c> lstData = bol.a(keywords);
		final ListView listView = (ListView) listview
				.findViewById(R.id.listview_line);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The row tag must be a c, or the cast throws ClassCastException.
				showLineDetail((c) view.getTag(), JRBusLineNActivity.this);
			}
		});

		// The third constructor argument is passed as null here.
		final b_2 adapter = new b_2(this, lstData, null);

		// Only setAdapter is queued for the UI thread; the list was built on the worker.
		this.runOnUiThread(new Runnable() {
			public void run() {
				listView.setAdapter(adapter);
			}
		});
	}

	private void bindDataInThread() {
		View listview = viewLists.get(0);
		progress = new ProgressDialog(this);
		progress.setTitle("查询中");
		progress.setMessage("正在为您查询...");

		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				bindData();
				// Dismissed after bindData returns, possibly before the queued setAdapter runs.
				progress.dismiss();
			}
		}).start();
	}

	private void initListener() {
		Button btnBack = (Button) findViewById(R.id.back_btn);
		if (btnBack != null) {
			// Any touch, including the first press, finishes the screen at once.
			btnBack.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

	private void initWidget() {
		viewLists.add(getLayoutInflater().inflate(R.layout.jr_bus_tab_line,
				null));

		myPageAdapter = new d(viewLists);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(myPageAdapter);
	}

	/**
	 * b(), a() and c() of the tapped row go out under the guid, name and direction keys that
	 * JRBusLineActivity also uses.
	 */
	private void showLineDetail(c line, Context context) {

		Intent intent = new Intent();
		intent.setClass(context, JRStationInLineNActivity.class);
		intent.putExtra("com.cmcc.jrbus.guid", line.b());
		intent.putExtra("com.cmcc.jrbus.name", line.a());
		intent.putExtra("com.cmcc.jrbus.direction", line.c());
		context.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Has to precede setContentView for the no-title request to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.jrbus_activity_line);

		this.initWidget();
		this.initListener();
		this.bindDataInThread();

	}

}
