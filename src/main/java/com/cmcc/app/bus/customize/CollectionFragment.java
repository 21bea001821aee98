/*
 * Collects a route request (a from station, a to station and a time) and sends it through
 * NetLineAPI.invokeCFeedback on a worker thread. Typing into either station field posts message 2
 * to _hander, with arg1 set to 3 for the from field or 4 for the to field. The handler then starts
 * a thread that queries StationAPI and, if there are matches, shows a pick list on that thread's
 * own Looper. Picking a name stores it in stationName and sends message 3 or 4 back to _hander,
 * which writes the name into the field. enableFromListen and enableToListen stop a field from
 * starting a second lookup while one is pending.
 */
package com.cmcc.app.bus.customize;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cmcc.app.bus.api.NetLineAPI;
import com.cmcc.app.bus.api.StationAPI;
import com.cmcc.app.bus.model.bus.Station;
import com.elderia.R;
import com.elderia.control.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment {
	TextView tv_title;
	TextView tv_type;
	Button btn_submit;
	TextView tv_num;
	TextView tv1, tv2;
	TextView tv_station_from, tv_station_to;
	EditText et_time;
	String type;
	// 监听开关
	private boolean enableFromListen = true;
	/**
	 * A false flag means a station lookup was started from that field. Further typing there is
	 * ignored until message 3 or 4, an empty result or a cancelled dialog sets it back to true.
	 * The field that started the lookup receives the picked name.
	 */
	private boolean enableToListen = true;
	// 内容
	private String content;
	// 站点名称
	private String stationName;
	List<Station> lstStation;
	RelativeLayout rl_station_from, rl_station_to;
	protected ProgressDialog progress;
	private View fragmentView;

	public CollectionFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 初始化
		fragmentView = inflater.inflate(R.layout.cbus_collection_fragment, null);
		// The dialog is shown by submitInThread and dismissed by message 1 once the submit call
		// returns.
		progress = new ProgressDialog(getActivity());
		initWidget();
		// 监听器
		initListner();
		return fragmentView;
	}

	private void initWidget() {

		tv_num = (TextView) fragmentView.findViewById(R.id.textnum);
		tv1 = (TextView) fragmentView.findViewById(R.id.text);
		tv2 = (TextView) fragmentView.findViewById(R.id.tv2);
		tv_type = (TextView) fragmentView.findViewById(R.id.tv_type);
		btn_submit = (Button) fragmentView.findViewById(R.id.btnok);
		tv_station_from = (TextView) fragmentView.findViewById(R.id.txt_bus_station);
		tv_station_to = (TextView) fragmentView.findViewById(R.id.txt_bus_station1);
		rl_station_from = (RelativeLayout) fragmentView.findViewById(R.id.relative_01);
		rl_station_to = (RelativeLayout) fragmentView.findViewById(R.id.relative_02);
		et_time = (EditText) fragmentView.findViewById(R.id.et_time);

	}

	/**
	 * 提交
	 */
	private void submitInThread() {
		progress.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String name = "需求收集";
				String deviceModel = "";
				// This runs on the worker thread, so the blocking network call below stays off the
				// handler's thread.
				String mobile = new UserManager().getMobile();
				String telephone = "";
				String from = tv_station_from.getText().toString();
				String to = tv_station_to.getText().toString();
				String time = et_time.getText().toString();
				// Message 1 is sent after this call returns, whatever the call's outcome.
				NetLineAPI.invokeCFeedback(name, deviceModel, mobile, telephone, from, to, time);
				Message msg = new Message();
				msg.what = 1;
				_hander.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The no-argument Handler is bound to the Looper of the thread that constructs the fragment,
	 * so each branch runs there. Codes: 1 means the submit finished, 2 starts a lookup for the
	 * field named by arg1, and 3 or 4 applies the picked name.
	 */
	Handler _hander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 隐藏
				progress.dismiss();
				Toast.makeText(getActivity(), "已提交，谢谢你的反馈", Toast.LENGTH_LONG).show();
				// 恢复数据
				tv_station_from.setText("");
				tv_station_to.setText("");
				et_time.setText("");
			} else if (msg.what == 2) {
				showStationInThread(msg.arg1);
				progress.dismiss();
			} else if (msg.what == 3) {
				// setText runs before the flag is reset, so the watcher sees this change while the
				// flag is still false and does not query again.
				tv_station_from.setText(stationName);
				enableFromListen = true;
			} else if (msg.what == 4) {
				tv_station_to.setText(stationName);
				enableToListen = true;
			}
		}

	};

	// _lookupWhat: 3 for the from field, 4 for the to field
	private void showStationInThread(final int _lookupWhat) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				String _stationName = "";
				// The field that started this lookup is queried.
				if (_lookupWhat == 3) {
					_stationName = tv_station_from.getText().toString();
				} else if (_lookupWhat == 4) {
					_stationName = tv_station_to.getText().toString();
				}
				// lstStation is written on the lookup thread. The dialog below receives it as a
				// parameter rather than rereading the field.
				lstStation = new StationAPI("").getNotRepeatStations(_stationName);
				// With no matches, no dialog is shown and the field's flag is reset so the next edit
				// queries again.
				if (lstStation.size() == 0) {
					if (_lookupWhat == 3) {
						enableFromListen = true;
					} else {
						enableToListen = true;
					}
					return;
				}
				// showStationDialog blocks this thread in Looper.loop until the dialog is
				// dismissed, so the dismiss call after it runs only then.
				showStationDialog(lstStation, _lookupWhat);
				progress.dismiss();
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}

	private void showStationDialog(final List<Station> _lstStation, final int _dialogWhat) {
		// Prepares a Looper for this new worker thread, so the dialog can be built here and its
		// callbacks delivered. Each lookup uses a fresh thread, so prepare runs once per thread.
		Looper.prepare();
		final Looper looper = Looper.myLooper();
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		String title = "查询站点";
		builder.setTitle(title);
		builder.setIcon(R.drawable.tip_icon);
		final List<String> lst = new ArrayList<String>();
		for (Station station : _lstStation) {
			lst.add(station.getName());
		}
		builder.setItems(lst.toArray(new String[lst.size()]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// which indexes _lstStation directly because the item list was built from it in the
				// same order.
				stationName = _lstStation.get(which).getName();
				Toast.makeText(getActivity().getApplicationContext(), "已选择站点:" + stationName, Toast.LENGTH_SHORT).show();
				_hander.sendEmptyMessage(_dialogWhat);
			}
		});
		// Back or an outside tap cancels the dialog. This leaves the field text as typed but
		// re-arms the watcher, so the next insertion queries again.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (_dialogWhat == 3) {
					enableFromListen = true;
				} else {
					enableToListen = true;
				}
			}
		});
		// Dismissal follows both a pick and a cancel. Quitting the looper lets Looper.loop return,
		// which ends the worker thread.
		builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				looper.quit();
			}
		});
		Looper.loop();
	}

	/**
	 * 监听
	 */
	private void initListner() {
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three fields must be non-empty. Otherwise a toast is shown and nothing is
				// sent.
				if (tv_station_from.getText().toString().length() == 0 || tv_station_to.getText().toString().length() == 0
						|| et_time.getText().toString().length() == 0) {
					Toast.makeText(getActivity(), "请填写完整内容", Toast.LENGTH_LONG).show();
					return;
				}
				content = "";
				// 提交
				submitInThread();
			}
		});
		tv_station_from.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// count > 0 means characters were inserted, so deletions never query. For example,
				// typing one letter into an empty from field gives count 1 and length 1: the flag
				// drops to false and message 2 with arg1 3 is posted.
				if (enableFromListen && count > 0 && tv_station_from.getText().length() > 0) {
					enableFromListen = false;
					_hander.sendMessage(_hander.obtainMessage(2, 3, 0));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_station_to.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Same gating as the from field, but arg1 4 routes the lookup and its result to
				// the to field.
				if (enableToListen && count > 0 && tv_station_to.getText().length() > 0) {
					enableToListen = false;
					_hander.sendMessage(_hander.obtainMessage(2, 4, 0));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
}
