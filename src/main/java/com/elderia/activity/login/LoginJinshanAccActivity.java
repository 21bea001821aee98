/*
 * First step of an account login: shows a username field, prefilled from the "username" extra the
 * caller passed, and on the next-step button hands the typed name to LoginJinshanPassActivity in
 * the same extra. The activity joins the shared login activity list when created and leaves it
 * when the back button or system back closes it. A touch that no view consumes hides the soft
 * keyboard. Each pause checks the first running-process name to warn of a possibly hijacked
 * screen.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elderia.source.ShowMessage;

public class LoginJinshanAccActivity extends Activity {

	InputMethodManager inputMethodManager;
	//控件
	private EditText m_textInput = null;
	//参数
	private String m_strUsername = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入activity列表
		LoginActivityMgr.getInstance().addActivity(this);
        //注意这种是本页面的命令
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 應用的最頂層的Layout
        setContentView(R.layout.login_jinshanacc_activity);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //background
    	ImageView imgView = (ImageView) findViewById(R.id.imgBackground);
    	// ImageView alpha here is on the 0–255 scale, so 70 leaves the background image mostly
    	// transparent behind the form.
    	imgView.setAlpha(70);
    	//控件
    	m_textInput = (EditText)findViewById(R.id.editText);
    	//状态初始化
    	setClickListener();
    	//数据
    	m_strUsername = getIntent().getStringExtra("username");
    	// If the caller sent no username extra, getStringExtra gives null, and the field is shown
    	// empty.
    	m_textInput.setText(m_strUsername);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed, so tapping blank space
		// closes the keyboard while taps on the field or buttons behave normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				// HIDE_NOT_ALWAYS leaves a keyboard open if it was forced open, and hides it
				// otherwise.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		                InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}
		return super.onTouchEvent(event);
	}

    private void setClickListener() {
    	//下一步
    	Button btnNextStep = (Button) findViewById(R.id.btnNext);
    	btnNextStep.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onNextStepClick();
    		}
    	});
    	//返回
    	ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
    	btnBack.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onBtnBackClick();
    		}
    	});
	}
    
    @Override
    protected void onPause() {
    	// Shows the hijack warning toast when the first running-process entry is not named
    	// "com.elderia". The pause goes on either way.
    	ActivityManager am = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
        //Name where process come from
        String processName = am.getRunningAppProcesses().get(0).processName;
        
        if (processName != null && !"com.elderia".equals(processName)) {
        	Toast.makeText(getApplicationContext(), "若显示此悬浮窗说明该界面有可能被劫持，请重启程序后再登陆！", Toast.LENGTH_SHORT).show();
        }
    	super.onPause();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Besides the default finish from super, this unregisters the screen from the login list
    	// and plays the slide-out exit animation.
    	onBtnBackClick();
    }
	
    private void onBtnBackClick() {
    	LoginActivityMgr.getInstance().removeActivity(this);
    	// Passing 0 as the enter animation means the screen underneath appears without its own
    	// animation while this one slides out to the right.
    	finish();
    	this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    private void onNextStepClick() {
    	inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
    	m_strUsername = m_textInput.getText().toString();
    	
    	// Only an empty field is rejected; a name made of spaces goes through unchanged, because
    	// nothing trims the text.
    	if (m_strUsername.isEmpty()) {
    		ShowMessage.getInstance(LoginJinshanAccActivity.this)._showToast("请输入金山网账号", 2);
    	} else {
    		Intent intent = new Intent();
    		intent.setClass(LoginJinshanAccActivity.this, LoginJinshanPassActivity.class);
    		intent.putExtra("username", m_strUsername);
    		// This screen is not finished here, so backing out of the password step returns to it
    		// with the name still filled in.
    		startActivity(intent);
    		this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    	}
    }
    
}
