/*
 * Builds its layout in code: the session's username, an initially empty mood line, and a button
 * that opens WriteXQActivity for a result with request code 1. When that screen returns,
 * onActivityResult copies a non-empty "xq" string into the mood line and otherwise leaves the line
 * unchanged.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderia.WirelessZJ;

/**
 * The signed-in user's page: the name and the mood; "写心情" opens WriteXQActivity, whose result
 * ("xq", empty when nothing was posted) becomes the mood shown.
 */
public class UserProfileActivity extends Activity {
	/**
	 * Kept as a field because onActivityResult writes to it after onCreate has finished.
	 */
	private TextView mood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView name = new TextView(this);
		name.setText(WirelessZJ.getInstance().getUserSession().getUsername());
		mood = new TextView(this);
		Button write = new Button(this);
		write.setText("写心情");
		write.setOnClickListener(v -> startActivityForResult(new Intent(this, WriteXQActivity.class), 1));
		page.addView(name);
		page.addView(mood);
		page.addView(write);
		setContentView(page);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither the request code nor the result code is checked; a null intent or a missing or
		// empty "xq" leaves the old text.
		if (data != null && data.getStringExtra("xq") != null && data.getStringExtra("xq").length() > 0) {
			mood.setText(data.getStringExtra("xq"));
		}
	}
}
