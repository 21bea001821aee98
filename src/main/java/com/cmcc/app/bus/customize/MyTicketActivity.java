/*
 * Lists the user's tickets, meaning orders fetched with line type "1", and opens
 * TicketDetailActivity for a tapped row. onCreate sets the layout, wires the back button, reads
 * the user id and starts a worker-thread fetch. The worker stores its result straight into
 * orderList and posts message 1, which the Handler turns into an adapter.
 */
package com.cmcc.app.bus.customize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.adapter.CTicketAdapter;
import com.cmcc.app.bus.api.COrderAPI;
import com.cmcc.app.bus.model.bus.Order;
import com.cmcc.app.bus.zj.BaseActivity;
import com.elderia.R;
import com.elderia.control.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyTicketActivity extends BaseActivity {

	// 模块数据列表
	private ListView lstView;
	private List<Order> orderList;
	private String linetype;
	/**
	 * Mobile number used as the user id for GetOrder; initWidget sets it before the fetch starts.
	 */
	private String userId;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_booking_activity);
		initBackListener();
		// 初始化控件
		initWidget();
		getOrderInThread("1");
	}

	// 初始化控件
	private void initWidget() {
		lstView = (ListView) findViewById(R.id.lv_book);
		UserManager userManager = new UserManager();
		userId = userManager.getMobile();
	}

	/**
	 * Reads orderList, which the worker assigned before sending message 1, so the list is in place
	 * when this runs.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A null result and an empty list both give a "no data" toast and leave the list
				// view unchanged.
				if (orderList == null || orderList.size() == 0) {
					Toast.makeText(MyTicketActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
					progress.dismiss();
					return;
				}
				// 初始化列表
				CTicketAdapter listAdapter = new CTicketAdapter(MyTicketActivity.this, orderList);
				lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// The row position indexes orderList directly, the same list handed to the
						// adapter.
						Order order = orderList.get(position);
						Intent intent = new Intent();
						intent.setClass(MyTicketActivity.this, TicketDetailActivity.class);
						intent.putExtra("orderno", order.getOrder_no());
						intent.putExtra("seatno", order.getSeat_no());
						intent.putExtra("start_station", order.getStart_station());
						intent.putExtra("end_station", order.getEnd_station());
						intent.putExtra("time", order.getStart_time());
						intent.putExtra("price", order.getPrice());
						intent.putExtra("period", order.getPeriod());
						startActivity(intent);
					}

				});
				lstView.setAdapter(listAdapter);
				progress.dismiss();
			}
		}
	};

	/**
	 * The parameter shadows the linetype field; only the argument decides which orders GetOrder
	 * returns.
	 */
	private void getOrderInThread(final String linetype) {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				orderList = new ArrayList<Order>();// 初始化模块
				orderList = COrderAPI.GetOrder(userId, linetype);
				_hander.sendEmptyMessage(1);
			}
		}).start();
	}

}
