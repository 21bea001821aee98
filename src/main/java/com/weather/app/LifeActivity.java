/*
 * Loads life-index entries for one of four cities chosen by a stored preference index and shows
 * them in a list. Startup and the refresh button show a spinner dialog and start a worker thread.
 * The worker builds a city-code URL, fetches the text through WeatherLogic and posts it to a
 * main-thread Handler with what 0. The handler parses non-empty text into list rows and dismisses
 * the current dialog.
 */
package com.weather.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.weather.Adapter.LifeAdapter;
import com.weather.business.WeatherLogic;
import com.elderia.R;
import com.elderia.setting.WoPreferences;

import java.util.List;

public class LifeActivity extends Activity {

	private Button backBtn,refreshBtn;
	private ListView lifeListView;
    private WeatherLogic logic=new WeatherLogic();
    /**
     * Stays 镇江 when the stored index is outside 0–3, since the switch has no default.
     */
    private String cityName="镇江";
    private ProgressDialog progressDialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is only printed, so the activity stays open with whatever
		// steps finished before the failure.
		try {
			super.onCreate(savedInstanceState);
			//取消标题栏
		   this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	        setContentView(R.layout.weather_activity_life);
	        // The index chosen here decides, through cityName, which code the worker thread puts
	        // in the URL.
	        int currentCity=WoPreferences.getCurrentCity();
	        switch (currentCity) {
			case 0:
				cityName="镇江";
				break;
			case 1:
				cityName="丹阳";
				break;
			case 2:
				cityName="扬中";
				break;
			case 3:
				cityName="句容";
				break;
			}
	        
	        //控件初始化
	  	    backBtn=(Button)findViewById(R.id.weather_backbtn);
	        refreshBtn=(Button)findViewById(R.id.weather_refreshbtn);
	        lifeListView=(ListView)findViewById(R.id.weather_lifelist);
	        //绑定监听器
	        setListener();
	        
	        //显示进度条
	        ShowProgressDialog(); 
	        
	        // The network call runs off the main thread; handler receives the result.
	        new Thread(runnable).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
 
	}
	
	public void setListener(){
		backBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				//结束当前界面
				finish();
			}
		});
		
		refreshBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
	            //显示进度条
	            ShowProgressDialog();
	            //重新获取数据
				new Thread(runnable).start();
			}
		});
	}
	
	/*
	 * 定义一个线程运行要耗时的操作
	 */
	public Runnable runnable=new Runnable(){
		public void run(){				
			//1.耗时操作
			//2.通知handler更新ui
					
		    String url="101190301";
		    // A cityName that matches none of the branches keeps the initial code, the same code
		    // used for 镇江.
		    if(cityName.equals("镇江")){
		    	url="101190301";
		    }
		    else if(cityName.equals("句容")){
		    	url="101190304";
		    }
		    else if(cityName.equals("丹阳")){
		    	url="101190302";
		    }
		    else if(cityName.equals("扬中")){
		    	url="101190303";
		    }
		    url="https://www.weather-data.example/wcity/CityWeather.php?citycode="+url;
		    //访问天气服务器获取天气数据
		    String weahterString=logic.GetWeatherDesc(url);
			Message message=new Message();
			message.what=0;
			message.obj =weahterString ;
			handler.sendMessage(message);
		}
	};


	//生成一个处理程序
    private Handler handler = new Handler(){
		@Override
        //重写handleMessage方法处理其他事件
        public void handleMessage(Message msg) {
            switch (Message.obtain(msg).what) {
            case 0:
                // 更新UI(更新生活指数)
            	if(!Message.obtain(msg).obj.toString().equals("")){
            		ViewLife(Message.obtain(msg).obj.toString());
            	}
            	progressDialog.dismiss();
                break;
            }
        }
          
	};
	
    /*
     * 更新生活指数
     */
    public void ViewLife(String weatherString){
    	// GetLife turns the response into one string per row, and each update replaces the list's
    	// adapter.
    	List<String> dataList=logic.GetLife(weatherString);
    	lifeListView.setAdapter(new LifeAdapter(this,dataList));
    	
    }
    
	/*
	 * 显示进度条
	 */
	public void ShowProgressDialog(){
        //1.创建对象，设置样式，提示，标题  
        progressDialog = new ProgressDialog(LifeActivity.this);  
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 转盘  
        progressDialog.setTitle("请稍候");  
        progressDialog.setMessage("正在加载数据...");  
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);  
        progressDialog.setIndeterminate(false);  
        progressDialog.setCancelable(true);  
        progressDialog.show();      
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.life, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
