/*
 * Collects an account number and password and checks them with the validateUser SOAP call on a
 * background thread. When the service answers 1, it saves the credentials in the userfile
 * preferences and opens one of four query screens chosen by the id extra. The login button spawns
 * the worker, whose result returns through handler to validateResult on the UI thread. The
 * password is Base64-encoded the same way for the request, the saved preference and the extra
 * passed on, so later screens receive it in that form. The info button dims the window while
 * InfoPopupWindow shows, and the popup's dismiss listener restores it.
 */
package com.alteza.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alteza.services.HandlerService;
import com.elderia.R;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GjjLoginActivity extends Activity 
{
	private ImageButton backBtn;
	private ImageButton infoBtn;
	private EditText typeEditText;
	private EditText usernoEditText;
	private EditText passwordEditText;
	private TextView usernoTextView;
	private Button loginBtn;
	
	private InfoPopupWindow infoPopupWindow;
	private SharedPreferences gjjSettings;
	private ProgressDialog dialog;
	
	/**
	 * Comes from the required id extra. Values 0 to 3 select the person, detail, borrow and back
	 * screens; any other value means a successful login just closes this screen.
	 */
	private int gotoActivityIndex;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Message m = Message.obtain(msg);
			if (m.what == 0) {
				SoapObject sobj = (SoapObject)Message.obtain(msg).obj;
				validateResult(sobj);
				dialog.dismiss();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_gjj_login);
		
		gjjSettings = getSharedPreferences("userfile", 0);
		gotoActivityIndex = this.getIntent().getExtras().getInt("id");
		infoPopupWindow = new InfoPopupWindow(this);
		
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("请稍候");
		dialog.setMessage("正在验证用户...");
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		
		backBtn = (ImageButton)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		typeEditText = (EditText)findViewById(R.id.typeEditText);
		// Not focusable, so a tap fires the click listener that opens the login-type chooser
		// instead of the keyboard.
		typeEditText.setFocusable(false);
		typeEditText.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new AlertDialog.Builder(GjjLoginActivity.this)
				.setTitle("登陆方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setItems(R.array.gjj_login_type, new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int which) 
					{
						// which is the item's position in gjj_login_type. Only positions 0 and 1
						// change the field, label and hint; any other item leaves the form as it
						// was.
						String[] loginTypes = getResources().getStringArray(R.array.gjj_login_type);
						
						switch (which) 
						{
						case 0:
							typeEditText.setText(loginTypes[which]);
							usernoTextView.setText("输入职工帐号");
							usernoEditText.setHint("请输入9位职工帐号");
							break;

						case 1:
							typeEditText.setText(loginTypes[which]);
							usernoTextView.setText("输入身份证号");
							usernoEditText.setHint("请输入15位或18位身份证号");
							break;
						}
					}
				})
				.show();
			}
		});
		
		usernoTextView = (TextView)findViewById(R.id.usernoLabel);
		usernoEditText = (EditText)findViewById(R.id.usernoEditText);
		passwordEditText = (EditText)findViewById(R.id.passwordEditText);

		infoBtn = (ImageButton)findViewById(R.id.infoBtn);
		infoBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				LayoutParams lp = getWindow().getAttributes();
				// An alpha of 0.5 dims the whole activity window behind the popup. The dismiss
				// listener below sets it back to 1.
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				infoPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			}
		});
		
		infoPopupWindow.setOnDismissListener(new OnDismissListener() 
		{
			@Override
			public void onDismiss() 
			{
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		loginBtn = (Button)findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only fully empty fields are rejected here. The account number is trimmed later,
				// when it is sent and saved.
				if (usernoEditText.getText().toString().equals("") || passwordEditText.getText().toString().equals("")) {
					Toast.makeText(GjjLoginActivity.this, "信息填写不完整", Toast.LENGTH_SHORT).show();
				}
				else {
					dialog.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = returnValidateUserInfo();
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}
	
	public SoapObject returnValidateUserInfo()
	{
		String METHOD_NAME = "validateUser";
		String WSDL = "http://203.0.113.10:8003/Service.asmx";
		String NAMESPACE = "http://tempuri.org/";
		
		Map<String, Object> policeList_Map = new HashMap<String, Object>();
		policeList_Map.put("userno", usernoEditText.getText().toString().trim());
		String oldStr = passwordEditText.getText().toString();
		// Base64.DEFAULT wraps its output with line breaks, so removing newlines gives one line;
		// for example, abc encodes to YWJj. getBytes uses the platform default charset.
		String newStr = new String(Base64.encode(oldStr.getBytes(), Base64.DEFAULT)).replace("\n", "");
		policeList_Map.put("pwd", newStr);
		HandlerService soap = new HandlerService(WSDL, NAMESPACE, METHOD_NAME, policeList_Map);
		SoapObject resultSoap = soap.getServiceResult();
		
		return resultSoap;
	}
	
	public void validateResult(SoapObject resultSoap)
	{
		// A null result does nothing here. The handler still dismisses the dialog afterward.
		if (resultSoap != null) {
			// Property 0 must be numeric text or valueOf throws. The code treats 0 as a wrong
			// password, -1 as an unregistered user and 1 as success, and ignores any other value.
			int isValid = Integer.valueOf(resultSoap.getProperty(0).toString());
			if (isValid == 0) {
				Toast.makeText(GjjLoginActivity.this, "查询密码不正确", Toast.LENGTH_SHORT).show();
			}
			else if (isValid == -1) {
				Toast.makeText(GjjLoginActivity.this, "用户未注册,请前往镇江住房公积金中心官方网站www.zjgjj.cn进行注册", Toast.LENGTH_SHORT).show();
			}
			else if (isValid == 1) {
				SharedPreferences.Editor editor = gjjSettings.edit();
				editor.putString("userid", usernoEditText.getText().toString().trim());
				
				String oldStr = passwordEditText.getText().toString();
				String newStr = new String(Base64.encode(oldStr.getBytes(), Base64.DEFAULT)).replace("\n", "");
				editor.putString("userpwd", newStr);
				// commit writes synchronously, so the credentials are stored before the next
				// screen starts and reads them.
				editor.commit();
				
				// finish only schedules the close, so the intent below is still started. Because
				// this screen leaves the back stack, pressing back on the opened screen skips the
				// login form.
				finish();
				
				Intent intent = new Intent();
				intent.putExtra("userno", usernoEditText.getText().toString().trim());
				intent.putExtra("password", newStr);
				
				switch (gotoActivityIndex) {
				case 0:
					// Only the person screen receives an index extra, and it is empty here.
					intent.putExtra("index", "");
					intent.setClass(GjjLoginActivity.this, GjjPersonActivity.class);
					startActivity(intent);
					break;
					
				case 1:
					intent.setClass(GjjLoginActivity.this, GjjDetailActivity.class);
					startActivity(intent);
					break;
					
				case 2:
					intent.setClass(GjjLoginActivity.this, GjjBorrowActivity.class);
					startActivity(intent);
					break;
					
				case 3:
					intent.setClass(GjjLoginActivity.this, GjjBackActivity.class);
					startActivity(intent);
					break;
					
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Full-width popup showing gjj_password_info on a white background. Being focusable and
	 * outside-touchable with a background set, it is dismissed by a tap outside or the back key,
	 * which triggers the alpha restore.
	 */
	public class InfoPopupWindow extends PopupWindow
	{
		private View infoView;

		public InfoPopupWindow(Context context) 
		{
			super(context);
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			infoView = inflater.inflate(R.layout.gjj_password_info, null);
			
			setContentView(infoView);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			setOutsideTouchable(true);
		}
	}
}
