/*
 * Builds the price home screen: a two-page ViewPager with a search page (barcode, typed and voice
 * search buttons) and a category page listing three goods categories, plus a cursor image animated
 * under two tab labels. onCreate calls initWidget before initLister because both initListView and
 * initLister look up views inside pages that initViewPager inflates into viewList. The barcode
 * scanner is started for a result, and onActivityResult forwards an accepted code to the search
 * result screen.
 */
package com.cmcc.price.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elderia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品查询主界面
 */
public class HomeActivity extends BaseActivity {

	ImageView imageView;// 动画图片
	TextView textView1, textView2;// 动画下的文字
	List<View> viewList = new ArrayList<View>();
	private ViewPager viewPager; // viewPager
	private ListView lstView;
	private int bmpW;// 动画图片宽度
	/**
	 * Tab index the cursor currently sits under; onPageSelected reads it as the animation start
	 * and then updates it.
	 */
	protected int currIndex = 0;// 当前页卡编号
	/**
	 * Left margin that centers the cursor image within one half of the screen, set by
	 * initImageView.
	 */
	private int offset = 0;// 动画图片偏移量

	private ImageView img_barcode;
	private ImageView img_input;
	private ImageView img_voice;
	private int[] menuText = null;// 商品标题
	private Map<Integer, Integer> menu = null;// 菜单显示

	/**
	 * 加载view
	 */
	private void initViewPager() {
		// Must run before the PageChangeListener below is created, because that listener reads
		// offset and bmpW in its field initializers.
		initImageView();
		LayoutInflater inflater = this.getLayoutInflater();
		// Page 0 is the search layout and page 1 the category layout; other methods find views by
		// these indexes.
		viewList.add(inflater.inflate(R.layout.price_search_activity, null));
		viewList.add(inflater.inflate(R.layout.price_category_activity, null));

		viewPager = (ViewPager) findViewById(R.id.nav_viewpager);
		// 设置适配器
		viewPager.setAdapter(new com.elderia.adapter.NavigationAdapter(viewList));
		// 设置当前页
		viewPager.setCurrentItem(0);
		// 设置监听
		viewPager.setOnPageChangeListener(new PageChangeListener());
		initTextView();
	}

	/**
	 * text设置监听
	 */
	private void initTextView() {
		textView1 = (TextView) findViewById(R.id.txt_tab_search);
		textView2 = (TextView) findViewById(R.id.txt_tab_category);
		textView1.setOnClickListener(new TabClickListener(0));
		textView2.setOnClickListener(new TabClickListener(1));
	}

	/**
	 * 加载商品分类
	 */
	private void initListView() {
		lstView = (ListView) viewList.get(1).findViewById(R.id.lv_category);
		menuText = new int[] { R.string.price_sx, R.string.price_shxf,
				R.string.price_fdc };
		menu = new HashMap<Integer, Integer>();
		menu.put(R.string.price_sx, R.drawable.register_guahao);
		menu.put(R.string.price_shxf, R.drawable.hosp_doc);
		menu.put(R.string.price_fdc, R.drawable.personal_service);

		MenuAdapter mAdapter = new MenuAdapter(this);
		lstView.setAdapter(mAdapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Maps list positions 0, 1 and 2 to index values 1, 2 and 4 for
				// SubGoodsTypeActivity; any other position keeps 1.
				int flag = 1;
				switch (arg2) {
				case 0:
					flag = 1;
					break;
				case 1:
					flag = 2;
					break;
				case 2:
					flag = 4;
					break;
				}
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, SubGoodsTypeActivity.class);
				intent.putExtra("index", flag);
				// menuText is in the same order as the rows the adapter draws, so arg2 picks the
				// clicked row's title.
				intent.putExtra("title", getResources().getString(
						menuText[arg2]));
				startActivity(intent);
			}

		});
	}

	/**
	 * 主页按钮点击监听
	 */
	private void initLister() {
		img_barcode = (ImageView) viewList.get(0)
				.findViewById(R.id.image_barcode);
		img_barcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						CaptureActivity.class);
				// Request code 0; onActivityResult does not check the code, only RESULT_OK.
				HomeActivity.this.startActivityForResult(intent, 0);
			}
		});
		img_input = (ImageView) viewList.get(0).findViewById(R.id.image_input);
		img_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, SearchInputActivity.class);
				HomeActivity.this.startActivity(intent);

			}
		});
		img_voice = (ImageView) viewList.get(0).findViewById(R.id.image_voice);
		img_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this,
						VoiceRecognitionActivity.class);
				HomeActivity.this.startActivity(intent);

			}
		});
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_nav_home_activity);
		initWidget();
		initLister();
	}

	/**
	 * 初始化组件
	 */
	private void initWidget() {
		initViewPager();
		initListView();
	}

	/**
	 * 初始化头标
	 */
	private void initImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_tab_press).getWidth();// 获取图片宽度

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;// 获取手机屏幕分辨率宽
		// Each tab spans half the screen width; e.g. a 720-pixel screen and a 200-pixel cursor
		// give (360 - 200) / 2 = 80 pixels on each side.
		this.offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 头标点击监听
	 */
	private class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * 
	 * 头标滑动监听 当页面改变时,动画随之滑动
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		// 图片宽度+两边偏移量*2，即一个页卡的移动距离
		int one = offset * 2 + bmpW;
		// 两个页卡的移动距离
		int two = one * 2;

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * With the numbers above, one is 80 * 2 + 200 = 360, so going from page 0 to page 1 slides
		 * the cursor from x 0 to 360.
		 */
		public void onPageSelected(int arg0) {
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0F, 0F);
			currIndex = arg0;
			// Keeps the cursor at the animation's end position instead of snapping back; the next
			// animation starts from one times currIndex to match.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}

	}

	/**
	 * 主页商品列表展示
	 */
	private class MenuAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public MenuAdapter(Context _context) {
			context = _context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// menu holds three entries, matching the three ids in menuText, so menu and menuText
			// must gain entries together when a category changes.
			return menu.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A new row is inflated on every call; the recycled view arg1 is not reused.
			View view = inflater.inflate(R.layout.medical_index_item, null);
			TextView text = (TextView) view.findViewById(R.id.tx_menu);
			text.setText(getResources().getString(menuText[arg0]));

			TextView txt = (TextView) view.findViewById(R.id.left_ico);
			// The icon is placed above the text, chosen by looking up the row's string id in menu.
			txt.setCompoundDrawablesWithIntrinsicBounds(
					0,
					menu.get(menuText[arg0]),
					0,
					0);
			return view;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			// The scanner returns the code in the "result" extra, forwarded as "barcode".
			String result = intent.getExtras().getString("result");
			Intent intent2 = new Intent();
			intent2.setClass(this, SearchResultActivity.class);
			intent2.putExtra("barcode", result);
			startActivity(intent2);
		}

	}
}
