/*
 * Entry screen of the phone login flow: it prefills the last saved mobile number and routes the
 * user onward. From onCreate it redirects to the account-name login when only a username is saved.
 * When the static autoLogin flag is set and both a number and a password are saved, it jumps
 * straight to the password screen with them. Its buttons open the password screen or the
 * account-name login. A third button validates the number, confirms in a dialog, then opens the
 * SMS verification screen used for registration.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.source.ShowMessage;

public class LoginPhoneNumActivity extends Activity {
	private EditText m_textInput = null;
	private String m_strPhonenum = null;
	private String m_strPhonepass = null;
	private String m_strUsername = null;
	
	InputMethodManager inputMethodManager;
	private UserManager userManager;

	/**
	 * Static, so every instance shares it; this class only reads it, in onCreate, and never sets
	 * it.
	 */
	public static boolean autoLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivityMgr.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_phonenum_activity);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ImageView imgBg = (ImageView) findViewById(R.id.imgBackground);
		imgBg.setAlpha(70);
		
		m_textInput = (EditText)findViewById(R.id.editTextPhonenum);
		
		setClickListener();
		
		// Reads the stored mobile, password and, when needed, username; the isEmpty calls below
		// require these getters to return non-null strings.
		userManager = new UserManager();
		m_strPhonenum = userManager.getMobile();
		m_strPhonepass = userManager.getPassword();
		if ( !m_strPhonenum.isEmpty() ) {
			m_textInput.setText(m_strPhonenum);
		} else {
			// With no saved number but a saved username, the account-name screen opens on top of
			// this one, carrying the username.
			m_strUsername = userManager.getUsername();
			if ( !m_strUsername.isEmpty() ) {
				Intent intent = new Intent();
				intent.setClass(LoginPhoneNumActivity.this, LoginJinshanAccActivity.class);
				intent.putExtra("username", m_strUsername);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		}
		
		// The number sent is read back from the input, which at this point holds the saved number
		// written above.
		if (autoLogin && !m_strPhonenum.isEmpty() && !m_strPhonepass.isEmpty()) {
			Intent intent = new Intent();
			intent.setClass(LoginPhoneNumActivity.this, LoginPhonePassActivity.class);
			intent.putExtra("phonenum", m_textInput.getText().toString());
			intent.putExtra("password", m_strPhonepass);
			startActivity(intent);
			
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Click events on any view except editting-view can dismiss soft inputboard
		    if (getCurrentFocus() != null
		    	    && getCurrentFocus().getWindowToken() != null)
		    {
		    	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
			    .getWindowToken(), 2);
		    }
		}
		   
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onPause()
	{
		// Takes the first entry of the running app processes list and shows a warning toast when
		// its name differs from this app's package, then continues with normal pause handling.
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		String runningActivity = am.getRunningAppProcesses().get(0).processName;
		if (runningActivity != null && !"com.elderia".equals(runningActivity))
		{
			Toast.makeText(LoginPhoneNumActivity.this, "若显示此悬浮窗说明该界面有可能被劫持，请重启程序后再登陆！", Toast.LENGTH_SHORT).show();
		}
		super.onPause();
	}
	
	private void setClickListener()
	{
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onNextStepClick();
			}
		});
		
		Button btnJinshan = (Button) findViewById(R.id.btnJinshan);
		btnJinshan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onJinShanClick();
			}
		});
		
		Button btnReg = (Button) findViewById(R.id.btnReg);
		btnReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRegClick();
			}
		});
	}
	
	private void onNextStepClick()
	{
		// The typed number is passed without validation, together with an empty password extra.
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		String strTmp = m_textInput.getText().toString();
		
		Intent intent = new Intent();
		intent.setClass(LoginPhoneNumActivity.this, LoginPhonePassActivity.class);
		intent.putExtra("phonenum", m_textInput.getText().toString());
		intent.putExtra("password", "");
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	private void onJinShanClick()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		
		Intent intent = new Intent();
		intent.setClass(LoginPhoneNumActivity.this, LoginJinshanAccActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	private void onRegClick()
	{
		String strPhone = m_textInput.getText().toString();
		// Registration needs a valid number; empty or malformed input only shows a prompt and
		// stops here.
		if ( strPhone.isEmpty() || ! isPhoneNum(strPhone)) {
			ShowMessage.getInstance(this)._showToast("请输入正确的手机号码", 2);
			return ;
		}
		
		// The negative button carries the confirm label and opens the verification screen, which
		// sends the SMS as soon as it starts; the positive button carries the cancel label and
		// only closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("我们将发送验证码至 " + strPhone)
		.setNegativeButton("确定", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(LoginPhoneNumActivity.this, LoginNewVerificationActivity.class);
				intent.putExtra("phonenum", m_textInput.getText().toString());
				startActivity(intent);
				
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		})
		.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	
	/**
	 * Accepts exactly 11 characters that start with "1" and are all digits. For example,
	 * "13912345678" passes, a 10-digit string fails the length check, and "23912345678" fails the
	 * prefix check.
	 */
	private boolean isPhoneNum(String str)
	{
		if (str.length() != 11) return false;
		if (!str.startsWith("1")) return false;
		
		for(int i=0; i<str.length(); ++i) {
			if ( !Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		
		return true;
	}
}
