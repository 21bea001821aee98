/*
 * Signs the user in against the service; on success it saves the credentials and opens the health
 * menu. The fields are prefilled from the "health" preferences, the same store HealthIndexActivity
 * reads the username from. A worker thread sends the username and password as arg0 and arg1 and
 * parses the reply with LoginParser into result. On "0" it navigates; every other outcome goes to
 * _hander.
 */
package com.cmcc.health.zj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.app.bus.zj.BaseActivity;
import com.cmcc.health.webservice.Asmx;
import com.cmcc.health.webservice.LoginParser;
import com.elderia.R;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {
	private EditText username, password;
	private Button submit;
	/**
	 * Shared by the worker and _hander: the worker stores the parsed reply, and the handler shows
	 * it as the toast text when a login is refused.
	 */
	private String result;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {// 当activity创建时调用
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_login_activity);
		initwidget();
		initListener();
	}

	private void initwidget() {
		username = (EditText)findViewById(R.id.health_login_username);
		password = (EditText)findViewById(R.id.health_login_passwd);
		submit = (Button)findViewById(R.id.health_login);
		SharedPreferences sp = getSharedPreferences("health", MODE_PRIVATE);
		String username_exits = sp.getString("username", "");
		String password_exits = sp.getString("password", "");
		username.setText(username_exits);
		password.setText(password_exits);
	}

	/**
	 * 功能:对用户进行登录验证
	 * */
	public void LoginVerificationInThread() {
		final String username_input = username.getText().toString();
		final String password_input = password.getText().toString();
		// Empty fields are rejected on the UI thread before any progress dialog or network call.
		// The username is checked first, so when both are empty only the username prompt appears.
		if (username_input.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (password_input.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_LONG)
					.show();
			return;
		}
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> key = new ArrayList<String>();
				ArrayList<String> value = new ArrayList<String>();
				key.add("arg0");
				value.add(username_input);
				key.add("arg1");
				value.add(password_input);
				String webServiceName = "GD_DR";
				String namespace = "http://service.records.example/GD_DR";
				Asmx a = new Asmx(webServiceName, namespace, key, value);
				// This local result shadows the field. The raw reply is parsed, and the parsed
				// value goes into the field through LoginActivity.this.
				String result = a.getResponse();
				LoginParser jp = new LoginParser();
				LoginActivity.this.result = jp.paserLogin(result);
				// Null means a network or server failure (code 1), and "0" means the login was
				// accepted. Any other string counts as a refusal and is shown as it stands via
				// code 0.
				if (LoginActivity.this.result==null)
					_hander.sendEmptyMessage(1);
				else if (LoginActivity.this.result.equals("0")) {
					SharedPreferences mySharedPreferences = getSharedPreferences(
							"health", MODE_PRIVATE);
					SharedPreferences.Editor editor = mySharedPreferences
							.edit();
					editor.putString("username", username_input);
					editor.putString("password", password_input);
					// commit writes synchronously on this worker thread, so the saved username is
					// stored before HealthIndexActivity starts and reads it.
					editor.commit();
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this,
							HealthIndexActivity.class);
					startActivity(intent);
				} else {
					_hander.sendEmptyMessage(0);
				}
				progress.dismiss();
			}
		}).start();
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			// Any code other than 1 shows the parsed reply itself.
			if (msg.what ==1) {
				Toast.makeText(LoginActivity.this, "网络或服务器异常",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(LoginActivity.this, result,
						Toast.LENGTH_LONG).show();
			}
			progress.dismiss();
		}
	};

	private void initListener() {
		Button backButton = (Button) findViewById(R.id.back_btn);
		if (backButton != null) {
			backButton.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					LoginActivity.this.finish();
					return true;
				}
			});
		}
		// submit is assigned in initwidget, so initListener must run after it or this line throws.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginVerificationInThread();
			}
		});
	}

}
