/*
 * Lists the price rows for one product in a pull-down list, fetching them page by page from the
 * price web service, either by barcode or, when no barcode extra is given, by goods id. onCreate
 * sets up the views over the shared models list and then starts a worker thread. The worker sends
 * the next page number, parses the reply and posts the rows to the main thread. There they are
 * appended, and mUIHandler sets the title, dismisses pd and ends both pull states. Loading more
 * repeats that path for the following page, and tapping a row opens PriceMapActivity for that
 * row's goods id.
 */
package com.cmcc.price.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.price.a.GoodsPriceAdapter;
import com.cmcc.price.b.GoodsPrice;
import com.cmcc.price.c.GoodsPriceParser;
import com.cmcc.price.c.PriceWebService;
import com.cmcc.price.libs.PullDownView;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implementing PullDownView.b_2 is what lets this activity be registered in initWidget as the pull
 * listener whose onRefresh and onMore are overridden below.
 */
public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullDownView.b_2{

	private TextView txt_goodname;
	private PullDownView pullDownView;
	private ListView listView;
	private GoodsPriceAdapter adapter;
	private String barcode;
	private String goodID;
	/**
	 * Rows from every fetched page accumulate here in fetch order; the only additions happen in
	 * the Runnables posted to the main thread.
	 */
	private List<GoodsPrice> models=null;
	/**
	 * Starts at 0 and is pre-incremented before each request, so the first request sends pageNo 1,
	 * the second 2, and so on.
	 */
	private int page=0;// 已取到的页
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_search_result_activity);
		models = new ArrayList<GoodsPrice>();
		
		initLister();
		Intent intent = getIntent();
		barcode=intent.getStringExtra("barcode");
		goodID=intent.getStringExtra("goodid");
		// Must run before either fetch starts, because the posted result touches adapter,
		// txt_goodname and pullDownView.
		initWidget();
		// A null barcode selects the goods-id query; RefreshListViewInThread repeats this same
		// choice for every later page.
		if(barcode==null){
			getMarketInThread();
		}else{
			getLatestGoodPriceInThread();
		}
		
	}
	
	private void initWidget(){
		
			txt_goodname = (TextView) findViewById(R.id.txt_goodname);
			pullDownView = (PullDownView) findViewById(R.id.lv_result);
			pullDownView.setOnPullDownListener(this);
			listView = pullDownView.getListView();
			// The adapter receives the same models list that the fetch methods append to, and each
			// append is followed by notifyDataSetChanged.
			adapter = new GoodsPriceAdapter(this, models);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
	}
	
	
	private void initLister(){
		Button back=(Button) findViewById(R.id.back_btn);
		if(back!=null){
			// Any touch event on the back button, including the first press, closes the screen;
			// returning true consumes it.
			back.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					finish();
					return true;
				}
				
			});
		}
	}
	
	/**
	 * Runs on the main thread. The worker threads post their rows here, where models is filled,
	 * then 1 when it holds rows, 0 when it is empty; all view updates happen here.
	 */
	Handler mUIHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Reached when models is still empty after an append, for example when the first page
			// returns no rows.
			case 0:
				pd.dismiss();
				Toast.makeText(SearchResultActivity.this, "没有相关数据", Toast.LENGTH_LONG).show();
				adapter.notifyDataSetChanged();
				pullDownView.notifyDidRefresh();
				pullDownView.notifyDidMore();
				break;
			case 1:
				adapter.notifyDataSetChanged();
				// The title comes from the first row ever loaded, so later pages leave it
				// unchanged; this index is only reached after the sender has checked that models
				// is not empty.
				txt_goodname.setText(models.get(0).getGoodsName());
				pd.dismiss();
				pullDownView.notifyDidRefresh();
				pullDownView.notifyDidMore();
			}
		}
		
	};
	
	/**
	 * Runs on a worker thread, blocking on the network call. Each call appends its results to
	 * models instead of replacing them, and each call asks for the next page.
	 */
	private void getLatestGoodPrice(){
		 List<NameValuePair> params=new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("pageSize","5"));
			// The third call on this screen, for example, sends pageNo 3 with pageSize 5.
			params.add(new BasicNameValuePair("pageNo",Integer.toString(++page)));
		 params.add(new BasicNameValuePair("goodsbarcode",barcode));
		 PriceWebService transaction=new PriceWebService("selectLatestGoodsPrice");
			String result =transaction.call(params);
			 final List<GoodsPrice> rows=new GoodsPriceParser().parse(result);
			 // The parsed rows cross to the main thread through post, so models and the adapter
			 // are changed only there.
			 mUIHandler.post(new Runnable(){

				@Override
				public void run() {
					models.addAll(rows);
					adapter.notifyDataSetChanged();
					if(models.size()>0){
						mUIHandler.sendEmptyMessage(1);
					}else{
						mUIHandler.sendEmptyMessage(0);
					}
				}

			 });
	}
	
	private void getLatestGoodPriceInThread(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				getLatestGoodPrice();
			}
			
		}).start();
	}
	
	/**
	 * Same flow as getLatestGoodPrice, but it queries by goodID with pageSize 10
	 * rather than by barcode.
	 */
	private void getMarket(){
		 List<NameValuePair> params=new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("pageSize","10"));
			params.add(new BasicNameValuePair("pageNo",Integer.toString(++page)));
		 params.add(new BasicNameValuePair("id",goodID));
		 PriceWebService transaction=new PriceWebService("selectLatestGoodsPrice");
			String result =transaction.call(params);
			 final List<GoodsPrice> rows=new GoodsPriceParser().parse(result);
			 mUIHandler.post(new Runnable(){

				@Override
				public void run() {
					models.addAll(rows);
					adapter.notifyDataSetChanged();
					if(models.size()>0){
						mUIHandler.sendEmptyMessage(1);
					}else{
						mUIHandler.sendEmptyMessage(0);
					}
				}

			 });
	}
	
	
	private void getMarketInThread(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				getMarket();
			}
			
		}).start();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh fetches nothing; it only ends the refresh state, and the rows already
		// loaded stay in the list.
		pullDownView.notifyDidRefresh();
	}

	@Override
	public void onMore() {
		// Loading more fetches the next page, using the same barcode-or-id choice as onCreate.
		RefreshListViewInThread();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, PriceMapActivity.class);
		// arg2 is the clicked row's position, used directly as an index into models.
		intent.putExtra("goodid", models.get(arg2).getGoodsId());
		startActivity(intent);
	}
	
	private void RefreshListViewInThread(){
		if(barcode==null){
			getMarketInThread();
		}else{
			getLatestGoodPriceInThread();
		}
	}
	
}
