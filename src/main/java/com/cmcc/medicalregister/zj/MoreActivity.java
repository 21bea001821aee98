/*
 * Lets the user pick one of six hospitals on a cyclic wheel and one of three weibo services in a
 * grid, then opens a page for the chosen pair in a browser. onCreate looks up the views, fills the
 * wheel and grid, and then installs the grid click listener. That listener passes a service tag to
 * openUrl, which reads the wheel's current item at click time to index xinlangUrl.
 */
package com.cmcc.medicalregister.zj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.medicalregister.mywidget.ArrayWheelAdapter;
import com.cmcc.medicalregister.mywidget.WheelView;
import com.elderia.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博列表
 * 
 */
public class MoreActivity extends BaseActivity {
	private WheelView hospitalWheel = null;
	/**
	 * Parallel to xinlangUrl: a hospital's wheel index is also its index into that URL array, so
	 * both arrays must keep the same order and length.
	 */
	private String hospitals[] = new String[] { "江苏大学附属医院", "镇江市中医院", "镇江市第三人民医院", "镇江市第一人民医院",
			"镇江市第二人民医院", "镇江市第四人民医院" };

	/**
	 * Maps each weibo name to its icon. Keys must match the weibo array exactly, because getView
	 * looks icons up by name and an absent key would unbox null.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>();
	private String weibo[] = new String[] { "腾讯微博", "搜狐微博", "新浪微博" };

	private GridView weiboType = null;

	private String xinlangUrl[] = {
			"http://s.weibo.com/weibo/%25E6%25B1%259F%25E8%258B%258F%25E5%25A4%25A7%25E5%25AD%25A6%25E9%2599%2584%25E5%25B1%259E%25E5%258C%25BB%25E9%2599%25A2&Refer=STopic_relate",
			"http://e.weibo.com/u/2511057440", "http://e.weibo.com/u/2506808292",
			"http://e.weibo.com/zjsdyrmyy", "http://e.weibo.com/u/2437996593",
			"http://e.weibo.com/u/2510722312", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.medical_more_infor);
		intializeWidget();
		intializeContent();
		intializeListener();
	}

	private void intializeContent() {
		
		hospitalWheel.setAdapter(new ArrayWheelAdapter<String>(hospitals));
		hospitalWheel.setVisibleItems(5); // 设置显示行数
		hospitalWheel.setCyclic(true);
		hospitalWheel.setCurrentItem(0);

		map.put("腾讯微博", R.drawable.tenxun);
		map.put("搜狐微博", R.drawable.souhu);
		map.put("新浪微博", R.drawable.xinlang);

		weiboType.setNumColumns(3);
		weiboType.setGravity(Gravity.CENTER);
		weiboType.setAdapter(new Adapter(this));

	}

	class Adapter extends BaseAdapter {
		Context context;
		TextView contentTitle;

		public Adapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Grid size comes from the map, whose three entries match the three names in weibo.
			return map.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				contentTitle = new TextView(context);
			} else {
				contentTitle = (TextView) convertView;
			}
			// Each cell is fixed at 100 by 100 pixels, with the icon drawn above the bold name.
			// The later black text colour replaces the white one.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(100, 100);
			contentTitle.setLayoutParams(lp);
			contentTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			contentTitle.setTextColor(Color.WHITE);
			contentTitle.setTypeface(Typeface.DEFAULT_BOLD, 1);
			contentTitle.setTextColor(Color.BLACK);
			contentTitle.setTextSize(15);
			contentTitle.setText(weibo[position]);
			contentTitle.setCompoundDrawablesWithIntrinsicBounds(0,
					map.get(weibo[position]), 0, 0);
			return contentTitle;
		}

	}

	private void intializeListener() {
		weiboType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 pass an empty tag, which only shows a "not yet available"
				// toast; position 2 opens the 新浪微博 page for the selected hospital.
				switch (position) {
				case 0:
					openUrl("");
					break;
				case 1:
					openUrl("");
					break;
				case 2:
					openUrl("xinlang");
					break;
				}
			}

		});
	}

	private void intializeWidget() {
		hospitalWheel = (WheelView) findViewById(R.id.hospitalWheel);
		weiboType = (GridView) findViewById(R.id.weiboType);
	}

	/**
	 * A tag other than the empty string or "xinlang" matches neither branch and does nothing.
	 */
	private void openUrl(String weibo) {
		if (weibo.equals("")) {
			Toast.makeText(MoreActivity.this, "医院微博尚未开通，敬请期待！",
					Toast.LENGTH_SHORT).show();
		}
		if (weibo.equals("xinlang")) {
			Intent web = new Intent(Intent.ACTION_VIEW,
					Uri.parse(xinlangUrl[hospitalWheel.getCurrentItem()]));
			startActivity(web);
		}
	}
}
