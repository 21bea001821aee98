/*
 * Shows one person's profile from a serializable PersonalInfo passed in the starting intent, with
 * no network call. onCreate unpacks the model and initwidget copies each of its fields into a
 * matching TextView.
 */
package com.cmcc.health.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.model.PersonalInfo;
import com.elderia.R;

public class PersonalActivity extends BaseActivity {
	
	private PersonalInfo model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.health_personal_activity);
	    
	    Intent it=getIntent();
	    // The extra must be a Bundle that holds the PersonalInfo under the same "personal" key;
	    // without the bundle, bd is null and the next line throws.
	    Bundle bd=it.getBundleExtra("personal");
	    model=(PersonalInfo)bd.getSerializable("personal");
	    
	    initListener();
	    // initwidget reads model, so it must run after the model is unpacked.
	    initwidget();
	}
	
	private void initwidget(){
		// Values are copied as given, with no fallback text, unlike the placeholder used by the
		// outpatient detail screens.
		TextView tv_xm=(TextView)this.findViewById(R.id.xm);
		tv_xm.setText(model.getXM());
		TextView tv_xb=(TextView)this.findViewById(R.id.xb);
		tv_xb.setText(model.getXBMC());
		TextView tv_csrq=(TextView)this.findViewById(R.id.csrq);
		tv_csrq.setText(model.getCSRQ());
		TextView tv_ybkh=(TextView)this.findViewById(R.id.ybkh);
		tv_ybkh.setText(model.getYBKH());
		TextView tv_czdz=(TextView)this.findViewById(R.id.czdz);
		tv_czdz.setText(model.getCZDZHJBZ());
		TextView tv_xdz=(TextView)this.findViewById(R.id.xdz);
		tv_xdz.setText(model.getXZZ());
		TextView tv_hjdz=(TextView)this.findViewById(R.id.hjdz);
		tv_hjdz.setText(model.getHJDZ());
		TextView tv_mzmc=(TextView)this.findViewById(R.id.mzmc);
		tv_mzmc.setText(model.getMZMC());
		TextView tv_jdjg=(TextView)this.findViewById(R.id.jdjg);
		tv_jdjg.setText(model.getJDJGMC());
		TextView tv_jdry=(TextView)this.findViewById(R.id.jdry);
		tv_jdry.setText(model.getJDRYMC());
	}
		
	private void initListener() {
		
		// Any touch on the back button closes the screen; the null check allows a layout without
		// it.
		Button btn = (Button) this.findViewById(R.id.back_btn);
		if (btn != null)
			btn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
										
					PersonalActivity.this.finish();
					return true;
				}
			});
		
	}

}
