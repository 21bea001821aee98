/*
 * Starts the given intent from the wrapped activity and replaces the default transition with a
 * slide in from the right while the current screen stays in place.
 */
package com.elderia.a;

import android.app.Activity;
import android.content.Intent;

import com.elderia.R;

/**
 * Opens the share screen an intent names, sliding it in from the right.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void share(Intent intent) {
		activity.startActivity(intent);
		// Must come right after startActivity to apply to that transition.
		activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
