/*
 * Drives the SMS verification step of registration: on start it asks the server to text a code to
 * the phone number it was given, then the user types the code and submits it. Network calls run on
 * short-lived background threads and report back through mHandler with a message code and a
 * "msgstr" text. The handler then updates the UI on the main thread. After each send attempt the
 * handler runs a one-second countdown that keeps the resend button disabled. A successful
 * submission opens the new-password screen with the phone number and code. m_bInProcess is shared
 * by the click handlers and the handler to block overlapping submissions.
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

public class LoginNewVerificationActivity extends Activity {
	private EditText m_textInput = null;
	private ProgressDialog progressDialog;
	private boolean m_bInProcess = false;
	
	private String m_strPhonenum = null;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Seconds left before resend is allowed; each send result resets it to 20 and each code-4
	 * message decrements it.
	 */
	private int m_nTickCount = 20;
	private TextView m_textTickCount = null;
	private int m_clrGrey;
	private int m_clrBlue;
	private Button m_btnOther1;
	
	/**
	 * Code last read from the input, kept so the code-5 branch can forward it to the next screen.
	 */
	private String m_strAuthCode = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with the login activity manager; onBtnBackClick removes it again.
		LoginActivityMgr.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_newverification_activity);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ImageView imgBg = (ImageView) findViewById(R.id.imgBackground);
		// Alpha is on the 0–255 scale, so 70 leaves the background image faint.
		imgBg.setAlpha(70);
		
		m_clrGrey = Color.rgb(205, 213, 221);
		m_clrBlue = Color.rgb(51, 153, 255);
		m_textInput = (EditText)findViewById(R.id.editText);
		m_textTickCount = (TextView)findViewById(R.id.textTime); 
		
		// Must run before sendAuthCode below, because sendAuthCode uses m_btnOther1, which is
		// assigned here.
		setClickListener();
		
		// An empty number skips the automatic first send, but the user can still type and submit a
		// code.
		m_strPhonenum = getIntent().getStringExtra("phonenum");
		if ( !m_strPhonenum.isEmpty()) {
			sendAuthCode();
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
	
	/**
	 * Disables and greys the resend button at once; only the countdown in mHandler turns it back
	 * on, after the server has answered.
	 */
	private void sendAuthCode()
	{
		m_btnOther1.setEnabled(false);
		m_btnOther1.setTextColor(m_clrGrey);
		m_textTickCount.setEnabled(true);
		
		Thread th_heartbeat = new Thread()
		{
			public void run()
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				
				// Blocking network call, which is why it runs off the main thread; a null or empty
				// reply is treated as a send failure (code 3).
				String resp = SCWebInterface.sendAuthCode(m_strPhonenum);
				if ( resp == null || resp.isEmpty() )
				{
					msg.what = 3;
					b.putString("msgstr", "短信验证码发送失败，请重试。");
					msg.setData(b);
					mHandler.sendMessage(msg);
					return ;
				}
				
				// Any reply containing "success" counts as sent. Anything else is expected to be
				// JSON carrying the server's error text under msg.msgstr, and that text becomes
				// the toast.
				if ( resp.contains("success")) {
					msg.what = 2;
					b.putString("msgstr", "短信验证码已发送");
					msg.setData(b);
					mHandler.sendMessage(msg);
				} else {
					// Get error message
					try {
						JSONObject jsonObject = new JSONObject(resp);
						resp = jsonObject.getJSONObject("msg").get("msgstr").toString();
						msg.what = 3;
						b.putString("msgstr", resp);
						msg.setData(b);
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
						// Unparsable replies fall back to the generic failure text, so a code-3
						// message is still posted and the countdown still starts.
						msg.what = 3;
						b.putString("msgstr", "短信验证码发送失败，请重试。");
						msg.setData(b);
						mHandler.sendMessage(msg);
					}
					
				}
				
			}
		};
		th_heartbeat.start();
	}
	
	/**
	 * Submits the phone number and typed code off the main thread and reports code 5 on acceptance
	 * or 6 on rejection; onNextStepClick has already shown the waiting dialog and set
	 * m_bInProcess.
	 */
	private void authSubmit()
	{
		Thread th_heartbeat = new Thread()
		{
			public void run()
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				
				if ( SCWebInterface.authSubmit(m_strPhonenum, m_strAuthCode) ) {
					msg.what = 5;
					b.putString("msgstr", "验证码已提交");
					msg.setData(b);
					mHandler.sendMessage(msg);
				} else {
					msg.what = 6;
					b.putString("msgstr", "验证码提交失败，请重试。");
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
				
			}
		};
		th_heartbeat.start();
	}
	
	@Override
	public void onBackPressed()
	{
		// After the default back handling, the same cleanup as the back button runs, so the
		// manager drops this activity and the slide-out animation plays.
		super.onBackPressed();
		
		onBtnBackClick();
	}
	
	private void setClickListener()
	{
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onNextStepClick();
			}
		});
		
		m_btnOther1 = (Button) findViewById(R.id.btnOther1);
		m_btnOther1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBtnOther1Click();
			}
		});
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnBackClick();
			}
		});
	}
	
	private void onNextStepClick()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		
		// While a submission is outstanding, further taps are ignored until mHandler clears the
		// flag on code 5 or 6.
		if (m_bInProcess) return ;

		m_strAuthCode = m_textInput.getText().toString();
		if ( !m_strAuthCode.isEmpty() ) {
			showWaiting();
			m_bInProcess = true;
			
			authSubmit();
		} else {
			ShowMessage.getInstance(this)._showToast("请输入验证码", 2);
		}
	}
	
	private void onBtnOther1Click()
	{
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		
		// Resending is refused during a submission, so the code being checked is not replaced
		// mid-request.
		if (m_bInProcess) return ;
		
		m_btnOther1.setEnabled(false);
		sendAuthCode();
	}
	
	private void onBtnBackClick()
	{
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	private void showWaiting()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在验证...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	/**
	 * Dismisses the dialog created by showWaiting, so it belongs after a showWaiting call.
	 */
	private void stopWaiting()
	{
		progressDialog.dismiss();
	}
	
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper and its branches
	 * may touch views directly.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Bundle b = msg.getData();
			String msgstr = b.getString("msgstr");
			boolean bHide = false;
			switch (msg.what) {
				// A successful send and a failed send both start the same countdown, so the resend
				// button stays off for the full delay either way.
				case 2:	// after sending sms, successfully
					ShowMessage.getInstance(LoginNewVerificationActivity.this)._showToast(msgstr, ShowMessage.TOAST_ICON_INFO);
					Message msgTick = new Message();
					msgTick.what = 4;
					m_nTickCount = 20;
					m_textTickCount.setVisibility(View.VISIBLE);
					mHandler.sendMessageDelayed(msgTick, 1000);
					break;
				case 3:	//  after sending sms, failed
					ShowMessage.getInstance(LoginNewVerificationActivity.this)._showToast(msgstr, ShowMessage.TOAST_ICON_INFO);
					Message msgTick1 = new Message();
					msgTick1.what = 4;
					m_nTickCount = 20;
					m_textTickCount.setVisibility(View.VISIBLE);
					mHandler.sendMessageDelayed(msgTick1, 1000);
					break;
				case 4:	// countdown tick before sending again is allowed
					// Starting from 20, the ticks show 19 down to 0, one second apart. The 21st
					// tick drives the count to -1, which is clamped to 0, hides the counter and
					// re-enables the resend button, about 21 seconds after the send result.
					m_nTickCount --;
					if ( m_nTickCount < 0) {
						m_nTickCount = 0;
						m_textTickCount.setEnabled(true);
						m_textTickCount.setVisibility(View.INVISIBLE);
						m_btnOther1.setEnabled(true);
						m_btnOther1.setTextColor(m_clrBlue);
					} else {
						// Each tick schedules the next one, so the chain keeps itself going until
						// the count drops below zero.
						m_textTickCount.setEnabled(false);
						Message msgTick2 = new Message();
						msgTick2.what = 4;
						mHandler.sendMessageDelayed(msgTick2, 1000);
						m_textTickCount.setText(Integer.toString(m_nTickCount));
					}
					break;
				// Clears the busy flag and dialog before moving on, then passes both the number
				// and the accepted code to the new-password screen.
				case 5:	// after submitting success
					m_bInProcess = false;
					stopWaiting();
					ShowMessage.getInstance(LoginNewVerificationActivity.this)._showToast(msgstr, ShowMessage.TOAST_ICON_INFO);
					Intent intent = new Intent();
					intent.setClass(LoginNewVerificationActivity.this, LoginNewPasswordActivity.class);
					intent.putExtra("phonenum", m_strPhonenum);
					intent.putExtra("authcode", m_strAuthCode);
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					break;
				case 6:	// after submitting, failed
					m_bInProcess = false;
					stopWaiting();
					ShowMessage.getInstance(LoginNewVerificationActivity.this)._showToast(msgstr, ShowMessage.TOAST_ICON_INFO);
					break;
				// Codes not handled above only dismiss the dialog and clear the busy flag.
				default:
					bHide = true;
					break;
			}
			if (bHide) {
				stopWaiting();
				m_bInProcess = false;
			}
			
			super.handleMessage(msg);
		}
	};
}
