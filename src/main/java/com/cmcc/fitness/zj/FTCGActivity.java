/*
 * Shows a horizontal bar of eight district channels above a DWebView; tapping an entry selects it,
 * loads its channel page and scrolls the bar to keep it in view. onCreate must build the channel
 * list before the widgets. The menu and web view must also exist before selectItem runs, since it
 * reads both. Pages the web view asks to open through load() are shown in WebActivity instead.
 */
package com.cmcc.fitness.zj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elderia.R;
import com.elderia.activity.WebActivity;
import com.elderia.source.view.DWebView;
import com.elderia.source.webinterface.BaseWebInterFace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FTCGActivity extends BaseActivity implements View.OnClickListener,
		BaseWebInterFace.OnWebFinishListener, DWebView.onLoadUrl {

	private HorizontalScrollView scrollView;
	private DWebView dwebview;
	/**
	 * This static ProgressBar has the same name as the inherited ProgressDialog and hides it
	 * inside this class, so every use of progress here refers to the bar. Being static, it holds
	 * the bar of the most recently created instance.
	 */
	private static ProgressBar progress;
	private FrameLayout viewbox;
	private ArrayList<FTMenuItem> menuItems;
	/**
	 * -1 means nothing is selected yet; selectItem treats -1 as the first entry.
	 */
	private int selectedIndex;
	private BaseWebInterFace webinterface; 
	/**
	 * Each entry has a "name" for the menu label and a "url" for its page; list position is the
	 * menu index.
	 */
	private ArrayList<Map<String,String>> channels;
	public Handler handler = new Handler();
	private String url = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fitness_cg_activity);
		selectedIndex=-1;
		initChannels();
		initWidget();
		initListen();
	}
	
	private void initChannels(){
		Map ch0 = new HashMap<String,String>();
		ch0.put("name", "市级");
		ch0.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=16&mobile=2");
		
		Map ch1 = new HashMap<String,String>();
		ch1.put("name", "京口");
		ch1.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=17&mobile=2");

		Map ch2 = new HashMap<String,String>();
		ch2.put("name", "润州");
		ch2.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=18&mobile=2");
		
		Map ch3 = new HashMap<String,String>();
		ch3.put("name", "丹徒区");
		ch3.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=19&mobile=2");
		
		Map ch4 = new HashMap<String,String>();
		ch4.put("name", "新区");
		ch4.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=20&mobile=2");
		
		Map ch5 = new HashMap<String,String>();
		ch5.put("name", "丹阳");
		ch5.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=21&mobile=2");
		
		Map ch6 = new HashMap<String,String>();
		ch6.put("name", "句容");
		ch6.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=22&mobile=2");
		
		Map ch7 = new HashMap<String,String>();
		ch7.put("name", "扬中");
		ch7.put("url", "http://v.m.learning.example/sns/portal.php?mod=list&catid=23&mobile=2");
		
		channels = new ArrayList<Map<String,String>>();
		channels.add(ch0);
		channels.add(ch1);
		channels.add(ch2);
		channels.add(ch3);
		channels.add(ch4);
		channels.add(ch5);
		channels.add(ch6);
		channels.add(ch7);
	}
	
	private void initWidget(){
		addmenu();
		addWebView();
		webinterface.setListener(this);
		webinterface.setOnPageLoad(new DWebView.onPageLoad(){
			@Override
			public void pageError() {
			}

			@Override
			public void pageFinished(WebView view, String url) {
			}

			@Override
			public void pageStart(WebView view, String url) {
			}
			
		});
		// This page is requested first, then selectItem(-1) selects entry 0 and requests channel
		// 0's URL right after.
		webinterface.GotoUrl("http://v.m.learning.example/sns/portal.php?mod=list&catid=13&mobile=2");
		selectItem(selectedIndex);
	}
	
	private void addmenu(){
		LayoutInflater inflater = getLayoutInflater();
		// child is never attached; it only serves as the parent whose layout params each inflated
		// entry takes, with attachToRoot false.
		LinearLayout child = (LinearLayout) inflater.inflate(R.layout.fitness_cg_activity, null);
		LinearLayout menubar = (LinearLayout)findViewById(R.id.ft_top_menu);		
		scrollView = ((HorizontalScrollView) findViewById(R.id.ft_scrollview));
		menuItems = new ArrayList<FTMenuItem>();
		for (int i=0; i<channels.size(); i++){
			Map<String,String> rsItem = this.channels.get(i);
			Context context = FTCGActivity.this;
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The root of ft_menu_item must be an FTMenuItem for this cast.
			FTMenuItem menuItem = (FTMenuItem)inflate.inflate(R.layout.ft_menu_item, child,false);
			// The index i is what the entry passes back to selectItem when tapped.
			menuItem.setContent(rsItem.get("name"),i,this);
	    	menuItems.add(menuItem);
	    	menubar.addView(menuItem);
		}	
	}
	
	private void addWebView(){
		viewbox = ((FrameLayout) findViewById(R.id.view_box));
		dwebview = new DWebView(this);
		// The bar is centred over the web view in the same frame and starts hidden;
		// BaseWebInterFace receives it along with the web view.
		progress = new ProgressBar(this);
		// Colour 0 is fully transparent.
		progress.setBackgroundColor(0);
	    progress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_blue_move));
	    progress.setIndeterminate(false);
		webinterface = new BaseWebInterFace(this,dwebview,progress);
		webinterface.setHandler(handler);
		dwebview.setOnLoadUrl(this);
		
		viewbox.addView(dwebview);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		
		viewbox.addView(progress, params);
		progress.setVisibility(View.GONE);
		dwebview._init(this);
		dwebview._initWebChromeClient();
		dwebview._initWebViewClient();
		dwebview._addJavaScriptInterFace(webinterface);
		if(url!=null){
			webinterface.GotoUrl(url);
		}
	}	
		
	public void selectItem(int selected) {
		// The previous entry is cleared only when a different one is picked and one was selected
		// before. Picking the current entry again requests its URL again.
		if(selectedIndex!=selected && selectedIndex!=-1) 
			menuItems.get(selectedIndex).setSelected(false);
		if(selected==-1){
			selectedIndex = 0;
		}else{
			selectedIndex = selected;
		}
		menuItems.get(selectedIndex).setSelected(true);
		webinterface.GotoUrl(channels.get(selectedIndex).get("url").toString());
		
		// keep the selected menu item visible in the scroll view
		int ItemLeft = menuItems.get(selectedIndex).getLeft();
		int ItemWidth = menuItems.get(selectedIndex).getWidth();
		int ScorllWidth = scrollView.getWidth();
		int ScorllPos = scrollView.getScrollX();
		// Example: entry left 500, width 120, bar width 400, scroll 0. Since 620 > 400, it scrolls
		// to 220 and the entry's right edge meets the bar's. During onCreate nothing is laid out
		// yet, so all these values are 0 and no scroll occurs.
		if(ItemLeft<ScorllPos) scrollView.scrollTo(ItemLeft, 0);
		if(ItemLeft+ItemWidth>ScorllPos+ScorllWidth) 
			scrollView.scrollTo(ItemLeft+ItemWidth-ScorllWidth, 0);		
	}
	
	private void initListen(){
		Button back = (Button) findViewById(R.id.back_btn);
		if (back != null) {
			// The listener finishes on the first touch event it receives, the press itself, and
			// consumes it.
			back.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					finish();
					return true;
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onFinish(String url) {
		
	}

	/**
	 * The trimmed URL is passed as the Param extra, with a slide-in animation.
	 */
	@Override
	public void load(String url) {
		Intent intent = new Intent();
		intent.putExtra("appname", "智慧镇江");
		intent.putExtra("Param", url.trim());
		intent.setClass(this, WebActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
