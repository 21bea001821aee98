/*
 * Shows the ordered stops of one bus line in one direction and overlays live bus positions on
 * them. onCreate reads the line name and direction from the launching Intent. A worker thread then
 * fetches the stops, sorts them and posts message 0, after which a daemon Timer polls for buses
 * and posts message 1. The Handler turns these messages into view updates: refreshStations builds
 * one tagged row per stop, and refreshbus reads those tags to place bus markers between rows. The
 * destroyed flag and timer are guarded by the activity's monitor so that onDestroy and the worker
 * thread cannot race.
 */
package com.cmcc.app.bus.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.app.bus.b.j;
import com.cmcc.app.bus.c.a.a_2;
import com.cmcc.app.bus.c.a.d;
import com.cmcc.app.bus.d.c;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.a.a.m;

public class JRStationInLineNActivity extends Activity{
	private Timer timer = null;
	/**
	 * Written by onDestroy under the activity's lock; bindData reads it under the same lock before
	 * creating the timer, so no timer is started after destruction.
	 */
	private boolean destroyed = false;
	
	private LinearLayout layoutStationDetail;
	private TextView tvdirection;
	private TextView tvstart;
	private String guid;
	private String linename;
	private String direction;
	
	private ProgressDialog progress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.jr_activity_bus_stations);
		Intent intent = this.getIntent();
		// Read before initWidget, which copies direction into the header label; linename and
		// direction are later sent as query parameters.
		guid = intent.getStringExtra("com.cmcc.jrbus.guid");
		linename = intent.getStringExtra("com.cmcc.jrbus.name");
		direction = intent.getStringExtra("com.cmcc.jrbus.direction");
		this.initWidget();
		this.initListener();
		bindDataInThread();
	}
	
	private void initWidget() {
		layoutStationDetail = (LinearLayout) findViewById(R.id.bus_station_in_line_detail);
		tvdirection = (TextView)this.findViewById(R.id.txt_tab_station_1);
		tvstart = (TextView)this.findViewById(R.id.txt_tab_station_0);
		tvdirection.setText(direction);
	}
	
	private void initListener() {
		Button back_btn = (Button)this.findViewById(R.id.back_btn);
		if(back_btn!=null)
		{
			// Any touch event, including the first ACTION_DOWN, finishes the activity; returning
			// true consumes the gesture.
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					JRStationInLineNActivity.this.finish();
					return true;
				}
			});
		}
	}
	
	private void bindDataInThread() {
		progress = new ProgressDialog(this);
		progress.setTitle("查询中");
		progress.setMessage("正在为您查询数据...");
		progress.show();
		// Network work runs off the UI thread; bindData only posts messages to _handler, which
		// updates the views.
		Thread t=new Thread(new Runnable() {
			@Override
			public void run() {
				bindData();
				progress.dismiss();
			}
		});
		t.start();
	}

	private List<d> stations;
	private List<a_2> livebus;

	private void bindData(){
		// Parallel lists: the name at each index pairs with the value at the same index (lname
		// with linename, ldirection with direction). The timer task captures and reuses these same
		// two lists on every poll.
		List<String> paramNames=new ArrayList<String>();
		List<String> paramValues=new ArrayList<String>();
		paramNames.add("lname");
		paramValues.add(linename);
		paramNames.add("ldirection");
		paramValues.add(direction);
		
		com.cmcc.app.bus.b.a_2 myjr= new com.cmcc.app.bus.b.a_2("GetStations","http://transit.example/GetStations",paramNames,paramValues);
		m response=myjr.a();
		j pa1=new j();//实例化解析类，用来解析接口数据
		stations=pa1.a(response);
		// Sorting happens before message 0, so refreshStations draws the rows and picks the start
		// and end images in sorted order.
		Collections.sort(stations,new c());//排序
		_handler.sendEmptyMessage(0);
		//刷新公交车数据，定时器
		TimerTask task=new TimerTask() {
			@Override
			public void run() {
				com.cmcc.app.bus.b.a_2 myjr= new com.cmcc.app.bus.b.a_2("GetBuses","http://transit.example/GetBuses",paramNames,paramValues);
				m response=myjr.a();
				com.cmcc.app.bus.b.d pa1=new com.cmcc.app.bus.b.d();//实例化解析类，用来解析接口数据
				List<a_2> result=pa1.a(response);
				// A null parse keeps the previous livebus list, but message 1 is still sent, so
				// the handler redraws the last known positions; before any successful poll livebus
				// stays null and the handler skips the redraw.
				if(result!=null)
					livebus=result;
				_handler.sendEmptyMessage(1);
			}
		}; 
		synchronized (this) {
			if (destroyed)
				return;
			timer=new Timer(true);
			// The first poll runs at once (delay 0), then every 10000 ms; Timer(true) runs the
			// task on a daemon thread.
			timer.schedule(task, 0, 10000);
		}
	}
	
	private void refreshStations() {
		LinearLayout layoutStations = (LinearLayout)layoutStationDetail.findViewById(R.id.line_detail_stations);
		// Hidden while its children are removed and re-inflated, then shown again at the end.
		layoutStations.setVisibility(View.INVISIBLE);
		layoutStations.removeAllViews();
		int index = 0;
		for (d station : stations) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layoutStation = (LinearLayout) inflater.inflate(R.layout.bus_station_part, null);

			ImageView imgStation = (ImageView)layoutStation.findViewById(R.id.lineStation);
			// Index 0 gets the start image and later indexes the middle one, and the last index
			// overrides with the end image: three stops give start, middle, end, and a single stop
			// gets end because index 0 is also the last.
			if (index == 0) {
				imgStation.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_station_start));
			}
			if (index > 0){
				imgStation.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_station_middle));
			}
			if (index == stations.size()-1){
				imgStation.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_station_end));
			}
			index++;
			

			TextView txtStationName = (TextView)layoutStation.findViewById(R.id.stationNameMember);
			if (station.d() > 9) {
				Integer.toString(station.d());
			} else {
				String stationCode = "0" + Integer.toString(station.d());
			}
			txtStationName.setText(station.c().toString());
			// The tag lets refreshbus map a row back to its station.
			layoutStation.setTag(station);
			layoutStations.addView(layoutStation);
		}
		layoutStations.invalidate();
		layoutStations.setVisibility(View.VISIBLE);
	}

	/**
	 * Each bus's e() is compared with each row's station d(); on a match, a marker is shown on the
	 * right of that row and on the left of the next row. Station values already marked during this
	 * call are not cleared by a later bus's pass. Example: with buses at 3 and then 5, the second
	 * pass keeps station 3's marks and adds station 5's.
	 */
	private void refreshbus(List<a_2> resultBus) {
		LinearLayout layoutStations = (LinearLayout)layoutStationDetail.findViewById(R.id.line_detail_stations);
		List<Integer> busStations = new ArrayList<Integer>();
		int itemCount = layoutStations.getChildCount();
		for (a_2 bus : resultBus) {
			// Stops at itemCount-2 because each step also touches the following row; the last row
			// is only reached as i+1.
			for(int i=0;i<itemCount-1;i++) {
				View item = layoutStations.getChildAt(i);
				if(item.getTag()!=null) {
					d station = (d)item.getTag();
					if(station!=null) {
						ImageView imgLiveBus = (ImageView) item.findViewById(R.id.imgLiveBus);
						ImageView imgBusRight = (ImageView) item.findViewById(R.id.lineBusRight);
						View itemNext = layoutStations.getChildAt(i+1);
						if(itemNext.getTag()==null) break;
						ImageView imgBusLeft = (ImageView) itemNext.findViewById(R.id.lineBusLeft);
						if(station.d()==bus.e()) {
							imgBusRight.setImageResource(R.drawable.line_bus_left);
							imgBusRight.setVisibility(View.VISIBLE);
							imgBusLeft.setImageResource(R.drawable.line_bus_right);
							imgBusLeft.setVisibility(View.VISIBLE);
							imgLiveBus.setVisibility(View.INVISIBLE);
							busStations.add(station.d());
						}else{
							// 已有车辆标记的站点不清除
							boolean flag=false;
							// The list only holds stations matched earlier in this call, so marks
							// from the previous poll are still cleared.
							for(int k : busStations) {
								if(k==station.d()) flag=true;
							}
							if(flag==false){
								imgLiveBus.setVisibility(View.INVISIBLE);
								imgBusLeft.setVisibility(View.INVISIBLE);
								imgBusRight.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		}
	}
	
	// 声明一个handler
	public Handler _handler = new Handler() {
		// The Handler is created on the thread that constructs the activity, so messages from the
		// worker and timer threads are handled on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// An empty station list leaves the start label as it is.
				if (stations.size() > 0)
					tvstart.setText(stations.get(0).c().toString());
				refreshStations();
			}
			if (msg.what == 1 && livebus != null) {
				refreshbus(livebus);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calling finish during onDestroy does not cancel the timer, so it is cancelled here.
		synchronized (this) {
			// Same lock as in bindData: if the worker checks later, it sees destroyed and skips
			// the timer; if it already created the timer, the timer is cancelled here.
			destroyed = true;
			if (timer != null) {
				timer.cancel();
			}
		}
		finish();
	}

}
