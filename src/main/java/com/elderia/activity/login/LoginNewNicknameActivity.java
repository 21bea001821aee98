/*
 * Last step of registration. onCreate takes the phone number, SMS code and password from the
 * launching intent, and the user types a nickname here. onNextStepClick checks it, shows a dialog
 * that cannot be cancelled and calls addUser. The worker thread in addUser posts code 2 (success)
 * or 3 (failure) with a "msgstr" text to mHandler on the main thread. On success the handler opens
 * LoginPhonePassActivity with the phone number and password. m_bInProcess blocks a second request
 * between the click and the handler's reply.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.net.SCWebInterface;
import com.elderia.source.ShowMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewNicknameActivity extends Activity {

	private ProgressDialog progressDialog; // 等待旋转指示器
	private EditText m_textInput = null;
	private boolean m_bInProcess = false;
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	/**
	 * Forwarded from the previous steps and sent unchanged with the new-user request.
	 */
	private String m_strAuthCode = null;
	private String m_strNickname = null;
	private UserManager userManager;
	
	InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivityMgr.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_newnickname_activity);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		userManager = new UserManager();
		// UserManager is given mHandler, so any message it posts there with a what code other than
		// 2 or 3 lands in the default case.
		userManager.setHandler(mHandler);
		ImageView imgBackground = (ImageView)findViewById(R.id.imgBackground);
		imgBackground.setAlpha(70);
		
		m_textInput = (EditText)findViewById(R.id.editText);
		setClickListener();
		m_strPhonenum = getIntent().getStringExtra("phonenum");	// 参数：手机号码
		m_strAuthCode = getIntent().getStringExtra("authcode");
		m_strPassword = getIntent().getStringExtra("password");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	  if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		    	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
	  }
	  return super.onTouchEvent(event);
	}
	
	/** 注册用户 */
	private void addUser()
	{
		// Each path posts one message: 2 when the raw response contains "success", otherwise 3
		// carrying the server's msg.msgstr, or a fixed retry text when the response is null, empty
		// or not JSON of that shape.
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				String result = SCWebInterface.addUser(m_strPhonenum, m_strAuthCode, m_strPassword, m_strNickname);
				if (result == null || result.isEmpty()) {
					msg.what = 3;
					data.putString("msgstr",  "注册失败，请重试。");
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
				}

				String msgtext;
				// Success is a substring test on the raw text, so a success response needs no JSON
				// parsing and always gets the fixed text.
				if (result.contains("success") == true) {
					msgtext = "注册成功";
					msg.what = 2;
					data.putString("msgstr",  msgtext);
					msg.setData(data);
					mHandler.sendMessage(msg);
				} else {
					try {
						JSONObject json = new JSONObject(result);
						msgtext = json.getJSONObject("msg").get("msgstr").toString();
						msg.what = 3;
						data.putString("msgstr",  msgtext);
						msg.setData(data);
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 3;
						data.putString("msgstr",  "注册失败，请重试。");
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
				}
			}
		};
		thread.start();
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
	}
	
	/** 下一步 */
	private void onNextStepClick()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		// Ignored while a request is pending, so repeated taps cannot register twice.
		if (m_bInProcess == true)
			return;
		m_strNickname = m_textInput.getText().toString();	// 参数：昵称
		// Only emptiness is checked; length and allowed characters are left to the server.
		if (m_strNickname.isEmpty() == true) {
			ShowMessage.getInstance(this)._showToast("请输入昵称", 2);
			return;
		}
		
		// Set before the thread starts, so the guard covers the whole round trip until mHandler
		// clears it.
		m_bInProcess = true;
		showWaiting("正在处理...");
		addUser();
	}
	
	/** 返回 */
	private void onBtnBackClick()
	{
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/** 执行登录操作 */
	private void doLogin()
	{
		// Uses the same guard and dialog as registration, then passes the phone number and
		// password to UserManager, which was given mHandler in onCreate.
		if (m_bInProcess == true)
			return;
		showWaiting("正在登录...");
		m_bInProcess = true;
		userManager.doLogin(m_strPhonenum, m_strPassword, 0);
	}
	
	/** 显示等待旋转指示 */
	private void showWaiting(String message)
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false); // 设置不能用返回按钮取消此progressDialog
		progressDialog.show();
	}
	
	/** 关闭等待旋转指示 */
	private void stopWaiting()
	{
		// Only valid after showWaiting, which creates progressDialog.
		progressDialog.dismiss();
	}
	
	/**
	 * Built on the main thread together with the activity, so worker-thread results are handled
	 * where views may be changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String msgText = data.getString("msgstr");
			switch (msg.what)
			{
			case 2:	// 注册成功
			{
				stopWaiting();
				m_bInProcess = false;
				ShowMessage.getInstance(LoginNewNicknameActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				Intent intent = new Intent();
				// 跳转到登录界面
				intent.setClass(LoginNewNicknameActivity.this, LoginPhonePassActivity.class);
				intent.putExtra("phonenum", m_strPhonenum);
				intent.putExtra("password", m_strPassword);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			}
			case 3:	// 注册失败
			{
				stopWaiting();
				m_bInProcess = false;
				ShowMessage.getInstance(LoginNewNicknameActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				break;	
			}
			// Any other code only dismisses the dialog and clears the guard, without a toast.
			default:
			{
				stopWaiting();
				m_bInProcess = false;
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	
}
