/*
 * Shows one station on a Baidu map with a walking route from the user's position, and offers
 * navigation there in an external map app. onCreate reads names and coordinates as strings from
 * the "params" bundle sent by SiteActivity, parses them into LatLng values and hands them to
 * HYHBaiduMapRoute before searching the route. The "导航" button opens a bottom popup built once and
 * reused; picking an entry maps its label to a package name and passes it with the station
 * coordinates to OpenMapUtils. onDestroy releases the map view and the route search created here.
 */
package com.lorvitix.bikecomm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.gartetix.libs.HYHBaiduMapRoute;
import com.gartetix.libs.HYHBaiduMapView;
import com.lorvitix.sitemodel.Site;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miriria.tools.weight.DefaultAdapter;
import com.miriria.tools.weight.MyPopWindow;
import com.util.OpenMapUtils;
import com.util.StatusBarUtils;
import com.elderia.R;

import java.util.ArrayList;

public class SiteInfoActivity extends Activity {
	private ImageButton backBtn;
	private String bikeLat;
	private String bikeLng;
	private String userLat;
	private String userLng;
	private LatLng userLatLng;
	private LatLng bikeLatLng;
	private TextView titleTextView;
	private RelativeLayout backBtnRl;
	static double DEF_PI180 = 0.01745329252; // PI/180.0
	static double DEF_R = 6370693.5;
	private HYHBaiduMapView hyhBaiduMapView;
	private HYHBaiduMapRoute baiduMapRoute;
	private MapView mMapView;
	private ArrayList<Site> siteList;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.bike_activity_site_info);

		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 1.初始化地图
		SDKInitializer.initialize(getApplication());
		hyhBaiduMapView = new HYHBaiduMapView();
		mMapView = hyhBaiduMapView.initMapView(this);

		StatusBarUtils.setRootViewFitsSystemWindows(this, true);
		StatusBarUtils.setTranslucentStatus(this);
		if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
			// 如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清,
			// 于是设置一个状态栏颜色为半透明,这样半透明+白=灰, 状态栏的文字能看得清
			StatusBarUtils.setStatusBarColor(SiteInfoActivity.this, 0x55000000);
		}
		StatusBarUtils.setStatusBarColor(SiteInfoActivity.this,
				this.getResources().getColor(R.color.color_red_ffeb4e3f));
		Intent intent = getIntent();
		// Expects "name", "lat", "lng", "ulat" and "ulng" as strings; SiteActivity fills them from
		// the station row and its stored user position.
		Bundle bundle = intent.getBundleExtra("params");
		String bikeName = bundle.getString("name");
		bikeLat = bundle.getString("lat");
		bikeLng = bundle.getString("lng");
		userLat = bundle.getString("ulat");
		userLng = bundle.getString("ulng");
		// ------设置标题-------------
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(bikeName);

		// ------标题栏----------
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtnRl = (RelativeLayout) findViewById(R.id.back_btn_rl);
		backBtnRl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// -------------------
		LinearLayout mapviewLayout = (LinearLayout) this
				.findViewById(R.id.mapviewLayout);
		// 设置百度地图
		mapviewLayout.addView(mMapView);
		// ----------------------------
		userLatLng = new LatLng(Double.valueOf(userLat), Double.valueOf(userLng));
		bikeLatLng = new LatLng(Double.valueOf(bikeLat), Double.valueOf(bikeLng));
		baiduMapRoute = new HYHBaiduMapRoute(this, hyhBaiduMapView);
		// 设置用户坐标、车站坐标
		baiduMapRoute.setUserLatLng(userLatLng);
		baiduMapRoute.setPoiLatLng(bikeLatLng);
		// 搜索步行线路
		baiduMapRoute.searchWalkRoute();
		showRightButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();

		// 释放路线资源
		baiduMapRoute.destoryRouteSearch();
	}

	private void showRightButton() {
		TextView text_rightButton = (TextView) findViewById(R.id.after_right_btn);
		findViewById(R.id.after_right_btn_layout)
				.setVisibility(View.VISIBLE);
		text_rightButton.setText("导航");
		text_rightButton.setVisibility(View.VISIBLE);
		text_rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupViewSelect();
			}
		});
	}

	private View mPopView;
	private MyPopWindow mPopupListView;
	private ArrayList<String> mDataList;
	private View alphaView;
	private TextView tvCancel;
	private RecyclerView recyclerview;

	private void showPopupViewSelect() {
		// The popup view, data list and dismiss listeners are built only on first use and reused
		// on later taps.
		if (mPopupListView == null) {
			mPopView = LayoutInflater.from(mContext).inflate(
					R.layout.list_popupwindow_layout, null);
			mPopupListView = new MyPopWindow(mPopView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupListView.setBackgroundDrawable(new ColorDrawable());
			mPopupListView.setOutsideTouchable(true);
			mDataList = new ArrayList<>();
			mDataList.add("百度地图");
			mDataList.add("高德地图");

			alphaView = mPopView.findViewById(R.id.alphaView);
			tvCancel = (TextView) mPopView.findViewById(R.id.tvCancel);
			recyclerview = (RecyclerView) mPopView
					.findViewById(R.id.recyclerview);
			recyclerview.addItemDecoration(new DividerItemDecoration(mContext,
					LinearLayoutManager.HORIZONTAL));
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupListView != null) {
						mPopupListView.dismiss();
					}
				}
			};
			alphaView.setOnClickListener(listener);
			tvCancel.setOnClickListener(listener);
		}

		// The layout manager and adapter are replaced on every show, so the item click listener
		// below is attached to the fresh adapter each time.
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		DefaultAdapter adapter = new DefaultAdapter(
				R.layout.item_string_popup_layout, mDataList);
		recyclerview.setAdapter(adapter);
		// 设置选择条目
		mPopupListView.showAtLocation((View) findViewById(R.id.llParent),
				Gravity.BOTTOM, 0, 0);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The data list holds only the two labels added above, so one of the branches sets
				// a package name for any tapped row.
				String packageName = "";
				if (mDataList.get(position).equals("高德地图")) {
					packageName = OpenMapUtils.PACKAGE_NAME_GAODE;

				} else if (mDataList.get(position).equals("百度地图")) {
					packageName = OpenMapUtils.PACKAGE_NAME_BAIDU;
				}
				OpenMapUtils openMapUtils = new OpenMapUtils();
				// Only the station coordinates are passed; the external app is given no start
				// point.
				openMapUtils.openMapToDaoHan(packageName,bikeLatLng,mContext);
			}
		});
	}
}
