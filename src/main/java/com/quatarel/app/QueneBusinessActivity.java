/*
 * Shows one queue's list of businesses beside a web page for that queue, both built from the Quene
 * object passed in the launching Intent under "quene". onCreate copies the queue's fields into
 * this activity and sets up the spinner dialog, the list's header and footer, and the WebView.
 * Each onResume shows the spinner and starts getQueneBusinesses, whose worker thread calls the
 * remote service and posts a Message to handler. On the main thread, handler either toasts an
 * error or turns the JSON reply into QueneBusiness rows for the list, then dismisses the spinner.
 */
package com.quatarel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatarel.adapter.QueneBusinessListAdapter;
import com.quatarel.model.Quene;
import com.quatarel.model.QueneBusiness;
import com.quatarel.net.PhalApiClient;
import com.quatarel.net.PhalApiClientResponse;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueneBusinessActivity extends Activity {
	private static final String TAG = "QueneBusinessActivity";
	private ProgressDialog dialog;
	private TextView queneTitle;
	private ImageButton backBtn;
	private ListView queneBusinessListView;
	
	private View headerView;
	private View footerView;
	private TextView infoTextView;
	private WebView webView;
	
	/**
	 * Stays null until a reply with code 1 arrives, and is replaced by a new list on each such
	 * reply.
	 */
	private List<QueneBusiness> businesses;
	
	/**
	 * These queue fields are set once in onCreate and copied into every parsed business, so each
	 * row carries its queue's identity.
	 */
	private int nid;
	private String nurl;
	private String mid;
	private String mip;
	private String mport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.v(TAG, "A onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quene_business);
		
		Intent intent = getIntent();
		// The cast and the getters below need a Quene under "quene"; if the extra is absent, the
		// cast yields null and getNid throws.
		Quene quene = (Quene)intent.getSerializableExtra("quene");
		nid = quene.getNid();
	    mid = quene.getMid();
	    mip = quene.getMip();
	    mport = quene.getMport();
	    nurl = quene.getUrl();
		dialog = new ProgressDialog(this);
        dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("请稍候");
        dialog.setMessage("正在加载数据...");
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setIndeterminate(false);
        // Because the dialog is cancelable, the user can close it with back while the request is
        // still running; handler still calls dismiss later.
        dialog.setCancelable(true);
        
		queneTitle = (TextView) this.findViewById(R.id.title);
		// handler reads this title back as each business's name, so it must be set here before any
		// reply is handled.
		queneTitle.setText(quene.getName());
		
		backBtn = (ImageButton) this.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	    queneBusinessListView = (ListView) this.findViewById(R.id.quene_business_listview);
	    headerView = View.inflate(this, R.layout.quene_business_list_header, null);
		// The header and footer are added here, before handler ever calls setAdapter, which older
		// platform versions require.
		queneBusinessListView.addHeaderView(headerView);
		footerView =  View.inflate(this, R.layout.quene_business_list_footer, null);
		infoTextView = (TextView)footerView.findViewById(R.id.q_info);
		infoTextView.setFocusable(true);
		infoTextView.requestFocus();
	    queneBusinessListView.addFooterView(footerView);
	    
	    webView = (WebView) this.findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
	    // JavaScript and DOM storage are turned on so the queue's page can run its scripts and
	    // keep local state.
	    settings.setJavaScriptEnabled(true);
	    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
	    webView.loadUrl(nurl);
	    // keep link navigation inside this WebView
		   webView.setWebViewClient(new WebViewClient(){

		   @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    view.loadUrl(url);
		    return true;
		   }
		  });

	    
	}
	
	/**
	 * The request runs on a new thread to keep network work off the main thread, and results come
	 * back through handler because only the main thread may touch views. onResume calls this, so
	 * every return to the foreground fetches the list again.
	 */
	public void getQueneBusinesses(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PhalApiClient client = PhalApiClient.create();
    			client.withHost("http://203.0.113.10:16326/phalApi/public/Quene/").withService("Network.GetQueneBusiness")
    		      .withParams("h", mip).withParams("p", mport).withTimeout(3000);
    			PhalApiClientResponse response = client.request();
				// A ret of 200 forwards the raw data string as what=2. Any other ret sends what=1
				// with a fixed retry message.
				if (response.getRet() == 200) {
					String value = response.getData();
					Message msg = new Message();  
					msg.what=2;
					Bundle data = new Bundle();
					data.putString("value", value);
					msg.setData(data);//mes利用Bundle传递数据
					handler.sendMessage(msg);//用activity中的handler发送消息
				} else {
					String value = response.getMsg();
					Message msg = new Message();  
					msg.what=1;
					Bundle data = new Bundle();
					String msg1 = "访问服务器异常，请重试";
					data.putString("value", msg1);
					msg.setData(data);//mes利用Bundle传递数据
					handler.sendMessage(msg);//用activity中的handler发送消息
					
				}
			}
		}).start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.quene_business, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 处理子线程返回
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg1) {
			// what 1 means a failed request, shown as a toast; what 2 means a reply to parse.
			// Either branch dismisses the spinner.
			int result=Message.obtain(msg1).what;
			if(result==1){//捕获消息进行相应处理
				Bundle data = msg1.getData();
				String info = data.getString("value");//根据键来取出值
				Toast.makeText(QueneBusinessActivity.this, info, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}else if(result==2){//捕获消息进行相应处理
				Bundle data = msg1.getData();
				String value = data.getString("value");//根据键来取出值
				try {
					JSONObject jsonObject = new JSONObject(value);
					int code = jsonObject.getInt("code");
					// Only code 1 fills the list. For example, an info array of 3 objects gives 3
					// rows that share nid, mid, mip, mport and the title, and each has its own
					// bid, bdesc, bcall and bwait. Any other code shows the server's msg.
					if(code == 1){
						businesses = new ArrayList<QueneBusiness>();
						JSONArray array = jsonObject.getJSONArray("info");
						for (int i = 0; i < array.length(); i++) {
							QueneBusiness business = new QueneBusiness();
							JSONObject item = array.getJSONObject(i);
							business.setNid(nid);
							business.setNname(queneTitle.getText().toString());
							business.setMid(mid);
							business.setMip(mip);
							business.setMport(mport);
							business.setBid(item.getString("bid"));
							business.setBdesc(item.getString("bdesc"));
							business.setBcall(item.getString("bcall"));
							business.setBwait(item.getString("bwait"));
							businesses.add(business);
						}
						// A new adapter is set on each reply, replacing the rows from the previous
						// fetch.
						QueneBusinessListAdapter adapter = new QueneBusinessListAdapter(QueneBusinessActivity.this, businesses);
						queneBusinessListView.setAdapter(adapter);
					}else{
						Toast.makeText(QueneBusinessActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (Exception e) {
					
				}
				
				// Placed after the try, so the spinner closes whether parsing worked or threw.
				dialog.dismiss();
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is shown before the thread starts, so a fast reply cannot dismiss it before
		// it appears.
		dialog.show();
		getQueneBusinesses();
		Log.v(TAG, "onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v(TAG, "onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.v(TAG, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

}
