/*
 * Looks up the bus lines that pass a station the user types, within one of three areas picked by a
 * three-button switch. A search tap checks that the text is not blank, hides the keyboard and
 * starts a worker thread that asks StationAPI for distinct stations matching the text. If any are
 * found, that thread shows a list dialog. Picking a station stores stationName and sends message 2
 * to _handler. The handler fills the text box and calls getSolutionInThread, which queries
 * NetLineAPI with currentArea on another thread and posts the lines into linelist on the UI
 * thread. Tapping a line opens its stations for the same area.
 */
package com.cmcc.app.bus.zj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cmcc.app.bus.adapter.LineAdapter;
import com.cmcc.app.bus.api.NetLineAPI;
import com.cmcc.app.bus.api.StationAPI;
import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.util.ActivityManager;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

public class StationActivity extends Fragment
{

	private View fragmentView;

	ImageView imageView1, imageView2;

	TextView txtChangeFrom, textView1, txtChangeTo;
	EditText tv_station;
	private Button searchButton;
	ListView lv_lines;

	private LineAdapter adapter1;

	/**
	 * Backing list shared with adapter1; it is cleared and refilled in place so the adapter keeps
	 * the same reference.
	 */
	private List<Line> linelist;
	/**
	 * 查询区域，0、1、2 分别对应左、中、右切换按钮
	 */
	private int currentArea;

	private Button btn_left;

	private Button btn_middle;

	private Button btn_right;

	/**
	 * Written by the worker thread in showStationInThread; the dialog's click index reads back
	 * into it.
	 */
	List<Station> lstStation;
	/**
	 * 查询的关键字
	 */
	private String keywords;
	protected ProgressDialog progress;
	/**
	 * 查询的站点名称
	 */
	private String stationName;
	/**
	 * Kept so a dialog still open from an earlier search is dismissed before a new one is shown.
	 */
	private AlertDialog alertDialogStation;
	
