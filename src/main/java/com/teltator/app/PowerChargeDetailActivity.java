/*
 * Shows one payment record passed in by the charge record list: onCreate reads the ChargeRecord
 * stored under "detail" in the intent extras and copies six of its fields into the matching text
 * views, with a back button that finishes the screen.
 */
package com.teltator.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teltator.b.ChargeRecord;
import com.elderia.R;

public class PowerChargeDetailActivity extends Activity {
	private Button chargedetailBtn;
	private TextView chargedetaildate;
	private TextView chargedetailtype;
	private TextView chargedetailcost;
	private TextView chargedetailweiyuejin;
	private TextView chargedetailpay;
	private TextView chargedetailcompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_charge_detail);

		// getExtras returns null when no extras were attached, so this screen must be started with
		// the bundle that PowerChargeRecordActivity builds.
		Bundle bundle = this.getIntent().getExtras();
		ChargeRecord chargerecordDetail = (ChargeRecord) bundle.getSerializable("detail");

		chargedetailBtn = (Button) findViewById(R.id.power_charge_detail_backbtn);
		chargedetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		chargedetaildate = (TextView) findViewById(R.id.power_charge_detail_date);
		chargedetailtype = (TextView) findViewById(R.id.power_charge_detail_type);
		chargedetailcost = (TextView) findViewById(R.id.power_charge_detail_cost);
		chargedetailweiyuejin = (TextView) findViewById(R.id.power_charge_detail_weiyuejin);
		chargedetailpay = (TextView) findViewById(R.id.power_charge_detail_pay);
		chargedetailcompany = (TextView) findViewById(R.id.power_charge_detail_company);

		chargedetaildate.setText(chargerecordDetail.getDate());
		chargedetailtype.setText(chargerecordDetail.getSettleMode());
		// The amount due, penalty and amount paid already end in 元, added when the record list
		// parsed them, so they are shown as they are.
		chargedetailcost.setText(chargerecordDetail.getAmountDue());
		chargedetailweiyuejin.setText(chargerecordDetail.getPenalty());
		chargedetailpay.setText(chargerecordDetail.getAmountPaid());
		chargedetailcompany.setText(chargerecordDetail.getChargingOffice());
	}
}
