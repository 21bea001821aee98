/*
 * Shows a paged list of records for a chosen year from Const.post_ycjz. Unlike the other screens,
 * nothing is fetched on creation. The submit button starts at page 1 with the year selected in the
 * spinner. Each request runs on a worker thread that sends the credentials, page and year, stores
 * the parsed list and total page count in fields, and signals _hander, which binds a VisitAdapter
 * and updates the paging labels. The paging buttons re-read the spinner, so changing the year
 * without pressing submit changes the year of the next page request.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.insurance.adapter.VisitAdapter;
import com.cmcc.insurance.model.Visit;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.util.Encoder;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserVisit;
import com.elderia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VisitActivity extends BaseActivity {
	private List<Visit> listYcjz;
	private Spinner date;
	private Button submit,btn_pre,btn_next;
	private Spinner spinner;
	
	private String userstr,psdstr;
	
	private String totalpage = "0";
	private String cpage;
	private TextView tv_total,tv_current;
	private LinearLayout page_layout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.insurance_activity_ycjz);
		
		initWidget();
		
		initListener();
	}
	
	public void initWidget(){
		page_layout=(LinearLayout) findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		
		submit=(Button) findViewById(R.id.ycjz_submit);
		tv_total=(TextView) findViewById(R.id.tv_total);
		tv_current=(TextView) findViewById(R.id.tv_current);
		btn_pre=(Button) findViewById(R.id.btn_pre);
		btn_next=(Button) findViewById(R.id.btn_next);
		
		date = (Spinner) findViewById(R.id.ycjz_date);
		// The spinner lists every year from 1990 through the current year, inclusive.
		SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
		String sYear = formatYear.format(new Date());
		int sYear_ep = Integer.parseInt(sYear);
		int startYear = 1990;
		int endYear = sYear_ep;// 默认显示当前年份
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = startYear; i <= endYear; i++) {
			adapter.add(String.valueOf(i));
		}
		date.setAdapter(adapter);
		// Index endYear - startYear is the last entry, so the current year is preselected.
		date.setSelection(endYear - startYear);
		SharedPreferences SP = getSharedPreferences("user", Context.MODE_PRIVATE); 
		userstr = SP.getString("username", "");
		psdstr = SP.getString("password", "");
	}
	
	public void initListener(){
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every submit restarts at page 1, whatever page is shown.
				cpage="1";
				initDataThread();
			}
		});
		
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
				// For example, on page 2 of 2 current becomes 3, which is greater than 2, so no
				// request is made.
				if (current>Integer.parseInt(totalpage)) {
					return;
				}
				cpage=String.valueOf(current);
				initDataThread();
			}
		});
		
		Button back_btn = (Button) findViewById(R.id.back_btn);
		if (back_btn != null) {
			back_btn.setOnTouchListener(new View.OnTouchListener() {
				// Any touch event, not only a completed click, finishes the activity.
				public boolean onTouch(View v, MotionEvent event) {
					VisitActivity.this.finish();
					return true;
				}
			});
		}
	}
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
							// The year is read from the spinner at request time, not when submit
							// was pressed.
							String sndatestring=date.getSelectedItem().toString();
							// The page falls back to 1 without writing back to cpage. Callers
							// always set cpage before calling initDataThread.
							if (page==null||page=="") {
								page="1";
							}
							
							HttpRequest postRequest = new HttpRequest(Const.post_ycjz);//设置所要提交的数据
							
							String un=Encoder.Urlencoder(userstr);
							String pw=Encoder.MD5(psdstr).toUpperCase();
							HashMap<String, String>params=new HashMap<String, String>();
							params.put("yhm", un);
							params.put("mm", pw);
							params.put("page",page);
							params.put("nf",sndatestring);
							String res=postRequest.GetResult(params);
							// A result of 1 leads to parsing, and any other value goes unchanged
							// to checkhandler.
							int ret=ParserLogin.longincheck(res);
							// totalpage is updated before the result check, so the next-button
							// bound follows the latest reply.
							totalpage=ParserLogin.GetPage(res);
							if (ret==1) {
								listYcjz=new ParserVisit().getycjz(res);
								if (listYcjz!=null) {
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
	
	/**
	 * handleMessage runs on the main thread that created the activity. Message 1 shows the page,
	 * and message 0 clears the list.
	 */
	Handler _hander =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				VisitAdapter adapter = new VisitAdapter(VisitActivity.this,listYcjz);//自己对应的适配器
				// The ListView is looked up on each message rather than kept in a field.
				ListView lsvIn=(ListView) findViewById(R.id.ycjz_list);
				lsvIn.setAdapter(adapter);
				page_layout.setVisibility(View.VISIBLE);
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				pd.dismiss();
			} else if (msg.what==0) {
				// With both counters at "0", next computes 1 > 0 and previous computes -1 < 1, so
				// paging stays disabled until the next submit.
				totalpage="0";
				cpage="0";
				tv_total.setText(totalpage);
				tv_current.setText(cpage);
				ListView lsvIn=(ListView) findViewById(R.id.ycjz_list);
				// Removing the adapter clears rows left from an earlier year or page.
				lsvIn.setAdapter(null);
				pd.dismiss();
				Toast.makeText(VisitActivity.this, "没有相关数据", Toast.LENGTH_LONG).show();
			}
		}
	};
}
