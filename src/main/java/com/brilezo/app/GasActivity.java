/*
 * Collects a user ID and name, runs a gas query on a worker thread and opens a detail screen with
 * the parsed result. The click handler checks the input, shows the progress dialog and starts a
 * thread that stores the raw response in gasString before posting an empty message. myHandler then
 * runs on the main thread and dismisses the dialog. It saves or clears the remembered ID in the
 * "gasuserfile" preferences, depending on the checkbox, and then either reports no match or parses
 * the response and starts GasDetailActivity with the list. initView must run before the listeners
 * are set, because it creates the dialog and looks up every view.
 */
package com.brilezo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.brilezo.b.GasLogic;
import com.brilezo.c.GasInfo;
import com.elderia.R;

import java.util.ArrayList;

public class GasActivity extends Activity {
	private Button backBtn;
	private Button onlineQueryBtn;
	private EditText idEditText;
	private EditText nameEditText;
	private CheckBox rememberCheckBox;
	
	/**
	 * Holds only the remembered user ID under the key "userid"; it is opened in onCreate before
	 * initView reads it.
	 */
	private SharedPreferences gasSettings = null;
	private GasLogic logic = new GasLogic();
	/**
	 * Written by the worker thread and read by myHandler after the message that thread posts.
	 */
	private String gasString;
	
	public ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gas);
		gasSettings = getSharedPreferences("gasuserfile",Activity.MODE_PRIVATE);
		initView();
		
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		onlineQueryBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in this order, so an empty ID is reported before an empty name;
				// the length rule counts characters, so a 7-character ID such as 1234567 is
				// rejected.
				if(idEditText.getText().toString().equals("")){
					Toast.makeText(GasActivity.this, "用户编号不能为空", Toast.LENGTH_SHORT).show();
				}else if(nameEditText.getText().toString().equals("")){
					Toast.makeText(GasActivity.this, "用户姓名不能为空", Toast.LENGTH_SHORT).show();
				}else if(idEditText.getText().toString().length() < 8){
					Toast.makeText(GasActivity.this, "用户编号不足8位", Toast.LENGTH_SHORT).show();
				}else{
					dialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {	
							gasString = logic.queryGas(idEditText.getText().toString(), nameEditText.getText().toString());
							// sendEmptyMessage sets only what, so msg.arg1 keeps its default of 0
							// and passes the check in handleMessage.
							myHandler.sendEmptyMessage(0);
						}
					}).start();
				}
			}
		});
	}
	
	private void initView(){
		dialog = new ProgressDialog(GasActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据查询中...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
		
		backBtn = (Button) findViewById(R.id.gas_inquiry_backbtn);
		idEditText = (EditText) findViewById(R.id.gas_user_et_id);
		nameEditText = (EditText) findViewById(R.id.gas_user_et_name);
		
		// Prefills the ID saved by the last non-empty response with the box checked, or leaves the
		// field empty if none was saved.
		idEditText.setText(gasSettings.getString("userid", ""));
		
		rememberCheckBox = (CheckBox) findViewById(R.id.gas_is_rember_name);	
		onlineQueryBtn = (Button) findViewById(R.id.gas_search_btn);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.arg1 == 0 ){
            	dialog.dismiss();
            	// A null or empty response leaves the preferences unchanged and shows a generic
            	// error toast.
            	if(gasString!=null&&!gasString.equals("")){
            		SharedPreferences.Editor editor;
            		if(rememberCheckBox.isChecked()){
                		editor = gasSettings.edit();
                		editor.putString("userid", idEditText.getText().toString());
                		editor.commit();
                	}else{
                		editor = gasSettings.edit();
                		editor.putString("userid", "");
                		editor.commit();
                	}
            		// The response carries a fixed no-match phrase when nothing was found; any
            		// other text goes to parseDetails.
            		if(gasString.contains("没有找到对应的信息")){
            			Toast.makeText(GasActivity.this, "没有与查询条件相符合数据！", Toast.LENGTH_SHORT).show();
            		}else{
            			ArrayList<GasInfo> details = logic.parseDetails(gasString);
                    	Intent intent = new Intent();
                    	intent.setClass(GasActivity.this, GasDetailActivity.class);
                    	Bundle b = new Bundle();
                    	b.putSerializable("detail", details);
                    	intent.putExtras(b);
                    	startActivity(intent);
            		}
            	}else{
            		Toast.makeText(GasActivity.this, "查询结果异常", Toast.LENGTH_SHORT).show();
            	}
            }
		}
	};
}
