/*
 * Shows one line of offline-download progress, read once from the "elderia" preferences when the
 * screen opens; it does not refresh while it stays open.
 */
package com.elderia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.elderia.R;

/**
 * The offline download's notification opens this: what is being downloaded and how far it got,
 * as OfflineService records it in the "elderia" preferences.
 */
public class DownloadAllMsg extends Activity {
	/** True once an offline download has been started. */
	public static boolean downloadswitch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("elderia", Context.MODE_PRIVATE);
		TextView text = new TextView(this);
		// Missing keys fall back to empty text and zeros, so before any download has run the line
		// shows an empty type and 0 for progress, count and size.
		text.setText(getString(R.string.STR_DOWNLOAD_PROGRESS, sp.getString("type", ""), sp.getInt("progress", 0),
				sp.getInt("count", 0), sp.getInt("size", 0)));
		setContentView(text);
	}
}
