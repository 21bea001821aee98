/*
 * Shows one power-cut notice passed in as a serialized PowerCut under the key detail, copying its
 * area, scope, start and end time, reason and line into text views, with a back button that
 * finishes the screen.
 */
package com.teltator.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teltator.b.PowerCut;
import com.elderia.R;

public class PowerCutDetailActivity extends Activity {

	private Button powercutDetailBtn;
	private TextView powercutarea;
	private TextView powercutscope;
	private TextView powercutstart;
	private TextView powercutend;
	private TextView powercuttype;
	private TextView powercutreason;
	private TextView powercutline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_cut_detail);
		// The extras must carry a PowerCut under detail, as the list screen puts there; the fields
		// are read once here and not refreshed.
		Bundle bundle = this.getIntent().getExtras();
		final PowerCut powercutDetail = (PowerCut) bundle
				.getSerializable("detail");

		powercutDetailBtn = (Button) findViewById(R.id.power_cut_detail_backbtn);
		powercutDetailBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		powercutarea = (TextView) findViewById(R.id.power_cut_area);
		powercutscope = (TextView) findViewById(R.id.power_cut_scope);
		powercutstart = (TextView) findViewById(R.id.power_cut_start);
		powercutend = (TextView) findViewById(R.id.power_cut_end);
		powercuttype = (TextView) findViewById(R.id.power_cut_type);
		powercutreason = (TextView) findViewById(R.id.power_cut_reason);
		powercutline = (TextView) findViewById(R.id.power_cut_line);

		powercutarea.setText(powercutDetail.getArea());
		powercutscope.setText(powercutDetail.getScope());
		powercutstart.setText(powercutDetail.getStartTime());
		powercutend.setText(powercutDetail.getEndTime());
		// The type label is a fixed string, not a value read from the PowerCut.
		powercuttype.setText("计划停电");
		powercutreason.setText(powercutDetail.getReason());
		powercutline.setText(powercutDetail.getLine());

	}

}
