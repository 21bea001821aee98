/*
 * Looks up the bus lines that pass a stop name typed by the user for the selected city, and keeps
 * a MinaClient connection for that city on a background thread. onCreate sets the city, wires the
 * back button, adds the single page, hooks the search button inside that page and finally starts
 * the client. Each search reads the stop name on the main thread. A worker thread then queries
 * LineAPI in bindData and posts the adapter through runOnUiThread. Row clicks open the line's
 * stops through ActivityManager.
 */
package com.cmcc.app.bus.zj;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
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

public class YZStationActivity extends BasePageActivity {
  TextView textView1;
  TextView txtChangeFrom, txtChangeTo;
  List<Station> lstStation;

  private String keywords, city, fromstationname, tostationname, baseurl;
  private boolean enableFromListen = true;
  private boolean enableToListen = true;

  private Button cityButton;
  private String cityName = "镇江";
  private int port;
  boolean isloaded = false;
  Thread thMina = null;
  private String ip;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bus_activity_station);

    cityButton = (Button) findViewById(R.id.busstation_citybtn);
    // Runs before StartMina, which reads the ip and port set here, and after cityButton is found,
    // since it writes the button's text.
    initcity();

    // 初始化返回按钮
    init();
    LayoutInflater mInflater = getLayoutInflater();
    viewLists.add(mInflater.inflate(R.layout.bus_tab_bus_station, null));
    myPageAdapter = new MyPageAdapter(viewLists);
    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(myPageAdapter);
    // Must follow viewLists.add, because initListener finds the search button in viewLists.get(0).
    // Called earlier, that lookup would throw IndexOutOfBoundsException.
    initListener();
    StartMina();

  }

  /**
   * Reads the saved settings with fixed defaults. A stored port that is not a number makes
   * Integer.parseInt throw NumberFormatException.
   */
  private void GetCityInfo() {
    SharedPreferences sp_city = getSharedPreferences("buscity", 0);
    city = sp_city.getString("city", "镇江");
    baseurl = sp_city.getString("baseurl",
        "http://203.0.113.10:14330/itsgateway/services/");
    port = Integer.parseInt(sp_city.getString("port", "9600"));

  }

  /**
   * Any touch on the back button, including the first down event, finishes the activity and
   * consumes the event.
   */
  private void init() {
    Button btnBack = (Button) findViewById(R.id.back_btn);
    if (btnBack != null)
      btnBack.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          System.out.println("StationActivity.this.finish()");
          finish();
          return true;
        }
      });
  }

  public void StartMina() {
    thMina = new Thread() {
      public void run() {
        // The instance is built with the current ip and port, and the static MinaClient.getInstance() is then
        // called on this thread.
        new MinaClient(ip, port);
        MinaClient.getInstance();

      }

    };
    thMina.start();

  }

  /**
   * ip comes from the field, not a parameter, so initcity sets it before calling this.
   */
  public void StoreCity(String city, String baseurl2, int port2) {
    SharedPreferences sp_city = getSharedPreferences("buscity", 0);
    SharedPreferences.Editor ed_city = sp_city.edit();
    ed_city.putString("city", city);
    ed_city.putString("baseurl", baseurl2);
    ed_city.putString("ip", ip);
    ed_city.putString("port", Integer.toString(port2));
    ed_city.commit();
  }

  public void initListener() {
    Button btn_time_search = (Button) viewLists.get(0).findViewById(
        R.id.search_button_station);
    btn_time_search.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        getSolutionInThread();
        System.out.println("bindDataInThread()");
      }
    });

  }

  /**
   * Sets yzurl, yzip and yzport and saves them. This screen has no city picker, so these values
   * stay for its lifetime.
   */
  protected void initcity() {
    cityName = "扬中";
    cityButton.setText(cityName);
    baseurl = yzurl;
    ip = yzip;
    port = yzport;
    StoreCity(cityName, baseurl, port);
  }

  /**
   * Runs on the worker thread from getSolutionInThread. The network query happens here, and only
   * setAdapter is posted to the main thread.
   */
  public void bindData() {

    View lay1 = viewLists.get(0);

    LineAPI qd = new LineAPI(baseurl);
    // keywords is the stop name captured on the UI thread in getSolutionInThread.
    final List lstData2 = qd
        .getDetailListByStationname(keywords);
    System.out.println("lstData2.size()=" + lstData2.size());
    ListView lstView2 = (ListView) lay1.findViewById(R.id.listview_station);

    // 设置本地查询对象监听
    lstView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

        // Each row's tag is expected to hold the Line object for that line.
        Line _e = (Line) v.getTag();

        ActivityManager.showStationInLine(_e, YZStationActivity.this, "0");

        ImageView imalok = (ImageView) v.findViewById(R.id.right_icon);

        imalok.setOnClickListener(new ImageView.OnClickListener() {
          public void onClick(View v) {

          }
        });

      }
    });

    // The adapter is built off the main thread. The list view receives it only inside the posted
    // Runnable.
    ListAdapter listAdapter2 = new LineAdapter(this,
        lstData2);
    final ListView listView = lstView2;
    final ListAdapter adapter = listAdapter2;
    runOnUiThread(new Runnable() {
      public void run() {
        listView.setAdapter(adapter);

      }
    });
  }

  /***************************************************************************************
   * 线程更新界面
   **************************************************************************************/
  @Override
  public void getSolutionInThread() {
    // The stop name is read here on the main thread before the worker starts. An empty field is
    // not rejected and is passed to the query as it is. Progress is dismissed by the worker after
    // bindData returns.
    View lay1 = viewLists.get(0);
    keywords = ((TextView) lay1.findViewById(R.id.txt_bus_station))
        .getText().toString();

    progress.show();

    Runnable r = new Runnable() {
      public void run() {
        bindData();
        progress.dismiss();
        enableFromListen = true;
        enableToListen = true;

      }
    };
    Thread t = new Thread(r);
    t.start();

  }

}
