/*
 * Shows the stations of one line and marks live buses along them. onCreate reads name, direction
 * and guid from the intent. A worker then fetches GetStations with lname and ldirection, sorts the
 * result with ComparatorStation and sends message 0 so _handler draws one row per station. The
 * same worker schedules a daemon Timer that calls GetBuses every 10 seconds with the same
 * parameters, keeps the last non-null result in livebus and sends message 1 so refreshbus marks
 * bus icons. The destroyed flag and timer are only touched while holding the activity's monitor.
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

import com.cmcc.app.bus.api.Asmx;
import com.cmcc.app.bus.api.BusParser;
import com.cmcc.app.bus.api.StationPaser;
import com.cmcc.app.bus.model.bus.Bus;
import com.cmcc.app.bus.model.bus.JRStation;
import com.cmcc.app.bus.util.ComparatorStation;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

public class JRStationInLineActivity extends Activity {
	private ProgressDialog progress = null;
	private Timer timer = null;
	private LinearLayout layoutStationDetail;
	private TextView tvdirection;
	private TextView tvstart;
	private String linename;
	private String guid;
	private String direction;
	private List<JRStation> stations;
	private List<Bus> livebus ;
	/**
	 * Guarded by this; once set, bindData skips scheduling, so no timer starts after onDestroy.
	 */
	private boolean destroyed = false;

	/**
	 * Created during activity construction on the main thread, so handleMessage and the view
	 * updates it makes run there.
	 */
	public Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Guards an empty station list; stations must already be assigned, which bindData
				// does before sending message 0.
				if (stations.size() > 0) {
					tvstart.setText(stations.get(0).getSname().toString());
				}
				refreshStations();
			}
			if (msg.what == 1) {
				refreshbus(livebus);
			}
		}
	};

	private void bindData() {
		// Both lists are captured by the timer task and reused unchanged for every bus poll.
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> vals = new ArrayList<String>();
		keys.add("lname");
		vals.add(linename);
		keys.add("ldirection");
		vals.add(direction);
		String url = "http://transit.example/GetStations";
		Asmx wf = new Asmx("GetStations", url, keys, vals);
		SoapObject soap = wf.getResponse();
		StationPaser bol = new StationPaser();
		stations = bol.PaserStations(soap);
		// Sorted before message 0 so rows are built in that order and the first row gets the start
		// icon.
		Collections.sort(stations, new ComparatorStation());
		_handler.sendEmptyMessage(0);
		TimerTask task = new TimerTask() {
			public void run() {
				String ursl = "http://transit.example/GetBuses";
				Asmx wf = new Asmx("GetBuses", ursl,
						keys, vals);
				SoapObject soap = wf.getResponse();
				BusParser bol = new BusParser();
				List<Bus> buses = bol.Parserbus(soap);
				// A null parse result leaves the previous livebus in place, and message 1 still
				// redraws from it.
				if (buses != null) {
					livebus = buses;
				}
				_handler.sendEmptyMessage(1);
			}
		};
		synchronized (this) {
			if (destroyed) {
				return;
			}
			// Daemon timer with delay 0 and period 10000 ms: first poll at once, then every 10 s.
			timer = new Timer(true);
			timer.schedule(task, 0, 10000);
		}
	}

	private void bindDataInThread() {

		progress = new ProgressDialog(this);
		progress.setTitle("查询中");
		progress.setMessage("正在为您查询数据...");
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				bindData();
				// bindData returns right after scheduling, so the dialog closes before the first
				// bus poll finishes.
				progress.dismiss();
			}
		}).start();
	}

	private void initListener() {
		Button btnBack = (Button) findViewById(R.id.back_btn);
		if (btnBack != null) {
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
		layoutStationDetail = (LinearLayout) findViewById(R.id.bus_station_in_line_detail);
		tvdirection = (TextView) findViewById(R.id.txt_tab_station_1);
		tvstart = (TextView) findViewById(R.id.txt_tab_station_0);
		// direction is already set because onCreate reads the extras before calling initWidget.
		tvdirection.setText(direction);
	}

	/**
	 * Rebuilds the row list while hidden. The last-station check runs after the others, so it
	 * wins: 3 stations give start, middle, end, and 1 station gives end. Each row is tagged with
	 * its JRStation for refreshbus.
	 */
	private void refreshStations() {
		LinearLayout layoutDetail = (LinearLayout) layoutStationDetail
				.findViewById(R.id.line_detail_stations);
		layoutDetail.setVisibility(View.INVISIBLE);
		layoutDetail.removeAllViews();
		JRStation station;
		LinearLayout layoutStation;
		int j = 0;
		for (int i = 0, len = stations.size(); i < len; i++) {

			station = stations.get(i);
			layoutStation = (LinearLayout) ((LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.bus_station_part, null);
			ImageView ivLineStation = (ImageView) layoutStation.findViewById(R.id.lineStation);
			if (j == 0) {
				ivLineStation.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.line_station_start));
			}
			if (j > 0) {
				ivLineStation.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.line_station_middle));
			}
			if (j == stations.size() - 1) {
				ivLineStation.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.line_station_end));
			}
			j++;
			TextView tvStationName = (TextView) layoutStation
					.findViewById(R.id.stationNameMember);
			String stationorder = "";
			if (station.getSlno() > 9) {
				stationorder = Integer.toString(station.getSlno());
			} else {
				stationorder = "0" + Integer.toString(station.getSlno());
			}
			tvStationName.setText(station.getSname().toString());
			layoutStation.setTag(station);
			layoutDetail.addView(layoutStation);
		}

		layoutDetail.invalidate();
		layoutDetail.setVisibility(View.VISIBLE);
	}

	/**
	 * For each bus, walks adjacent row pairs and marks the pair whose first row's slno equals the
	 * bus's LVFlag, recording that slno in tmpitem. Rows not matched and not in tmpitem have their
	 * icons hidden. Because tmpitem grows across buses, buses at 3 then 5 leave both marked: the
	 * second pass skips row 3. An empty list changes nothing.
	 */
	private void refreshbus(final List<Bus> livebuss) {
		if (livebuss == null) {
			return;
		}
		LinearLayout layoutDetail = (LinearLayout) layoutStationDetail
				.findViewById(R.id.line_detail_stations);
		List<Integer> tmpitem = new ArrayList<Integer>();
		int i = 0;
		int len;
		int ll;
		View layoutStation;
		JRStation station;
		ImageView liveBus, liveBusr, liveBusl;
		View layoutStationr;
		len = layoutDetail.getChildCount();
		for (Bus livebus : livebuss) {
			// Stops at len - 2 because each row is paired with the row after it.
			for (i = 0; i < len - 1; i++) {
				layoutStation = layoutDetail.getChildAt(i);
				if (layoutStation.getTag() != null) {
					station = (JRStation) layoutStation.getTag();
					if (station != null) {
						liveBus = (ImageView) layoutStation
								.findViewById(R.id.imgLiveBus);
						liveBusr = (ImageView) layoutStation
								.findViewById(R.id.lineBusRight);
						layoutStationr = layoutDetail
								.getChildAt(i + 1);
						// The walk for this bus ends at the first following row without a tag.
						if (layoutStationr.getTag() == null) {
							break;
						}
						liveBusl = (ImageView) layoutStationr
								.findViewById(R.id.lineBusLeft);
						// The match shows the right arrow on this row and the left arrow on the
						// next one, and hides this row's own bus image.
						if (station.getSlno() == livebus.getLVFlag()) {
							liveBusr.setImageResource(R.drawable.line_bus_left);
							liveBusr.setVisibility(View.VISIBLE);
							liveBusl.setImageResource(R.drawable.line_bus_right);
							liveBusl.setVisibility(View.VISIBLE);
							liveBus.setVisibility(View.INVISIBLE);
							tmpitem.add(station.getSlno());
						} else {
							boolean bok = false;
							for (ll = 0; ll < tmpitem.size(); ll++) {
								// The Integer is unboxed, so values compare numerically.
								if (tmpitem.get(ll) == station.getSlno()) {
									bok = true;
									break;
								}
							}
							if (bok == false) {
								liveBus.setVisibility(View.INVISIBLE);
								liveBusl.setVisibility(View.INVISIBLE);
								liveBusr.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jr_activity_bus_stations);
		// guid, name and direction are read before initWidget and bindDataInThread use them.
		Intent intent = this.getIntent();
		guid = intent.getStringExtra("com.cmcc.jrbus.guid");
		linename = intent.getStringExtra("com.cmcc.jrbus.name");
		direction = intent.getStringExtra("com.cmcc.jrbus.direction");
		this.initWidget();
		this.initListener();
		this.bindDataInThread();

	}

	@Override
	protected void onDestroy() {
		// stops the 10 s bus polling with the screen
		synchronized (this) {
			destroyed = true;
			if (timer != null) {
				timer.cancel();
			}
		}
		super.onDestroy();
	}
}
