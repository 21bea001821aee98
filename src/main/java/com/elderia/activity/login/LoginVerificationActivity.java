/*
 * Requests an SMS verification code for the phone number passed in the launching intent, then lets
 * the user type the code and submit it. Network calls run on worker threads that never touch
 * views. Instead they post a Message to mHandler, carrying a result code in what and display text
 * under "msgstr". The handler shows toasts, runs a one-second countdown that keeps the resend
 * button disabled, and on a successful submit opens LoginResetPasswordActivity with the phone
 * number and code.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class LoginVerificationActivity extends Activity {
    private EditText m_textInput = null; 

	/**
	 * Disabled with grey text while a code request and its countdown are pending; only the
	 * countdown's final tick re-enables it and turns the text blue.
	 */
	private Button m_btnOther1;			// btn = {重发？}

	InputMethodManager inputMethodManager;
	
	private int m_clrGrey;
	private int m_clrBlue;
	
	/**
	 * Set just before a submit starts and cleared when the handler receives result 5, 6 or an
	 * unknown code; while set, both the next-step and resend clicks are ignored.
	 */
	private boolean	m_bInProcess = false;        // 防止重复快速点击
	
	private String m_strPhonenum = null;

	private ProgressDialog progressDialog;
	
	/**
	 * Seconds left on the resend countdown, reset to 20 whenever a send result arrives.
	 */
	private int m_nTickCount = 20;
	private TextView m_textTickCount = null;

	/**
	 * Captured from the input when the user submits, and forwarded to the next activity on
	 * success.
	 */
	private String m_strAuthCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加入堆栈
		LoginActivityMgr.getInstance().addActivity(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login_verification_activity);

		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);		

		ImageView img = (ImageView) findViewById(R.id.imgBackground);     
        // setAlpha(int) takes 0 to 255, so 70 is roughly 27% opacity.
        img.setAlpha(70);		

		m_clrGrey = Color.rgb(205, 213, 221);
		m_clrBlue = Color.rgb(51, 153, 255);

		// Input
		m_textInput = (EditText)findViewById(R.id.editText);
		
		// Tick Count
		m_textTickCount = (TextView)findViewById(R.id.textTime);
		
		setClickListener();

		Intent intent = this.getIntent();
		m_strPhonenum = intent.getStringExtra("phonenum");
		// The first code request starts automatically only when the phone number extra is
		// non-empty.
		if (m_strPhonenum.isEmpty() == false) {
			sendAuthCode();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
		// space dismisses the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏键盘
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	private void sendAuthCode() {
		// Disabled before the request starts so repeated taps cannot launch parallel requests.
		m_btnOther1.setEnabled(false);
		m_btnOther1.setTextColor(m_clrGrey);
		
		m_textTickCount.setEnabled(true);
		
		Thread thread = new Thread() {  
			@Override  
			public void run() {  
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// A null or empty reply maps to failure code 3, and a reply containing "success"
				// maps to 2. Any other reply is parsed as JSON, and its msg.msgstr text is shown;
				// if parsing fails, the generic failure text is used.
				String strRet = SCWebInterface.sendAuthCode(m_strPhonenum);
				if (strRet == null || strRet.isEmpty()) {
					msg.what = 3;
					bundle.putString("msgstr", "短信验证码发送失败，请重试。");
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					return;
				}
				else if (strRet.contains("success")) {
					msg.what = 2;
					bundle.putString("msgstr", "短信验证码已发送");
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				else {
					try {
						JSONObject jobj = new JSONObject(strRet);
						JSONObject jobjMsg = jobj.getJSONObject("msg");
						String strMsg = jobjMsg.get("msgstr").toString();

						msg.what = 3;
						bundle.putString("msgstr", strMsg);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 3;
						bundle.putString("msgstr", "短信验证码发送失败，请重试。");
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
			}
		};

		thread.start();
	}

	private void authSubmit() {
		Thread thread = new Thread() {  
			@Override  
			public void run() {  
				Message msg = new Message();
				Bundle bundle = new Bundle();
				
				// The boolean result selects message 5 (open the reset screen) or 6 (show an error
				// and allow another try).
				boolean bRet = SCWebInterface.authSubmit(m_strPhonenum, m_strAuthCode);
				if (bRet) {
					msg.what = 5;
					bundle.putString("msgstr", "验证码已提交");
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
				else {
					msg.what = 6;
					bundle.putString("msgstr", "验证码提交失败，请重试。");							
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}
		};

		thread.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Also deregisters this activity from LoginActivityMgr and applies the slide-out
		// animation, as the back button does.
		this.onBtnBackClick();			
	}

	private void setClickListener() {
		// 下一步
		Button btn = (Button)findViewById(R.id.btnNext);
        btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onNextStepClick();
			}
		});

        // Other Buttons
        m_btnOther1 = (Button)findViewById(R.id.btnOther1);        
        m_btnOther1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBtnOther1Click();
			}
		});

		// 返回
		ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBtnBackClick();
			}
		});		
	}

	private void onNextStepClick() {
		this.inputMethodManager.hideSoftInputFromWindow(this.m_textInput.getWindowToken(), 0);

		// The keyboard is hidden even when a submit is already running; only the submit itself is
		// skipped.
		if (this.m_bInProcess) {
			return;
		}

		this.m_strAuthCode = this.m_textInput.getText().toString();
		// An empty code is rejected locally with a toast, and no dialog or flag is set.
		if (this.m_strAuthCode.isEmpty()) {
			ShowMessage.getInstance(LoginVerificationActivity.this)._showToast("请输入验证码", 2);
			return;
		}

		showWaiting();
		// The flag is set before the thread starts, so a second tap cannot slip in before the
		// request is issued.
		this.m_bInProcess = true;

		authSubmit();
	}

	private void onBtnOther1Click() {
		this.inputMethodManager.hideSoftInputFromWindow(this.m_textInput.getWindowToken(), 0);

		if (this.m_bInProcess) {
			return;
		}
		// sendAuthCode disables the button again; this earlier call covers the moment before it
		// runs.
		m_btnOther1.setEnabled(false);

		sendAuthCode();
		
	}

	private void onBtnBackClick()
	{
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();

		overridePendingTransition(0, com.elderia.R.anim.base_slide_right_out);
	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread constructing
	 * the activity. Worker threads therefore reach the UI only through this handler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			String strMsg = b.getString("msgstr");

			switch (msg.what) {
			case 2:		// 短信验证码已发送。
				ShowMessage.getInstance(LoginVerificationActivity.this)._showToast(strMsg, ShowMessage.TOAST_ICON_INFO);
				
				Message msgTick = new Message();
				msgTick.what = 4;

				// 第一次显示Tick
				m_nTickCount = 20;
				m_textTickCount.setVisibility(View.VISIBLE);
				
	            mHandler.sendMessageDelayed(msgTick, 1000); // 1秒后继续
	            
				break;
			// Failure starts the same countdown as success, so the resend button comes back after
			// the delay either way.
			case 3:
				ShowMessage.getInstance(LoginVerificationActivity.this)._showToast(strMsg, ShowMessage.TOAST_ICON_INFO);
				
				Message msgFail = new Message();
				msgFail.what = 4;

				// 第一次显示Tick
				m_nTickCount = 20;
				m_textTickCount.setVisibility(View.VISIBLE);
				
	            mHandler.sendMessageDelayed(msgFail, 1000); // 1秒后继续
				break;
			case 4:
				// Starting from 20, the first tick shows 19 after one second, and the twentieth
				// shows 0. The twenty-first tick takes the count to -1, which is clamped, hides
				// the counter and re-enables resend about 21 seconds after the send result.
				m_nTickCount--;
				if (m_nTickCount < 0) {
					m_nTickCount = 0;
					m_textTickCount.setEnabled(true);
					m_textTickCount.setVisibility(View.INVISIBLE);
					
					m_btnOther1.setEnabled(true);
					m_btnOther1.setTextColor(m_clrBlue);
				}
				else {
					m_textTickCount.setEnabled(false);
                    Message msgT = new Message();
                    msgT.what = 4;
                    // Each tick schedules the next one, so exactly one tick chain runs per send
                    // result.
                    mHandler.sendMessageDelayed(msgT, 1000); // 1秒后继续
					
					m_textTickCount.setText(Integer.toString(m_nTickCount));
				}
				break;
			case 5:			// 验证码已经提交
				{
					// Clearing the flag before navigating lets the user submit again after
					// returning from the reset screen.
					m_bInProcess = false;
					
					stopWaiting();
							
					ShowMessage.getInstance(LoginVerificationActivity.this)._showToast(strMsg, ShowMessage.TOAST_ICON_INFO);
					
					Intent intent = new Intent();
					intent.setClass(LoginVerificationActivity.this, LoginResetPasswordActivity.class);
					intent.putExtra("phonenum", m_strPhonenum);
					intent.putExtra("authcode", m_strAuthCode);
					LoginVerificationActivity.this.startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);	
				}
				break;
			case 6:
				m_bInProcess = false;
				
				stopWaiting();
				ShowMessage.getInstance(LoginVerificationActivity.this)._showToast(strMsg, ShowMessage.TOAST_ICON_INFO);
				break;
			// Unknown codes still dismiss the dialog and clear the flag, so the screen cannot stay
			// locked.
			default:
				stopWaiting();
				m_bInProcess = false;
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	private void showWaiting() {
		// A new non-cancelable dialog is built for each submit; stopWaiting dismisses the most
		// recent one.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		this.progressDialog.setTitle("提示");
		this.progressDialog.setMessage("正在验证...");
		this.progressDialog.setCancelable(false); 
		this.progressDialog.show();
	}
	
	private void stopWaiting() {
		this.progressDialog.dismiss();
	}	
}
