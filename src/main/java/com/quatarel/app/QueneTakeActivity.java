/*
 * Shows the user's taken queue number, with details passed in through the launching Intent, and
 * while the screen is in the foreground polls a remote service every 30 seconds to refresh how
 * many people are waiting. onResume schedules a RequestTimerTask on the shared Timer, and
 * checkNumber runs on the Timer's background thread. That method posts its results to the handler,
 * so all view updates happen on the main thread. Message codes tie the parts together: 1 is a
 * failed request, 2 carries the server payload, and 3 starts the slide-in animation a second after
 * onCreate.
 */
package com.quatarel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatarel.net.PhalApiClient;
import com.quatarel.net.PhalApiClientResponse;
import com.elderia.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class QueneTakeActivity extends Activity {

	private static final String TAG = "QueneTakeActivity";
	
	private TextView queneTitle;
	private ImageButton backBtn;

	private RelativeLayout rl_numberInfo;
	private TextView nameTextview;
	private TextView numberTextview;
	private TextView descTextview;
	private TextView waitTextview;
	private TextView timeTextview;
	private TextView overTextview;

	private ProgressDialog dialog;

	private String nname;
	private String mobile;
	private String mid;
	private String mip;
	private String mport;
	private String bcode;
	private String bdesc;
	
	private String tnumber;
	private String wnumber;
	private String taketime;

	/**
	 * One Timer lives for the whole activity, and each resume adds a fresh task to it, because a
	 * cancelled TimerTask cannot be scheduled again.
	 */
	private Timer timer = new Timer();
	/**
	 * Holds the task that is polling now; it is replaced on every onResume and cancelled on pause
	 * or when the number has expired.
	 */
	private RequestTimerTask requestTimerTask;

	private Animation anim;
	
	private int inFlag = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quene_take);

		// Any extra the launcher left out comes back as null and is shown as is; mobile, mid and
		// tnumber later identify the number in every status request.
		nname = getIntent().getStringExtra("nname");
		mobile = getIntent().getStringExtra("mobile");
		mid = getIntent().getStringExtra("mid");
		mip = getIntent().getStringExtra("mip");
		mport = getIntent().getStringExtra("mport");
		bcode = getIntent().getStringExtra("bcode");
		bdesc = getIntent().getStringExtra("bdesc");
		tnumber = getIntent().getStringExtra("takenumber");
		wnumber = getIntent().getStringExtra("waitnumber");
		taketime = getIntent().getStringExtra("taketime");

		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在加载数据...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);

		queneTitle = (TextView) findViewById(R.id.title);
		queneTitle.setText("我的号码");

		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rl_numberInfo = (RelativeLayout) findViewById(R.id.rl_numberInfo);
		nameTextview = (TextView) findViewById(R.id.tv_name_value);
		numberTextview = (TextView) findViewById(R.id.tv_number_value);
		descTextview = (TextView) findViewById(R.id.tv_business_value);
		waitTextview = (TextView) findViewById(R.id.tv_wait_value);
		timeTextview = (TextView) findViewById(R.id.tv_take_date_value);
		overTextview = (TextView) findViewById(R.id.over_info);

		nameTextview.setText(nname);
		numberTextview.setText(tnumber);
		descTextview.setText(bdesc);
		waitTextview.setText(wnumber);
		timeTextview.setText(taketime);

        // The entry animation is not started here; it starts one second later through message 3.
        newThread();
	}

	class RequestTimerTask extends TimerTask {

		@Override
		public void run() {
			checkNumber();
		}
	}

	/**
	 * Blocks on a network call with a 3000 ms timeout, so it must run off the main thread, as the
	 * timer task does. A ret of 200 forwards the raw data string as message 2. Any other ret
	 * becomes message 1 with a retry text, including the JSON parser's 408 for a null reply and
	 * its 500 for an unparsable one.
	 */
	public void checkNumber() {

		PhalApiClientResponse response = PhalApiClient.create()
				.withHost("http://203.0.113.10:16326/phalApi/public/Quene/")
				.withService("Network.GetQueneNumberStatus")
				.withParams("m", mobile)
				.withParams("n", mid)
				.withParams("c", tnumber)
				.withTimeout(3000)
				.request();

		if (response.getRet() == 200) {
			String data = response.getData();
			Message msg = new Message();
			msg.what = 2;
			Bundle bundle = new Bundle();
			bundle.putString("value", data);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else {
			response.getMsg();
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("value", "访问服务器异常，请重试");
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Message message = Message.obtain(msg);
            switch (message.what) {
				case 1:
					Bundle bundle = message.getData();
					String value = bundle.getString("value");
					Toast.makeText(QueneTakeActivity.this, value, Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					break;
                case 2:
                	Bundle bundle2 = message.getData();
					String value2 = bundle2.getString("value");
					try {
						JSONObject map = new JSONObject(value2);
						// Code 1 copies info.await into the wait count. Code 3 means the number
						// has been passed, so the count shows X and polling stops. Any other code
						// only shows the server's msg. Malformed JSON or a missing key lands in
						// the empty catch, leaving the screen unchanged.
						if (map.getInt("code") == 1) {
							JSONObject info = map.getJSONObject("info");
							waitTextview.setText(info.getString("await"));
						} else if (map.getInt("code") == 3) {
							waitTextview.setText("X");
							overTextview.setText("已过号，请重新取号");
							// This cancels only the current task; the next onResume schedules a
							// new one, and polling starts again.
							if (requestTimerTask != null) {
								requestTimerTask.cancel();
							}
							Toast.makeText(QueneTakeActivity.this, map.getString("msg"), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(QueneTakeActivity.this, map.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch(Exception e) {
					}
                	dialog.dismiss();
                    break;
                case 3:
                	startAnimation();
                	break;
            }
        }
    };

	private void newThread() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The one-second pause runs on this worker thread, so the UI is not held up
					// while it waits.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		});
		thread.start();
	}

	private void startAnimation() {
		// setFillAfter keeps the panel at the animation's end position once the 1000 ms slide
		// finishes.
		anim = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		rl_numberInfo.startAnimation(anim);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestTimerTask = new RequestTimerTask();
		// A delay of 0 polls at once, then repeats every 30000 ms, which is 30 seconds, until the
		// task is cancelled.
		timer.schedule(requestTimerTask, 0, 30000);
		Log.v(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (requestTimerTask != null) {
			requestTimerTask.cancel();
		}
		Log.v(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer ends its thread and drops any task still scheduled, so no further
		// run of checkNumber starts after destruction.
		if (timer != null) {
			timer.cancel();
		}
		Log.v(TAG, "onDestroy");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quene_take, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
