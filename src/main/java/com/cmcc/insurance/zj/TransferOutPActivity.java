/*
 * Shows a paged list of records fetched from Const.post_zcyl, using the username and password kept
 * in the "user" shared preferences. onCreate binds the widgets and reads the credentials, wires
 * the paging and back buttons, then starts the first query. Each query runs on a worker thread
 * that posts the credentials and page number, stores the parsed list and page count in fields, and
 * then signals _hander. _hander rebuilds the adapter and the paging labels on the main thread. The
 * fields cpage, totalpage and listdata are shared by the worker thread, the handler and the button
 * listeners.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.TransferOutPAdapter;
import com.cmcc.insurance.model.TransferOutP;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserTransferOutP;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferOutPActivity extends BaseActivity{
	private ListView lstview;
	private Button btn_pre,btn_next;
	private TextView tv_total,tv_current;
	
	private String userstr,psdstr;
	
	private String totalpage = "0";
	private String cpage;
	private List<TransferOutP> listdata;
	private LinearLayout page_layout;
	
	private Spinner spinner;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.insurance_activity_zcyl);
		
		initWidget();
		initListener();
		initDataThread();
	}
	
	/**
	 * When either stored credential is empty, no request is made and showLogin is called instead.
	 * Otherwise the progress dialog is shown before the worker thread starts.
	 */
	private void initDataThread(){// 初始化数据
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
							String page=cpage;
							
							// cpage is null on the first load, so the request defaults to page 1.
							// The chosen page is written back to cpage so the paging buttons can
							// parse it later.
							if (page==null||page=="") {
								page="1";
							}
							cpage=page;
							
							HttpRequest postRequest = new HttpRequest(Const.post_zcyl);//设置所要提交的数据
							
							// The username goes out URL-encoded, and the password goes out as the
							// upper-cased result of Encoder.MD5.
							String un=Encoder.Urlencoder(userstr);
							String pw=Encoder.MD5(psdstr).toUpperCase();
							HashMap<String, String>params=new HashMap<String, String>();
							params.put("yhm", un);
							params.put("mm", pw);
							params.put("page",page);
							String res=postRequest.GetResult(params);
							// Only a result of 1 leads to parsing. Any other value is forwarded
							// unchanged to checkhandler as the message code.
							int ret=ParserLogin.longincheck(res);
							// totalpage is taken from the response before the result is checked,
							// so the next-button bound always reflects the latest reply.
							totalpage=ParserLogin.GetPage(res);
							if (ret==1) {
								listdata=new ParserTransferOutP().getzcyl(res);
								// A null list sends message 0, which replaces the list with a
								// single blank row.
								if (listdata!=null) {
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
	private void initWidget(){
		page_layout=(LinearLayout) findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		
		lstview = (ListView) findViewById(R.id.zcyl_list);
		
		tv_total=(TextView) findViewById(R.id.tv_total);
		tv_current=(TextView) findViewById(R.id.tv_current);
		btn_pre=(Button) findViewById(R.id.btn_pre);
		btn_next=(Button) findViewById(R.id.btn_next);
		
		// The credentials are read here, so initWidget must run before initDataThread. Missing
		// keys yield "", which routes to showLogin.
		SharedPreferences SP = getSharedPreferences("user", Context.MODE_PRIVATE); 
		userstr = SP.getString("username", "");
		psdstr = SP.getString("password", "");
	}
	private void initListener(){
		btn_pre.setOnClickListener(new View.OnClickListener(){//上一页
			public void onClick(View paramView) {
				// For example, on page 1 current becomes 0, and the click is ignored.
				int current=Integer.parseInt(cpage)-1;
				if (current<1) {
					return;
				}
				cpage=String.valueOf(current);
				initDataThread();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener(){//下一页
			public void onClick(View paramView) {
				int current=Integer.parseInt(cpage)+1;
				// For example, on page 3 of 3 current becomes 4, which is greater than 3, so
				// nothing is requested.
				if (current>Integer.parseInt(totalpage)) {
					return;
				}
				cpage=String.valueOf(current);
				initDataThread();
			}
		});
		
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			// The activity finishes on the first touch event of any kind, such as a press, without
			// waiting for a full click.
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					TransferOutPActivity.this.finish();
					return true;
				}
			});
		}
	}
	
	/**
	 * The handler is created with the activity, so handleMessage runs on the main thread where
	 * views may be touched. Message 1 shows the fetched page, and message 0 shows an empty result.
	 */
	Handler _hander =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				TransferOutPAdapter adapter=new TransferOutPAdapter(TransferOutPActivity.this,listdata);
				lstview.setAdapter(adapter);
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else if (msg.what==0) {
				// Setting both counters to "0" disables paging. Next computes 1 > 0 and returns,
				// and previous computes -1 < 1 and returns.
				totalpage="0";
				cpage="0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				// A blank row replaces any rows left over from an earlier page.
				initFakeData();
				TransferOutPAdapter adapter=new TransferOutPAdapter(TransferOutPActivity.this,listdata);
				lstview.setAdapter(adapter);
				pd.dismiss();
				Toast.makeText(TransferOutPActivity.this, "没有相关数据",Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Replaces listdata with a one-element list whose text fields are all empty strings.
	 */
	private void initFakeData(){
		TransferOutP data=new TransferOutP();
		data.setJbsj("");
		data.setJfjzsj("");
		data.setJfkssj("");
		data.setJfys("");
		data.setZyhjgmc("");
		data.setGrzhcce("");
		data.setTcjj("");
		data.setZyze("");
		listdata=new ArrayList<TransferOutP>();
		listdata.add(data);
	}
}
