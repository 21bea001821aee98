/*
 * Builds the welfare-lottery menu screen: onCreate starts two background requests to the same
 * config endpoint with menu "89", one for advert image URLs and one for a map from channel name to
 * channel value, then fills a fixed eight-row list and wires the back button and four image
 * buttons. The advert request reports back through _hander, where message 1 adds a SlideShowView
 * built from the collected URLs and any other message shows a network-error toast. List rows and
 * three of the image buttons go through accessChannel, which opens FTSSActivity only when the
 * fetched channel map holds the clicked name. List titles and icons are paired by string resource
 * id through menuText and menu.
 */
package com.cmcc.fitness.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.app.bus.ad.animation.SlideShowView;
import com.cmcc.app.bus.zj.BusFeedbackActivity;
import com.cmcc.fitness.webservice.FTConfig;
import com.cmcc.fitness.webservice.GCParser;
import com.elderia.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 福彩
 */

public class WELMenuActivity extends BaseActivity {
	/**
	 * Up to three advert URLs, written by getGC on a worker thread and read by the handler after
	 * message 1; slots stay null when the server returns fewer than three entries.
	 */
	private String imageUrls[];
	/**
	 * Maps each title string id to its row icon; getCount uses this map's size while getView
	 * indexes menuText, so both must hold the same eight entries.
	 */
	private Map<Integer, Integer> menu = null;
	/**
	 * getChannel sets this to an empty map when its request starts, and it stays empty if the
	 * request or parse throws, so every click then shows the closed-column toast.
	 */
	private HashMap<String, String> channel;
	private Button back;
	
