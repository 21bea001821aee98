/*
 * Lists policy items a page at a time, with a spinner choosing the page, and opens a detail screen
 * for a tapped item. binddata runs the request on a worker thread using the spinner's selected
 * page. The message code tells the handler whether this was the first load (1), which rebuilds the
 * page spinner from totalpage, or a page change (2), which only rebinds the list. After the first
 * load, intitpageListener ignores page 1 so the page just shown is not fetched again; after a page
 * change, setpageListener reloads on any selection.
 */
package com.cmcc.insurance.zj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.cmcc.insurance.adapter.PolicyAdapter;
import com.cmcc.insurance.model.Policy;
import com.cmcc.insurance.util.Const;
import com.cmcc.insurance.webservice.HttpRequest;
import com.cmcc.insurance.webservice.ParserLogin;
import com.cmcc.insurance.webservice.ParserPolicy;
import com.elderia.R;

import java.util.HashMap;
import java.util.List;

public class PolicyActivity extends BaseActivity {
	private Spinner page;
	private List<Policy> listdata;
	/**
	 * Stays null until the first response; until then initPage offers only page "1".
	 */
	private String totalpage = null;
	private Spinner spinner;
    private String userstr;
    private String psdstr;
	private LinearLayout page_layout;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_activity_cxlb);
		initWidget();
		initListener();
		// Builds the spinner before the first request, so binddata finds "1" selected.
		initPage();
		binddata(1);
	}

	Handler _hander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ListView listview = (ListView) findViewById(R.id.cxlb_list);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Expects each row's tag to hold its Policy.
						Policy mpolicy = (Policy) view.getTag();
						showDetail(mpolicy,PolicyActivity.this);

					}
				});
				PolicyAdapter bindapter = new PolicyAdapter(PolicyActivity.this,listdata);
				listview.setAdapter(bindapter);
				page_layout.setVisibility(View.VISIBLE);
				// Rebuilds the page list from the new total; for example, totalpage "3" gives 1,
				// 2, 3.
				initPage();
				intitpageListener();
				pd.dismiss();
			} else if (msg.what == 2) {
				ListView listview = (ListView) findViewById(R.id.cxlb_list);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Policy mpolicy = (Policy) view.getTag();
						showDetail(mpolicy,PolicyActivity.this);

					}
				});
				PolicyAdapter bindapter = new PolicyAdapter(PolicyActivity.this,listdata);
				listview.setAdapter(bindapter);
				// From now on any page selection triggers a reload, page 1 included.
				setpageListener();
				pd.dismiss();
			} else if (msg.what == 0) {
				pd.dismiss();
				Toast.makeText(PolicyActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}

	};

	/**
	 * The argument is sent back as the message code on success; a null list sends 0 instead.
	 */
	private void binddata(int hanlder) {
		final int newhanlder = hanlder;
		pd = new ProgressDialog(this);
		pd.setTitle("查询中");
		pd.setMessage("正在加载数据");
		pd.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String paramvalues=page.getSelectedItem().toString();
				if(paramvalues==null||paramvalues=="")
				{
					paramvalues="1";
				}
				String url = Const.post_cxlb;
				HttpRequest httprequest = new HttpRequest(url);
				HashMap<String, String> requestmap = new HashMap<String, String>();
				requestmap.put("page", paramvalues);
				String requeststr = httprequest.GetResult(requestmap);
				// totalpage is taken from the response before the list is parsed, whatever the
				// parse result.
				totalpage=ParserLogin.GetPage(requeststr);
				ParserPolicy parserjfb = new ParserPolicy();
				listdata = parserjfb.getcxlb(requeststr);
				if (listdata != null) {
					_hander.sendEmptyMessage(newhanlder);
				} else {
					_hander.sendEmptyMessage(0);
				}
				pd.dismiss();
			}
		}).start();
	}
	

	/**
	 * Only the item's xh is passed, under the extra key PolicyDetailActivity reads.
	 */
	private void showDetail(Policy mpolicy,Context mcontext) {
		Intent intent = new Intent();
		intent.setClass(mcontext, PolicyDetailActivity.class);
		intent.putExtra("com.cmcc.insurance.xh", mpolicy.getXh());
		mcontext.startActivity(intent);
	}

	private void initWidget() {
		page_layout = (LinearLayout) findViewById(R.id.page_layout);
		page_layout.setVisibility(View.INVISIBLE);
		page = (Spinner)findViewById(R.id.cxlb_page);

	}

	private void initListener() {
		Button back = (Button) findViewById(R.id.back_btn);
		if (back != null) {
			back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					finish();
					return true;
				}
			});
		}

	}

	private void initPage() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (totalpage != null) {
			// Adds one entry per page, numbered from 1.
			for (int i = 1; i <= Integer.parseInt(totalpage); i++) {
				adapter.add(String.valueOf(i));
			}
		} else {
			adapter.add("1");
		}
		page.setAdapter(adapter);
	}

	private void setpageListener() {
		page.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				binddata(2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void intitpageListener() {
		page.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Page 1 is ignored here, so rebuilding the spinner does not reload the first
				// page.
				if (Integer.parseInt(page.getSelectedItem().toString()) == 1) {

				} else {
					binddata(2);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

}
