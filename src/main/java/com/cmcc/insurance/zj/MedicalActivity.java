/*
 * Shows a detail record for the saved user for the current calendar year, following the same flow
 * as the account screen. initWidget reads the credentials and year. binddata sends showLogin when
 * a value is empty; otherwise its worker thread blanks the ten fields through message 2, then
 * posts the credentials and year to Const.post_ybjbxx. A reply with login status 1 is parsed by
 * ParserMedical.getYbjbxx into ybjb, which _hander copies into ten TextViews on the main thread.
 * Other statuses go to checkhandler.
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
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.Medical;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserMedical;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MedicalActivity extends BaseActivity {
	private Button submit;
	private Spinner date;
	/**
	 * Assigned on the worker thread before message 1 is posted. The message 1 branch is the only
	 * reader, and it runs only after a non-null check.
	 */
	private Medical ybjb;
	/**
	 * Four-digit year from the "yyyy" pattern, fixed when the screen is created and sent as "nf".
	 */
	private String yearString;
	private String userstr;
	private String psdstr;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_ybjbxx);
		initWidget();
		initListener();
		// Must follow initWidget, which fills the credentials and year that binddata checks and
		// sends.
		binddata();
	}
	private void binddata(){
		if(userstr==null||userstr.equals("")||psdstr==null||psdstr.equals("")){
				showLogin();
				return;
		}
			pd = new ProgressDialog(MedicalActivity.this);
			pd.setTitle("查询中");
			pd.setMessage("正在加载数据");
			pd.show();
			
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Clears stale values before the network call; because the handler processes
					// messages in order, this always runs before message 1 or 0.
					_hander.sendEmptyMessage(2);
					HttpRequest _request = new HttpRequest(Const.post_ybjbxx);
					String yhm = Encoder.Urlencoder(userstr);
					String mm = Encoder.MD5(psdstr).toUpperCase();
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("yhm", yhm);
					map.put("mm", mm);
					map.put("nf",yearString);
					String result = _request.GetResult(map);
					// The same reply is first checked for login status and only then parsed. A
					// status other than 1 is passed on as the message code without touching ybjb.
					int logincheck = ParserLogin.longincheck(result);
					if(logincheck==1){
					ParserMedical pm = new ParserMedical();
					ybjb = pm.getYbjbxx(result);
					if(ybjb!=null){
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
					MedicalActivity.this.finish();
					return true;
				}
			});
		}
	}

	/**
	 * Code 1 fills all ten fields and closes the dialog. Code 2 blanks them and leaves the dialog
	 * up. Code 0 closes the dialog and shows a toast. Other codes are ignored.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1) {
				// Each view id matches the getter of the same name, for example R.id.ddyljgmc
				// takes getDdyljgmc. A new field needs a layout id, a getter, and a matching line
				// in both branches.
				TextView jblb = (TextView) findViewById(R.id.yldyxslb);
				jblb.setText(ybjb.getYldyxslb());
				
				TextView cbzkh = (TextView) findViewById(R.id.shbzkh);
				cbzkh.setText(ybjb.getShbzkh());
					
				TextView jzbz = (TextView) findViewById(R.id.jzbz);
				jzbz.setText(ybjb.getJzbz());
					
				TextView cbnx = (TextView) findViewById(R.id.cbnx);
				cbnx.setText(ybjb.getCbnx());
					
				TextView zwbz = (TextView) findViewById(R.id.zwbz);
				zwbz.setText(ybjb.getZwbz());
					
				TextView tsylbcbx = (TextView) findViewById(R.id.tsylbcbx);
				tsylbcbx.setText(ybjb.getTsylbcbx());
					
				TextView zfylbx = (TextView) findViewById(R.id.zfylbx);
				zfylbx.setText(ybjb.getZfylbx());
					
				TextView ddyljgbm = (TextView) findViewById(R.id.ddyljgbm);
				ddyljgbm.setText(ybjb.getDdyljgbm());
					
				TextView ddyljgmc = (TextView) findViewById(R.id.ddyljgmc);
				ddyljgmc.setText(ybjb.getDdyljgmc());
					
				TextView ryjfjs = (TextView) findViewById(R.id.ryjfjs);
				ryjfjs.setText(ybjb.getRyjfjs());
				pd.dismiss();
			} else if(message.what==2){
				// Lists the same ten ids as the message 1 branch, so the two must be kept in step.
				TextView jblb = (TextView) findViewById(R.id.yldyxslb);
				jblb.setText("");
				
				TextView cbzkh = (TextView) findViewById(R.id.shbzkh);
				cbzkh.setText("");
					
				TextView jzbz = (TextView) findViewById(R.id.jzbz);
				jzbz.setText("");
					
				TextView cbnx = (TextView) findViewById(R.id.cbnx);
				cbnx.setText("");
					
				TextView zwbz = (TextView) findViewById(R.id.zwbz);
				zwbz.setText("");
					
				TextView tsylbcbx = (TextView) findViewById(R.id.tsylbcbx);
				tsylbcbx.setText("");
					
				TextView zfylbx = (TextView) findViewById(R.id.zfylbx);
				zfylbx.setText("");
					
				TextView ddyljgbm = (TextView) findViewById(R.id.ddyljgbm);
				ddyljgbm.setText("");
					
				TextView ddyljgmc = (TextView) findViewById(R.id.ddyljgmc);
				ddyljgmc.setText("");
					
				TextView ryjfjs = (TextView) findViewById(R.id.ryjfjs);
				ryjfjs.setText("");
			} else if (message.what == 0) {
				// The fields are already blank here, because message 2 was handled first, so only
				// the dialog and the notice change.
				pd.dismiss();
				Toast.makeText(MedicalActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
