/*
 * Shared setup for the park screens: hides the title bar and builds a progress dialog that
 * subclasses show and dismiss themselves.
 */
package com.cmcc.park.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.elderia.R;

/** Base of the park screens: no title bar, a progress dialog, and the data load a screen runs. */
public class BaseActivity extends Activity {

	protected ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content view is set, so it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		progress = new ProgressDialog(this);
		progress.setTitle(this.getString(R.string.progress_title));
		progress.setMessage(this.getString(R.string.progress_message));
	}

	public void bindDataInThread() {
	}
}
