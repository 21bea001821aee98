/*
 * Drives a bus transfer search screen. The user types a start stop and an end stop. Typing a
 * character into either field runs a stop lookup on a worker thread, which shows a pick list. The
 * search button fetches transfer plans into a list. Text watchers post codes to _handler on the
 * main thread, which starts the lookups or writes the chosen name back into the field. The
 * enableFromListen and enableToListen flags are shared by the watchers, the handler, the dialogs
 * and the worker threads, and are off while a lookup or a programmatic setText is running, so that
 * only user typing starts a lookup.
 */
package com.cmcc.app.bus.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.adapter.ChangeAdapter;
import com.cmcc.app.bus.adapter.MyPageAdapter;
import com.cmcc.app.bus.api.LineChangeAPI;
import com.cmcc.app.bus.api.StationAPI;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.Utils;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class YZChangeActivity extends BasePageActivity {
  TextView textView1, textView2, textView3;
  TextView txtChangeFrom, txtChangeTo;
  ImageView imageView2, imageView3;
  /**
   * Stops from the latest lookup. The pick lists build their rows from it and map a clicked
   * position back to a Station through it.
   */
  List<Station> lstStation;

  /**
   * Overwritten by initcity during onCreate, so this starting value is not what the screen shows.
   */
  private String cityName = "镇江";
  private String keywords, city, fromstationname, tostationname, stationName,
      baseurl;
  /**
   * True while a field's watcher may start a lookup. A watcher clears its flag before posting, and
   * the flag is set again by a pick, a cancel, an empty result or a finished plan search.
   */
  private boolean enableFromListen = true;
  private boolean enableToListen = true;
  private boolean enableSearchStationListen = true;
  private Button cityButton;
  /**
   * Message codes read by _handler. The values 101 to 106 are distinct, so each branch there
   * matches one code.
   */
  int CONST_UPDATEFROMLIST = 101;
  int CONST_UPDATEFROM = 102;
  int CONST_UPDATETOLIST = 103;
  int CONST_UPDATETO = 104;
  int CONST_UPDATESTATIONLIST = 105;
  int CONST_UPDATESTATION = 106;
  private int port;

  /**
   * cityButton is looked up before initcity, which writes its text. The page is added to viewLists
   * before init, which finds the fields at index 0.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bus_activity_change);

    cityButton = (Button) findViewById(R.id.buschange_citybtn);
    initcity();

    // 初始化换乘控件
    LayoutInflater mInflater = getLayoutInflater();
    viewLists.add(mInflater.inflate(R.layout.bus_tab_bus_change, null));
    
    init();

    // The adapter is built only after viewLists holds its page, so the pager starts with that one
    // page.
    myPageAdapter = new MyPageAdapter(viewLists);
    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(myPageAdapter);
  }

 

  /**
   * Has no body. The listeners for this screen are wired in init.
   */
  public void initListener() {
  }

  /**
   * Wires the back button, the two field watchers and the search button. All except the back
   * button are on the page at index 0 of viewLists.
   */
  protected void init() {
    Button btnBack = (Button) findViewById(R.id.back_btn);
    if (btnBack != null)
      btnBack.setOnTouchListener(new View.OnTouchListener() {

        // Any touch event, including the first down event, finishes the activity. Returning true
        // consumes the event.
        public boolean onTouch(View v, MotionEvent event) {
          System.out.println("ChangeActivity.this.finish()");
          finish();
          return true;
        }
      });

    txtChangeFrom = (TextView) viewLists.get(0).findViewById(R.id.txt_change_from);
    txtChangeTo = (TextView) viewLists.get(0).findViewById(R.id.txt_change_to);
    // 输入时自动弹出站点列表
    txtChangeFrom.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {

      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      // count is the number of characters just inserted, so a deletion (count 0) starts no lookup.
      // For example, typing one character into "A" gives count 1 and length 2, so a lookup runs if
      // the flag is on. Clearing the flag before posting stops further typing from queuing more
      // lookups.
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (enableFromListen == true && count > 0
            && txtChangeFrom.getText().length() > 0) {
          enableFromListen = false;
          _handler.sendEmptyMessage(CONST_UPDATEFROMLIST);
        }

      }

    });
    // 输入时自动弹出站点列表
    txtChangeTo.addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {

      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      // Mirrors the start-stop watcher for the end-stop field and posts CONST_UPDATETOLIST.
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (enableToListen == true && count > 0
            && txtChangeTo.getText().length() > 0) {
          enableToListen = false;
          _handler.sendEmptyMessage(CONST_UPDATETOLIST);
        }
      }

    });

    Button btn_search_change = (Button) viewLists.get(0).findViewById(R.id.search_button_change);
    btn_search_change.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Both fields must be non-empty. The names sent to the search are whatever the fields hold
        // at click time, including a name written there after a pick.
        if (txtChangeFrom.getText().length() == 0)
          Toast.makeText(getApplicationContext(), "出发站不能为空",
              Toast.LENGTH_SHORT).show();
        else if (txtChangeTo.getText().length() == 0)
          Toast.makeText(getApplicationContext(), "到达站不能为空",
              Toast.LENGTH_SHORT).show();
        else {
          fromstationname = txtChangeFrom.getText().toString();
          tostationname = txtChangeTo.getText().toString();
          getSolutionInThread();

        }
      }
    });

  }

  /**
   * Sets the city, yzurl and yzport, then saves them to the "buscity" preferences. A later
   * GetCityInfo reads back these values instead of the defaults.
   */
  protected void initcity() {
    cityName = "扬中";
    cityButton.setText(cityName);
    baseurl = yzurl;
    port = yzport;
    StoreCity(cityName, baseurl, port);
  }

  /**
   * Reads the saved city and base URL and falls back to fixed defaults when a key is absent. The
   * port is not read here.
   */
  private void GetCityInfo() {
    SharedPreferences sp_city = getSharedPreferences("buscity", 0);
    city = sp_city.getString("city", "镇江");
    baseurl = sp_city.getString("baseurl",
        "http://203.0.113.10:14330/itsgateway/services/");
  }

 

  /**
   * Runs on the worker thread from getSolutionInThread, so the network lookup happens off the main
   * thread. Only the view changes are posted through runOnUiThread.
   */
  public void bindData() {
    // Without the network check the screen only receives MSG_NETWORKERROR, and the progress dialog is
    // left to the worker in getSolutionInThread.
    if (Utils.getNetworkStatus(context)) {
      View lay1 = viewLists.get(0);
      new LineChangeAPI(baseurl);
      // The LineChangeAPI instance is not kept. The plan lookup goes through LineChangeAPI.getLines with the two names chosen
      // earlier.
      final List lstDataChange = LineChangeAPI.getLines(fromstationname,
          tostationname);
      System.out.println("lstDataChange.size()=" + lstDataChange.size());
      ListView lstView2 = (ListView) lay1.findViewById(R.id.listview_change);
      final ListView listView = lstView2;
      runOnUiThread(new Runnable() {
        public void run() {
          listView.setAdapter(new ChangeAdapter(YZChangeActivity.this, lstDataChange));
          // The result panel and its count are looked up on the page at currentItem, while the
          // list comes from page 0. With one page these are the same view.
          RelativeLayout lay1 = (RelativeLayout) (viewLists.get(currentItem)).findViewById(R.id.lay_change_result);
          lay1.setVisibility(View.VISIBLE);

          TextView txt_change_result = (TextView) (viewLists.get(currentItem)).findViewById(R.id.txt_change_result);
          // For example, three plans show as "共3 种方案".
          txt_change_result.setText("共" + lstDataChange.size() + " 种方案");
          _handler.sendEmptyMessage(MSG_HIDEPROCESS);
        }
      });
    } else {
      _handler.sendEmptyMessage(MSG_NETWORKERROR);

    }
  }

  /***************************************************************************************
   * 线程更新界面
   **************************************************************************************/
  @Override
  public void getSolutionInThread() {
    // Shows the progress dialog, then runs bindData on a new thread. When bindData returns, the
    // thread dismisses the progress dialog and re-arms both field watchers. Called from the search
    // button and from CONST_UPDATESTATION.
    View lay1 = viewLists.get(0);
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

  /**
   * Created along with the activity on the main thread, so each message is handled there. This is
   * why the name writes and the lookup starts are routed through it.
   */
  public Handler _handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (msg.what == CONST_UPDATEFROMLIST) {
        showFromStationInThread();

      } else if (msg.what == CONST_UPDATEFROM) {
        // The watcher is turned off around setText. Otherwise writing the picked name would count
        // as an insertion and start another lookup.
        enableFromListen = false;
        txtChangeFrom.setText(fromstationname);
        enableFromListen = true;
      } else if (msg.what == CONST_UPDATETOLIST) {
        showToStationInThread();

      } else if (msg.what == CONST_UPDATETO) {
        enableToListen = false;
        txtChangeTo.setText(tostationname);
        enableToListen = true;
      } else if (msg.what == CONST_UPDATESTATIONLIST) {

      } else if (msg.what == CONST_UPDATESTATION) {
        // Re-arms the station flag and runs the plan search with the names already stored.
        enableSearchStationListen = true;
        getSolutionInThread();

      }
    }
  };

  /**************************************************************************
   * 
   * 站点查询
   ***************************************************************************/
  private void showToStationInThread() {
    // Looks up stops matching the end field's current text on a new thread. With matches, the
    // thread stays blocked inside showToStationDialog until the list is dismissed, and only then
    // dismisses the progress dialog.
    Runnable r = new Runnable() {
      public void run() {
        StationAPI si = new StationAPI(baseurl);
        lstStation = si.getStations(
            txtChangeTo.getText().toString());
        // With no match the listener is re-armed at once. Otherwise it stays off until
        // CONST_UPDATETO sets the text and re-enables it, or the list is closed with back.
        if (lstStation.size() == 0)
          enableToListen = true;
        else {
          showToStationDialog();
          progress.dismiss();
        }

      }
    };
    Thread t = new Thread(r);
    t.start();
  }

  /**
   * Writes the city, the base URL and the port as a decimal string (for example 9600 becomes
   * "9600"). commit writes before returning, so a read right after sees the new values.
   */
  public void StoreCity(String city, String baseurl2, int port2) {
    SharedPreferences sp_city = getSharedPreferences("buscity", 0);
    SharedPreferences.Editor ed_city = sp_city.edit();
    ed_city.putString("city", city);
    ed_city.putString("baseurl", baseurl2);
    ed_city.putString("port", Integer.toString(port2));
    ed_city.commit();
  }

  /**
   * Runs on the lookup worker thread. Looper.prepare gives that thread a message loop so the
   * dialog can be built and shown there. Looper.loop then blocks until the dismiss listener quits
   * it. Each call comes on a fresh thread, so prepare is never called twice on one thread.
   */
  private void showToStationDialog() {
    Looper.prepare();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("终点站");
    builder.setIcon(R.drawable.tip_icon);
    // Closing the list with back re-arms the field's lookup.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      public void onCancel(DialogInterface dialog) {
        enableToListen = true;
      }
    });

    // Rows keep the order of lstStation, so the clicked index maps straight back to the same
    // Station.
    List<String> lstStationName = new ArrayList<String>();

    for (Station st : lstStation) {
      lstStationName.add(st.getName());
    }

    String[] items = lstStationName.toArray(new String[lstStationName.size()]);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {

        // An AlertDialog item click closes the list by itself, which ends the loop. The name
        // travels to the main thread through CONST_UPDATETO because setText runs there.
        tostationname = lstStation.get(which).getName();
        Toast.makeText(getApplicationContext(), "已选择终点站:" + tostationname,
            Toast.LENGTH_SHORT).show();
        _handler.sendEmptyMessage(CONST_UPDATETO);
      }

    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
      // The listener is set on the dialog returned by show. Quitting this thread's looper ends
      // loop for a pick, and also for a cancel, since a cancel dismisses the dialog too.
      public void onDismiss(DialogInterface dialog) {
        Looper.myLooper().quit();
      }
    });

    Looper.loop();
  }

  /**
   * Start-stop counterpart of showToStationDialog. It posts CONST_UPDATEFROM and re-arms
   * enableFromListen on cancel.
   */
  private void showFromStationDialog() {

    Looper.prepare();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("起始站");
    builder.setIcon(R.drawable.tip_icon);
    // Closing the list with back re-arms the field's lookup.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      public void onCancel(DialogInterface dialog) {
        enableFromListen = true;
      }
    });

    List<String> lstStationName = new ArrayList<String>();

    for (Station st : lstStation) {
      lstStationName.add(st.getName());
    }

    String[] items = lstStationName.toArray(new String[lstStationName.size()]);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Dismissing here quits the looper, but the click handler still runs to the end, so the
        // name is stored and posted.
        dialog.dismiss();

        fromstationname = lstStation.get(which).getName();
        Toast.makeText(getApplicationContext(), "已选择站点:" + fromstationname,
            Toast.LENGTH_SHORT).show();
        _handler.sendEmptyMessage(CONST_UPDATEFROM);
      }

    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        Looper.myLooper().quit();
      }
    });

    Looper.loop();
  }

  /**
   * Start-stop counterpart of showToStationInThread. An empty result re-arms the start field's
   * watcher at once.
   */
  private void showFromStationInThread() {
    Runnable r = new Runnable() {
      public void run() {
        StationAPI si = new StationAPI(baseurl);
        lstStation = si.getStations(
            txtChangeFrom.getText().toString());
        if (lstStation.size() == 0)
          enableFromListen = true;
        else {
          showFromStationDialog();
          progress.dismiss();
        }

      }
    };
    Thread t = new Thread(r);
    t.start();
  }

}
