/*
 * Shows a start menu of three entries, each with an icon and a title. initListViewData builds the
 * entries and attaches the adapter; a tap on any entry opens BusIndexActivity.
 */
package com.cmcc.app.bus.zj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.app.bus.adapter.MenuListViewAdapter;
import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 站点链接首页面
 * 主要对三个功能的使用
 */
public class RBusIndexActivity extends BaseActivity {
	
	private ListView lstView;
	
	/**
	 * Each entry maps "ico" to a drawable resource id and "title" to a string resource id, as
	 * MenuListViewAdapter reads them.
	 */
	private List<Map<String,Object>> menus=new ArrayList<Map<String,Object>>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_index_activity);
		initBackListener();
		initWidget();
		// This must run after initWidget, because fillListViewData sets the adapter on lstView.
		initListViewData();
	}
	
	/*
	 * @category初始化列表控件
	 */
	private void initWidget(){
		lstView=(ListView) findViewById(R.id.lv_index);
	}
	
	/**
	 * @category 初始化列表数据
	 */
	private void initListViewData() {
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ico", R.drawable.index_busline);
		map1.put("title", R.string.bus_line);
		menus.add(map1);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ico", R.drawable.index_grzh);
		map2.put("title", R.string.bus_station);
		menus.add(map2);
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ico", R.drawable.index_ydzy);
		map3.put("title", R.string.bus_change);
		menus.add(map3);
		
		fillListViewData();
		
	}
	
	/**
	 * @category 为列表控件引入数据
	 */
	private void fillListViewData() {
		MenuListViewAdapter menuListViewAdapter=new MenuListViewAdapter(this, menus);
		lstView.setAdapter(menuListViewAdapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position,
					long id) {
				Intent intent=new Intent();
				// All three positions open the same BusIndexActivity, with no extras to tell them
				// apart.
				switch(position){
					case 0:
						intent.setClass(RBusIndexActivity.this, BusIndexActivity.class);
						startActivity(intent);
						break;
					case 1:
						intent.setClass(RBusIndexActivity.this, BusIndexActivity.class);
						startActivity(intent);
						break;
					case 2:
						intent.setClass(RBusIndexActivity.this, BusIndexActivity.class);
						startActivity(intent);
						break;
					// Only positions outside 0 to 2 reach this branch. These show a toast and then
					// close the menu.
					default:
						Toast.makeText(RBusIndexActivity.this, "That's a bad choice!!!", Toast.LENGTH_SHORT).show();
						RBusIndexActivity.this.finish();
				}
			}
			
		});
	}

}
