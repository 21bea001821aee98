/*
 * Shows the order details from the intent extras. The pay button polls the payment-confirmation
 * URL on a worker thread and hands a 1 or 0 back to the handler. Only a reply of "TRADE_SUCCESS"
 * counts as paid and closes the screen; anything else leaves it open so the user can check again.
 */
package com.cmcc.app.bus.customize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.util.IConst;
import com.cmcc.app.bus.util.NetUtils;
import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;

/**
 * Pays a reserved customised-bus order: shows the line, the stops, the month and the price, and
 * asks the payment service whether the order has been paid.
 */
public class BusPayActivity extends BaseActivity {
	/**
	 * Sent as out_trade_no in the confirmation request.
	 */
	private String orderno;

	/**
	 * Created on the main thread, so the no-argument Handler runs handleMessage there. progress
	 * comes from BaseActivity.
	 */
	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			progress.dismiss();
			Toast.makeText(BusPayActivity.this, msg.what == 1 ? "支付成功" : "订单尚未支付", Toast.LENGTH_LONG).show();
			// The screen closes only on success; for an unpaid order the user stays and can press
			// the button again.
			if (msg.what == 1) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_pay_activity);
		initBackListener();
		orderno = getIntent().getStringExtra("orderno");
		((TextView) findViewById(R.id.title_tv)).setText("订单支付");
		((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.tv_station)).setText(getIntent().getStringExtra("startstation") + " - "
				+ getIntent().getStringExtra("endstation"));
		((TextView) findViewById(R.id.tv_period)).setText(getIntent().getStringExtra("period"));
		((TextView) findViewById(R.id.tv_price)).setText("￥" + getIntent().getStringExtra("price"));
		((TextView) findViewById(R.id.tv_orderno)).setText(orderno);
		Button pay = (Button) findViewById(R.id.btn_submit);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays up until the handler dismisses it, whatever the result.
				progress.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String state = NetUtils.HttpPost(IConst.ALI_COMFIRM_URL, "out_trade_no=" + orderno);
						// The reply is trimmed before the exact comparison, so surrounding
						// whitespace or newlines still match.
						_hander.sendEmptyMessage("TRADE_SUCCESS".equals(state.trim()) ? 1 : 0);
					}
				}).start();
			}
		});
	}
}
