/*
 * Hosts FamousHospitalsActivity inside this screen. The child activity is started through the
 * LocalActivityManager under the id "Module1", and its window's decor view is added to the
 * container layout. The header back button finishes this host screen.
 */
package com.cmcc.medicalregister.zj;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elderia.R;

/**
 * 三甲专家页面
 *
 */
public class HospDocActivity extends ActivityGroup {
	private LinearLayout container = null;
	ImageView imageView1,imageView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this call
		// has to stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.medical_hospital_department);
		container = (LinearLayout) findViewById(R.id.containerBody);
		Intent intent = new Intent(HospDocActivity.this, FamousHospitalsActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		View view = getLocalActivityManager().startActivity("Module1", intent).getDecorView();
		container.addView(view);
		initListener();
	}

	private void initListener(){
		ImageButton ib = (ImageButton) findViewById(R.id.head_back);
		ib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
