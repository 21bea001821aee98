/*
 * Splash screen that lights six dots one at a time, twice over, and then replaces itself with the
 * login screen. A worker thread sleeps 300 ms between steps and sends the dot index to a Handler,
 * so every view change happens on the UI thread. Before the animation starts, onCreate passes the
 * app's files directory path to the native layer.
 */
package com.renvonix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonix.so.NComn;
import com.elderia.R;

public class Loading extends BaseActivity {
	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private ImageView five;
	private ImageView six;
	private TextView txtVersion;
	/**
	 * Set in onDestroy and read by the worker thread to skip opening the login screen.
	 */
	private boolean isDestroy;

	/**
	 * Created during construction on the main thread, so messages are handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// All dots are switched off first, so exactly one is lit after each message.
			one.setImageResource(R.drawable.kdc_dot_off);
			two.setImageResource(R.drawable.kdc_dot_off);
			three.setImageResource(R.drawable.kdc_dot_off);
			four.setImageResource(R.drawable.kdc_dot_off);
			five.setImageResource(R.drawable.kdc_dot_off);
			six.setImageResource(R.drawable.kdc_dot_off);
			switch (msg.what) {
			case 0:
				one.setImageResource(R.drawable.kdc_dot_on);
				break;
			case 1:
				two.setImageResource(R.drawable.kdc_dot_on);
				break;
			case 2:
				three.setImageResource(R.drawable.kdc_dot_on);
				break;
			case 3:
				four.setImageResource(R.drawable.kdc_dot_on);
				break;
			case 4:
				five.setImageResource(R.drawable.kdc_dot_on);
				break;
			case 5:
				six.setImageResource(R.drawable.kdc_dot_on);
				break;
			// The final step keeps the last dot lit, closes the splash and opens the login
			// activity.
			case 6:
				six.setImageResource(R.drawable.kdc_dot_on);
				finish();
				Intent intent = new Intent(Loading.this, ActivityLogin.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void findViews() {
		one = (ImageView) findViewById(R.id.nsdk_rg_space_search_line_iv2);
		two = (ImageView) findViewById(R.id.nsdk_rg_space_search_layout_parking);
		three = (ImageView) findViewById(R.id.nsdk_rg_space_search_parking_btn);
		four = (ImageView) findViewById(R.id.nsdk_rg_space_search_parking_tv);
		five = (ImageView) findViewById(R.id.nsdk_rg_space_search_line_iv3);
		six = (ImageView) findViewById(R.id.nsdk_rg_space_search_layout_service_area);
		// The version text is two string resources joined by a space.
		txtVersion = (TextView) findViewById(R.id.nsdk_rg_space_search_service_area_btn);
		txtVersion
				.setText(getString(2130968658) + " " + getString(2130968659));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);

		findViews();
		NComn.GetAppPackageName(getApplicationContext().getFilesDir()
				.getAbsolutePath());
		new LoadingItem().start();
	}

	@Override
	protected void onDestroy() {
		isDestroy = true;
		super.onDestroy();
	}

	private class LoadingItem extends Thread {

		public void run() {
			// Two passes of six dots at 300 ms each take about 3.6 s before message 6 is sent.
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 6; j++) {
					try {
						sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mHandler.sendEmptyMessage(j);
				}
			}
			// Keeps a destroyed splash from starting the login screen.
			if (!isDestroy) {
				mHandler.sendEmptyMessage(6);
			}
		}

	}

}
