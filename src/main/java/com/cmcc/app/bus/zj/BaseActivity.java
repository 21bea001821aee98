/*
 * Base activity for the bus screens: onCreate hides the title bar, builds a progress dialog and
 * calls initUI, which also makes a back button finish the activity. Codes posted to _handler run
 * on the thread that created the activity and are routed to one method each; showUpdate,
 * getSolutionInThread and updateUI are empty hooks for subclasses. queryStations checks the
 * network first and posts MSG_NETWORKERROR when there is none. Choosing the options menu item
 * sends the user home and ends the process.
 */
package com.cmcc.app.bus.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.cmcc.app.bus.api.StationAPI;
import com.cmcc.app.bus.util.DialogUtil;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.app.bus.util.Utils;
import com.elderia.R;

import java.util.List;

public class BaseActivity extends Activity {
	/**
	 * Static, so it holds whichever instance ran onCreate last, shared by every subclass.
	 */
	public static Context mContext;
	/**
	 * _handler compares these by value; they are not final, so a subclass may reassign them.
	 */
	protected int MSG_SHOWPROCESS = 1;
	protected int MSG_HIDEPROCESS = 2;
	protected int MSG_NETWORKERROR = 3;
	protected int MSG_NOCONTENT = 4;
	protected int MSG_BINDDATA = 5;
	protected int MSG_UPDATEUI = 6;
	protected int MSG_SHOWUPDATE = 7;
	protected int MSG_SHOWSTATION = 21; // 显示附近的站
	protected ProgressDialog progress;
	protected String zjurl = IConst.zjurl;
	protected String yzurl = IConst.yzurl;
	protected String xqurl = IConst.xqurl;
	protected String zjip = IConst.zjip;
	protected String yzip = IConst.yzip;
	protected String xqip = IConst.xqip;
	protected int zjport = IConst.zjport;
	protected int yzport = IConst.yzport;
	protected int xqport = IConst.xqport;

	/**
	 * 显示网络设置链接
	 *
	 * @Title: handleNetworkSetting
	 */
	public void handleNetworkSetting() {
		progress.dismiss();
		DialogUtil.netSettingDialog(this);
	}

	/**
	 * 统一处理无内容的情况
	 *
	 * @Title: handleNoContent
	 */
	public void handleNoContent() {
		Toast
				.makeText(getApplicationContext(),
						"", 0)
				.show();
	}

	public void hideProgress() {
		progress.hide();
		progress.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		progress = new ProgressDialog(this);
		progress.setTitle(getString(R.string.progress_title));
		progress.setMessage(getString(R.string.progress_message));
		// initUI builds a fresh dialog with the same texts, and the field ends up holding that
		// one.
		initUI();
	}

	protected void initUI() {
		progress = new ProgressDialog(this);
		progress.setTitle(getString(R.string.progress_title));
		progress.setMessage(getString(R.string.progress_message));

		// findViewById finds the button only if a content view is already set when this runs;
		// otherwise it is null and initBackListener can wire it later.
		Button btn = (Button) this.findViewById(R.id.back_btn);
		if (btn != null) {
			btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch event, including the first press, finishes the activity; returning
					// true consumes it.
					finish();
					return true;
				}
			});
		}
	}

	/**
	 * A Handler made with no Looper binds to the constructing thread's looper, and an activity is
	 * constructed on the main thread, so the UI methods it calls run there.
	 */
	public Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOWPROCESS) {
				showProgress();
			} else if (msg.what == MSG_HIDEPROCESS) {
				hideProgress();
			} else if (msg.what == MSG_NETWORKERROR) {
				handleNetworkSetting();
			} else if (msg.what == MSG_NOCONTENT) {
				handleNoContent();
			} else if (msg.what == MSG_BINDDATA) {
				getSolutionInThread();
			} else if (msg.what == MSG_UPDATEUI) {
				updateUI();
			} else if (msg.what == MSG_SHOWUPDATE) {
				showUpdate();
			} else if (msg.what == MSG_SHOWSTATION) {
				if(msg.what == MSG_SHOWSTATION){

					}
				}
			}
		};

	protected void showUpdate() {
	}

	public void getSolutionInThread() {
	}

	protected void updateUI() {
	}

	public void showProgress() {
		progress.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, "");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, whatever its id, opens the home screen and then kills this app's process.
		item.getItemId();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		startActivity(homeIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
		return super.onOptionsItemSelected(item);
	}

	public void goActivity(String activityId) {
		// "activity_stations" and "activity_linechange" open the same screen as
		// IConst.ACTIVITY_BUS; unknown ids do nothing, and a null id throws.
		if (activityId.equals(IConst.ACTIVITY_BUS)) {
			Intent intent = new Intent();
			intent.setClass(this, BusIndexActivity.class);
			startActivity(intent);
		} else if (activityId.equals("activity_lines")) {
			Intent intent = new Intent();
			intent.setClass(this, LinesActivity.class);
			startActivity(intent);
		} else if (activityId.equals("activity_stations")) {
			Intent intent = new Intent();
			intent.setClass(this, BusIndexActivity.class);
			startActivity(intent);
		} else if (activityId.equals("activity_linechange")) {
			Intent intent = new Intent();
			intent.setClass(this, BusIndexActivity.class);
			startActivity(intent);
		}
	}

	public void queryStationsInThread(final double latitude, final double longitude, final double radius) {
		// The query is posted to the UI thread, so it runs there rather than on a background
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				queryStations(latitude, longitude, radius);
			}
		});
	}

	public void queryStations(double latitude, double longitude, double radius) {
		if (Utils.getNetworkStatus(mContext)) {

			List stations = StationAPI.getStationByGprsidDirection("21", 0);
			System.out.println("stations.size()=" + stations.size());
		} else {
			// With no network the handler dismisses the progress dialog and shows the network
			// settings dialog.
			_handler.sendEmptyMessage(MSG_NETWORKERROR);
		}
	}

	public void initBackListener() {
		Button btn = (Button) this.findViewById(R.id.back_btn);
		if (btn != null) {
			btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

}
