/*
 * Collects the password during registration, with an eye button that switches the field between
 * masked and plain text. No network request is made here. onNextStepClick starts
 * LoginNewNicknameActivity with the phone number and SMS code from the launching intent plus the
 * typed password.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elderia.R;
import com.elderia.source.ShowMessage;

public class LoginNewPasswordActivity extends Activity {

	private EditText m_textInput = null;
	private boolean m_bInProcess = false;
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	private String m_strAuthCode = null;
	/**
	 * Whether the password is currently shown as plain text; starts false, matching the grey eye
	 * set in onCreate.
	 */
	private boolean m_bShowPassword = false;
	
	private Button m_btnEye = null;
	InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivityMgr.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_newpassword_activity);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		ImageView imgBackground = (ImageView)findViewById(R.id.imgBackground);
		imgBackground.setAlpha(70);
		
		m_textInput = (EditText)findViewById(R.id.editText);
		m_btnEye = (Button) findViewById(R.id.btnEye);
		m_btnEye.setBackgroundResource(R.drawable.eye_grey);
		m_strPhonenum = getIntent().getStringExtra("phonenum");	// 参数：手机号
		m_strAuthCode = getIntent().getStringExtra("authcode");	// 参数：短信验证码
		setClickListener();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	  // A press that reaches the activity itself hides the soft keyboard.
	  if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		    	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
	  }
	  return super.onTouchEvent(event);
	}
	
	/** 物理返回键 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onBtnBackClick();
	}
	
	/** 设置点击事件 */
	private void setClickListener()
	{
		Button btnOther = (Button)findViewById(R.id.btnNext);
		btnOther.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				onNextStepClick();
			}
		});
		
		// 返回按钮
		ImageButton btn = (ImageButton)findViewById(R.id.btnBack);
		btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBtnBackClick();
			}
		});
		
		// 眼睛按钮
		btnOther = m_btnEye;
		btnOther.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBtnEyeClick();
			}
		});
	}
	
	/** 下一步 */
	private void onNextStepClick()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0); 
		if (m_bInProcess == true)
			return;
		m_strPassword = m_textInput.getText().toString();	// 参数：密码
		// Only emptiness is checked; there is no length rule or confirmation field here.
		if (m_strPassword.isEmpty() == true) {
			ShowMessage.getInstance(this)._showToast("请输入密码", 2);
			return;
		}
		
		// The password is only carried forward in the intent; the nickname step sends it to the
		// server with the phone number and code. This activity is not finished, so leaving the
		// next page returns here.
		Intent intent = new Intent();
		// 跳转到最后一步：昵称设置
		intent.setClass(LoginNewPasswordActivity.this, LoginNewNicknameActivity.class);
		intent.putExtra("phonenum", m_strPhonenum);
		intent.putExtra("authcode", m_strAuthCode);
		intent.putExtra("password", m_strPassword);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	/** 返回 */
	private void onBtnBackClick()
	{
		// Unregisters from LoginActivityMgr before finishing, mirroring the addActivity call in
		// onCreate.
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/** 点击眼睛按钮 */
	private void onBtnEyeClick()
	{
		// Each tap flips the flag, and the input type follows it: plain TYPE_CLASS_TEXT shows the
		// characters, and adding TYPE_TEXT_VARIATION_PASSWORD masks them again.
		m_bShowPassword = !m_bShowPassword;
		if (m_bShowPassword == true)
		{
			m_btnEye.setBackgroundResource(R.drawable.eye_blue);
			m_textInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		else
		{
			m_btnEye.setBackgroundResource(R.drawable.eye_grey);
			m_textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
}
