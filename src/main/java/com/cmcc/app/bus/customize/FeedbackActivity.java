/*
 * Shows a feedback form whose spinner selection switches between two sets of visible fields: from
 * station, to station and time, or content and contact plus a remaining-character counter. Submit
 * checks the visible fields, builds content, and calls NetLineAPI.invokeCFeedback on a worker
 * thread; message 1 on _hander then closes the activity. Station lookup uses the same message path
 * as the fragment. Here, though, message 2 carries no field, so the lookup thread and the pick
 * handler infer the pending field from whichever of enableFromListen and enableToListen is false.
 */
package com.cmcc.app.bus.customize;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.api.StationAPI;
import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;
import com.cmcc.app.bus.api.NetLineAPI;
import com.elderia.control.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
	EditText et_content, et_contact;
	TextView tv_num;
	TextView tv_title;
	TextView tv_type;
	Button btn_submit;
	Spinner sp_type;
	TextView tv1, tv2;
	TextView tv_station_from, tv_station_to;
	EditText et_time;
	String type;
	// 监听开关
	private boolean enableFromListen = true;
	/**
	 * A false flag marks the field whose lookup is pending. Both flags return to true on an empty
	 * result, and message 3 or 4 resets the matching one.
	 */
	private boolean enableToListen = true;
	// 内容
	private String content;
	// 站点名称
	private String stationName;
	/**
	 * Written on the lookup thread and read by the dialog's item click, which indexes it in the
	 * same order as the shown names.
	 */
	List<Station> lstStation;
	RelativeLayout rl_station_from, rl_station_to;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化
		setContentView(R.layout.cbus_feedback_activity);
		initBackListener();
		initWidget();
		// 监听器
		initListner();
		// 类型
		initSpinner();
	}

	private void initWidget() {
		et_content = (EditText) findViewById(R.id.et_content);
		et_contact = (EditText) findViewById(R.id.et_contact);
		tv_num = (TextView) findViewById(R.id.textnum);
		tv1 = (TextView) findViewById(R.id.text);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv_type = (TextView) findViewById(R.id.tv_type);
		btn_submit = (Button) findViewById(R.id.btnok);
		sp_type = (Spinner) findViewById(R.id.sp_type);
		tv_station_from = (TextView) findViewById(R.id.txt_bus_station);
		tv_station_to = (TextView) findViewById(R.id.txt_bus_station1);
		rl_station_from = (RelativeLayout) findViewById(R.id.relative_01);
		rl_station_to = (RelativeLayout) findViewById(R.id.relative_02);
		et_time = (EditText) findViewById(R.id.et_time);

	}

	/**
	 * Fills the spinner with two labels. The listener below picks the visible fields from the
	 * selected label's text.
	 */
	private void initSpinner() {
		// 数据
		List<String> types = new ArrayList<String>();
		types.add("投诉");
		types.add("建议");
		// 适配器
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
		// 设置样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		sp_type.setAdapter(arr_adapter);
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String str = (String) sp_type.getItemAtPosition(position);
				// This label's text chooses the station/time layout. Any other selection shows the
				// content and contact fields and the counter.
				if (str.equals("新线需求")) {
					rl_station_from.setVisibility(View.VISIBLE);
					rl_station_to.setVisibility(View.VISIBLE);
					et_time.setVisibility(View.VISIBLE);
					et_content.setVisibility(View.GONE);
					et_contact.setVisibility(View.GONE);
					tv1.setVisibility(View.GONE);
					tv2.setVisibility(View.GONE);
					tv_num.setVisibility(View.GONE);
				} else {
					rl_station_from.setVisibility(View.GONE);
					rl_station_to.setVisibility(View.GONE);
					et_time.setVisibility(View.GONE);
					et_content.setVisibility(View.VISIBLE);
					et_contact.setVisibility(View.VISIBLE);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv_num.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 提交
	 */
	private void submitInThread() {
		progress.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// content was set by the submit click before this thread started. The spinner
				// label goes first, and the last three arguments are empty strings.
				NetLineAPI.invokeCFeedback(sp_type.getSelectedItem().toString(), content, new UserManager().getMobile(),
						et_contact.getText().toString(), "", "", "");
				Message msg = new Message();
				msg.what = 1;
				_hander.sendMessage(msg);
			}
		}).start();
	}

	Handler _hander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progress.dismiss();
				Toast.makeText(FeedbackActivity.this, "已提交，谢谢你的意见反馈", Toast.LENGTH_LONG).show();
				// Finishing the activity closes the form once the call has returned.
				FeedbackActivity.this.finish();
			} else if (msg.what == 2) {
				showStationInThread();
				progress.dismiss();
			} else if (msg.what == 3) {
				// The name is written while the flag is still false, so the watcher ignores this
				// change.
				tv_station_from.setText(stationName);
				enableFromListen = true;
			} else if (msg.what == 4) {
				tv_station_to.setText(stationName);
				enableToListen = true;
			}
		}

	};

	private void showStationInThread() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				String _stationName = "";
				// The from field is checked first, so if both flags are false, the from field's
				// text is queried.
				if (!enableFromListen) {
					_stationName = tv_station_from.getText().toString();
				} else if (!enableToListen) {
					_stationName = tv_station_to.getText().toString();
				}
				lstStation = new StationAPI("").getNotRepeatStations(_stationName);
				// With no matches, both flags are reset and no dialog appears.
				if (lstStation.size() == 0) {
					enableFromListen = true;
					enableToListen = true;
					return;
				}
				showStationDialog();
				progress.dismiss();
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}

	private void showStationDialog() {
		// The worker thread needs its own Looper to show the dialog and receive its callbacks.
		// Looper.loop at the end blocks until onDismiss quits the looper.
		Looper.prepare();
		final AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
		String title = "查询站点";
		builder.setTitle(title);
		builder.setIcon(R.drawable.tip_icon);
		final List<String> lst = new ArrayList<String>();
		for (Station station : lstStation) {
			lst.add(station.getName());
		}
		builder.setItems(lst.toArray(new String[lst.size()]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				stationName = lstStation.get(which).getName();
				Toast.makeText(FeedbackActivity.this.getApplicationContext(), "已选择站点:" + stationName, Toast.LENGTH_SHORT).show();
				// Both checks run independently. If both flags are false, messages 3 and 4 are
				// both sent and the same name lands in both fields.
				if (!enableFromListen) {
					_hander.sendEmptyMessage(3);
				}
				if (!enableToListen) {
					_hander.sendEmptyMessage(4);
				}
			}
		});
		final Looper looper = Looper.myLooper();
		AlertDialog stationDialog = builder.show();
		stationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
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
				// The checked fields and the shape of content depend on the selected label.
				if (sp_type.getSelectedItem().toString().equals("新线需求")) {
					if (tv_station_from.getText().toString().length() == 0 || tv_station_to.getText().toString().length() == 0
							|| et_time.getText().toString().length() == 0) {
						Toast.makeText(FeedbackActivity.this, "请填写完整内容", Toast.LENGTH_LONG).show();
						return;
					}
					// 起点站:XXX;终点站:XXX;乘车时间:YYY
					content = "起点站:" + tv_station_from.getText().toString() + ";终点站:" + tv_station_to.getText().toString() + ";乘车时间:"
							+ et_time.getText().toString();
				} else {
					// Outside the station layout, both the content and contact fields must be
					// non-empty.
					if (et_content.getText().toString().length() == 0 || et_contact.getText().toString().length() == 0) {
						Toast.makeText(FeedbackActivity.this, "请填写完整内容", Toast.LENGTH_LONG).show();
						return;
					}
					content = et_content.getText().toString();
				}

				submitInThread();
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
				System.out.println("s=" + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many of 100 characters remain. For example, 95 characters display 5,
				// and 101 display -1 until the trim below runs.
				int len = 100 - s.length();
				tv_num.setText("" + len);
				selectionStart = et_content.getSelectionStart();
				selectionEnd = et_content.getSelectionEnd();
				// Going over 100 deletes the character just before the cursor. With the cursor at
				// 101, this is delete(100, 101). setText re-fires the watcher at length 100, which
				// then leaves the text alone.
				if (temp.length() > 100) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					et_content.setText(s);
					et_content.setSelection(tempSelection);
				}

			}
		});
		tv_station_from.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Inserted text in an idle from field starts one lookup. Message 2 carries no
				// field, because the cleared flag identifies it.
				if (enableFromListen && count > 0 && tv_station_from.getText().length() > 0) {
					enableFromListen = false;
					_hander.sendEmptyMessage(2);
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

				// Same as the from watcher. Clearing enableToListen is what sends the lookup, and
				// later the picked name, to the to field.
				if (enableToListen && count > 0 && tv_station_to.getText().length() > 0) {
					enableToListen = false;
					_hander.sendEmptyMessage(2);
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
