/*
 * Lists lines fetched over SOAP. onCreate inflates one page into the ViewPager, wires the back
 * button and starts a worker thread behind a progress dialog. The worker calls GetLines through
 * Asmx, turns the SoapObject into JRLine objects with LinePaser, and posts a JRLineAdapter to the
 * list on the UI thread. Tapping a row opens JRStationInLineActivity with that line's guid, name
 * and direction as extras.
 */
package com.cmcc.app.bus.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cmcc.app.bus.adapter.JRLineAdapter;
import com.cmcc.app.bus.adapter.MyPageAdapter;
import com.cmcc.app.bus.api.Asmx;
import com.cmcc.app.bus.api.LinePaser;
import com.cmcc.app.bus.model.bus.JRLine;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JRBusLineActivity extends Activity {
	private ViewPager viewPager;
	private List<View> viewLists = new ArrayList<View>();
	private MyPageAdapter myPageAdapter;
	private ProgressDialog progress = null;
	/**
	 * Never assigned in this class, so JRLineAdapter always receives null.
	 */
	private String keywords;

	private void bindData() {
		View listview = viewLists.get(0);
		String url = "http://transit.example/GetLines";
		// Null key and value lists mean the GetLines call carries no parameters.
		Asmx wf = new Asmx("GetLines", url, null, null);
		SoapObject soap = wf.getResponse();
		LinePaser bol = new LinePaser();

		final List<JRLine> lstData = bol.PaserLines(soap);
		final ListView listView = (ListView) listview
				.findViewById(R.id.listview_line);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The cast needs each row's tag to be a JRLine, or it throws ClassCastException.
				showLineDetail((JRLine) view.getTag(), JRBusLineActivity.this);
			}
		});

		final JRLineAdapter adapter = new JRLineAdapter(this, lstData, keywords);

		// Views may only be touched on the UI thread, so only setAdapter is posted; the fetch and
		// parse stay on the worker.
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
				// Dismissed from the worker once bindData returns, which can be before the posted
				// setAdapter has run.
				progress.dismiss();
			}
		}).start();
	}

	private void initListener() {
		Button btnBack = (Button) findViewById(R.id.back_btn);
		if (btnBack != null) {
			// Any touch event, including the first press, finishes the screen and is consumed.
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

		myPageAdapter = new MyPageAdapter(viewLists);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(myPageAdapter);
	}

	private void showLineDetail(JRLine line, Context context) {

		Intent intent = new Intent();
		intent.setClass(context, JRStationInLineActivity.class);
		// These three extra keys are the ones JRStationInLineActivity.onCreate reads.
		intent.putExtra("com.cmcc.jrbus.guid", line.getLguid());
		intent.putExtra("com.cmcc.jrbus.name", line.getLname());
		intent.putExtra("com.cmcc.jrbus.direction", line.getLdirection());
		context.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.jrbus_activity_line);

		this.initWidget();
		this.initListener();
		this.bindDataInThread();

	}

}
