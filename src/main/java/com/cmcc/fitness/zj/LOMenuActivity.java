/*
 * Sports lottery menu with a slideshow of up to three advert images, a fixed list of seven game
 * categories, three news shortcuts and a feedback button. Two worker threads query the same config
 * endpoint with menu "88": one fetches advert image values and the other fetches a map from
 * channel name to page address. Tapping a category or news shortcut looks up its name in that map
 * and opens FTSSActivity. Results and errors reach the UI thread through _hander.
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

public class LOMenuActivity extends BaseActivity {
	private ListView lstView;
	private Button back;
	/**
	 * menu maps each label string resource to its icon drawable, and menuText fixes the row order.
	 */
	private Map<Integer,Integer> menu = null;
	private int [] menuText;
	private HashMap<String,String> channel;
	private String [] imageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_lo_activity);
		TextView tv = (TextView) this.findViewById(R.id.title_tv);
		tv.setText("镇江体彩");
		
		
		getADInThread();
		getChannelInThread();
		initListView();
		initListner();
	}
	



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
	private void getChannel() {
		
		HashMap<String, String> param = new HashMap<String, String>();
		// 添加请求参数
		param.put("menu", "88");
		param.put("type", "channel");
		// An empty map is assigned before the request, so if the request or parsing throws, every
		// lookup in accessChannel misses and shows the closed-channel toast.
		channel = new HashMap<String, String>();
		try {
			String jsonString = FTConfig.JsonRequest(
					"wcity_global_config.php", param);
			channel = GCParser.ParseJson(jsonString);

		} catch (Exception e) {
			e.printStackTrace();
			// Only failures send a message; on success the map is simply read on later taps.
			_hander.sendEmptyMessage(0);
		}
		
	}

	private void getGC() {
		HashMap<String, String> param = new HashMap<String, String>();
		// 添加请求参数
		param.put("menu", "88");
		param.put("type", "advert");
		HashMap<String, String> json = new HashMap<String, String>();
		try {
			String jsonString = FTConfig.JsonRequest(
					"wcity_global_config.php", param);

			json = GCParser.ParseJson(jsonString);
			Iterator<?> iterator = json.keySet().iterator();
			
			// Keeps the first three values in HashMap iteration order, which is unspecified. With
			// fewer than three entries the remaining slots stay null; with five entries, j stops
			// at 3 and the rest are ignored.
			imageUrls = new String[3];
			int  j = 0;
			
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				String adname = json.get(key);
				if(j<3) { imageUrls[j] = adname;
				j++;}
				else break;

			}
			
			// Message 1 tells _hander to build the slideshow from imageUrls; message 0 reports an
			// error.
			_hander.sendEmptyMessage(1);

		} catch (Exception e) {
			e.printStackTrace();
			_hander.sendEmptyMessage(0);
		}
	}

	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. Any value other than 1 shows the network error toast.
	 */
	Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if(what == 1){
				SlideShowView sView = new SlideShowView(LOMenuActivity.this,imageUrls);
				LinearLayout ll_slide = (LinearLayout) findViewById(R.id.ll_slide);
				ll_slide.addView(sView);
				progress.dismiss();
			}else{
				Toast.makeText(LOMenuActivity.this, "服务器或网络错误", Toast.LENGTH_LONG).show();
				progress.dismiss();
			}
		};
	};
	

	private void initListView() {
		lstView = (ListView) findViewById(R.id.lv_index);
		// A row's position in menuText decides both its text and which channel name the click
		// switch opens, so reordering one means changing the other.
		menuText=new int[]{R.string.lo_1,R.string.lo_2,R.string.lo_3,R.string.lo_4,R.string.lo_5,R.string.lo_6,R.string.lo_7};		
		menu = new HashMap<Integer, Integer>();
		menu.put(R.string.lo_1, R.drawable.icon_lo3);//大乐透
		menu.put(R.string.lo_2, R.drawable.icon_lo4);//七位数
		menu.put(R.string.lo_3, R.drawable.icon_lo5);//排三排五
		menu.put(R.string.lo_4, R.drawable.icon_lo6);//11选5
		menu.put(R.string.lo_5, R.drawable.icon_lo7);//E球彩，竟彩
		menu.put(R.string.lo_6, R.drawable.icon_lo8);//刮刮乐
		menu.put(R.string.lo_7, R.drawable.icon_lo9);//手游彩
		final ListViewAdapter adapter = new ListViewAdapter(this);
		lstView.setAdapter(adapter);
		// 为ListView添加选择监听器
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
			
				Intent nextView = new Intent();

				// These names must match keys in the server's channel map exactly. The default
				// branch is reached only for positions outside 0 to 6.
				switch (pos) {
				case 0:
					accessChannel("大乐透");
					break;
				case 1:
					accessChannel("七位数");
					break;
				case 2:
					accessChannel("排三排五");
					break;
				case 3:
					accessChannel("11选5");
					break;
				case 4:
					accessChannel("竞彩、e球彩");
					break;
				case 5:
					accessChannel("顶呱刮");
					break;
				case 6:
					accessChannel("手游彩");
					break;
	
				default:
					Toast.makeText(LOMenuActivity.this, "That's a bad choice!!!",
							Toast.LENGTH_SHORT).show();
					LOMenuActivity.this.finish();
				}
			}
		});

	}

	private void initListner() {
		back = (Button) findViewById(R.id.back_btn);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LOMenuActivity.this.finish();
			}
		});

		ImageButton ib_news1 = (ImageButton) findViewById(R.id.ib_news1);
		ib_news1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accessChannel("热点新闻");

			}
		});

		ImageButton ib_news2 = (ImageButton) findViewById(R.id.ib_news2);
		ib_news2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accessChannel("明星站点");

			}
		});

		ImageButton ib_news3 = (ImageButton) findViewById(R.id.ib_news3);
		ib_news3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accessChannel("公益活动");

			}
		});
		
		ImageButton ib_news4 = (ImageButton) findViewById(R.id.ib_news4);
		ib_news4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(LOMenuActivity.this, BusFeedbackActivity.class);
				// The feedback screen opens directly with a fixed type instead of going through
				// the channel map.
				i.putExtra("type", "体彩");
				LOMenuActivity.this.startActivity(i);

			}
		});

	}
	
