/*
 * Loads the signed-in user's profile from Const.post_jbxx and shows each value in its own
 * TextView. onCreate binds the views and reads the stored credentials, starts the query, and then
 * sets up the back button. The worker thread posts the URL-encoded username and the upper-cased
 * MD5 of the password, then parses the reply into userdata. It then signals _hander, which copies
 * each getter into its TextView on the main thread. A single request fills the screen, with no
 * paging.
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
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.model.UserInfo;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserUserInfo;
import com.elderia.R;

import java.util.HashMap;

/**
 * @description 基本信息界面
 */
public class UserInfoActivity extends BaseActivity{
	private TextView xm,zjlx,zjhm,xb,cjgzrq,yblx,ltxbz,grdm,jtdz,lxdh,yddh,gddh;
	private Bundle bundle;
	private UserInfo userdata,userinfo;
	
	private String userstr,psdstr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.insurance_activity_jbxx);
		initWidget();
		// This must follow initWidget, because it reads userstr and psdstr, which initWidget sets.
		initjbxxdata();
		initListener();
	}
	
	private void initWidget(){
		xm=(TextView) findViewById(R.id.xm_edit);
		zjlx=(TextView) findViewById(R.id.zjlx);
		zjhm=(TextView) findViewById(R.id.zjhm);
		xb=(TextView) findViewById(R.id.xb);
		cjgzrq=(TextView) findViewById(R.id.cjgzrq);
		yblx=(TextView) findViewById(R.id.yblx);
		ltxbz=(TextView) findViewById(R.id.ltxbz);
		grdm=(TextView) findViewById(R.id.grdm);
		jtdz=(TextView) findViewById(R.id.jtdz);
		lxdh=(TextView) findViewById(R.id.lxdh);
		yddh=(TextView) findViewById(R.id.yddh);
		gddh=(TextView) findViewById(R.id.gddh);
		
		// Absent keys give "", and an empty value makes initjbxxdata call showLogin instead of
		// querying.
		SharedPreferences SP = getSharedPreferences("user", Context.MODE_PRIVATE); 
		userstr = SP.getString("username", "");
		psdstr = SP.getString("password", "");
	}
	
	private void initjbxxdata(){//初始化数据
		if (userstr==null||userstr.equals("")||psdstr==null||psdstr.equals("")) {
			showLogin();
		} else {
			pd = new ProgressDialog(this);
			pd.setTitle("查询中");
			pd.setMessage("正在加载数据");
			pd.show();
			
			new Thread(
					new Runnable() {
						public void run() {
							
							HttpRequest postRequest = new HttpRequest(Const.post_jbxx);//设置所要提交的数据
							
							String un=Encoder.Urlencoder(userstr);
							String pw=Encoder.MD5(psdstr).toUpperCase();
							HashMap<String, String>params=new HashMap<String, String>();
							params.put("yhm", un);
							params.put("mm", pw);
							String res=postRequest.GetResult(params);
							// Only a result of 1 leads to parsing. Other values are passed as-is
							// to checkhandler.
							int ret=ParserLogin.longincheck(res);
							if (ret==1) {
								userdata=new ParserUserInfo().getuserinfo(res);
								// A null parse result sends message 0, which shows a toast and
								// leaves the fields unchanged.
								if (userdata!=null) {
									_hander.sendEmptyMessage(1);
								} else {
									_hander.sendEmptyMessage(0);
								}
							} else {
								checkhandler.sendEmptyMessage(ret);
							}
							pd.dismiss();
						}
					}
			).start();
		}
	}
	
	private void initListener(){
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			// Any touch event, including the first press, finishes the activity.
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					UserInfoActivity.this.finish();
					return true;
				}
			});
		}
	}
	
	/**
	 * The handler is bound to the main thread where the activity is built, so the setText calls
	 * are made on the UI thread. Message 1 fills the fields, and message 0 only shows a toast.
	 */
	Handler _hander=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				xm.setText(userdata.getName());
				zjlx.setText(userdata.getIdtyp());
				xb.setText(userdata.getSex());
				zjhm.setText(userdata.getIdnum());
				cjgzrq.setText(userdata.getDate());
				yblx.setText(userdata.getYbtype());
				ltxbz.setText(userdata.getLtxbz());
				grdm.setText(userdata.getUserid());
				jtdz.setText(userdata.getAddress());
				lxdh.setText(userdata.getTel1());
				yddh.setText(userdata.getTel2());
				gddh.setText(userdata.getTel3());
				pd.dismiss();
			} else if (msg.what==0) {
				pd.dismiss();
				Toast.makeText(UserInfoActivity.this, "没有相关数据",Toast.LENGTH_LONG).show();
			}
		};
	};
}
