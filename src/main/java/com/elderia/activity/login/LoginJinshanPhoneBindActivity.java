/*
 * Phone-binding step, reached after an account login whose reply asked for binding. It shows the
 * account name in a two-colour prompt and reads a phone number, which isPhoneNum checks for shape.
 * After a confirmation dialog it forwards the number and the password from the "password" extra to
 * LoginJinshanPhoneBindVeriActivity. Navigation only starts from the dialog's confirm button;
 * cancel leaves the user here. Like the other login steps, it joins the shared login list when
 * created and leaves it on back.
 */
package com.elderia.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.source.ShowMessage;

public class LoginJinshanPhoneBindActivity extends Activity {

	InputMethodManager inputMethodManager;
	//控件
	private EditText m_textInput = null;
	private TextView m_textViewPrompt = null;
	//参数
	private String m_strUsername = null;
	private String m_strPhonenum = null;
	private String m_strPassword = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入activity列表
		LoginActivityMgr.getInstance().addActivity(this);
        //注意这种是本页面的命令
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 應用的最頂層的Layout
        setContentView(R.layout.login_jinshanphonebind_activity);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //background
    	ImageView imgView = (ImageView) findViewById(R.id.imgBackground);
    	imgView.setAlpha(70);
    	//控件
    	m_textInput = (EditText)findViewById(R.id.editText);
    	m_textViewPrompt = (TextView) findViewById(R.id.textPrompt);
    	//状态初始化
    	setClickListener();
    	//数据
    	m_strUsername = getIntent().getStringExtra("username");
    	m_strPassword = getIntent().getStringExtra("password");
    	// Example: for username "abc" the prompt is "账号 abc", six characters long; the label takes
    	// indices 0–1, the space is index 2, and the name takes indices 3–5.
    	String promptStr = "账号 " + m_strUsername;
    	SpannableStringBuilder style = new SpannableStringBuilder(promptStr);
    	int blue = Color.rgb(51, 100, 255);
    	ForegroundColorSpan fcsb = new ForegroundColorSpan(blue);
    	ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.BLACK);
    	// The blue span covers indices 0 up to but not including 2, which is just the
    	// two-character label and not the space.
    	style.setSpan(fcsb, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// The end, length+3, equals the prompt's total length, so the black span runs from just
    	// after the space to the end of the name; INCLUSIVE_INCLUSIVE lets text inserted at either
    	// edge take the black colour too.
    	style.setSpan(fcsBlack, 3, m_strUsername.length()+3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);    	
    	m_textViewPrompt.setText(style);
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
    	//返回
    	ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
    	btnBack.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			onBtnBackClick();
    		}
    	});
	}
    
    private void onNextStepClick() {
    	inputMethodManager.hideSoftInputFromWindow(m_textInput.getWindowToken(), 0);
    	m_strPhonenum = m_textInput.getText().toString();
    	
    	// An empty string already fails isPhoneNum's length check; any input that fails shows the
    	// error toast and keeps the user on this screen.
    	if (m_strPhonenum.isEmpty() || !isPhoneNum(m_strPhonenum)) {
    		ShowMessage.getInstance(LoginJinshanPhoneBindActivity.this)._showToast("请输入正确的手机号码", 2);
    	} else {
			AlertDialog.Builder builder = new Builder(this);
			builder.setTitle("提示").setMessage("我们将发送验证码至 " + m_strPhonenum)
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                // Runs only from the button labelled as the confirm action; the number and
                // password travel onward, but the username does not.
                public void onClick(DialogInterface dlg, int which) {
                	Intent intent = new Intent();
        			intent.setClass(LoginJinshanPhoneBindActivity.this, LoginJinshanPhoneBindVeriActivity.class);
        			intent.putExtra("phonenum", m_strPhonenum);
        			intent.putExtra("password", m_strPassword);
        			startActivity(intent);
        			LoginJinshanPhoneBindActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
    	}
    }
    
    private void onBtnBackClick() {
    	LoginActivityMgr.getInstance().removeActivity(this);
    	finish();
    	this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
    
    // 11 digits starting with 1
    private boolean isPhoneNum(String input) {
    	if (input.length() != 11) {
    		return false;
    	}
    	// Example: "13912345678" passes this test and the digit loop, while "23912345678" is
    	// rejected here, even though it has the right length.
    	if (!input.startsWith("1")) {
    		return false;
    	}
    	for (int i = 0;i<input.length();i++) {
    		// Character.isDigit also accepts non-ASCII digits, such as full-width ones, so the
    		// characters after the leading ASCII "1" need not be ASCII.
    		if (!Character.isDigit(input.charAt(i))) {
    			return false;
    		}
    	}
    	return true;
    }
}
