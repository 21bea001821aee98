/*
 * Password step of the account login: takes the username from the "username" extra, reads a
 * password and asks UserManager to log in, with results coming back asynchronously as Messages to
 * mHandler. A busy flag and a non-cancelable spinner dialog allow only one request at a time, and
 * every reply dismisses the dialog and clears the flag. On success the session is saved and the
 * flow branches on the reply text: to the phone-binding screen when it contains "needbind",
 * otherwise to the phone-password screen with the stored mobile number. An eye button switches the
 * password between masked and plain text.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.elderia.R;
import com.elderia.control.UserManager;
import com.elderia.source.ShowMessage;

public class LoginJinshanPassActivity extends Activity {

	InputMethodManager inputMethodManager;
	//控件
	private EditText m_textInput = null;
	private Button m_btnEye;
	//对话框
	private ProgressDialog progressDialog;
	//正在进行中
	private boolean m_bInProcess = false;
	//参数
	private String m_strUsername = null;
	/**
	 * Set only on the already-bound success path, from userManager.getMobile().
	 */
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	//用户数据管理
	private UserManager userManager;
	/**
	 * Starts false to match the grey eye icon set in onCreate, so the first tap shows the
	 * password.
	 */
	private boolean m_bShowPassword = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入activity列表
		LoginActivityMgr.getInstance().addActivity(this);
        //注意这种是本页面的命令
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 應用的最頂層的Layout
        setContentView(R.layout.login_jinshanpass_activity);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //data
        userManager = new UserManager();
        // mHandler is a field initializer, so it already exists here; it has to be attached before
        // any login request, because replies only arrive through it.
        userManager.setHandler(mHandler);
        //background
    	ImageView imgView = (ImageView) findViewById(R.id.imgBackground);
    	imgView.setAlpha(70);
    	//控件
    	m_textInput = (EditText)findViewById(R.id.editText);
    	m_btnEye = (Button) findViewById(R.id.btnEye);
    	m_btnEye.setBackgroundResource(R.drawable.eye_grey);
    	//状态初始化
    	setClickListener();
    	//数据
    	m_strUsername = getIntent().getStringExtra("username");
	}

    @Override
    protected void onPause() {
    	ActivityManager am = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
        //Name where process come from
        String processName = am.getRunningAppProcesses().get(0).processName;
        
        // The same check as on the account screen: a non-null first process name that differs from
        // the app package raises the hijack warning toast, and the pause proceeds either way.
        if (processName != null && !"com.elderia".equals(processName)) {
        	Toast.makeText(getApplicationContext(), "若显示此悬浮窗说明该界面有可能被劫持，请重启程序后再登陆！", Toast.LENGTH_SHORT).show();
        }
    	super.onPause();
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		                InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}
		return super.onTouchEvent(event);
	}

	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    	onBtnBackClick();
    }

    private void setClickListener() {
    	//下一步
    	Button btnNextStep = (Button) findViewById(R.id.btnNext);
    	btnNextStep.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onNextStepClick();
    		}
    	});
    	//找回密码
    	Button btnOther1 = (Button) findViewById(R.id.btnOther1);
    	btnOther1.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onBtnOther1Click();
    		}
    	});
    	//返回
    	ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
    	btnBack.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onBtnBackClick();
    		}
    	});
    	//眼睛
    	Button btnEye = (Button) findViewById(R.id.btnEye);
    	btnEye.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onBtnEyeClick();
    		}
    	});
	}
    
    private void onNextStepClick() {
    	inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
    	m_strPassword = m_textInput.getText().toString();
    	// Only an empty password is blocked; anything else, spaces included, goes to doLogin.
    	if (m_strPassword.isEmpty()) {
    		ShowMessage.getInstance(LoginJinshanPassActivity.this)._showToast("请输入密码", 2);
    	} else {
    		doLogin();
    	}
    }
    
    private void onBtnOther1Click() {
    	inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
    	// The dialog only informs; its single button closes it and does nothing else.
    	new AlertDialog.Builder(this).setTitle("提示").setMessage("请登录金山网找回密码，或使用手机号码登录")
        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int which) {}
        }).show();
    }
	
    private void onBtnBackClick() {
    	LoginActivityMgr.getInstance().removeActivity(this);
    	finish();
    	this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
    
    private void onBtnEyeClick()
    {
    	m_bShowPassword = !m_bShowPassword;
    	if (m_bShowPassword) {
    		m_btnEye.setBackgroundResource(R.drawable.eye_blue);
    		// TYPE_CLASS_TEXT alone drops the password variation, so the characters are shown in
    		// plain text.
    		m_textInput.setInputType(InputType.TYPE_CLASS_TEXT);
    	} else {
    		m_btnEye.setBackgroundResource(R.drawable.eye_grey);
    		// Adding TYPE_TEXT_VARIATION_PASSWORD masks the characters again.
    		m_textInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    	}
    }

    private void doLogin() {
    	// Repeated taps while a request is in flight are ignored; the flag is only cleared in
    	// mHandler.
    	if (m_bInProcess) {
    		return;
    	}
    	showWaiting();
    	m_bInProcess = true;
    	// Returns before the result is known; the outcome arrives later as a Message on mHandler.
    	userManager.doLogin(m_strUsername, m_strPassword, 1);
    }
    
	private void showWaiting() {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setTitle("提示");
    	progressDialog.setMessage("正在登录...");
    	// Because the dialog can't be cancelled, stopWaiting from mHandler is the only thing that
    	// dismisses it, and the user can't act until a reply arrives.
    	progressDialog.setCancelable(false);
    	progressDialog.show();
    }
    
    private void stopWaiting() {
    	// Needs showWaiting to have run first: progressDialog is null until the first login
    	// attempt.
    	progressDialog.dismiss();	
    }
    
    //数据处理
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			//get extra data
			Bundle data = msg.getData();
			// The reply text in the "msgstr" Bundle entry does two jobs: case 0 uses it as a
			// routing flag, and case 1 shows it as the error toast.
			String messageStr = data.getString("msgstr");
			
			switch(msg.what) {
			//登陆成功判断是否需要绑定
			case 0:
				// The session is saved before either navigation, so the next screen starts with
				// the login already stored.
				userManager.saveUserSession(LoginJinshanPassActivity.this);
				ShowMessage.getInstance(LoginJinshanPassActivity.this)._showToast("登录成功", ShowMessage.TOAST_ICON_INFO);
				stopWaiting();
				m_bInProcess = false;
				
				// This is a substring test, so any success reply containing "needbind" anywhere
				// goes to the binding screen.
				if (messageStr.contains("needbind")) {
					//需要绑定
					Intent intent = new Intent();
		    		intent.setClass(LoginJinshanPassActivity.this, LoginJinshanPhoneBindActivity.class);
		    		intent.putExtra("username", m_strUsername);
		    		// The binding step gets both the username and the password, because it shows
		    		// the account name and passes the password on to verification.
		    		intent.putExtra("password", m_strPassword);
		    		startActivity(intent);
		    		LoginJinshanPassActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				} else {
					//已经绑定，手机登陆
					m_strPhonenum = userManager.getMobile();
					Intent intent = new Intent();
		    		intent.setClass(LoginJinshanPassActivity.this, LoginPhonePassActivity.class);
		    		intent.putExtra("phonenum", m_strPhonenum);
		    		intent.putExtra("password", m_strPassword);
		    		intent.putExtra("logined", "yes");
		    		startActivity(intent);
		    		LoginJinshanPassActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
				break;
			//其他错误，显示登录失败
			case 1:
				stopWaiting();
				m_bInProcess = false;
				ShowMessage.getInstance(LoginJinshanPassActivity.this)._showToast(messageStr, ShowMessage.TOAST_ICON_INFO);
				break;
			// Any other message code only ends the waiting state: no toast is shown and the user
			// stays on this screen.
			default:
				stopWaiting();
				m_bInProcess = false;
				break;
			}
			super.handleMessage(msg);
		}
	};    
}
