/*
 * Builds a swipeable launcher. App entries from the app configuration JSON become buttons spread
 * across ViewPager pages, with a row of dots that both shows and selects the current page. The
 * first page holds an ad flipper and the apps listed before the first category entry. Later
 * entries are grouped under category headers, and a new page is started each time one fills. After
 * setup, a queued message runs the launch-time work (a guide ad check, a top news count request
 * and a push setting request) and stores this launch's time in preferences.
 */
package com.elderia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elderia.R;
import com.elderia.adapter.NavigationAdapter;
import com.elderia.net.NetTaskManager;
import com.elderia.net.handler.NetHandler;
import com.elderia.setting.Setting;
import com.elderia.source.AD;
import com.elderia.source.Core;
import com.elderia.source.DEBUG;
import com.elderia.source.SiteTools;
import com.elderia.source.Tools;
import com.elderia.source.activity.BaseActivity;
import com.elderia.source.view.ADViewFlipper;
import com.elderia.view.AppButton;
import com.elderia.view.AppButtonContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	private int pageNumber;// 页面数
	private ViewGroup navViewGroup;// 整个导航部分
	private ViewPager viewPager;// 所有页面的集合
	private ImageView[] dotViews;// 小点数组
	private int currentIndex;// 当前页序号

    /**
     * Set to the current activity in onCreate so other code can reach it; the same reference is
     * also handed to AD.
     */
    public static NavigationActivity instance;

    private ADViewFlipper adViewFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        instance=this;

        // 初始化整个导航部分
		navViewGroup = (ViewGroup) inflater.inflate(R.layout.nav_pager, null);
        // Measured at the exact screen width and the screen height less the status bar before
        // being shown, so the pager has a measured size when the pages are laid out.
        navViewGroup.measure(View.MeasureSpec.makeMeasureSpec(Core._getScreenWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Core._getScreenHeight()-Core.getStatusBarHeight(), View.MeasureSpec.EXACTLY));
        viewPager = (ViewPager) navViewGroup.findViewById(R.id.nav_viewpager);

        // 初始化小点
        LinearLayout linearLayout = (LinearLayout) navViewGroup.findViewById(R.id.nav_ll);
       	List<View> views = this.getPageViews(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight()); // 获取所有叶面的集合
        pageNumber = views.size();
        dotViews = new ImageView[views.size()];// 获取页数的数组
        
        for (int i = 0; i < views.size(); i++) { // 循环初始化小点
            ImageView imageView = new ImageView(this);
            // Each dot is 40 by 40 pixels with 12 pixels of padding; the tag holds the page index
            // that onClick reads back.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
            imageView.setImageResource(R.drawable.dot);
            imageView.setPadding(12, 12, 12, 12);
            imageView.setClickable(true);
            imageView.setTag(i);// 给小点一个标志

            if (0 == i) // 默认是第一页，让这个小点不可点击
            	imageView.setEnabled(false);
            else
            	imageView.setEnabled(true);

            // A disabled dot marks the current page, and setCurDot moves that state as the page
            // changes.
            imageView.setOnClickListener(this);

            dotViews[i] = imageView;
            linearLayout.addView(imageView);
        }

        this.setContentView(navViewGroup);// 显示整个导航部分
        viewPager.setAdapter(new NavigationAdapter(views)); //设置导航面的内容
        viewPager.setOnPageChangeListener(this); //设置监听事件
        
        // Sent rather than called, so the launch work runs only after onCreate returns and the
        // looper reaches the message.
        Message message = new Message();
        message.what = 1;
        splashHandler.sendMessage(message);

        AD.navigationActivity=this;
	}
	
	/**
	 * 获取导航面的视图集合
	 * @param width
	 * @param height
	 * @return
	 */
	private List<View> getPageViews(int width, int height){
		List<View> pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.nav_main, null);
        AppButtonContainer container = new AppButtonContainer(view1, this);
        
        View view2 = inflater.inflate(R.layout.nav_other, null);
    	AppButtonContainer container2 = new AppButtonContainer(view2, this);
    	
    	//临时按钮对象
    	AppButton app = (AppButton)inflater.inflate(R.layout.nav_app, null); //App 模板
    	RelativeLayout cls = (RelativeLayout)inflater.inflate(R.layout.nav_class, null); //分类标题模板
    	
    	// Both containers are sized from the same app template, and only the second-page container
    	// gets the header template.
    	container.measure(app, null, width, height); // 设置参数-第一页
	    container2.measure(app, cls, width, height); // 设置参数-第二页

        adViewFlipper = (ADViewFlipper) container.getView().findViewById(R.id.adviewflipper);
        adViewFlipper.updateViews();// 更新视图
        adViewFlipper.setAutoStart(true);
	    
        // Stays true until the first category entry; while it is true, apps go to the first page.
        boolean addApp = true; //是否加在主容器内
        String curClass = null; //当前的栏目
        JSONObject appinfo;
        
	    try{
	        //读取所有应用
	        String appJson = Core.getAppConfig();
	    	JSONArray list = new JSONArray(appJson);
	    	//遍历所有APP
	    	for(int i=0; i<list.length(); i++){
	    		appinfo = list.getJSONObject(i);
	    		//栏目则换容器
	    		if("0".equals(appinfo.getString("type"))){
	    			// The header template is labelled and added to the current second-page
	    			// container, and a fresh template replaces it so each header is its own view.
	    			curClass = appinfo.getString("name");
	    			TextView label = (TextView) cls.findViewById(R.id.app_class);
	    			label.setText(curClass);
	    			container2.addDelimiter(cls);//
	    			cls = (RelativeLayout)inflater.inflate(R.layout.nav_class, null);
	    			if(addApp){//加入到主窗口
	    				// The first header closes the first page, so it is added to pageViews
	    				// once; if the config has no type 0 entry, this never runs and the first
	    				// page is left out.
	    				pageViews.add(container.getView());
	    				addApp = false;
	    			}
	    		}else if(addApp){ //加入到主窗口
	    			if(container.hasRoom()){ //TRUE 内容未满
	    				//重新赋值
	    				app.setContent(this, 
	    							appinfo.getInt("id"),
	    							appinfo.getString("name"), 
	    							appinfo.getString("icon"),
	    							appinfo.getInt("type"),
	    							appinfo.getString("action"),
	    							appinfo.getString("param"),
	    							appinfo.getInt("needlogin"),
	    							appinfo.getInt("iconsize"));
	    				// The template just filled becomes the button and a new one is inflated
	    				// for the next entry; apps that arrive before the first header once the
	    				// first page is full are not added anywhere.
	    				container.addApp(app);
	    				app = (AppButton)inflater.inflate(R.layout.nav_app, null); //再次申请新实例
	    			}
	    		}else{//加入到其次的窗口
	    			//当前容器满了，添加新页面，
	    			if(!container2.hasRoom()){
	    				// When the current page is full, it is measured and stored, and a new
	    				// container is built from the same templates; the current category's
	    				// header is then repeated on it, so a category that spans pages is
	    				// labelled on each.
	    				container2.getMeasure(width, height); //测量
	    				pageViews.add(container2.getView()); //添加上一个页面实例
	    				//新的栏目
	    				view2 = inflater.inflate(R.layout.nav_other, null);
	    		    	container2 = new AppButtonContainer(view2, this);
	    		    	container2.measure(app, cls, width, height);
	    		    	//旧的栏目结束-关闭
	    		    	TextView label = (TextView) cls.findViewById(R.id.app_class);
	    				label.setText(curClass);
	    				container2.addDelimiter(cls);//
	    		    	cls = (RelativeLayout)inflater.inflate(R.layout.nav_class, null); //分类标题模板
	    			}
    				//重新赋值
    				app.setContent(this, 
    							appinfo.getInt("id"),
    							appinfo.getString("name"), 
    							appinfo.getString("icon"),
    							appinfo.getInt("type"),
    							appinfo.getString("action"),
    							appinfo.getString("param"),
    							appinfo.getInt("needlogin"),
    							appinfo.getInt("iconsize"));
    				container2.addApp(app);
    				app = (AppButton)inflater.inflate(R.layout.nav_app, null); //再次申请新实例
	    		}
	    	}
	    	// The last second-type page is added after the loop even if it holds no app; a parsing
	    	// exception ends the loop and returns the pages collected so far, without this one.
	    	pageViews.add(container2.getView());
        }catch(Exception e){
        	e.printStackTrace();
        }
        return pageViews;
	}
	
	/**
	 * 切换页面
	 * @param index
	 */
    private void setCurView(int index) {
	       // Out-of-range indexes and the page already shown are ignored.
	       if (index < 0 || index >= pageNumber) { return; }
	       // 切换页面
	       if( currentIndex != index)
	    	   viewPager.setCurrentItem(index);
	}

	// 设置当前的小点的位置
    private void setCurDot(int index) {
	     // Enables the old dot and disables the new one. The currentIndex check turns a second
	     // call for the same page into a no-op, so onClick and onPageSelected can both call it.
	     if (index < 0 || index > pageNumber - 1|| currentIndex == index) { return; }
	     dotViews[index].setEnabled(false); // 选中
	     dotViews[currentIndex].setEnabled(true); // 取消选中
	     currentIndex = index;
	}
    
    @Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageSelected(int arg0) {
		setCurDot(arg0);
	}

	@Override
	public void onClick(View v) {
		// The page view is switched first, then the dot.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}
	
	/**
	 * 获取头条新闻数量
	 */
	private void getTopNewsCount(){
		String lastLaunchTimestamp = preferences.getString("last_launch_timestamp", null);
		// Without a saved value, the current timestamp divided by 1000 is used. Otherwise the
		// value stored at the previous launch is used, so the count starts from that launch.
		long startTime = null == lastLaunchTimestamp || "".equals(lastLaunchTimestamp) ? 
							Tools._getTimeStamp()/1000: Long.parseLong(lastLaunchTimestamp);
		String apiUrl = SiteTools.getApiUrl("ac=home", "time="+startTime);
		NetHandler handler = new NetHandler(){

			@Override
			public void OnSucess(byte[] response) {
				try {
					// A missing res object makes the chained call throw, and the catch absorbs it;
					// a missing count gives 0 through optInt.
					JSONObject list = new JSONObject(new String(response)).optJSONObject("res").optJSONObject("list");
					if(null != list){
						Setting.TOP_NEWS_COUNT = list.optInt("count");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Errors leave TOP_NEWS_COUNT unchanged.
			@Override
			public void OnError(int errorcode) {
				
			}
		};
		NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(apiUrl, handler);
	}

	private void checkPushNewThread(){
		String apiUrl = SiteTools.getApiUrl("ac=pushnewthread");
		NetHandler handler = new NetHandler(){

			@Override
			public void OnSucess(byte[] response) {
				if(null != response){
					try {
						JSONObject json = new JSONObject(new String(response));
						// optString returns an empty string when msg is missing, and that empty
						// value is still stored.
						String msg = json.optString("msg");
						preferences.edit().putString("is_push_new_thread", ""+msg).commit();
					} catch (Exception e) {
						DEBUG.o(e.getMessage());
					}
				}
			}

			@Override
			public void OnError(int errorcode) {
				
			}
		};
		NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(apiUrl, handler);
	}

    /*
    导航页面的AD
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DEBUG.o("******2******checkNewAD");
                    long currentTimestamp = Tools._getTimeStamp()/1000;
                    AD.checkGuideAD(NavigationActivity.this,currentTimestamp);
                    DEBUG.o("******3******_getTopNewsCount");
                    // getTopNewsCount reads last_launch_timestamp before the next line overwrites
                    // it with this launch's time, so the request uses the previous launch.
                    getTopNewsCount();
                    preferences.edit().putString("last_launch_timestamp", ""+currentTimestamp).commit();
                    checkPushNewThread();
                    break;
                case 3:
                    // Case 3 comes from updateAD, so the flipper is rebuilt on this handler's
                    // thread whichever thread calls it.
                    adViewFlipper.updateViews();//更新视图
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts instead of updating directly, so callers on any thread hand the view work to the
     * handler.
     */
    public void updateAD(){
        Message adMessage = new Message();
        adMessage.what = 3;
        splashHandler.sendMessage(adMessage);
    }

}
