/*
 * Shows account figures for the saved user for the current calendar year. initWidget reads the
 * credentials from the "user" preferences and formats the year. binddata either calls showLogin
 * when a value is empty, or starts a thread that first blanks the seven fields through message 2
 * and then posts the credentials and year to Const.post_ybzhxx. A reply that passes the login
 * check is parsed into ybzhinfo, and _hander copies its seven values into their TextViews on the
 * main thread. Failed login codes go to checkhandler.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.MedicalAccount;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserMedicalAccount;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MedicalAccountActivity extends BaseActivity {
	private Button submit;
	private Spinner date;
	/**
	 * Set by the worker thread just before message 1 is sent. _hander reads it only in that
	 * branch, where the thread has already checked it is not null.
	 */
	private MedicalAccount ybzhinfo;
	/**
	 * Four-digit year from the "yyyy" pattern, taken once from the device clock when the screen is
	 * created. A screen left open past the year's end still queries the earlier year.
	 */
	private String yearString;
	private String userstr;
	private String psdstr;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurance_activity_ybzhxx);
		initWidget();
		initListener();
		// binddata needs userstr, psdstr and yearString, so it must run after initWidget.
		binddata();
	}
	private void binddata(){
		if(userstr==null||userstr.equals("")||psdstr==null||psdstr.equals("")){
				showLogin();
				return;
		}
			pd = new ProgressDialog(MedicalAccountActivity.this);
			pd.setTitle("查询中");
			pd.setMessage("正在加载数据");
			pd.show();
			
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Sent before the request so figures from an earlier load are cleared while
					// the new one is in flight. This message does not dismiss the progress dialog.
					_hander.sendEmptyMessage(2);
					HttpRequest _request = new HttpRequest(Const.post_ybzhxx);
					String yhm = Encoder.Urlencoder(userstr);
					String mm = Encoder.MD5(psdstr).toUpperCase();
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("yhm", yhm);
					map.put("mm", mm);
					// Unlike the insurance list, this request sends the year under "nf" alongside
					// the credentials.
					map.put("nf",yearString);
					String result = _request.GetResult(map);
					int logincheck = ParserLogin.longincheck(result);
					// Status 1 means the reply can be parsed. Any other status is forwarded as the
					// message code, and ybzhinfo keeps its previous value.
					if(logincheck==1){
					ParserMedicalAccount pm = new ParserMedicalAccount();
					ybzhinfo = pm.getYbzhxx(result);
					if(ybzhinfo!=null){
						_hander.sendEmptyMessage(1);
					}else{
						_hander.sendEmptyMessage(0);
					}
					}else{
						checkhandler.sendEmptyMessage(logincheck);
					}
					pd.dismiss();
				}
			}).start();
	}
	
	private void initWidget() {
		SharedPreferences settings = this.getSharedPreferences("user",Context.MODE_PRIVATE);
		userstr = settings.getString("username", "");
		psdstr = settings.getString("password", "");
		SimpleDateFormat fdf = new SimpleDateFormat("yyyy");
		yearString = fdf.format(new Date());
		
	}

	private void initListener() {
		Button s = (Button) findViewById(R.id.back_btn);
		if (s != null) {
			s.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					MedicalAccountActivity.this.finish();
					return true;
				}
			});
		}
	}

	/**
	 * Handles three codes. 1 fills the fields from ybzhinfo and closes the dialog, 2 blanks the
	 * same seven fields, and 0 closes the dialog and shows a toast. Other codes are ignored.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Each view id is paired with the getter of the same name, for example R.id.yjzhye
			// takes getYjzhye. Keep these pairs in step when adding a field.
			if (message.what == 1) {
				TextView unEmploy = (TextView) findViewById(R.id.yjzhye);
				unEmploy.setText(ybzhinfo.getYjzhye());
				
				TextView Employy = (TextView) findViewById(R.id.yjzhsr);
				Employy.setText(ybzhinfo.getYjzhsr());
					
				TextView employy = (TextView) findViewById(R.id.yjzhzc);
				employy.setText(ybzhinfo.getYjzhzc());
					
				TextView fuyanglaox = (TextView) findViewById(R.id.ejzhye);
				fuyanglaox.setText(ybzhinfo.getEjzhye());
					
				TextView shengyulaoxj = (TextView) findViewById(R.id.ejzhsr);
				shengyulaoxj.setText(ybzhinfo.getEjzhsr());
					
				TextView shengyulaoxdj = (TextView) findViewById(R.id.ejzhzc);
				shengyulaoxdj.setText(ybzhinfo.getEjzhzc());
					
				TextView wangluohd = (TextView) findViewById(R.id.dnxhr);
				wangluohd.setText(ybzhinfo.getDnxhr());
				pd.dismiss();
			} else if(message.what==2){
				
					// Mirrors the message 1 branch field for field, so a field added there should
					// be blanked here too.
					TextView unEmploy = (TextView) findViewById(R.id.yjzhye);
					unEmploy.setText("");
					
					TextView Employy = (TextView) findViewById(R.id.yjzhsr);
					Employy.setText("");
						
					TextView employy = (TextView) findViewById(R.id.yjzhzc);
					employy.setText("");
						
					TextView fuyanglaox = (TextView) findViewById(R.id.ejzhye);
					fuyanglaox.setText("");
						
					TextView shengyulaoxj = (TextView) findViewById(R.id.ejzhsr);
					shengyulaoxj.setText("");
						
					TextView shengyulaoxdj = (TextView) findViewById(R.id.ejzhzc);
					shengyulaoxdj.setText("");
						
					TextView wangluohd = (TextView) findViewById(R.id.dnxhr);
					wangluohd.setText("");
			} else if (message.what == 0) {
				// The fields are already empty here, because message 2 is always queued earlier on
				// the same handler and is handled first.
				pd.dismiss();
				Toast.makeText(MedicalAccountActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
