/*
 * Gives the registration screens a shared setup; subclasses call super.onCreate first, after which
 * pd exists for them to show and dismiss.
 */
package com.cmcc.medicalregister.zj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.elderia.R;

/**
 * Base screen of the registration part: no title bar, and a progress dialog pd for requests.
 */
public class BaseActivity extends Activity {
	protected ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, and subclasses set
		// theirs only after this method returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(this);
		pd.setTitle(getString(R.string.progress_title));
		pd.setMessage(getString(R.string.progress_message));
	}
}
