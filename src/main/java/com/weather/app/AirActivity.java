/*
 * Loads air-quality readings for a list of stations, averages them and shows the averages, a level
 * with health advice, and a per-station list. Startup and the refresh button both show a spinner
 * dialog and start a worker thread that calls AirLogic for the raw response. The worker sends that
 * text in a message with what 0 to a Handler created with the activity, so parsing and view
 * updates run on the UI thread. The handler dismisses the current dialog. AirLogic is held in one
 * field and used by both the worker and the UI thread.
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
import android.widget.TextView;

import com.weather.Adapter.AirAdapter;
import com.weather.business.AirLogic;
import com.weather.model.Air;
import com.elderia.R;

import java.util.List;

public class AirActivity extends Activity {

	private TextView timeTextView;
	private TextView pm25TextView,pm10TextView,so2TextView,no2TextView,descTextView,valueTextView,levelTextView,affectTextView,suggestTextView;
	private ListView pointListView;
	private Button backBtn,refreshBtn;
    /**
     * Shared by the worker thread, which fetches, and by ViewCityAir on the UI thread, which
     * parses.
     */
    private AirLogic logic=new AirLogic();
    /**
     * Each ShowProgressDialog call replaces this reference, so the handler dismisses only the most
     * recently shown dialog.
     */
    private ProgressDialog progressDialog;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消标题栏
	   this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.weather_activity_air);
        //控件初始化
		backBtn=(Button)findViewById(R.id.weather_backbtn);
        refreshBtn=(Button)findViewById(R.id.weather_refreshbtn);
        timeTextView=(TextView)findViewById(R.id.weather_airtime);
        descTextView=(TextView)findViewById(R.id.weather_aqi_desc);
        valueTextView=(TextView)findViewById(R.id.weather_aqi_value);
        levelTextView=(TextView)findViewById(R.id.weather_aqi_level);
        pm25TextView=(TextView)findViewById(R.id.weather_pm25);
        pm10TextView=(TextView)findViewById(R.id.weather_pm10);
        so2TextView=(TextView)findViewById(R.id.weather_so2);
        no2TextView=(TextView)findViewById(R.id.weather_no2);
        affectTextView=(TextView)findViewById(R.id.weather_affect);
        suggestTextView=(TextView)findViewById(R.id.weather_suggest);
        pointListView=(ListView)findViewById(R.id.weather_pointlist);
        
        //绑定监听器
        setListener();
        
        //显示进度条
        ShowProgressDialog(); 
        
        // Runs the network request off the main thread; its result comes back only through
        // handler.
        new Thread(runnable).start();
	}

	/*
	 * 添加控件监听
	 */
	public void setListener(){
		backBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				//结束当前界面
				finish();
			}
		});
		
		// Repeats the startup sequence: a new dialog, then a new worker thread with the same
		// runnable.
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
		// Runs on the worker thread, so it touches no views and hands the response text to the UI
		// thread as message.obj.
		public void run(){				
			//1.耗时操作
			//2.通知handler更新ui
					
			//访问天气服务器获取空气质量数据
		    String weahterString=logic.connServerForResultUseGet("http://www.weather-data.example/wcity/aqi.php?city=镇江");
		    
			Message message=new Message();
			// 0 is the only value handleMessage acts on; any other value would leave the dialog
			// showing.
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
            // Message.obtain(msg) returns a copy with the same what and obj, so reading from the
            // copy gives the values the worker set.
            switch (Message.obtain(msg).what) {
            case 0:
                // 更新UI(更新空气质量数据)
            	if(!Message.obtain(msg).obj.toString().equals("")){
            		ViewCityAir(Message.obtain(msg).obj.toString());
            	}
            	progressDialog.dismiss();
                break;
            }
        }
          
	};
	
	/*
	 * 显示进度条
	 */
	public void ShowProgressDialog(){
        //1.创建对象，设置样式，提示，标题  
        progressDialog = new ProgressDialog(AirActivity.this);  
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 转盘  
        progressDialog.setTitle("请稍候");  
        progressDialog.setMessage("正在加载数据...");  
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);  
        progressDialog.setIndeterminate(false);  
        progressDialog.setCancelable(true);  
        progressDialog.show();      
	}
	
	
    /*
     * 查看景点空气指数列表
     */
    public void ViewCityAir(String aqiString){
    	if(!aqiString.equals("")){
    		List<Air> dataList=logic.ReturnAirArray(aqiString);
    		// An empty parse result returns early and leaves whatever the views showed before.
    		if(dataList.isEmpty()){
    			return;
    		}
    		// Each average below is the sum over the stations that have that reading, "—" entries
    		// left out. For example, AQI values 60, 80, 100 and 120 sum to 360 and show as 90.0,
    		// level 二级.
    		double aqiSum=0;
    		double pm25Sum=0;
    		double pm10Sum=0;
    		double no2Sum=0;
    		double so2Sum=0;
    		int aqiCount=0,pm25Count=0,pm10Count=0,no2Count=0,so2Count=0;
    		//对aqi进行求和
    		for(int i=0;i<dataList.size();i++){
    			if(!dataList.get(i).getaqi().equals("—")){
    				aqiSum+=Double.valueOf(dataList.get(i).getaqi());
    				aqiCount++;
    			}
    			
    			if(!dataList.get(i).getpm25().equals("—")){
    				pm25Sum+=Double.valueOf(dataList.get(i).getpm25());
    				pm25Count++;
    			}
    			if(!dataList.get(i).getpm10().equals("—")){
    				pm10Sum+=Double.valueOf(dataList.get(i).getpm10());
    				pm10Count++;
    			}
    			if(!dataList.get(i).getso2().equals("—")){
    				so2Sum+=Double.valueOf(dataList.get(i).getso2());
    				so2Count++;
    			}
    			if(!dataList.get(i).getno2().equals("—")){
    				no2Sum+=Double.valueOf(dataList.get(i).getno2());
    				no2Count++;
    			}
    			
    		}
    		// Math.max keeps the divisor at least 1, so a reading that no station reports shows as
    		// 0.0 instead of NaN. An AQI of 0.0 matches none of the bands below, so the level,
    		// affect and suggestion texts keep their previous values.
    		double aqi=aqiSum/Math.max(aqiCount,1);
    		//绑定镇江平均空气质量
    		valueTextView.setText(String.valueOf(aqi));
    		pm25TextView.setText("PM2.5: "+String.valueOf(pm25Sum/Math.max(pm25Count,1))+" μg/m3");
    		pm10TextView.setText("PM10: "+String.valueOf(pm10Sum/Math.max(pm10Count,1))+" μg/m3");
    		no2TextView.setText("NO2: "+String.valueOf(no2Sum/Math.max(no2Count,1))+" μg/m3");
    		so2TextView.setText("SO2: "+String.valueOf(so2Sum/Math.max(so2Count,1))+" μg/m3");
    		// The time comes from the first station only. The text is split at "T" into a date and
    		// a time, and the time is cut to HH:mm, so "date T 14:30:00" shows as "date 14:30".
    		timeTextView.setText("发布时间："+dataList.get(0).getTime().split("T")[0]+" "+dataList.get(0).getTime().split("T")[1].substring(0, 5));
    		 // Each band excludes its lower bound and includes its upper bound, so 100.0 falls in
    		 // 二级 and 100.5 in 三级. The bands don't overlap, so at most one branch sets the texts.
    		 if(aqi>0&&aqi<=50){
    			 levelTextView.setText("一级(优)");
    			 affectTextView.setText("健康影响:空气质量令人满意,基本无空气污染");
    			 suggestTextView.setText("建议措施:各类人群可正常活动");
    		 }
    		 if(aqi>50&&aqi<=100){
    			 levelTextView.setText("二级(良)");
    			 affectTextView.setText("健康影响:空气质量可接受,但某些污染物可能对极少数异常、敏感人群健康有所影响");
    			 suggestTextView.setText("建议措施:极少数异常、敏感人群应减少户外活动");
    		 }
    		 if(aqi>100&&aqi<=150){
    			 levelTextView.setText("三级(轻度污染)");
    			 affectTextView.setText("健康影响:易感人群症状有轻度加剧,健康人群出现刺激症状");
    			 suggestTextView.setText("建议措施:儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼");
    		 }
    		 if(aqi>150&&aqi<=200){
    			 levelTextView.setText("四级(中度污染)");
    			 affectTextView.setText("健康影响:进一步加剧易感人群症状,可能对健康人群心脏、呼吸系统有影响");
    			 suggestTextView.setText("建议措施:儿童、老年人及心脏病、呼吸系统疾病患者避免长时间、高强度的户外锻炼,一般人群适量减少户外运动");
    		 }
    		 if(aqi>200&&aqi<=300){
    			 levelTextView.setText("五级(重度污染)");
    			 affectTextView.setText("健康影响:心脏病和肺病患者症状显著加剧,运动耐受力减低,健康人群普遍出现症状");
    			 suggestTextView.setText("建议措施:老年人和心脏病、肺病患者应停留在室内,停止户外运动,一般人群适量减少户外运动");
    		 }
    		 if(aqi>300){
    			 levelTextView.setText("六级(严重污染)");
    			 affectTextView.setText("健康影响:健康人运动耐受力减低,有显著强烈症状，提前出现某些疾病");
    			 suggestTextView.setText("建议措施:老年人和病人应当留在室内,避免体力消耗,一般人群应避免户外运动");
    		 }
    		
    		//绑定景点空气质量指数列表
    		pointListView.setAdapter(new AirAdapter(this,dataList));    		
    	}
    }



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.air, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
