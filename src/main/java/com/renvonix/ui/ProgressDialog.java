/*
 * Title-less dialog showing five dots lit in turn for as long as mLoading stays true. A
 * LoadingItem thread sends dot indices to mProgressHandler, which updates the views. Callers set
 * mLoading to true before starting the thread from getloadingItem; otherwise the animation runs
 * for a single pass. dismissProgress clears the flag, and the thread finishes its current pass and
 * lights the last dot.
 */
package com.renvonix.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elderia.R;

public class ProgressDialog extends Dialog {

	private boolean running = false;

	private boolean mLoading = false;
	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private ImageView five;

	public ProgressDialog(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated with no parent; the layout params are supplied in setContentView below.
		View v = mInflater.inflate(R.layout.activity_dialog, null);
		one = (ImageView) v.findViewById(R.id.nsdk_rg_space_search_line_iv2);
		two = (ImageView) v
				.findViewById(R.id.nsdk_rg_space_search_layout_parking);
		three = (ImageView) v
				.findViewById(R.id.nsdk_rg_space_search_parking_btn);
		four = (ImageView) v.findViewById(R.id.nsdk_rg_space_search_parking_tv);
		five = (ImageView) v.findViewById(R.id.nsdk_rg_space_search_line_iv3);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(v, new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.WRAP_CONTENT));

	}

	public void dismissProgress() {
		// Cleared before dismissing, so the thread ends after its current pass.
		mLoading = false;
		this.dismiss();
	}

	public LoadingItem getloadingItem() {
		// Returns a new, unstarted thread on each call.
		return new LoadingItem();
	}

	public class LoadingItem extends Thread {

		public void run() {
			// The do-while runs at least one pass of five dots (1.5 s), even if mLoading is
			// already false.
			do{
				for (int j = 0; j < 5; j++) {
					try {
						sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mProgressHandler.sendEmptyMessage(j);
				}
			}while(mLoading);
			mProgressHandler.sendEmptyMessage(5);
		}

	}

	/**
	 * With no Looper given, the Handler binds to the thread that constructs the dialog.
	 */
	public Handler mProgressHandler = new Handler() {
		public void handleMessage(Message msg) {
			one.setImageResource(R.drawable.kdc_dot_off);
			two.setImageResource(R.drawable.kdc_dot_off);
			three.setImageResource(R.drawable.kdc_dot_off);
			four.setImageResource(R.drawable.kdc_dot_off);
			five.setImageResource(R.drawable.kdc_dot_off);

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
				five.setImageResource(R.drawable.kdc_dot_on);
				break;
			default:
				break;
			}
		}
	};

	public boolean ismLoading() {
		return mLoading;
	}

	public void setmLoading(boolean mLoading) {
		this.mLoading = mLoading;
	}
}
