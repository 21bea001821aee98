/*
 * Runs the bus line search screen. onCreate inflates one page into viewLists and sets the city and
 * its base URL, ip and port from zjurl, zjip and zjport, then saves them. It also wires the search
 * button and builds a MinaClient on its own thread. A search click reads the keyword for
 * currentItem, shows progress and runs bindData on a new worker thread. bindData queries LineAPI
 * and hands a LineAdapter to the list view on the UI thread. keywords, baseurl and currentItem are
 * written on the UI thread before the worker starts, and the worker only reads them.
 */
package com.cmcc.app.bus.zj;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.its.gps.mina.client.MinaClient;
import com.cmcc.app.bus.adapter.LineAdapter;
import com.cmcc.app.bus.adapter.MyPageAdapter;
import com.cmcc.app.bus.api.LineAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.ActivityManager;
import com.elderia.R;

import java.util.List;

public class BusPageActivity extends BasePageActivity {

	private Button cityButton;

	private Button searchButton;
	List<Station> lstStation;
	TextView txtChangeFrom;
	TextView txtChangeTo;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;

	private String keywords;

	private String cityName = "镇江";
	/**
	 * baseurl, ip and port are filled by initcity; LineAPI in case 0 of bindData and the client in
	 * StartMina read them, so initcity must run first.
	 */
	private String baseurl;
	private String ip;
	private int port ;
	
	private boolean enableFromListen = true;
	private boolean enableToListen = true;
	boolean isloaded = false;
	private String fromstationname;
	private String tostationname;

