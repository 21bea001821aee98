/*
 * Sets a new password for a phone number after SMS verification: the phone number and auth code
 * come from the intent, the user types the new password, and resetPassword sends all three through
 * SCWebInterface on a background thread. That thread turns the server reply into message 5
 * (success) or 6 (failure with text) for mHandler, which clears the busy flag and spinner. On
 * success it opens LoginPhonePassActivity with the phone number and new password, and that screen
 * logs in on its own. The activity registers with LoginActivityMgr so the login flow can finish it
 * as a group.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.net.SCWebInterface;
import com.elderia.source.ShowMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResetPasswordActivity extends Activity {

	private EditText m_textInput = null;
	/**
	 * True from the moment onNextStepClick starts a reset until mHandler receives any message;
	 * blocks a second submit.
	 */
	private boolean m_bInProcess = false;

	private ProgressDialog progressDialog;
	private TextView m_textTickCount = null;

	private String m_strPhonenum = null;
	private String m_strPassword = null;
	/**
	 * Verification code from the intent, sent with the phone number and new password.
	 */
	private String m_strAuthCode = null;
	private Button m_btnEye;
	private boolean m_bShowPassword = false;

	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so LoginActivityMgr.finishAll can close this screen along with the rest of
		// the login flow.
		LoginActivityMgr.getInstance().addActivity(this);
		
	        //去除屏幕标题栏
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  

		setContentView(R.layout.login_resetpassword_activity);
		
		
		inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		userManager = new UserManager();
		userManager.setHandler(mHandler);

		ImageView imgBackground = (ImageView) findViewById(R.id.imgBackground);
		imgBackground.setAlpha(70);

		m_textInput = (EditText) findViewById(R.id.editText);
		m_btnEye = (Button) findViewById(R.id.btnEye);

		m_btnEye.setBackgroundResource(R.drawable.eye_grey);

		m_strPhonenum = getIntent().getStringExtra("phonenum");
		m_strAuthCode = getIntent().getStringExtra("authcode");

		setClickListener();
	}
	
	
	InputMethodManager inputMethodManager;
	// 获取触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Tapping an area no view consumed hides the soft keyboard when a focused view has a
		// window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					inputMethodManager
					.hideSoftInputFromWindow(
							this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	private void doLogin() {
		if (m_bInProcess)
			return;

		showWaiting("正在登录...");
		m_bInProcess = true;
		userManager.doLogin(m_strPhonenum, m_strPassword, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onBtnBackClick();
	}

	private void setClickListener() {
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextStepClick();
			}
		});
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnBackClick();
			}
		});
		m_btnEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnEyeClick();
			}
		});
	}

	private void onNextStepClick() {
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		// The keyboard is hidden first, so a tap during a running reset still dismisses it but
		// starts nothing.
		if (m_bInProcess)
			return;

		m_strPassword = m_textInput.getText().toString();
		if (m_strPassword.isEmpty()) {
			ShowMessage.getInstance(this)._showToast("请输入密码", 2);
			return;
		}

		// The busy state is set on the UI thread before the worker starts; only mHandler clears
		// it.
		showWaiting("正在重置...");
		m_bInProcess = true;

		resetPassword();
	}

	private void onBtnBackClick() {
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	private void onBtnEyeClick() {
		m_bShowPassword = !m_bShowPassword;
		if (m_bShowPassword) {
			m_btnEye.setBackgroundResource(R.drawable.eye_blue);
			m_textInput.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			m_btnEye.setBackgroundResource(R.drawable.eye_grey);
			m_textInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/**
	 * The network call runs off the main thread and reaches the UI only through mHandler. A null
	 * or empty reply becomes code 6 with a generic message. A reply containing "success" anywhere
	 * becomes code 5. Otherwise the reply is parsed as JSON: {"msg":{"msgstr":"X"}} shows X. A
	 * parse error or missing key throws JSONException and falls back to the generic message.
	 */
	private void resetPassword() {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bundle = new Bundle();

				String strRet = SCWebInterface.resetPassword(m_strPhonenum,
						m_strAuthCode, m_strPassword);

				if (strRet == null || strRet.isEmpty()) {
					msg.what = 6;
					bundle.putString("msgstr", "密码重置失败，请重试。");
					msg.setData(bundle);

					mHandler.sendMessage(msg);
					return;
				}
				if (strRet.contains("success")) {
					msg.what = 5;
					bundle.putString("msgstr", "密码重置成功");
					msg.setData(bundle);

					mHandler.sendMessage(msg);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(strRet);
						strRet = jsonObject.getJSONObject("msg")
								.get("msgstr").toString();
						msg.what = 6;
						bundle.putString("msgstr", strRet);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 6;
						bundle.putString("msgstr", "密码重置失败，请重试。");
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
			}
		}.start();
	}

	private void showWaiting(String msg) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void stopWaiting() {
		progressDialog.dismiss();
	}

	/**
	 * Every branch clears the busy flag and dismisses the spinner. Code 5 also toasts and opens
	 * the password login screen. Code 6 shows the server or generic text. Other codes only reset
	 * state.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strRet = msg.getData().getString("msgstr");
			switch (msg.what) {
			case 5: {
				m_bInProcess = false;
				stopWaiting();
				ShowMessage.getInstance(LoginResetPasswordActivity.this)
						._showToast(strRet,
								ShowMessage.TOAST_ICON_INFO);

				// Sending both non-empty extras makes LoginPhonePassActivity.onCreate call its own
				// doLogin, so the user is logged in with the new password without typing it again.
				Intent intent = new Intent();
				intent.setClass(LoginResetPasswordActivity.this,
						LoginPhonePassActivity.class);
				intent.putExtra("phonenum", m_strPhonenum);
				intent.putExtra("password", m_strPassword);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
				break;
			case 6: {
				m_bInProcess = false;
				stopWaiting();

				ShowMessage.getInstance(LoginResetPasswordActivity.this)
						._showToast(strRet,
								ShowMessage.TOAST_ICON_INFO);
			}
				break;
			default: {
				stopWaiting();
				m_bInProcess = false;
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
