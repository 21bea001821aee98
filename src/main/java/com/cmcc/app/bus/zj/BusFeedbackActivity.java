/*
 * Collects a feedback text and a contact, then sends them with NetLineAPI.invokeFeedback on a
 * worker thread. The category comes from the "type" intent extra and is shown in the title and
 * type labels. An empty text or contact stops the submit with a toast. After the call returns,
 * message 1 reaches _hander on the UI thread, which dismisses the progress dialog, thanks the user
 * and finishes. A text watcher shows how many of 100 characters remain and trims input beyond 100.
 */
package com.cmcc.app.bus.zj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.api.NetLineAPI;
import com.elderia.R;

public class BusFeedbackActivity extends BaseActivity{
	
	EditText et_content;
	EditText et_contact;
	Button btn_submit;
	TextView tv_title;
	TextView tv_type;
	TextView tv_num;
	
	//传递过来的值
	String type;
	
	/**
	 * Created on the UI thread, so the toast and finish run there even though the message comes
	 * from the submit thread.
	 */
	Handler _hander = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progress.dismiss();
				Toast.makeText(BusFeedbackActivity.this, "已提交，谢谢你的意见反馈", Toast.LENGTH_LONG).show();
				finish();
			}
			
		};
	};
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_feedback_activity);
		//获取intent值
		type = getIntent().getStringExtra("type");
		// Widgets must be found before initListner attaches listeners to them.
		initWidget();
		initListner();
	}
	
	private void initWidget(){
		et_content = (EditText) findViewById(R.id.et_content);
		et_contact = (EditText) findViewById(R.id.et_contact);
		tv_num = (TextView) findViewById(R.id.textnum);
		tv_type = (TextView) findViewById(R.id.tv_type);
		btn_submit = (Button) findViewById(R.id.btnok);
		
		tv_title = (TextView) findViewById(R.id.title_tv);
		tv_title.setText(type);
		tv_type.setText("类型："+type);
	}
	
	private void submitInThread(){
		progress.show();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Both fields are read inside the worker. The call's result is not examined:
				// message 1 is sent as soon as it returns.
				NetLineAPI.invokeFeedback(type,  "1", et_content.getText().toString(), et_contact.getText().toString());
				_hander.sendEmptyMessage(1);
			}
		};
		Thread th = new Thread(runnable);
		th.start();
	}
	
	private void initListner(){
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Both checks test only the length, so text made of spaces passes.
				if(et_content.getText().toString().length() == 0){
					Toast.makeText(BusFeedbackActivity.this, "请填写意见", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(et_contact.getText().toString().length() == 0){
					Toast.makeText(BusFeedbackActivity.this, "请填写联系方式", Toast.LENGTH_LONG).show();
					return;
				}
				
				submitInThread();
			}
		});
	
		Button button = (Button) findViewById(R.id.back_btn);
		if (button != null) {
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					BusFeedbackActivity.this.finish();
					return true;

				}
			});
		}
		
		//监听editText
		et_content.addTextChangedListener(new TextWatcher() {
			
            private CharSequence temp;
   
            private int selectionStart;
   
           private int selectionEnd;
           
           @Override
           public void onTextChanged(CharSequence s, int start, int before,
                   int count) {
              // Kept for afterTextChanged, which Android calls after onTextChanged for the same
              // edit, so temp is set by then.
              temp = s;
              System.out.println("s="+s);
           }
   
           // 当字符改变之后的调用的方法
   
           @Override
           public void afterTextChanged(Editable s) {
        	   
               
               // 左边可输入字数
               int no =100-s.length();
               // For example, 95 characters shows 5. 101 shows -1 until the trim below calls
               // setText, which runs this watcher again with the shorter text.
               tv_num.setText(no+"");// 实时显示
               selectionStart = et_content.getSelectionStart();
               selectionEnd = et_content.getSelectionEnd();
               // Past 100 characters, the character before the cursor and any selected range are
               // deleted. With 101 characters and the cursor at the end, delete(100, 101) leaves
               // 100.
               if (temp.length() > 100) {
	             s.delete(selectionStart - 1, selectionEnd);
	             int tempSelection = selectionStart;
	             et_content.setText(s);
	             et_content.setSelection(tempSelection);
               }
           }
   
           @Override
           public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                   int arg3) {
           
          }});
	
	}

}
