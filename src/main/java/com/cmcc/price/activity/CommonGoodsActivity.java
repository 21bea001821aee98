/*
 * Shows a paged goods list fetched from the price web service, searching either by goods type or
 * by name depending on which extra the starting intent carries. Each load runs on a new thread: it
 * bumps currPage, calls the "selectCommonGoods" method, parses the XML into Goods and posts the
 * rows to the UI thread. That thread appends them to the list the adapter shares and then sends
 * message 0 or 1 to the handler. Pulling for more repeats the same query for the next page, while
 * pull-to-refresh only closes the header.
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

import com.cmcc.price.a.GoodsAdapter;
import com.cmcc.price.b.Goods;
import com.cmcc.price.c.GoodsParser;
import com.cmcc.price.c.PriceWebService;
import com.cmcc.price.libs.PullDownView;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通用商品列表页面
 * 
 */
public class CommonGoodsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.b_2 {
	private List<Goods> models = null;
	private ListView lstview;
	private PullDownView pdview;
	private GoodsAdapter ad;
	private int currPage = 0;
	private String goodstype;
	private String goodsname;
	private String title;
	private String parentID;
	/**
	 * Runs on the main thread; message 0 means the accumulated list has rows, message 1 means no
	 * row has been loaded on any page yet, and both end the pull-down and load-more indicators.
	 */
	Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:// 显示商品列表
				ad.notifyDataSetChanged();
				// 商品列表点击进入商品详细信息界面，通讯服务中连接无法进入
				if (!parentID.equals("452")) {
					lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							Intent intent = new Intent();

							intent.setClass(CommonGoodsActivity.this,
									SearchResultActivity.class);

							// arg2 is the list position, used directly as an index into models.
							intent.putExtra("goodid", models.get(arg2).getId());
							startActivity(intent);

						}
					});
				}
				pd.dismiss();
				// 加完之后调用，去除下拉刷新和加载更多
				pdview.notifyDidRefresh();
				pdview.notifyDidMore();
				break;
			case 1:// 如果没有任何数据，则显示提示信息
				pd.dismiss();
				Toast.makeText(CommonGoodsActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
				ad.notifyDataSetChanged();
				pdview.notifyDidRefresh();
				pdview.notifyDidMore();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_common_goods_activity);
		models = new ArrayList<Goods>();

		initLister();
		Intent intent = this.getIntent();
		this.goodstype = intent.getStringExtra("goodstype");
		this.goodsname = intent.getStringExtra("goodsname");
		this.title = intent.getStringExtra("title");
		this.parentID = intent.getStringExtra("parentid");

		initWidget();
		// The intent from the keyword search screen carries goodsname but no goodstype, which
		// sends it to the name query.
		if (goodstype != null) {
			getCommonGoodsInThread();
		} else {
			getCommonGoodsByNameInThread();
		}
	}

	private void initWidget() {
		((TextView) findViewById(R.id.txt_goodname)).setText(title);
		pdview = (PullDownView) findViewById(R.id.lv_result);
		pdview.setOnPullDownListener(this);
		// 获取listview
		lstview = pdview.getListView();
		ad = new GoodsAdapter(CommonGoodsActivity.this, models,
				parentID);
		lstview.setAdapter(ad);

	}

	private void initLister() {
		Button btn_back = ((Button) findViewById(R.id.back_btn));

		if (btn_back != null) {
			btn_back.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * No reload happens here; the header is closed at once, so only onMore fetches data.
	 */
	public void onRefresh() {
		// 刷新完之后需要调用pdview.notifyDidRefresh();如果需要刷新耗时在线程中自行调用
		pdview.notifyDidRefresh();
	}

	/**
	 * currPage starts at 0, so the first call requests pageNo 1 and every later call the following
	 * page, 10 rows each.
	 */
	private void getCommonGoods() {
		// 下一页
		this.currPage = this.currPage + 1;
		// 生成请求参数列表
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("pageSize", "10"));
		nvps.add(new BasicNameValuePair("pageNo", Integer.toString(currPage)));
		nvps.add(new BasicNameValuePair("goodstype", goodstype));
		// The extra commGoodsTypeId filter is sent only for parentID "452".
		if (parentID.equals("452")) {
			nvps.add(new BasicNameValuePair("commGoodsTypeId", parentID));
		}
		// 根据webservice方法名称生成Web请求
		PriceWebService ws = new PriceWebService("selectCommonGoods");

		// 查询
		String xml = ws.call(nvps);
		// The new rows are handed to the UI thread, which adds them to the list the adapter
		// holds and notifies the adapter at once.
		final List<Goods> rows = new GoodsParser().parse(xml);
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				models.addAll(rows);
				ad.notifyDataSetChanged();
				// The check is on the whole accumulated list, so an empty later page still reports
				// message 0.
				if (models.size() > 0) {
					mUIHandler.sendEmptyMessage(0);
				} else {
					mUIHandler.sendEmptyMessage(1);
				}
			}
		});

	}

	/**
	 * Same as getCommonGoods but filters by goodsname instead of goodstype; both share currPage,
	 * models and the handler.
	 */
	private void getCommonGoodsByName() {
		// 下一页
		this.currPage = this.currPage + 1;
		// 生成请求参数列表
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("pageSize", "10"));
		nvps.add(new BasicNameValuePair("pageNo", Integer.toString(currPage)));
		nvps.add(new BasicNameValuePair("goodsname", goodsname));
		if (parentID.equals("452")) {
			nvps.add(new BasicNameValuePair("commGoodsTypeId", parentID));
		}
		// 根据webservice方法名称生成Web请求
		PriceWebService ws = new PriceWebService("selectCommonGoods");

		// 查询
		String xml = ws.call(nvps);
		final List<Goods> rows = new GoodsParser().parse(xml);
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				models.addAll(rows);
				ad.notifyDataSetChanged();
				if (models.size() > 0) {
					mUIHandler.sendEmptyMessage(0);
				} else {
					mUIHandler.sendEmptyMessage(1);
				}
			}
		});

	}

	private void getCommonGoodsInThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getCommonGoods();
			}
		}).start();
	}

	private void getCommonGoodsByNameInThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getCommonGoodsByName();
			}
		}).start();
	}

	/**
	 * Picks the query the same way onCreate does, so more pages follow the original search mode.
	 */
	private void RefreshCommonGoodsInThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (goodstype != null) {
					getCommonGoods();
				} else {
					getCommonGoodsByName();
				}
			}
		}).start();
	}

	@Override
	public void onMore() {
		RefreshCommonGoodsInThread();
	}

}
