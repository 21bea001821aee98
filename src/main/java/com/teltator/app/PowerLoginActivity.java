/*
 * A login screen that checks a user number and password locally, then sends them to a SOAP web
 * service on a background thread and handles the JSON reply on the main thread. onCreate fills
 * both fields from the "poweruserfile" preferences and wires the buttons. The login click runs
 * loadData on a worker thread, stores the reply in powerJsonStr and posts a message to myHandler.
 * myHandler closes the progress dialog, updates the saved login and opens
 * PowerChargeRecordActivity on success.
 */
package com.teltator.app;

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

import com.teltator.d.WebServiceHandler;
import com.elderia.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

public class PowerLoginActivity extends Activity {
	private Button powerloginbackBtn;
	
	private EditText powerloginuser;
	private EditText powerloginpwd;
	private CheckBox ispowerloginremember;
	
	//用户信息存储
	private SharedPreferences powerSettings =null;
	
	private Button powerloginBtn;
	
	public ProgressDialog dialog;
	
	private String powerJsonStr;
	
	public WebServiceHandler handlerService;
	
	

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and the dialog
	 * that the worker thread must not.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			//验证用户信息处理是否完毕
			if(msg.arg1==0){
				dialog.dismiss();
				// A null reply, an empty object, or the service's "anyType{}" empty result all
				// count as a failed call rather than a wrong password.
				if(powerJsonStr!=null&&!"{}".equals(powerJsonStr)&&!"anyType{}".equals(powerJsonStr)){
					try {
						
						JSONObject obj = new JSONObject(powerJsonStr);
						
		                String errorcode=obj.getString("errorcode");
						// Only errorcode "0" is success. A reply without an errorcode key throws
						// JSONException, which is only printed, so the user sees no toast.
						if(errorcode.equals("0")){
							//记录当前用户和密码
							if(ispowerloginremember.isChecked()){
								SharedPreferences.Editor editor = powerSettings.edit();
								editor.putString("userid", powerloginuser.getText().toString());
								editor.putString("userpwd", powerloginpwd.getText().toString());
								editor.commit();
							}
							else
							{
								SharedPreferences.Editor editor = powerSettings.edit();
								editor.putString("userid", "");
								editor.putString("userpwd", "");
								editor.commit();							
							}
							Intent intent = new Intent(PowerLoginActivity.this,PowerChargeRecordActivity.class);
							// Only the user number is passed on; the password goes no further than
							// this screen.
							intent.putExtra("userid", powerloginuser.getText().toString());
							startActivity(intent);
						}
						else
						{
							Toast.makeText(PowerLoginActivity.this, "用户编号或密码错误", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(PowerLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}				
				
			}
		}
	};		

	
	
	/**
	 * Blocks until handlerService.call() returns, so it must run off the main thread, as the login
	 * click does. The user number goes into the request as typed; the password bytes go through
	 * Base64.a.
	 */
	private String loadData() {

		String postJsonStr="";
		//查询内容json格式拼接
		postJsonStr+="{'userNo':'"+powerloginuser.getText().toString()+"','pwd':'"+Base64.a(powerloginpwd.getText().toString().getBytes())+"','flag':'1'}";
		
		String soapEndPoint="http://95598.js.sgcc.com.cn/DLSH_ADM/services/outsideWS"; //服务地址
		String nameSpace="http://webservice.service.system.dlsh.syit.com"; //命名空间 基本上是WSDL根节点上面Targetnamespace这个属性的值
		String methodName="login"; //wsdl方法名
		String elementParaName="jsonString";//wsdl方法Xml参数
		boolean outTypePrimitive=true;
		
		//实例化wsdl调用句柄,传入相关参数
		handlerService=new WebServiceHandler(soapEndPoint,postJsonStr,methodName,nameSpace,elementParaName,outTypePrimitive);
		

		//调用wsdl
		return handlerService.call();
	
		
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_power_login);
		
		//设置
		powerSettings = getSharedPreferences("poweruserfile",0);			
				
		//等待对话框
		dialog = new ProgressDialog(PowerLoginActivity.this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("系统登录中...");
		dialog.setIndeterminate(false);
		// Cancelling hides the dialog but does not stop the worker thread, so myHandler still runs
		// when the reply arrives.
		dialog.setCancelable(true);
		
		//后退按钮
		powerloginbackBtn =(Button)findViewById(R.id.power_login_backbtn);
		powerloginbackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//关闭当前activity
				PowerLoginActivity.this.finish();
				
			}
		});

		
		powerloginuser = (EditText)findViewById(R.id.power_loginuser);
		powerloginpwd = (EditText)findViewById(R.id.power_loginpwd);

		//加载用户保存数据
		powerloginuser.setText(powerSettings.getString("userid", ""));
		powerloginpwd.setText(powerSettings.getString("userpwd", ""));
		
		ispowerloginremember =(CheckBox)findViewById(R.id.power_is_login_remember);
		
		
		powerloginBtn = (Button)findViewById(R.id.power_login_btn);
		powerloginBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	
				// Checks run in order and stop at the first failure: empty user, empty password,
				// user under 10 characters, password under 6. For example, a 9-character user
				// number with an empty password gets the empty-password message first.
				if(powerloginuser.getText().toString().equals(""))
				{
					Toast.makeText(PowerLoginActivity.this, "用户编号不能为空", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if(powerloginpwd.getText().toString().equals(""))
					{
						Toast.makeText(PowerLoginActivity.this, "用户密码不能为空", Toast.LENGTH_SHORT).show();
					}
					else
					{
						if(powerloginuser.getText().toString().length()<10)
						{
							Toast.makeText(PowerLoginActivity.this, "用户编号不足10位", Toast.LENGTH_SHORT).show();
						}
						else
						{
							if(powerloginpwd.getText().toString().length()<6)
							{
								Toast.makeText(PowerLoginActivity.this, "用户密码不足6位", Toast.LENGTH_SHORT).show();
							}
							else {
								//调用wsdl登录
								//dialog显示
								dialog.show();
								// powerJsonStr is written before the message is sent, so the
								// handler reads this call's reply.
								new Thread(new Runnable() {
									public void run() {

										powerJsonStr = loadData();
										myHandler.sendEmptyMessage(0);
									}
								}).start();								
								
							}							
						}
						
					}
					
				}
				
				
				
			}
		});
		

		
	}
}