	private void showFromStationInThread() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (lstStation.size() != 0) {
						progress.dismiss();
				}
			}
		}).start();
	}
	
	Thread thMina = null;
	/**
	 * Creating and calling MinaClient inside a new thread keeps whatever its constructor and
	 * getInstance do off the UI thread; ip and port are read when that thread runs, not when
	 * StartMina is called.
	 */
	public void StartMina(){
		thMina = new Thread() {
		     public void run() {
		    	 MinaClient clientu = new MinaClient(ip,port);
		    	 clientu.getInstance();
		     }
		};
		thMina.start(); 
	}
	/**
	 * Saves to the private "buscity" preferences under the keys city, baseurl, ip and port. The ip
	 * entry comes from the ip field rather than a parameter, so the field must already be set, as
	 * initcity does. port is stored as a decimal string, so 8080 becomes "8080" and readers must
	 * parse it back; commit writes synchronously before returning.
	 */
	public void StoreCity(String name,String url,int port){
		 SharedPreferences sharedPreferences = getSharedPreferences("buscity", Activity.MODE_PRIVATE); 
		 SharedPreferences.Editor   editor = sharedPreferences.edit();   
		 editor.putString("city", name); 
		 editor.putString("baseurl", url); 
		 editor.putString("ip", ip); 
		 editor.putString("port", Integer.toString(port)); 
		 editor.commit(); 
	}
	/**
	 * Runs on the worker thread started by getSolutionInThread. The query runs here, off the UI
	 * thread; only setAdapter is posted to the UI thread.
	 */
	public void bindData() {

		// The page is picked by index, so viewLists must hold a view at currentItem when the
		// worker runs.
		View listview = viewLists.get(currentItem);
		LineAPI bol = null;
		List<Line> lstData;
		ListView listView;
		switch (currentItem) {
        //按线路查询
		case 0:
			// Only this case builds LineAPI from baseurl, so the line query uses whatever city
			// endpoint initcity last set.
			bol = new LineAPI(baseurl);
			lstData = bol.getDetailList(keywords);//执行线路查询
			listView = (ListView) listview.findViewById(R.id.listview_line);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					ActivityManager.showStationInLine((Line) view.getTag(), BusPageActivity.this, "0");
					ImageView iv = ((ImageView) view.findViewById(R.id.right_icon));
					iv.setOnClickListener(new View.OnClickListener() {
						@Override    
						public void onClick(View v) {
						}
					});

				}
			});

			// The adapter is built here on the worker; only the view update and handler message
			// are queued for the UI thread below.
			LineAdapter adapter = new LineAdapter(this, lstData);
			final ListView listViewf = listView;
			final LineAdapter adapterf = adapter;
			this.runOnUiThread(new Runnable() {
				public void run() {
					listViewf.setAdapter(adapterf);
					// Sent after setAdapter inside the same runnable, so the hide request always
					// follows the list update.
					_handler.sendEmptyMessage(MSG_HIDEPROCESS);
				}
			});
			break;
      //按站点查询
		case 1:
			// This query is static and takes no baseurl.
			lstData = LineAPI.getDetailListByStationname(keywords);//执行站点查询
			System.out.println("lstData2.size()=" + lstData.size());
			listView = (ListView) listview.findViewById(R.id.listview_station);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					ActivityManager.showStationInLine((Line) view.getTag(), BusPageActivity.this, "0");
					ImageView iv = ((ImageView) view.findViewById(R.id.right_icon));
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
			});
			final ListView listViews = listView;
			adapter = new LineAdapter(this, lstData);
			final LineAdapter adapters = adapter;

			// Unlike cases 0 and 2, no MSG_HIDEPROCESS is sent here, so the dialog closes only
			// through the worker's own dismiss.
			this.runOnUiThread(new Runnable() {
				public void run() {
					listViews.setAdapter(adapters);
				}
			});
			break;
      
		// The keyword for this tab is the fixed value set in getSolutionInThread. isloaded becomes
		// true once the adapter post is queued, not once it has run.
		case 2:
			List<Line> lstData1 = LineAPI.getDetailList(keywords);
			listView = (ListView) listview.findViewById(R.id.listview_line1);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {

					ActivityManager.showStationInLine((Line) view.getTag(), BusPageActivity.this, "0");
					ImageView iv = ((ImageView) view.findViewById(R.id.right_icon));
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}

			});

			LineAdapter adapter_tab_bus_line = new LineAdapter(this, lstData1);

			final ListView listViewf_tab_bus_line = listView;
			final LineAdapter adapterf_tab_bus_line = adapter_tab_bus_line;
			this.runOnUiThread(new Runnable() {
				public void run() {
					listViewf_tab_bus_line.setAdapter(adapterf_tab_bus_line);
					// notify handler to hide process dialog.
					_handler.sendEmptyMessage(MSG_HIDEPROCESS);
				}
			});
			isloaded = true;
			break;
		}
	}


	@Override
	public void getSolutionInThread() {

		// With currentItem forced to 0, every search reads txt_bus_line and runs the line query,
		// whatever page is showing.
		currentItem = 0;

		View listview = viewLists.get(currentItem);
		switch (currentItem) {

		case 0: 
			//按线路查询
			keywords = ((TextView) listview.findViewById(R.id.txt_bus_line))
					.getText().toString();

			break;
		case 1: 
			//按站点查询
			keywords = ((TextView) listview.findViewById(R.id.txt_bus_station))
					.getText().toString();
			break;
		case 2: 
			keywords = "'";
			break;
		// Any other index returns before the dialog is shown or a thread started.
		default:
			return;
		}
		progress.show();
		// keywords is assigned before start(), and Thread.start makes that write visible to the
		// new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				bindData();
				// Runs only after bindData returns; the UI update was only queued by then and may
				// still be pending.
				progress.dismiss();
				enableFromListen = true;
				enableToListen = true;
			}
		}).start();
	}


	/**
	 * The local searchButton shadows the field but refers to the same button on page 0.
	 */
	public void initListener() {

		View viewLastInput = viewLists.get(0);

		Button searchButton = (Button) viewLastInput
				.findViewById(R.id.search_button_line);
		searchButton.setOnClickListener(new View.OnClickListener() {
			// 线路查询
			@Override
			public void onClick(View view) {
				getSolutionInThread();
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Uses the button's window token to close the soft keyboard after the search
				// thread has been launched.
				imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
			}
		});

	}

	/**
	 * Resets the city to its default and replaces baseurl, ip and port each time, then saves them,
	 * so any earlier saved choice is overwritten.
	 */
	protected void initcity() {
		 cityName = "镇江";
		 cityButton.setText(cityName);
		 baseurl = zjurl;
		 ip = zjip; 
		 port = zjport;
		 StoreCity(cityName, baseurl, port);
	}
	
	/**
	 * Order matters: cityButton is looked up before initcity sets its text, and viewLists gets its
	 * page before MyPageAdapter wraps it. initcity runs before StartMina so the client sees a real
	 * ip and port.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bus_activity_bus);

		cityButton = (Button) this.findViewById(R.id.bus_citybtn);

		viewLists.add(getLayoutInflater().inflate(R.layout.bus_tab_bus_line,
				null));

		myPageAdapter = new MyPageAdapter(viewLists);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(myPageAdapter);
		View _viewLastInput = viewLists.get(0);

		
		searchButton = (Button) _viewLastInput
				.findViewById(R.id.search_button_line);
		initUI();
		initcity();
        
		this.initListener();
        //在后台线程中启动与 ip:port 的客户端连接
		StartMina();
	}
	
}