	private ListView lstView;
	/**
	 * Order here fixes the click mapping: position 0 is the first title and opens "双色球", position
	 * 7 the last and opens "中福在线".
	 */
	private int[] menuText;// 列表项的标题


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_lo_activity);
		((TextView)findViewById(R.id.title_tv)).setText("镇江福彩");
		
		// Both fetches show and dismiss the same progress dialog, so whichever thread finishes
		// first closes it.
		getADInThread();
		getChannelInThread();
		initListView();
		initListner();
	}

	/**
	 * Runs getGC off the main thread because it makes a network request.
	 */
	private void getADInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getGC();
				progress.dismiss();
			}
		}).start();
	}

	private void getChannelInThread() {
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getChannel();
				progress.dismiss();
			}
		}).start();
	}

	/**
	 * On failure sends message 0 for the error toast; on success it sends nothing, so only getGC
	 * triggers the slideshow.
	 */
	private void getChannel() {

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("menu", "89");
		values.put("type", "channel");
		channel = new HashMap<String, String>();
		try {
			String json = FTConfig.JsonRequest(
					"wcity_global_config.php", values);
			channel = GCParser.ParseJson(json);
		} catch (Exception e) {
			e.printStackTrace();
			_hander.sendEmptyMessage(0);
		}
	}

	/**
	 * Copies the first three values of the parsed map, in its key-iteration order, into imageUrls,
	 * e.g. five entries give three URLs and the loop breaks on the fourth, while two entries leave
	 * imageUrls[2] null.
	 */
	private void getGC() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("menu", "89");
		values.put("type", "advert");
		HashMap<String, String> gcconfig = new HashMap<String, String>();
		try {
			String json = FTConfig.JsonRequest(
					"wcity_global_config.php", values);
			gcconfig = GCParser.ParseJson(json);
			int count = 0;
			imageUrls = new String[3];
			for (Iterator iterator = gcconfig.keySet().iterator(); iterator
					.hasNext();) {
				String s = gcconfig.get(iterator.next().toString());
				// Checked before writing so the index never passes 2.
				if (count >= 3) {
					break;
				}
				imageUrls[count] = s;
				count++;
			}
			// Sent only after the array is filled, so the handler never reads a half-built array.
			_hander.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			_hander.sendEmptyMessage(0);
		}
	}

	/**
	 * Created while the activity is constructed, so messages run on the thread that built it,
	 * where views may be changed.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each message 1 adds another SlideShowView to ll_slide.
				LinearLayout layout = (LinearLayout) findViewById(R.id.ll_slide);
				layout.addView(new SlideShowView(WELMenuActivity.this,
						imageUrls));
				progress.dismiss();
				break;
			// Handles 0 from a failed request in either fetch.
			default:
				Toast.makeText(WELMenuActivity.this, "服务器或网络错误",
						Toast.LENGTH_LONG).show();
				progress.dismiss();
				break;
			}
		}
	};

	/**
	 * 初始化列表
	 */
	private void initListView() {
		lstView = (ListView) findViewById(R.id.lv_index);
		menuText = new int[] { R.string.we_1, R.string.we_2,
				R.string.we_3, R.string.we_4, R.string.we_5, R.string.we_6, R.string.we_7, R.string.we_8 };
		// 对应的图标
		menu = new HashMap<Integer, Integer>();
		
		menu.put(R.string.we_1, R.drawable.icon_we1);
		menu.put(R.string.we_2, R.drawable.icon_we2);
		menu.put(R.string.we_3, R.drawable.icon_we3);
		menu.put(R.string.we_4, R.drawable.icon_we4);
		menu.put(R.string.we_5, R.drawable.icon_we5);
		menu.put(R.string.we_6, R.drawable.icon_we6);
		menu.put(R.string.we_7, R.drawable.icon_we7);
		menu.put(R.string.we_8, R.drawable.icon_lo9);
		
		ListViewAdapter adapter = new ListViewAdapter(this);
		lstView.setAdapter(adapter);
		/**
		 * 绑定监听器
		 */
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Positions follow menuText order; the default branch runs only for a position outside
			// 0 to 7.
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent newActivity = new Intent();
				switch(pos){
				case 0:
					accessChannel("双色球");
					break;
				case 1:
					accessChannel("3d游戏");
					break;
				case 2:
					accessChannel("15选5");
					break;
				case 3:
					accessChannel("七乐彩");
					break;
				case 4:
					accessChannel("东方6+1");
					break;
				case 5:
					accessChannel("快3");
					break;
				case 6:
					accessChannel("刮刮乐");
					break;
				case 7:
					accessChannel("中福在线");
					break;
				
				default:
					Toast.makeText(WELMenuActivity.this, "That's a bad choice!!!", Toast.LENGTH_SHORT).show();
					WELMenuActivity.this.finish();
					break;
				}
			}
		});
	}
	/**
	 * 按钮事件监听
	 */
	private void initListner() {
		back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WELMenuActivity.this.finish();// 结束当前页面
			}
		});
		
		ImageButton ib = (ImageButton) findViewById(R.id.ib_news1);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessChannel("热点新闻");
			}
		});
		ib = (ImageButton) findViewById(R.id.ib_news2);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessChannel("明星站点");
			}
		});
		ib = (ImageButton) findViewById(R.id.ib_news3);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessChannel("公益活动");
			}
		});
		// This button skips the channel map and opens BusFeedbackActivity with type "福彩", so it
		// works even when channels failed to load.
		ib = (ImageButton) findViewById(R.id.ib_news4);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newActivity = new Intent();
				newActivity.setClass(WELMenuActivity.this, BusFeedbackActivity.class);
				newActivity.putExtra("type","福彩");
				startActivity(newActivity);
			}
		});


	}
	/**
	 * 打开对应栏目的页面，栏目未开放时给出提示
	 */
	private void accessChannel(String message)
	{
		// Names must match server keys exactly, e.g. "3d游戏" with the same case and spelling.
		if (channel.containsKey(message)) {
			Intent newActivity = new Intent();
			newActivity.setClass(WELMenuActivity.this, FTSSActivity.class);
			newActivity.putExtra("channel", channel.get(message));
			// The key is spelled "taget", and the receiving page must use the same spelling; 2
			// titles it for the welfare lottery.
			newActivity.putExtra("taget", 2);
			startActivity(newActivity);
		} else {
			Toast.makeText(WELMenuActivity.this, "栏目暂时关闭", Toast.LENGTH_LONG)
					.show();
		}
	}
	/**
	 * 对应列表的适配类
	 */
	private class ListViewAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater mInflater;

		// 构造方法
		public ListViewAdapter(Context ctx) {
			this.ctx = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		/**
		 * Row count comes from menu while getView reads menuText by position.
		 */
		public int getCount() {
			return menu.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh row on every call and sets the icon as the top compound drawable above
		 * the title.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			convertView = mInflater.inflate(R.layout.medical_index_item, null);
			TextView tx = ((TextView) convertView.findViewById(R.id.tx_menu));

			tx.setText(getResources().getString(menuText[position]));
			((TextView) convertView.findViewById(R.id.left_ico))
					.setCompoundDrawablesWithIntrinsicBounds(0,
							menu.get(menuText[position]), 0, 0);
			return convertView;
		}


	}
}
