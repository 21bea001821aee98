/*
 * Shows the password step of phone login: the phone number comes from the launching intent, the
 * user types a password, and doLogin hands both to a UserManager, which reports results as
 * messages to mHandler. A busy flag and a non-cancelable spinner block a second request until the
 * handler clears them. A "logined" extra skips input and forwards at once. A non-empty phone and
 * password in the intent, as LoginResetPasswordActivity sends after a reset, start a login at
 * once. On success the session is saved and gotoAdv opens the adverts or main screen, then asks
 * LoginActivityMgr to finish the registered login screens.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.rennovan.activity.MainActivity;
import com.elderia.R;
import com.elderia.activity.AdvertsActivity;
import com.elderia.control.UserManager;
import com.elderia.source.Core;
import com.elderia.source.ShowMessage;

public class LoginPhonePassActivity extends Activity {

	private static final String TAG = LoginPhonePassActivity.class.getSimpleName();

	private EditText m_textInput = null;
	/**
	 * Set by doLogin and cleared by mHandler on codes 0, 1 and any unlisted code (not on 2, 3 or
	 * 4); while true, further doLogin calls return without doing anything.
	 */
	private boolean m_bInProcess = false;

	private ProgressDialog progressDialog;

	/**
	 * Phone number from the intent; the password is taken from the intent or read from the text
	 * field in onNextStepClick, and doLogin sends both.
	 */
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	private Button m_btnEye;
	private boolean m_bShowPassword = false;

	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets gotoAdv close this screen with the rest of the login flow through
		// finishAll, and onBtnBackClick removes it again.
		LoginActivityMgr.getInstance().addActivity(this);

		
	        //去除屏幕标题栏
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	                
		setContentView(R.layout.login_phonepass_activity);

		
		
		inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		Log.e(TAG, "onCreate: ");
		
		userManager = new UserManager();
		// UserManager reports login outcomes by sending messages to this handler; see mHandler for
		// the codes.
		userManager.setHandler(mHandler);

		ImageView imgBackground = (ImageView) findViewById(R.id.imgBackground);
		// setAlpha(int) takes 0 to 255, so 70 leaves the background about 27% opaque (70 / 255).
		imgBackground.setAlpha(70);

		m_textInput = (EditText) findViewById(R.id.editText);
		m_btnEye = (Button) findViewById(R.id.btnEye);

		m_btnEye.setBackgroundResource(R.drawable.eye_grey);

		setClickListener();

		m_strPhonenum = getIntent().getStringExtra("phonenum");
		m_strPassword = getIntent().getStringExtra("password");
		// Any non-null "logined" extra means the user is already signed in, so the screen forwards
		// immediately and skips the auto-login check below.
		String strLogined = getIntent().getStringExtra("logined");
		if (strLogined != null) {
			gotoAdv();
			return;
		}

		// Auto-login only when both values were passed in; the password is also put in the field
		// so that pressing next again resends it. If either is empty the screen waits for input.
		if (!(m_strPhonenum.isEmpty() || m_strPassword.isEmpty())) {
			m_textInput.setText(m_strPassword);
			doLogin();
		}
	}

	@Override
	protected void onPause(){
	    
	    //获取当前正在运行的app名字
	    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    // Takes the first entry of the running process list as the foreground app and shows a
	    // short toast (duration 0) warning of a possibly hijacked screen when its process name
	    // differs from the app's package name.
	    RunningAppProcessInfo foregroundApp = am.getRunningAppProcesses().get(0);
	    String curAppName = foregroundApp.processName;
	    String myAppName = "com.elderia";
	    
	    if ((curAppName != null) && (!myAppName.equals(curAppName))) {
	        Toast.makeText(this, "若显示此悬浮窗说明该界面有可能被劫持，请重启程序后再登陆！", 0).show(); 
	    }
	    super.onPause();
	}
	
	private void gotoAdv() {
	    // A null or empty advert config goes straight to MainActivity; otherwise AdvertsActivity
	    // is shown first. In both cases finishAll runs afterwards.
	    if ((Core.getAdvertsConfig() == null) || (Core.getAdvertsConfig().length() == 0)) {
	        Intent intent = new Intent();
	        intent.setClass(this, MainActivity.class);
	        startActivity(intent);
	    } else {
	        Intent intent = new Intent();
	        intent.setClass(this, AdvertsActivity.class);
	        startActivity(intent);
	    }
	    LoginActivityMgr.getInstance().finishAll();
	}
	
	
	InputMethodManager inputMethodManager;
	// 获取触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On ACTION_DOWN that no view consumed, hides the soft keyboard if a focused view still
		// has a window token; the event then continues to the default handling.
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
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity; onBtnBackClick then also unregisters it
		// and plays the slide-out animation.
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
		Button btnOther1 = (Button) findViewById(R.id.btnOther1);
		btnOther1.setOnClickListener(new View.OnClickListener() {
			@Override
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
		Button btnEye = (Button) findViewById(R.id.btnEye);
		btnEye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnEyeClick();
			}
		});
	}

	/**
	 * An empty password only shows a toast and sends nothing; otherwise the typed text replaces
	 * any password from the intent.
	 */
	private void onNextStepClick() {
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		m_strPassword = m_textInput.getText().toString();
		if (m_strPassword.isEmpty()) {
			ShowMessage.getInstance(this)._showToast("请输入密码", 2);
			return;
		}

		doLogin();
	}

	/**
	 * Asks for confirmation before switching to code-based login: the confirm label sits on the
	 * negative button and opens LoginVerificationActivity with the phone number, while the cancel
	 * button just closes the dialog.
	 */
	private void onBtnOther1Click() {
		inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("我们将发送验证码至 " + m_strPhonenum)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(LoginPhonePassActivity.this, LoginVerificationActivity.class);
						intent.putExtra("phonenum", m_strPhonenum);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Unregisters before finishing so LoginActivityMgr no longer holds this screen; the exit
	 * animation slides it out to the right.
	 */
	private void onBtnBackClick() {
		LoginActivityMgr.getInstance().removeActivity(this);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/**
	 * Toggles the field between plain text and the password variation of TYPE_CLASS_TEXT; the eye
	 * icon is blue while the password is visible.
	 */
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
	 * The busy guard stops repeated taps, or an auto-login followed by a tap, from starting two
	 * requests; the spinner shown here is dismissed by mHandler.
	 */
	private void doLogin() {
		if (m_bInProcess)
			return;

		showWaiting();
		m_bInProcess = true;
		userManager.doLogin(m_strPhonenum, m_strPassword, 0);
	}

	private void showWaiting() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在登录...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void stopWaiting() {
		progressDialog.dismiss();
	}

	/**
	 * Created with the no-argument Handler constructor during field setup on the activity's main
	 * thread, so UserManager can post from any thread. Code 0 is success: save session, toast,
	 * clear busy state, call gotoAdv. Code 1 is failure, with the text in "msgstr". Code 2 toasts
	 * and schedules a code-4 message 10000 ms (10 s) later, which this handler ignores. Code 3
	 * only toasts. Any other code only clears the spinner and busy flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strRet = msg.getData().getString("msgstr");
			switch (msg.what) {
			case 0: {
				userManager.saveUserSession(LoginPhonePassActivity.this);
				ShowMessage.getInstance(LoginPhonePassActivity.this)
						._showToast("登录成功",
								ShowMessage.TOAST_ICON_INFO);
				stopWaiting();
				m_bInProcess = false;

				gotoAdv();
			}
				break;
			case 1: {
				m_bInProcess = false;
				stopWaiting();
				ShowMessage.getInstance(LoginPhonePassActivity.this)
						._showToast(strRet, ShowMessage.TOAST_ICON_INFO);
			}
				break;
			
			    case 2: {
				ShowMessage.getInstance(LoginPhonePassActivity.this)
						._showToast(strRet, ShowMessage.TOAST_ICON_INFO);
				Message msg1 = new Message();
				msg1.what = 4;
				Bundle bundle1 = new Bundle();
				bundle1.putString("msgstr", "短信密码可以再次发送");
				msg1.setData(bundle1);
				mHandler.sendMessageDelayed(msg1, 10000);
			}
				break;
			case 3:
			    ShowMessage.getInstance(LoginPhonePassActivity.this)
			            ._showToast(strRet, ShowMessage.TOAST_ICON_INFO);
			    break;
			case 4:
				break;
			default: {
				m_bInProcess = false;
				stopWaiting();
			}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
