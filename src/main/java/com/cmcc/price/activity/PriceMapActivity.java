/*
 * Shows where a goods item is sold on a Baidu map. onCreate initializes the map SDK, adds a map
 * view, and starts a background thread that asks the price web service for the item's latest
 * prices. That thread parses them into GoodsPrice rows and signals the handler, which, on the main
 * thread, places a marker per row and joins them with a red line in list order.
 */
package com.cmcc.price.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.cmcc.price.b.GoodsPrice;
import com.cmcc.price.c.GoodsPriceParser;
import com.cmcc.price.c.PriceWebService;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品查询地图界面
 * 
 */
public class PriceMapActivity extends BaseActivity {
	private String lat;
	private String lng;
	private String goodid;
	private MapView mMapView;
	private List<GoodsPrice> models = null;// 地标信息集合
	private HYHBaiduMapView hyhBaiduMapView;// 地图对象
	private HYHBaiduMapRoute baiduMapRoute;// 路线规划对象
	private String mylat;
	private String mylng;

	/**
	 * Message 1 follows a finished query and draws only when rows came back; message 0 shows a
	 * no-data toast.
	 */
	Handler _hander = new Handler() {// 地图上添加标注点

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (models.size() > 0) {
					Displaypoint(models, mMapView);

				}
				pd.dismiss();
			} else if (msg.what == 0) {
				pd.dismiss();
				Toast.makeText(PriceMapActivity.this, "没有相关数据",
						Toast.LENGTH_LONG).show();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_map_activity);
		// The SDK is initialized before initialmap creates the MapView, as Baidu's map classes
		// require.
		SDKInitializer.initialize(getApplication());
		initialmap();// 初始化百度地图
		Intent intent = this.getIntent();
		this.goodid = intent.getStringExtra("goodid");
		getMarketInThread();
	}

	/**
	 * 初始化地图
	 */
	private void initialmap() {

		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(PriceMapActivity.this);
		((LinearLayout) findViewById(R.id.mapviewLayout)).addView(mMapView);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁地图
		mMapView.onDestroy();
	}

	// 查询当前商品的最新价格信息
	private void getMarket() {
		// 生成请求参数列表
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Only page 1 with a page size of 10 is requested, so one page of price records is
		// fetched.
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		nvps.add(new BasicNameValuePair("pageNo", "1"));
		nvps.add(new BasicNameValuePair("id", goodid));
		// 根据webservice方法名称生成Web请求
		PriceWebService ws = new PriceWebService("selectLatestGoodsPrice");
		// 查询
		String xml = ws.call(nvps);

		// models is replaced, not appended, and read by the handler only after message 1 is sent.
		models = new GoodsPriceParser().parse(xml);
		_hander.sendEmptyMessage(1);
	}

	/**
	 * 创建线程调用超市查询方法
	 */
	private void getMarketInThread() {
		// Shown on the calling main thread before the worker starts; the handler dismisses it once
		// results are handled.
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getMarket();
				pd.dismiss();
			}
		}).start();
	}

	// 绘制路线
	private void Displaypoint(List<GoodsPrice> list, MapView mapView) {
		List<LatLng> pointxy = new ArrayList<LatLng>();
		LatLng lola = null;
		OverlayOptions ooA = null;
		BitmapDescriptor bitmap = null;
		for (int i = 0; i < list.size(); i++) {

			lola = new LatLng(list.get(i).getLat(), list.get(i).getLng());
			pointxy.add(lola);
			// The first row gets the start icon, the last the end icon and the rest the blue one;
			// a single row gets only the start icon because i == 0 is tested first.
			if (i == 0) { // 第一个点,绘制起点图标

				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.bus_start);

			} else if (i == list.size() - 1) {// 最后一个点，绘制终点图标
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.bus_end);
			} else {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.bus_blue);
			}
			// zIndex follows list order, so later markers draw above earlier ones where they
			// overlap.
			ooA = new MarkerOptions().title(list.get(i).getMarketName()).position(lola)
					.icon(bitmap).zIndex(i);

			hyhBaiduMapView.mBaiduMap.addOverlay(ooA);
		}
		hyhBaiduMapView.mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker arg0) {

						return false;
					}
				});
		// The line joins the points in the order the service returned them.
		OverlayOptions ooPolyline = new PolylineOptions().color(Color.rgb(255,
				0, 0)).width(10).points(pointxy);
		hyhBaiduMapView.mBaiduMap.addOverlay(ooPolyline);

	}

}
