/*
 * Hosts a bus query screen on a ViewPager holding one line-search page. onCreate inflates that
 * page and sets the city to 扬中 with its base URL, IP and port, saving them in the buscity
 * preferences. It then wires the search button and starts a MinaClient connection on its own
 * thread. A search calls getSolutionInThread, which reads the keyword from page 0, shows the
 * progress dialog and runs bindData on a worker thread. bindData queries LineAPI and gives the
 * adapter to the list on the UI thread; tapping a row opens that row's Line through
 * ActivityManager.showStationInLine.
 */
package com.cmcc.app.bus.zj;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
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

/**
 * 公交模块
 */
public class YZBusPageActivity extends BasePageActivity {
	TextView txtChangeFrom;
	TextView txtChangeTo;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	
	private String ip;
	private int port;
	
	private boolean enableFromListen = true;
	private boolean enableToListen = true;
	private String fromstationname;
	private String tostationname;
	private String cityName = "镇江";
	private String baseurl;
	private String keywords;

	boolean isloaded=false;

	private Button cityButton;
	
	List<Station> lstStation;
	Thread thMina=null;
	

	/**
	 * 显示列表
	 */
	private void showFromStationInThread(){
		 Thread t11 = new Thread(new Runnable() {
				@Override
				public void run() 
				{
					if (lstStation.size() != 0) {
						progress.dismiss();
					}
				}
			});
		 t11.start();
	}

	
	/**
	 * Runs on its own thread so that creating the client and calling getInstance stay off the UI
	 * thread; ip and port must already be set by initcity.
	 */
	public void StartMina(){		
		thMina=new Thread()
		{
		  public void run()
		  {
			   MinaClient keepaliveConn = new MinaClient(ip,port);
		       keepaliveConn.getInstance();
		  }
		};
		thMina.start();		
	}
	
	/**
	 * 切换城市
	 */
	public void StoreCity(String defaultCityName,String defaultbaseurl,int port) {
		// Mode 0 is MODE_PRIVATE. The ip saved is the field rather than a parameter, so callers
		// set ip first; port is stored as a string, and commit writes synchronously.
		SharedPreferences setting = getSharedPreferences("buscity", 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString("city", defaultCityName);
		editor.putString("baseurl", defaultbaseurl);
		editor.putString("ip", ip);
		editor.putString("port", Integer.toString(port));
		editor.commit();
	}

	/**
	 * Called on the worker thread from getSolutionInThread, so the LineAPI queries block there;
	 * only setAdapter is posted to the UI thread. The page is chosen by currentItem, which
	 * getSolutionInThread sets to 0.
	 */
	public void bindData() {
		View view = viewLists.get(currentItem);
		switch (currentItem) {
		case 0://按车
			// 公交车--按车
			new LineAPI(baseurl);
			List<Line> lstData= LineAPI.getDetailList(keywords);
			final ListView listview_cmh = (ListView) view.findViewById(R.id.listview_line);
			listview_cmh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					// The Line comes from the tapped row's tag rather than from position, and is
					// opened with the argument "0".
					Line theLine = (Line)view.getTag();
					ActivityManager.showStationInLine(theLine, YZBusPageActivity.this, "0");
					ImageView ivright=(ImageView)view.findViewById(R.id.right_icon);
					ivright.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
				}
			});
			final LineAdapter busclAdapter = new LineAdapter(this, lstData);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listview_cmh.setAdapter(busclAdapter);
					// Sent after setAdapter, so the hide request follows the list update on the UI
					// thread.
					_handler.sendEmptyMessage(MSG_HIDEPROCESS);
				}
			});
			break;
		case 1://按站
			// This branch does not send MSG_HIDEPROCESS. The progress dialog is closed only by the
			// dismiss in getSolutionInThread.
			List lstData2= LineAPI.getDetailListByStationname(keywords);
			System.out.println("lstData2.size()="+lstData2.size());
			ListView listview_cb = (ListView) view.findViewById(R.id.listview_station);
			listview_cb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					Line theLine = (Line)view.getTag();
					ActivityManager.showStationInLine(theLine, YZBusPageActivity.this, "0");
					ImageView ivright=(ImageView)view.findViewById(R.id.right_icon);
					ivright.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
				}
			});
			final LineAdapter busclAdapter1 = new LineAdapter(this, lstData2);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listview_cb.setAdapter(busclAdapter1);
				}
			});
		
			break;
		case 2://公交线路查询
			List<Line> lstData3= LineAPI.getDetailList(keywords);
			final ListView listview_cml = (ListView) view.findViewById(R.id.listview_line1);
			listview_cml.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {

					Line theLine = (Line)view.getTag();
					ActivityManager.showStationInLine(theLine, YZBusPageActivity.this, "0");
					ImageView ivright=(ImageView)view.findViewById(R.id.right_icon);
					ivright.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
				}
			});
			final LineAdapter busclAdapter3 = new LineAdapter(this, lstData3);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listview_cml.setAdapter(busclAdapter3);
					_handler.sendEmptyMessage(MSG_HIDEPROCESS);
				}
			});
			// isloaded is set only after this page's list is bound.
			isloaded=true;
			break;
		default:
			break;
		}
	}
	

	@Override
	public void getSolutionInThread() {
		// Because currentItem is forced to 0, only the first case runs: keywords comes from
		// txt_bus_line, and bindData also queries page 0.
		currentItem=0;
		View view = viewLists.get(currentItem);
		switch (currentItem) {
		case 0:
			final TextView editText1 = (TextView) view.findViewById(R.id.txt_bus_line);
			keywords = editText1.getText().toString();
			break;
		case 1:
			final TextView editText3 = (TextView) view.findViewById(R.id.txt_bus_station);
			keywords = editText3.getText().toString();
			break;
		case 2:
			keywords = "'";
			break;
		default:
			return;
		}
			
		// Shown on the calling UI thread; the worker dismisses it after bindData returns and then
		// sets both listen flags back to true.
		progress.show();
		Thread t2 = new Thread(new Runnable() {
			@Override
			public void run() {
				bindData();
				progress.dismiss();
				enableFromListen = true;
				enableToListen = true;
			}
		});
		t2.start();
	}

	/**
	 * 绑定监听器
	 */
	public void initListener() {
		// Page 0 must already be in viewLists; onCreate adds it before calling this method.
		View view = viewLists.get(0);
		// 公交车自定义输入查询
		final Button btnline = (Button) view
				.findViewById(R.id.search_button_line);
		btnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSolutionInThread();
				System.out.println("bindDataInThread()");
			}
		});

	}

	protected void initcity() {
		// The fields are set before StoreCity because it saves the ip field directly; StartMina
		// later connects with the same ip and port.
		cityName = "扬中";
		cityButton.setText(cityName);
		baseurl = yzurl;
		ip = yzip;
		port = yzport;
		StoreCity(cityName, baseurl, port);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_activity_bus);		
		cityButton = (Button) findViewById(R.id.bus_citybtn);
		
		// 加载线路查询页
        viewLists.add(getLayoutInflater().inflate(R.layout.bus_tab_bus_line, null));

        // 填充ViewPager的数据适配器
        myPageAdapter = new MyPageAdapter(viewLists);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(myPageAdapter);
		
		initUI();
		// Runs after cityButton is looked up, since initcity writes the city name into it, and
		// before StartMina, which needs the ip and port set here.
		initcity();
		
		initListener();
	
		StartMina();
	}

}
