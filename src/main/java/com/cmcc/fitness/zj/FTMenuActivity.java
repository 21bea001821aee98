/*
 * Menu screen for the fitness section, with six rows that each open another screen by position. At
 * start, two worker threads query the wcity config service: one for up to three advert image URLs,
 * the other for a map from channel names to channel values. Results reach the UI through _hander,
 * which adds a SlideShowView on success or shows an error toast. Rows that need a channel read
 * that map at click time.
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

public class FTMenuActivity extends BaseActivity {
	private ListView lstView;
	private Button back;
	private int[] menuText;
	private Map<Integer, Integer> menu = null;
    /**
     * Reassigned on a worker thread and read by the click listener on the main thread. Until
     * getChannel finishes it is empty and the channel extras are null.
     */
    private volatile HashMap<String,String> channel = new HashMap<String,String>();
    private String[] imageUrls;
    TextView hospNameTV;
    /**
     * Created during construction on the main thread, so handleMessage runs there. what 1 means
     * the adverts parsed; anything else means an error.
     */
    Handler _hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				LinearLayout ll = (LinearLayout) findViewById(R.id.ll_slide);
				ll.addView(new SlideShowView(FTMenuActivity.this, imageUrls));
				progress.dismiss();
			}else {
				Toast.makeText(FTMenuActivity.this, "服务器或网络错误",Toast.LENGTH_LONG).show();
				progress.dismiss();
			}
		}
	};
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_menu_activity);
		// Both loads run at once and share one dialog, which is dismissed by whichever finishes
		// first.
		getADInThread();
        getChannelInThread();
		initListView();
	}
    private void getADInThread() {

		progress.show();
		Runnable t = new Runnable() {
			public void run() {
				getGC();
				progress.dismiss();
			}
		};
		new Thread(t).start();
	}
    
	private void getGC()
	{
		HashMap<String,String> params=new HashMap<String,String>();
		// menu 130 with type advert selects the slideshow images; getChannel uses the same menu
		// with type channel.
		params.put("menu", "130");
		params.put("type", "advert");
		String result=FTConfig.JsonRequest("wcity_global_config.php", params);
		HashMap<String,String> cg=new HashMap<String,String>();
		try{
			cg = GCParser.ParseJson(result);
			imageUrls = new String[3];
			// Values are taken in HashMap iteration order, not reply order. With five entries
			// three are kept; with two entries imageUrls[2] stays null.
			Iterator it = cg.keySet().iterator();
			int i=0;
			while(it.hasNext()){
				String key = it.next().toString();
				String value = cg.get(key);
				if(i >= 3) break;
				imageUrls[i] = value;
				i++;
			}
			// Success is signalled only when parsing did not throw.
			_hander.sendEmptyMessage(1);
		}catch(Exception e){
			e.printStackTrace();
		    _hander.sendEmptyMessage(0);
		}
	}
	
	private void getChannelInThread() {
		progress.show();
		Runnable t = new Runnable() {
			public void run() {
				getChannel();
			    progress.dismiss();
			}
		};
		new Thread(t).start();
	}
	
	private void getChannel()
	{
		HashMap<String,String> params=new HashMap<String,String>();
		params.put("menu", "130");
		params.put("type", "channel");
		String result=FTConfig.JsonRequest("wcity_global_config.php", params);
		// Reset before parsing, so a failed parse leaves an empty map; success sends no message.
		channel=new HashMap<String,String>();
		try{
			channel=GCParser.ParseJson(result);
		}catch(Exception e)
		{
			e.printStackTrace();
			_hander.sendEmptyMessage(0);
		}
	}
	
	private void initListView() {
		back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lstView = (ListView) findViewById(R.id.lv_index);

		// Row order here is the position used in the click switch below.
		menuText = new int[] { R.string.ft_0, R.string.ft_1, R.string.ft_2,
				R.string.ft_3, R.string.ft_4, R.string.ft_5 };

		// Maps each label to its icon. getCount uses this map's size, so it must hold exactly the
		// six labels of menuText.
		menu = new HashMap<Integer, Integer>();
		menu.put(R.string.ft_0, R.drawable.icon_lo1);
		menu.put(R.string.ft_1, R.drawable.ft1);
		menu.put(R.string.ft_2, R.drawable.ft2);
		menu.put(R.string.ft_3, R.drawable.ft3);
		menu.put(R.string.ft_4, R.drawable.ft4);
		menu.put(R.string.ft_5, R.drawable.icon_lo10);

		MedicalListViewAdapter adapter = new MedicalListViewAdapter(this);
		lstView.setAdapter(adapter);

		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Rows 0, 2, 3 and 4 open FTSSActivity with the channel stored under their name
				// key. Row 1 opens FTCGActivity, and row 5 opens the feedback screen typed 全民健身.
				// The default is not reached with six rows.
				switch (position) {
					case 0:
						intent.setClass(FTMenuActivity.this, FTSSActivity.class);
						intent.putExtra("channel", channel.get("动态"));
						startActivity(intent);
						break;
					case 1:
						intent.setClass(FTMenuActivity.this, FTCGActivity.class);
						startActivity(intent);
						break;
				    case 2:
				    	intent.setClass(FTMenuActivity.this, FTSSActivity.class);
				    	intent.putExtra("channel", channel.get("赛事"));
						startActivity(intent);
				    	break;
				    case 3:
				    	intent.setClass(FTMenuActivity.this, FTSSActivity.class);
				    	intent.putExtra("channel", channel.get("社团"));
				    	startActivity(intent);
				    	break;
				    case 4:
				    	intent.setClass(FTMenuActivity.this, FTSSActivity.class);
				    	intent.putExtra("channel", channel.get("晨晚"));
				    	startActivity(intent);
				    	break;
				    case 5:{
				    	intent.setClass(FTMenuActivity.this, BusFeedbackActivity.class);
				    	intent.putExtra("type", "全民健身");
						startActivity(intent);
						break;
				    }
					default:
						Toast.makeText(FTMenuActivity.this,
								"That's a bad choice!!!", Toast.LENGTH_SHORT).show();
						FTMenuActivity.this.finish();
				}			
			}
		});
	}
	
	private class MedicalListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context ctx;

		public MedicalListViewAdapter(Context context) {
			this.ctx = context;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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
			// A new row is inflated on each call; the icon is set as the top compound drawable of
			// left_ico.
			convertView = mInflater.inflate(R.layout.medical_index_item, null);
			((TextView) convertView.findViewById(R.id.tx_menu))
					.setText(getResources().getString(menuText[position]));
			((TextView) convertView.findViewById(R.id.left_ico))
					.setCompoundDrawablesWithIntrinsicBounds(0,
							menu.get(menuText[position]), 0, 0);
			return convertView;
		}
	}
}
