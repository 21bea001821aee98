/*
 * Reads the saved favourite bus lines from BusFavoriteHelper on a worker thread and lists them.
 * Tapping a row opens that line's stations through ActivityManager. onCreate starts
 * bindDataInThread, which shows the inherited progress dialog and calls bindData off the UI
 * thread. bindData builds Line objects with getFavoriteStationData. It then either posts
 * MSG_NOCONTENT to _handler for a toast, or gives the list view its adapter through runOnUiThread.
 * Those two paths are how results reach the UI thread.
 */
package com.cmcc.app.bus.zj;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.adapter.LineAdapter;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.ActivityManager;
import com.cmcc.app.bus.util.DialogUtil;
import com.elderia.R;
import com.elderia.dbhelper.BusFavoriteHelper;

import java.util.ArrayList;
import java.util.List;

public class BusFavoriteActivity extends BaseActivity {
    List<Line> list;
    String toStation;
    String fromStation;
    LayoutInflater inflater;
    /**
     * Message codes that _handler compares against msg.what.
     */
    int MSG_SHOWPROCESS = 1;
    int MSG_HIDEPROCESS = 2;
    int MSG_NETWORKERROR = 3;//网络错误
    int MSG_NOCONTENT = 4;//无收藏内容
    final BusFavoriteHelper favoriteDbHelper = BusFavoriteHelper.getInstance(this);
    /**
     * The handler is built while the activity is being constructed, on the main thread. Its toasts
     * and dialogs therefore run there even when the worker thread sends the message.
     */
    public Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOWPROCESS) {
                progress.dismiss();
            }else if (msg.what == MSG_HIDEPROCESS) {
                progress.dismiss();
            }else if (msg.what == MSG_NETWORKERROR) {
                progress.dismiss();
                DialogUtil.netSettingDialog(BusFavoriteActivity.this);
            }else if (msg.what == MSG_NOCONTENT) {
                Toast.makeText(getApplicationContext(), "暂无收藏信息", Toast.LENGTH_SHORT).show();
            }
        };
    };
    ListView listview_station = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_favorite_activity);
        listview_station=(ListView) findViewById(R.id.listview_station);
        // Loading runs on its own thread, so onCreate goes on to wire the back button without
        // waiting for the database.
        bindDataInThread();
        Button button = (Button) findViewById(R.id.back_btn);
		if (button != null) {
			// Any touch event, including the first press, finishes the activity; returning true
			// consumes it.
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					BusFavoriteActivity.this.finish();
					return true;

				}
			});
		}
    }
    

    
    /**
     * Columns are read by position: 0 id, 1 remark, 2 gprsid, 3 name, 4 direction, 5 and 6 the
     * from and to station names, 7 station name, 8 to 11 the times. Changing the column order of
     * select() changes which field each value lands in. An empty cursor gives an empty list.
     */
    private List<Line> getFavoriteStationData() {
        List<Line> list = new ArrayList<Line>();
        Cursor c = favoriteDbHelper.select();
        while (c.moveToNext()) {
            Line item = new Line();
            item.setId(c.getInt(0));
            item.setRemark(c.getString(1));
            item.setGprsid(c.getString(2));
            item.setName(c.getString(3));
            item.setDirection(c.getInt(4));
            
            // Only a name is set on the two terminal Station objects.
            Station from_station = new Station();
            from_station.setName(c.getString(5));
            item.setFrom_station(from_station);
            Station to_station = new Station();
            to_station.setName(c.getString(6));
            item.setTo_station(to_station);
            
            item.setStationName(c.getString(7));
            item.setFirsttime(c.getString(8));
            item.setLasttime(c.getString(9));
            item.setStart_time(c.getString(10));
            item.setEnd_time(c.getString(11));
            list.add(item);
        }
        // Closed once every row has been copied into Line objects, so the returned list does not
        // depend on the cursor.
        c.close();
        return list;
    }

    
    public void bindDataInThread(){
    	// Shown on the calling thread before the worker starts; the worker dismisses it after
    	// bindData returns, whichever branch bindData took.
    	progress.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bindData();
                progress.dismiss();
            }
        };
        Thread th = new Thread(runnable);
        th.start();
    
    }
    
    public void bindData() {
        list=getFavoriteStationData();
       
        // With no favourites the list view gets neither adapter nor click listener. The toast goes
        // through _handler because this runs on the worker thread.
        if(list.size() == 0){
        	_handler.sendEmptyMessage(MSG_NOCONTENT);
        	return;
        }
        
        listview_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The Line comes from the row view's tag, not from list, so the cast relies on
                // LineAdapter storing a Line in each row's tag.
                Line line = (Line) view.getTag();
               
                // The remark, read from column 1, is what is passed as the line name.
                String linename=line.getRemark();
                
              ActivityManager.showStationInLine(line, BusFavoriteActivity.this,linename);
            }
        });
        // Built on the worker thread; only setAdapter is moved to the UI thread.
        final LineAdapter adapter = new LineAdapter(this, list);
        runOnUiThread(new Runnable() {
            public void run() {
                listview_station.setAdapter(adapter);
                
                //绑定列表，就要隐藏遮罩
               _handler.sendEmptyMessage(MSG_HIDEPROCESS);
               progress.hide();
               
            }
        });
    }
}