	boolean isloaded=false;// 判断是否已经加载
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,
			Bundle savedInstanceState){
		fragmentView = inflater.inflate(R.layout.bus_station_activity,null);
		progress = new ProgressDialog(getActivity());
		progress.setTitle(getString(R.string.progress_title));
		progress.setMessage(getString(R.string.progress_message));
		// initWidget must run first, because initListener attaches listeners to btn_left,
		// btn_middle, btn_right and lv_lines, which are only assigned there.
		initWidget();
		initListener();
		return fragmentView;

	}

	private void initWidget(){
		searchButton = (Button)fragmentView.findViewById(R.id.search_button_station);
		tv_station = (EditText)fragmentView.findViewById(R.id.txt_bus_station);
		lv_lines = (ListView)fragmentView.findViewById(R.id.listview_station);
		linelist = new ArrayList<Line>();
		adapter1 = new LineAdapter(getActivity(),linelist);
		lv_lines.setAdapter(adapter1);
		// Starting at 0 makes setAreaHead below highlight the left button.
		currentArea = 0;
	
		btn_left = (Button)fragmentView.findViewById(R.id.switch_left);

		btn_middle = (Button)fragmentView.findViewById(R.id.switch_middle);

		btn_right = (Button)fragmentView.findViewById(R.id.switch_right);
		setAreaHead();
		tv_station.setHint("站点,如:金山公园");
	}

	/**
	 * 查询时选中区域的显示效果
	 */
	private void setAreaHead(){
		// Each case gives exactly one button its selected "2" drawable; a value outside 0 to 2
		// matches no case and leaves the backgrounds unchanged.
		switch(currentArea){
		case 0:
			btn_left.setBackgroundResource(R.drawable.switch_left2);
			btn_middle.setBackgroundResource(R.drawable.switch_middle);
			btn_right.setBackgroundResource(R.drawable.switch_right);

			break;
		case 1:
			btn_left.setBackgroundResource(R.drawable.switch_left);
			btn_middle.setBackgroundResource(R.drawable.switch_middle2);
			btn_right.setBackgroundResource(R.drawable.switch_right);
			break;
		case 2:
			btn_left.setBackgroundResource(R.drawable.switch_left);
			btn_middle.setBackgroundResource(R.drawable.switch_middle);
			btn_right.setBackgroundResource(R.drawable.switch_right2);
			break;

		}

	}

	/**
	 * 事件处理
	 */
	public void initListener(){

		// Same view as searchButton, looked up again by the same id.
		Button call_back = (Button)fragmentView.findViewById(R.id.search_button_station);
		call_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Trimming means input of only spaces is rejected the same way as empty input.
				if(tv_station.getText().toString().trim().isEmpty()){
					Toast.makeText(getActivity(),"查询条件不能为空",Toast.LENGTH_LONG).show();
					return;
				}
				
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchButton.getWindowToken(),0);

				showStationInThread();
				progress.dismiss();
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v){
				currentArea = 0;
				// Results are cleared when the area changes, so lines found for the old area do
				// not stay listed under the new one.
				linelist.clear();
				adapter1.notifyDataSetChanged();
				setAreaHead();

			}
		});
		btn_middle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				currentArea = 1;
				linelist.clear();
				adapter1.notifyDataSetChanged();
				setAreaHead();
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				currentArea = 2;
				linelist.clear();
				adapter1.notifyDataSetChanged();
				setAreaHead();
			}
		});
		Button back_btn = (Button)fragmentView.findViewById(R.id.back_btn);
		if(back_btn != null){
			// 拦截返回按钮的触摸事件
			back_btn.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v,MotionEvent event){
					// Returning true consumes every touch, so the back button never receives a
					// click.
					return true;
				}

			});
		}
		lv_lines.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0,View v,int position,long id){
				// The line comes from the row view's tag rather than from linelist by position, so
				// it depends on LineAdapter tagging each row.
				Line line = (Line)v.getTag();
				// The area is passed as a string, for example currentArea 2 becomes "2".
				ActivityManager.showStationInLine(line,getActivity(),currentArea + "");
			}
		});
	}

	/**
	 * 根据选中的站点名称查询经过的线路
	 */
	public void getSolutionInThread(){
		// keywords is fixed before the thread starts, so getStation searches for the chosen name
		// even if stationName changes later.
		keywords = stationName;
		progress.show();
		new Thread(new Runnable()
		{

			@Override
			public void run(){
				getStation();
				progress.dismiss();

			}
		}).start();
	}

	/**
	 * 查询经过该站点的线路
	 */
	public void getStation(){
		// Runs off the UI thread; an empty result sends message 0 so the handler can show the "no
		// station" toast.
		final List<Line> list1 = NetLineAPI.GetLineByStationName(currentArea + "",keywords);
		if(list1.size() == 0){
			_handler.sendEmptyMessage(0);
		}else{
			// The list is replaced in place on the UI thread, and the adapter is notified there.
			getActivity().runOnUiThread(new Runnable()
			{

				@Override
				public void run(){
					linelist.clear();
					linelist.addAll(list1);
					adapter1.notifyDataSetChanged();

				}
			});

		}
	}

	/**
	 * 显示防抖窗口
	 */
	private void showStationInThread(){
		
		// Each search creates a new Thread, so the Looper.prepare in showStationDialog runs on a
		// thread that has no looper yet.
		Runnable runnable = new Runnable()
		{
			public void run(){
				StationAPI stationAPI = new StationAPI("");
				// 根据站点名称获取不重复的站点列表
				lstStation = stationAPI.getNotRepeatStations(tv_station.getText().toString());
				// With no matching stations the thread just ends: no dialog and no message are
				// shown.
				if(lstStation.size() == 0){
					return;
				}
				// 显示站点防抖窗口
				showStationDialog();
				progress.dismiss();
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * 显示防抖窗口
	 */
	private void showStationDialog(){
		// This gives the worker thread its own message queue so the AlertDialog can be built and
		// shown here. Looper.loop at the end then keeps this thread serving the dialog until it is
		// dismissed.
		Looper.prepare();
		if(this.alertDialogStation != null){
			this.alertDialogStation.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("查询站点");
		builder.setIcon(R.drawable.tip_icon);
		List<String> listItem = new ArrayList<String>();
		for(Station st : lstStation){
			listItem.add(st.getName());
		}
		// Items keep the order of lstStation, so the clicked index i maps straight back to
		// lstStation.get(i).
		String[] items = listItem.toArray(new String[listItem.size()]);
		alertDialogStation = builder.setItems(items,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface,int i){
				dialogInterface.dismiss();
				stationName = lstStation.get(i).getName();
				// Message 2 passes the selection to _handler, which fills the text box and starts
				// the line query.
				_handler.sendEmptyMessage(2);
			}
		}).show();
		// The looper is captured so the dismiss listener can stop this thread's loop.
		final Looper looper = Looper.myLooper();
		alertDialogStation.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialogInterface){
				looper.quit();
			}
		});
		// Blocks here until looper.quit runs on dismiss, after which the thread's run method
		// continues.
		Looper.loop();
	}

	@Override
	public void onDestroy(){
		
		super.onDestroy();

	}

	/**
	 * Dispatches on msg.what: 0 means no lines were found, 2 means a station was picked, and 1
	 * runs the station search again.
	 */
	Handler _handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1){

				showStationInThread();
				
				progress.dismiss();
			}else if(msg.what == 0){
				Toast.makeText(getActivity(),"没有查到相应站点",Toast.LENGTH_LONG).show();
			}else if(msg.what == 2){
				tv_station.setText(stationName);
				// Puts the caret after the name, for example position 4 for a four-character name,
				// or 0 when the name is null.
				tv_station.setSelection((stationName == null) ? 0 : stationName.length());
				getSolutionInThread();

			}
		}
	};

}
