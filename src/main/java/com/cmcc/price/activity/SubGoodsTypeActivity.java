/*
 * Shows one level of a goods-type tree and lets the user walk down it within the same screen.
 * onCreate reads the starting type from the "index" extra and fetches its sub-types on a worker
 * thread. The parsed list replaces models, and message 1 to _hander rebuilds the list adapter and
 * click listener from it. Tapping a type whose hasChild is "1" fetches that type's children by
 * parent id and redraws the list. Tapping any other type opens CommonGoodsActivity with that
 * type's id, name and parent id.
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

import com.cmcc.price.a.GoodsTypeAdapter;
import com.cmcc.price.b.GoodsType;
import com.cmcc.price.c.GoodsTypeParser;
import com.cmcc.price.c.PriceWebService;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubGoodsTypeActivity extends BaseActivity {

	/**
	 * Taken from the "index" extra, defaulting to 0, and sent as commGoodsTypeId for the first
	 * level only.
	 */
	private int subType;
	/**
	 * Set from the tapped row just before gettSubGoodsInThread starts; gettSubGoods then reads it
	 * on the worker thread.
	 */
	private String parentID;
	private List<GoodsType> models=null;
	/**
	 * Starts as the intent's title and is overwritten with each tapped type's name, so the header
	 * shows the level currently listed.
	 */
	private String title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_subgood_activity);
		Intent intent=getIntent();
		subType =intent.getIntExtra("index", 0);
		title=intent.getStringExtra("title");
		initLister();
		gettSubGoodsTypeInThread();
	}
	
	private void initLister(){
		Button back=(Button) findViewById(R.id.back_btn);
		if(back!=null){
			back.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					finish();
					return true;
				}
				
			});
		}
	}
	
	private void gettSubGoodsTypeInThread(){
		// Shown on the main thread before the worker starts; message 1 dismisses it again once the
		// list is built.
		pd.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				gettSubGoodsType();
				pd.dismiss();
			}
			
		}).start();
	}
	
	private void gettSubGoodsType(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("commGoodsTypeId", subType+""));
		PriceWebService transaction=new PriceWebService("selectSubGoodsType");
		String result=transaction.call(params);
		// models is replaced, not appended, so each level shows only its own types; the handler
		// reads the new list after message 1.
		models=new GoodsTypeParser().parse(result);
		_hander.sendEmptyMessage(1);	
	}
	
	Handler _hander=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Each message 1 builds a new adapter and listener from the current models, which is
			// how a deeper level replaces the one before it.
			if(msg.what==1){
				ListView listview=(ListView) findViewById(R.id.lv_result);
				TextView txt_title=(TextView) findViewById(R.id.txt_goodname);
				txt_title.setText(title);
				listview.setAdapter(new GoodsTypeAdapter(SubGoodsTypeActivity.this,models));
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
						// Only a hasChild value of exactly "1" drills down here; any other value
						// opens the goods list for that type.
						if(models.get(position).getHasChild().equals("1")){
							// Both fields must be set before the thread starts, because
							// gettSubGoods and the next header update read them.
							parentID=models.get(position).getId();
							title=models.get(position).getTypeName();
							gettSubGoodsInThread();
						}else{
							Intent intent = new Intent();
							intent.setClass(SubGoodsTypeActivity.this, CommonGoodsActivity.class);
							intent.putExtra("goodstype",models.get(position).getId());
							intent.putExtra("title", models.get(position).getTypeName());
							intent.putExtra("parentid", models.get(position).getParentId());
							SubGoodsTypeActivity.this.startActivity(intent);
						}
					}
				});
				pd.dismiss();
			}else if(msg.what==0){
				pd.dismiss();
				Toast.makeText(SubGoodsTypeActivity.this, "没有相关数据", Toast.LENGTH_LONG).show();	
			}
		}
		
	};
	
	private void gettSubGoodsInThread(){
		pd.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				gettSubGoods();
				pd.dismiss();
			}
			
		}).start();
	}
	
	private void gettSubGoods(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// Queries by parentid instead of commGoodsTypeId, using the same selectSubGoodsType
		// service method.
		params.add(new BasicNameValuePair("parentid", parentID));
		PriceWebService transaction=new PriceWebService("selectSubGoodsType");
		String result=transaction.call(params);
		models=new GoodsTypeParser().parse(result);
		_hander.sendEmptyMessage(1);	
	}
	
}