private void accessChannel(String str){
	// The mapped address becomes the "channel" extra that FTSSActivity loads as its page.
	if(channel.containsKey(str)){
		
		Intent i = new Intent();
		i.setClass(LOMenuActivity.this,FTSSActivity.class);
		i.putExtra("channel", channel.get(str));
		i.putExtra("taget", 1);
		LOMenuActivity.this.startActivity(i);
	}else{
		Toast.makeText(LOMenuActivity.this, "栏目暂时关闭", Toast.LENGTH_LONG)
		.show();
	}
}

	
	private class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		private Context ctx;

		public ListViewAdapter(Context c) {
			ctx = c;
			// 获取系统LayoutInflater对象
			mInflater =  LayoutInflater.from(c);
			
		}

		@Override
		public int getCount() {
			// menu has seven entries, matching menuText, so getView's index stays inside menuText.
			return menu.size();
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

			// A new row is inflated on every call and convertView is not reused. The icon is drawn
			// above the label as the TextView's top compound drawable.
			convertView = mInflater.inflate(R.layout.medical_index_item, null);
			TextView menuName = (TextView) convertView.findViewById(R.id.tx_menu);
			menuName.setText(LOMenuActivity.this.getResources().getString(menuText[position]));
			TextView iv = (TextView) convertView.findViewById(R.id.left_ico);
			iv.setCompoundDrawablesWithIntrinsicBounds(0,
					menu.get(menuText[position]), 0, 0);
			return convertView;
		}

	}

	

}
