/*
 * A settings page for the bus screens. It shows the stored district, lets the user pick another
 * from a list dialog, and opens the feedback and favourites screens. The district lives in the
 * "BusArea" preferences under "area". onCreate reads it with the default 市区, and StoreArea writes
 * the dialog's choice back to the same key, so the choice persists across launches. initWidget
 * must run before the read because it finds the label that the read fills.
 */
package com.cmcc.app.bus.zj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderia.R;

public class BusSettingsActivity extends BasePageActivity {

	private  LinearLayout ll_area;
	private  LinearLayout ll_remind;
	private  LinearLayout ll_feedback;
	private  LinearLayout ll_favorite;

	private TextView tv_area;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_settings_activity);

		initWidget();
		initLister();
		// Same file and key that StoreArea writes, so the label shows the last saved choice, or 市区
		// if none has been saved.
		SharedPreferences preferences = getSharedPreferences("BusArea",
				MODE_PRIVATE);
		String area = preferences.getString("area", "市区");
		tv_area.setText("区县(" + area + ")");
	}

	/**
	 * 初始化对象
	 */
	private void initWidget() {
		ll_area = (LinearLayout) findViewById(R.id.ll_config_area);
		ll_feedback = (LinearLayout) findViewById(R.id.ll_config_feedback);
		ll_remind = (LinearLayout) findViewById(R.id.ll_config_remind);
		ll_favorite = (LinearLayout) findViewById(R.id.ll_config_favorite);
		tv_area = (TextView) findViewById(R.id.tv_area);
	}

	private void initLister() {
		ll_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popAlert();

			}
		});
		ll_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "type" extra becomes the feedback screen's title and type label.
				startActivity(new Intent(BusSettingsActivity.this, BusFeedbackActivity.class).putExtra("type", "公交"));
			}
		});
		ll_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BusSettingsActivity.this, BusFavoriteActivity.class));
			}
		});
		
		Button button = (Button) findViewById(R.id.back_btn);
		if (button != null) {
			// Any touch, including the first press, finishes the activity; returning true consumes
			// the event.
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					BusSettingsActivity.this.finish();
					return true;

				}
			});
		}

	}
	
	private void popAlert() {
		new AlertDialog.Builder(this)
				.setTitle("选择区县")
				.setItems(R.array.bus_city,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// which indexes the same array resource that filled the dialog, so
								// cities[which] is the tapped entry; tapping the third row gives
								// which = 2.
								String[] cities = getResources()
										.getStringArray(R.array.bus_city);
								String city = cities[which];
								StoreArea(city);
								tv_area.setText("区县(" + city + ")");
							}

						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}
	
	public void StoreArea(String city) {
		SharedPreferences pre = getSharedPreferences("BusArea",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString("area", city);
		// commit writes synchronously on the calling thread, here the UI thread from the dialog,
		// before the label is updated.
		editor.commit();

	}
}
