/*
 * Collects a phone number and a name before payment. onCreate stores the line id, direction, price
 * and period from the Intent and pre-fills the phone field from UserManager. Once checkUserInfo
 * accepts the input, the submit button opens BusPayActivity with the line id, direction and price.
 */
package com.cmcc.app.bus.customize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;
import com.elderia.control.UserManager;

public class UserInfoActivity extends BaseActivity {
	private EditText et_phone;
	private EditText et_name;
	private Button btn_submit;
	private String period;
	private String line_id;
	private int direction;
	private String price;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_userinfo_activity);
		
		initBackListener();
		
		Intent intent = getIntent();
		line_id = intent.getStringExtra("line_id");
		// Direction defaults to 0 when the caller did not supply it.
		direction = intent.getIntExtra("direction",0);
		price = intent.getStringExtra("price");
		period = intent.getStringExtra("period");
		initWidget();
		initListener();
	}
	
	private void initWidget(){
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_name = (EditText)findViewById(R.id.et_name);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		
		//如果已经登录, 预先填写电话号码
		String pm = new UserManager().getMobile();
		et_phone.setText(pm);
	}
	
	private void initListener() {
		btn_submit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is started when validation fails; checkUserInfo has already shown a
				// toast naming the first bad field.
				if(checkUserInfo()){
					//进入支付流程
					Intent i = new Intent();
					i.setClass(UserInfoActivity.this, BusPayActivity.class);
					i.putExtra("line_id", line_id);
					i.putExtra("direction", direction);
					i.putExtra("price", price);
					startActivity(i);
				}
			}
		});
	}
	
	private boolean checkUserInfo(){
		// The phone must be exactly 11 characters long; the content is not checked, so any 11
		// characters pass.
		if (et_phone.length() != 11) {
			Toast.makeText(this, "无效的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (et_name.length() == 0) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
}
