/*
 * Shows the full list of bus lines for the selected city and keeps a MinaClient connection for
 * that city on a background thread. onCreate sets the city values, starts the client, adds the
 * single page and loads the list through getSolutionInThread. getSolutionInThread runs bindData on
 * a worker thread, which sets the adapter through runOnUiThread. Picking a city from the button's
 * dialog switches the base URL, ip and port, saves them, reloads the list and replaces the client.
 */
package com.cmcc.app.bus.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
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

public class YZLinesActivity extends BasePageActivity {
  TextView textView1, textView2, textView3;
  TextView txtChangeFrom, txtChangeTo;
  List<Station> lstStation;

  private String keywords, city, fromstationname, tostationname, baseurl;
  private boolean enableFromListen = true;
  private boolean enableToListen = true;

  private Button cityButton;
  private String cityName = "镇江";
  private int port;
  /**
   * Set by bindData after a load and checked in onCreate before the first load.
   */
  boolean isloaded = false;
  /**
   * Holds the client thread most recently started by StartMina. Each call replaces it.
   */
  Thread thMina = null;
  private String ip;
  
  /**
   * initcity must precede StartMina, because the client thread reads ip and port when it runs.
   * initListener touches only cityButton, so it can run before the page is added.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bus_activity_lines);

    cityButton = (Button) findViewById(R.id.busline_citybtn);
    initcity();
    StartMina();
    // 初始化所有线路控件
    initUI();
    initListener();
    LayoutInflater mInflater = getLayoutInflater();
    viewLists.add(mInflater.inflate(R.layout.bus_tab_bus_alllines, null));
    myPageAdapter = new MyPageAdapter(viewLists);
    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(myPageAdapter);

    if (!isloaded) {
      getSolutionInThread();
      System.out.println("bindDataInThread()");
    }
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

  public void StartMina() {
    thMina = new Thread() {
      public void run()
      {
          // The instance is built with the current ip and port, and the static MinaClient.getInstance() is then
          // called on this thread.
          new MinaClient(ip, port);
          MinaClient.getInstance();

      }

  };
  thMina.start();

  }

 

  /**
   * Unlike the parameters, ip is taken from the field, so it must already hold the new city's
   * value when this is called.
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
    cityButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        new AlertDialog.Builder(YZLinesActivity.this)
            .setTitle("选择地区")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setItems(R.array.bus_city,
                new DialogInterface.OnClickListener() {
                  // which indexes the bus_city array. A name equal to "镇江" selects zjurl, zjip and
                  // zjport, and every other entry selects the yz values.
                  public void onClick(DialogInterface dialog, int which) {
                    String cityNames[] = getResources().getStringArray(
                        R.array.bus_city);
                    cityName = cityNames[which];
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
                    StoreCity(cityName, baseurl, port);

                    // The reload starts on its own thread with the new baseurl already assigned.
                    // The client is then closed and restarted with the new ip and port.
                    getSolutionInThread();
                    // the old city's client closed first, so that getInstance connects to the new one
                    MinaClient.getInstance().close();
                    StartMina();
                  }
                }).show();
      }
    });

  }

  protected void initcity() {
    cityName = "扬中";
    cityButton.setText(cityName);
    baseurl = yzurl;
    ip = yzip;
    port = yzport;
    StoreCity(cityName, baseurl, port);
  }

  public void bindData() {

    // The list page is taken at currentItem, while getSolutionInThread uses index 0. With a single
    // page these are the same.
    View lay1 = viewLists.get(currentItem);

    // The query is keywords, set by getSolutionInThread just before this runs.
    LineAPI q = new LineAPI(baseurl);
    final List<Line> lstData1 = q
        .getDetailList(keywords);
    ListView lstView1 = (ListView) lay1.findViewById(R.id.listview_line1);

    // 设置监听
    lstView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

        // Each row's tag is expected to hold the Line object for that line.
        Line _e = (Line) v.getTag();

        ActivityManager.showStationInLine(_e, YZLinesActivity.this, "0");

        ImageView imalok = (ImageView) v.findViewById(R.id.right_icon);

        imalok.setOnClickListener(new ImageView.OnClickListener() {
          public void onClick(View v) {

          }
        });

      }
    });

    // The adapter is built on the worker thread. Only setAdapter is posted to the main thread,
    // since views may only be changed there.
    ListAdapter listAdapter1 = new LineAdapter(this,
        lstData1);
    final ListView listView = lstView1;
    final ListAdapter adapter = listAdapter1;
    runOnUiThread(new Runnable() {
      public void run() {
        listView.setAdapter(adapter);

      }
    });

    // Set once setAdapter has been posted, not after it has run.
    isloaded = true;

  }

  /***************************************************************************************
   * 线程更新界面
   **************************************************************************************/
  @Override
  public void getSolutionInThread() {
    // Sets keywords to a fixed one-character value, so every call loads the same full list. It
    // then shows progress and runs bindData on a new thread, which dismisses progress when done.
    View lay1 = viewLists.get(0);
    keywords = "'";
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
