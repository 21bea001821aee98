/*
 * Registration screen that collects four fields, checks that each is non-empty, and posts them to
 * the signup endpoint on a background thread. onCreate inflates the layout and must call
 * initWidget before initListener, because the listeners are attached to the views initWidget looks
 * up. The submit button leads to submit(), which shows the progress dialog and forwards the parsed
 * result code as a handler message. On code 1 it stores the entered username and password in the
 * "user" preferences that SSIndexActivity reads at startup. The help button opens a dialog built
 * from the tips layout, and cancel or the back button close the screen.
 */
package com.cmcc.insurance.zj;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserRegister;
import com.elderia.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegActivity extends BaseActivity
{
	 /**
	  * Bound in initWidget; their text is read twice, once for validation on the main thread and
	  * again inside the worker thread when building the request.
	  */
	 private EditText username,id,sbbh,password;
	 private Button submit,cancel;
	 private ImageButton btn_help;
	 private TextView tips;
	 private String url="http://www.hrsszj.gov.cn/ggfw/signup.action";
	 private String baidu="http://www.baidu.com";
	 /**
	  * Text shown by _hander's success branch; getstr assigns it only when the response is null or
	  * empty.
	  */
	 private String result;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_reg);
		initWidget();
	    initListener();
	}
	
	public void initWidget()
	{
		sbbh=(EditText)findViewById(R.id.sbbh);
		id=(EditText)findViewById(R.id.id);
		username=(EditText)findViewById(R.id.username);
		password=(EditText)findViewById(R.id.password);
		submit=(Button)findViewById(R.id.submit);
		cancel=(Button)findViewById(R.id.cancel);
		tips=(TextView)findViewById(R.id.tips);
		btn_help=(ImageButton)findViewById(R.id.btn_help);
	}
	
	/**
	 * Validation checks sbbh, id, username and password in that order and returns at the first
	 * empty field with a toast, so only one message appears per tap; the equals("") test catches
	 * empty input, while a field holding only spaces passes.
	 */
	public void submit()
	{
		  if(sbbh.getText().toString()==null||sbbh.getText().toString().equals(""))
          {
        	  Toast.makeText(this,"请填写个人代码",Toast.LENGTH_LONG).show();
        	  return;
          }else if(id.getText().toString()==null||id.getText().toString().equals(""))
        	  {
        	  Toast.makeText(this,"请填身份证号",Toast.LENGTH_LONG).show();
        	  return;
        	  }else if(username.getText().toString()==null||username.getText().toString().equals(""))
        	  {
        		  Toast.makeText(this,"请填账号",Toast.LENGTH_LONG).show();
            	  return;
        	  }
        	  else if(password.getText().toString()==null||password.getText().toString().equals(""))
        	  {
        		  Toast.makeText(this,"请输入密码",Toast.LENGTH_LONG).show();
            	  return;
        	  }
        	  
        	  // The progress dialog stays up until the worker thread dismisses it after the
        	  // request has been answered.
        	  pd=new ProgressDialog(this);
        	  pd.setTitle("注册");
        	  pd.setMessage("正在验证注册信息");
        	  pd.show();
        	  new Thread(new Runnable() {
    			@Override
    			public void run() {
    				 // Only the login name goes through Encoder.Urlencoder; the other three values
    				 // go into the map exactly as typed.
    				 HttpRequest  hr=new HttpRequest("v1/user/signup");
    				 String signup_name=Encoder.Urlencoder(username.getText().toString());
    				 HashMap<String,String> params=new HashMap<String, String>();
    				 params.put("grdm",sbbh.getText().toString());
    				 params.put("sfzhm",id.getText().toString());
    				 params.put("loginname",signup_name);
    				 params.put("mm",password.getText().toString());
    				 
    				 // The request and its parsing run here, off the main thread, and the
    				 // resulting int is forwarded as the message's what value so the UI reacts on
    				 // the main thread.
    				 int resultcode= ParserRegister.Registercheck(hr.GetResult(params));
    				 checkhandler.sendEmptyMessage(resultcode);
    				 
    				 pd.dismiss();
    				 // Credentials are saved only on code 1, as the raw typed text, in the "user"
    				 // preferences with mode 0 under the keys username and password, which are the
    				 // same keys SSIndexActivity reads.
    				 if(resultcode==1)
    				{
    					SharedPreferences settings=getSharedPreferences("user", 0);
                        SharedPreferences.Editor editor=settings.edit();
                        editor.putString("username", username.getText().toString());
                        editor.putString("password",password.getText().toString());
                        editor.commit();
    				}
    			}
    		}).start();
        	  
	}
	 /**
	  * Extracts the text of the first errorMessage element from an HTML response: for data
	  * containing class="errorMessage">X< the reluctant group returns X; with no match it returns
	  * the success text; null or empty data yields the system-error text and also stores it in
	  * result.
	  */
	 public String getstr(String data)
        { 
       	if(data==null||data.equals(""))
       	{
       		result="系统异常，暂停注册";
       		return "系统异常，暂停注册"; 
       	}
       	else
       	{
       	Pattern pattern=Pattern.compile("class=\"errorMessage\">(.+?)<");  
       	Matcher matcher=pattern.matcher(data);
       	if(matcher.find())
       	{
       	return matcher.group(1);
       	}
       	else
       	{
       		return "注册成功!";
            }
       	}
        }
	
	private void initListener()
	{
		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Dialog dialog = new Dialog(RegActivity.this, R.style.DialogStyle);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LinearLayout layout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.insurance_tips, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(layout, params);
				dialog.show();
			}
		});
		// The back button is looked up here rather than in initWidget and may be absent from the
		// layout, hence the null check; the listener finishes on the first touch event of any kind
		// and returns true to consume it.
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					System.out.println("LoginActivity.this.finish()");
					finish();
					return true;
				}
			});
		}
	}
	
	 /**
	  * A what value of 1 counts as success and shows result; every other code shows the
	  * network-error toast; both branches dismiss pd.
	  */
	 Handler _hander = new Handler()
	    {
	    	@Override
	    	public void handleMessage(Message msg)
	    	{
	    		if (msg.what == 1)
	    		{
	    			Toast.makeText(RegActivity.this, result, Toast.LENGTH_LONG).show();
					pd.dismiss();
	    		}
	    		else
	    		{
	    			pd.dismiss();
	    			Toast.makeText(RegActivity.this, "网络异常", Toast.LENGTH_LONG).show();
	    		}
	    	}
	    };

	
}
