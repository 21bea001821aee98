/*
 * Turns the incoming extras into a plain-text ACTION_SEND, opens the system chooser and finishes
 * at once, so this screen never shows anything itself.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elderia.R;

/**
 * Shares an item (extras "type", "title", "pcurl": its kind, its title and the address of its
 * web page) through the apps the device offers for text, then closes.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, in.getStringExtra("title"));
		// The text reads "【type】title url"; a missing extra appears as the word null.
		send.putExtra(Intent.EXTRA_TEXT, "【" + in.getStringExtra("type") + "】" + in.getStringExtra("title") + " "
				+ in.getStringExtra("pcurl"));
		startActivity(Intent.createChooser(send, getString(R.string.share)));
		// The chooser runs as its own activity, so finishing here does not close it.
		finish();
	}
}
