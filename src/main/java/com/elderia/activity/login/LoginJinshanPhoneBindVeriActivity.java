/*
 * Second step of binding a phone number. onCreate reads the phone number and password from the
 * launching intent and, when the number is non-empty, requests an SMS code right away. Network
 * calls run on short-lived worker threads that never touch views. Each thread posts a Message with
 * a what code and a "msgstr" text to mHandler, which runs on the main thread and updates the UI.
 * Codes 2 and 3 report the send result and start a countdown driven by self-posted code 4
 * messages; codes 5 and 6 report the bind result. m_bInProcess, set in onNextStepClick and cleared
 * by the handler, stops a second bind or a resend while a bind is pending.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import com.elderia.R;
import com.elderia.net.SCWebInterface;
import com.elderia.source.ShowMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJinshanPhoneBindVeriActivity extends Activity {

	private ProgressDialog progressDialog; // 等待旋转指示器
	private EditText m_textInput = null;
	/**
	 * True from the moment a bind request starts until mHandler handles its result (code 5, 6 or
	 * any unlisted code); both click handlers return early while it is set.
	 */
	private boolean m_bInProcess = false;
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	/**
	 * Seconds left before the resend button is enabled again; reset to 20 whenever a send result
	 * arrives and decremented once per code 4 message.
	 */
	private int m_nTickCount = 20;
	private TextView m_textTickCount = null;
	private Button m_btnOther1 = null;
	/**
	 * Whatever the user typed, captured in onNextStepClick on the main thread and then read by the
	 * bind thread.
	 */
	private String m_strAuthCode = null;
	
	private int m_clrBlue;
	private int m_clrGrey;
	InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivityMgr.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_jinshanphonebindverification_activity);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ImageView imgBackground = (ImageView)findViewById(R.id.imgBackground);
		imgBackground.setAlpha(70);
		
		m_clrGrey = Color.rgb(205, 213, 221);
		m_clrBlue = Color.rgb(51, 153, 255);
		m_textInput = (EditText)findViewById(R.id.editText);
		m_textTickCount = (TextView)findViewById(R.id.textTime);
		// Must run before sendAuthCode below, because setClickListener is what assigns
		// m_btnOther1, which sendAuthCode disables.
		setClickListener();
		m_strPhonenum = getIntent().getStringExtra("phonenum");	// 参数：手机号码
		m_strPassword = getIntent().getStringExtra("password");	// 参数：密码
		if (!m_strPhonenum.isEmpty())
			sendAuthCode();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	  // A press that reaches the activity itself, not consumed by a child view, hides the soft
	  // keyboard, so tapping empty space dismisses it.
	  if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		    	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
	  }
	  return super.onTouchEvent(event);
	}
	
	/** 发送验证码 */
	private void sendAuthCode()
	{
		// 倒计时
		m_btnOther1.setEnabled(false);
		// The resend button is disabled and greyed before the request is made; only the end of the
		// code 4 countdown restores it.
		m_btnOther1.setTextColor(m_clrGrey);
		m_textTickCount.setEnabled(true);
		// Runs the blocking request off the main thread, and each path posts one message: 2 when
		// the raw response contains "success", otherwise 3 with the server's msg.msgstr text, or a
		// fixed retry text when the response is null, empty or not JSON of that shape.
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				String result = SCWebInterface.sendAuthCode(m_strPhonenum);
				if (result == null || result.isEmpty()) {
					msg.what = 3;
					data.putString("msgstr",  "短信验证码发送失败，请重试。");
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
				}
				// Success is a plain substring match on the raw response, so it is decided before
				// any JSON parsing is attempted.
				if (result.contains("success") == true) {
					msg.what = 2;
					data.putString("msgstr",  "短信验证码已发送");
					msg.setData(data);
					mHandler.sendMessage(msg);
				} else {
					try {
						JSONObject json = new JSONObject(result);
						String strtmp = json.getJSONObject("msg").get("msgstr").toString();
						msg.what = 3;
						data.putString("msgstr",  strtmp);
						msg.setData(data);
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						System.out.println("Something wrong...");
						e.printStackTrace();
						msg.what = 3;
						data.putString("msgstr",  "短信验证码发送失败，请重试。");
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
				}
			}
		};
		thread.start();
	}
	
	/** 绑定手机号 */
	private void bindMobile()
	{
		// Runs the bind request off the main thread and posts 5 or 6. The msg.msgstr text is
		// parsed first for both outcomes; if parsing fails, msgtext stays null and that null is
		// sent as the message text.
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				String result = SCWebInterface.bindMobile(m_strPhonenum, m_strAuthCode);
				if (result == null || result.isEmpty()) {
					msg.what = 6;
					data.putString("msgstr",  "绑定失败，请重试。");
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
				}

				String msgtext = null;
				try {
					JSONObject json = new JSONObject(result);
					msgtext = json.getJSONObject("msg").get("msgstr").toString();
				} catch (JSONException e) {
					System.out.println("Something wrong...");
					e.printStackTrace();
				}
				
				// As in sendAuthCode, success is decided by the substring "success" in the raw
				// response, whether or not the JSON parse above worked.
				if (result.contains("success") == true) {
					msg.what = 5;
					data.putString("msgstr",  msgtext);
					msg.setData(data);
					mHandler.sendMessage(msg);
				} else {
					msg.what = 6;
					data.putString("msgstr",  msgtext);
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	
	/** 物理返回键 */
	@Override
	public void onBackPressed() {
		// The default back handling runs first; onBtnBackClick then also removes this activity
		// from LoginActivityMgr and sets the slide-to-the-right exit animation.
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
		
		// 重新获取短信验证码
		btnOther = (Button)findViewById(R.id.btnOther1);
		btnOther.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBtnOther1Click();
			}
		});
		// Kept in a field so sendAuthCode and the countdown can disable and re-enable the resend
		// button.
		m_btnOther1 = btnOther;
		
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
		// Ignored while a bind is pending, so repeated taps cannot start parallel requests.
		if (m_bInProcess == true)
			return;
		m_strAuthCode = m_textInput.getText().toString();
		// Only emptiness is checked; the code's length and format are left to the server.
		if (m_strAuthCode.isEmpty() == true) {
			ShowMessage.getInstance(this)._showToast("请输入验证码", 2);
			return;
		}
		
		// The dialog cannot be cancelled, so it stays until mHandler receives code 5, 6 or another
		// unlisted code, each of which dismisses it.
		showWaiting();
		m_bInProcess = true;
		bindMobile();
	}
	
	/** 重新获取短信验证码 */
	private void onBtnOther1Click()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		// Resending is also blocked while a bind is pending.
		if (m_bInProcess == true)
			return;
		m_btnOther1.setEnabled(false);
		sendAuthCode();
	}
	
	/** 返回 */
	private void onBtnBackClick()
	{
		// Unregisters before finishing, mirroring the addActivity call in onCreate.
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/** 显示等待旋转指示 */
	private void showWaiting()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在处理...");
		progressDialog.setCancelable(false); // 设置不能用返回按钮取消此progressDialog
		progressDialog.show();
	}
	
	/** 关闭等待旋转指示 */
	private void stopWaiting()
	{
		// Only valid after showWaiting, the only place progressDialog is created.
		progressDialog.dismiss();
	}
	
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main thread's looper, and worker-thread results are handled where views may be
	 * changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String msgText = data.getString("msgstr");
			switch (msg.what)
			{
			case 2:	// 短信验证码已发送
			{
				ShowMessage.getInstance(LoginJinshanPhoneBindVeriActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				// A fresh Message is built because msg is still in use by the current dispatch and
				// cannot be enqueued again; the first tick fires one second later.
				msg = new Message();
				msg.what = 4;
				m_nTickCount = 20;
				m_textTickCount.setVisibility(View.VISIBLE);
				mHandler.sendMessageDelayed(msg, 1000);
				break;
			}
			// A failed send still starts the full countdown, so the resend button stays disabled
			// as long as after a success.
			case 3:	// 发送短信验证失败
			{
				ShowMessage.getInstance(LoginJinshanPhoneBindVeriActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				msg = new Message();
				msg.what = 4;
				m_nTickCount = 20;
				m_textTickCount.setVisibility(View.VISIBLE);
				mHandler.sendMessageDelayed(msg, 1000);
				break;
			}
			case 4:	// 倒计时
			{
				// Trace: starting at 20, ticks 1 to 20 show 19 down to 0; tick 21 takes the count
				// to -1, clamps it to 0, hides the label and re-enables the resend button in blue,
				// about 21 seconds after the send result.
				m_nTickCount = m_nTickCount - 1;
				if (m_nTickCount < 0) {
					m_nTickCount = 0;
					m_textTickCount.setEnabled(true);
					m_textTickCount.setVisibility(View.INVISIBLE);
					m_btnOther1.setEnabled(true);
					m_btnOther1.setTextColor(m_clrBlue);
				} else {
					m_textTickCount.setEnabled(false);
					msg = new Message();
					msg.what = 4;
					mHandler.sendMessageDelayed(msg, 1000);
					m_textTickCount.setText(Integer.toString(m_nTickCount));
				}
				break;
			}
			case 5:	// 绑定手机号成功
			{
				stopWaiting();
				m_bInProcess = false;
				ShowMessage.getInstance(LoginJinshanPhoneBindVeriActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				Intent intent = new Intent();
				// 跳转到输入密码界面
				intent.setClass(LoginJinshanPhoneBindVeriActivity.this, LoginPhonePassActivity.class);
				intent.putExtra("phonenum", m_strPhonenum);
				intent.putExtra("password", m_strPassword);
				intent.putExtra("logined", "yes");
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				break;
			}
			case 6: // 绑定手机号失败
			{
				m_bInProcess = false;
				stopWaiting();
				ShowMessage.getInstance(LoginJinshanPhoneBindVeriActivity.this)._showToast(msgText, ShowMessage.TOAST_ICON_INFO);
				break;	
			}
			// Any other code only dismisses the dialog and clears the guard; code 4 never gets
			// here because it has its own case.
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
