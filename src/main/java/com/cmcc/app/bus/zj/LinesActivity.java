/*
 * Shows the list of bus lines for a selected city and keeps a socket client connected to that
 * city's server. The city sets three values: the HTTP base URL, the socket IP and the port. These
 * come from the inherited zj or yz values and are saved to the "buscity" preferences. Loading runs
 * on a worker thread, which fetches lines through LineAPI and posts the adapter to the UI thread.
 * Choosing a city reloads the list and restarts the socket client.
 */
package com.cmcc.app.bus.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cmcc.app.bus.adapter.LineAdapter;
import com.cmcc.app.bus.adapter.MyPageAdapter;
import com.cmcc.app.bus.api.LineAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.ActivityManager;
import com.cmcc.its.gps.mina.client.MinaClient;
import com.elderia.R;

import java.util.List;

public class LinesActivity extends BasePageActivity {
	List<Station> lstStation;
	private String cityName = "镇江";
	private String baseurl;
	private String keywords;// 接口关键字
	private String city;
	private String fromstationname;
	private String tostationname;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	private Button cityButton;

	/**
	 * Both flags are set to true again after every load.
	 */
	private boolean enableFromListen = true;
	private boolean enableToListen = true;

	/**
	 * Set only by bindData on the worker thread, so it is still false when onCreate checks it.
	 */
	boolean isloaded = false;
	Thread thMina = null;

	private String ip;
	private int port;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bus_activity_lines);
		cityButton = (Button) findViewById(R.id.busline_citybtn);
		// initcity must run after cityButton is found, because it sets the button's text. It must
		// also run before StartMina, because the socket thread reads ip and port.
		initcity();
		StartMina();
		initUI();
		initListener();

		LayoutInflater mLi = getLayoutInflater();
		View view1 = mLi.inflate(R.layout.bus_tab_bus_alllines, null);
		// The pager has a single page, and bindData reads it through viewLists.
		viewLists.add(view1);
		myPageAdapter = new MyPageAdapter(viewLists);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(myPageAdapter);
		if (!isloaded) {
			getSolutionInThread();
			System.out.println("bindDataInThread()");
		}
	}

	public void initListener() {
		cityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(LinesActivity.this)
						.setTitle("镇江")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setItems(R.array.bus_city,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										cityName = getResources()
												.getStringArray(
														R.array.bus_city)[which];
										cityButton.setText(cityName);

										if (cityName.equals("镇江")) {
											baseurl = zjurl;
											ip = zjip;
											port = zjport;
										} else {
											baseurl = yzurl;
											ip = yzip;
											port = yzport;
										}

										// This saves the field ip, which was assigned just above.
										StoreCity(cityName, baseurl, port);

										// Reloads the list and opens a new MinaClient thread on
										// every city choice, the old city's client closed first so
										// that getInstance connects to the new one.
										getSolutionInThread();
										MinaClient.getInstance().close();
										StartMina();
									}
								}).show();
			}
		});
	}

	protected void initcity() {
		cityName = "镇江";
		cityButton.setText("镇江");
		baseurl = zjurl;
		ip = zjip;
		port = zjport;
		// Only the first city is persisted at start-up, so anything saved earlier is overwritten
		// each time the activity is created.
		StoreCity(cityName, baseurl, port);
	}

	/**
	 * The city and baseurl come from the parameters, but the IP comes from the field ip. Callers
	 * must therefore assign ip before calling. The port is stored as a decimal string.
	 */
	public void StoreCity(String city, String baseurl, int port) {
		SharedPreferences sp = this.getSharedPreferences("buscity",
				this.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString("city", city);
		mEditor.putString("baseurl", baseurl);
		mEditor.putString("ip", ip);
		mEditor.putString("port", Integer.toString(port));
		mEditor.commit();
	}

	public void StartMina() {
		// The client is built off the main thread. The thread reads ip and port when it runs, not
		// when it is created.
		thMina = new Thread() {
			@Override
			public void run() {
				new MinaClient(ip, port);
				MinaClient.getInstance();

			}
		};

		thMina.start();
	}

	private void GetCityInfo() {
		SharedPreferences sp = this.getSharedPreferences("buscity",
				this.MODE_PRIVATE);
		city = sp.getString("city", "镇江");
		baseurl = sp.getString("baseurl",
				"http://203.0.113.10:14330/itsgateway/services/");
		String port_string = sp.getString("port", "9600");
		port = Integer.parseInt(port_string);
	}

	@Override
	public void getSolutionInThread() {
		View view = viewLists.get(0);
		String from_key = "'";
		// This one-character keyword is what getDetailList receives for the full line list.
		keywords = from_key;

		progress.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the network call and list binding on this worker thread. The progress
				// dialog is dismissed afterwards.
				bindData();
				progress.dismiss();
				enableFromListen = true;
				enableToListen = true;
			}
		}).start();
	}

	public void bindData() {
		// currentItem comes from the base class; with a single page it selects view1.
		View view = viewLists.get(currentItem);
		LineAPI lineapi = new LineAPI(baseurl);
		List<Line> linelist = lineapi.getDetailList(keywords);

		final ListView listview = (ListView) view
				.findViewById(R.id.listview_line1);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Expects each row's tag to hold its Line; the "0" flag is passed to the station
				// screen unchanged.
				Line line = (Line) view.getTag();
				ActivityManager.showStationInLine(line, LinesActivity.this, "0");
				ImageView subView = (ImageView) view
						.findViewById(R.id.right_icon);
				subView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}});
			}
		});

		final LineAdapter adapter = new LineAdapter(LinesActivity.this, linelist);
		// The adapter is attached on the UI thread because this method runs on a worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listview.setAdapter(adapter);
			}
		});

		isloaded = true;

	}
}
