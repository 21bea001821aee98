/*
 * Shows a full-screen about page whose text combines three string resources with the native SDK
 * build version.
 */
package com.renvonix.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvonix.so.NComn;
import com.elderia.R;

public class ActivityAbout extends BaseActivity {

	TextView txtAboutDescription;

	TextView txtAboutBuildInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView; Android throws an exception
		// if it is requested later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.about);
		txtAboutDescription = (TextView) findViewById(R.id.kdc_about_text);
		// Builds the text as the first string, then the next two in parentheses, then the build
		// version on a new line.
		txtAboutDescription.setText(new StringBuilder(this
				.getString(2130968657)).append(" (")
				.append(this.getString(2130968658)).append(" ")
				.append(this.getString(2130968659)).append(") \n")
				.append(NComn.GetMcuSdkBuildVersion()).toString());
	}
}
