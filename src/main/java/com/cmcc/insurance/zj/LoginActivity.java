/*
 * Collects a user name and password, checks them against "v1/user/login" on a worker thread, and
 * keeps them only if the service accepts them. initWidget pre-fills the fields from UserConfig
 * when its "ss_binding" entry is "1". The login button runs initdata, which validates the input,
 * shows the progress dialog and starts the request. On success the credentials go into the "user"
 * preferences that the query screens read, and back into UserConfig through the same hMap. For
 * every outcome the status code is handed to the inherited checkhandler.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.util.UserConfig;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.elderia.R;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

	private TextView register;// 注册按钮
	private EditText username;// 用户名
	private EditText password;// 密码
	private Button login;
	/**
	 * Holds the map returned by UserConfig.getConfig. The login thread writes the new name and
	 * password into it and saves the whole map back, so other entries read at startup are kept.
	 */
	private HashMap<String, String> hMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_login);
		initWidget();
		initListener();
	}

	private void initWidget() {
		username = (EditText) findViewById(R.id.login_user_edit);
		password = (EditText) findViewById(R.id.login_passwd_edit);
		login = (Button) findViewById(R.id.login_login_btn);
		register = (TextView) findViewById(R.id.regist_btn);
		UserConfig userconfig = new UserConfig();
		// This empty map is replaced on the next line.
		hMap = new HashMap<String, String>();
		hMap = userconfig.getConfig();
		if(hMap.get("ss_binding").equals("1")){
			username.setText(hMap.get("ss_username"));
			password.setText(hMap.get("ss_password"));
		}
	}

	private void initdata() {
		// Both inputs are trimmed, so input made only of spaces counts as empty, and surrounding
		// spaces are never sent or stored.
		final String username_str = username.getText().toString().trim();
		final String password_str = password.getText().toString().trim();
		// The user name is checked first, so with both fields empty only the user-name prompt
		// appears.
		if (username_str.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入用户名",
					Toast.LENGTH_LONG).show();
			return;
		}else if (password_str.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入密码",
					Toast.LENGTH_LONG).show();
			return;
		}
		
		pd = new ProgressDialog(LoginActivity.this);
		pd.setTitle("登录");
		pd.setMessage("正在验证登录信息");
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpRequest _request = new HttpRequest("v1/user/login");
				String yhm = Encoder.Urlencoder(username_str);
				// This matches the query screens: the URL-encoded name goes under "yhm", and the
				// upper-cased MD5 of the password goes under "mm".
				String mm = Encoder.MD5(password_str).toUpperCase();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("yhm", yhm);
				map.put("mm", mm);
				String result = _request.GetResult(map);
				int logincheck = ParserLogin.longincheck(result);
				if (logincheck == 1) { // keep only credentials the server took
				// commit writes synchronously on this worker thread, so the values are stored
				// before checkhandler hears of the success.
				SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				edit.putString("username", username_str);
				edit.putString("password", password_str);
				edit.commit();
				hMap.put("ss_username", username_str);
				hMap.put("ss_password", password_str);
				UserConfig uc = new UserConfig();
				uc.setConfig(hMap);
				}
	 			// Sent for every status, including 1, so success and failure both flow through the
	 			// same handler.
	 			checkhandler.sendEmptyMessage(logincheck);
				pd.dismiss();
			}
		}).start();
	}

	private void initListener() {
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initdata();
			}
		});
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens RegActivity on top without finishing this screen, so returning from it
				// lands back here.
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegActivity.class);
				startActivity(intent);
			}
		});
		Button s = (Button) findViewById(R.id.back_btn);
		if (s != null) {
			s.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					System.out.println("LoginActivity.this.finish()");
					// Any touch closes the screen; the println only logs it.
					LoginActivity.this.finish();
					return true;
				}
			});
		}
	}

}
