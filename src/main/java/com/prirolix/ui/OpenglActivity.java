/*
 * Shows one traffic camera location passed in the launching intent: its description, a picture, an
 * advertising image fetched from a server, a map marker placed by geocoding its address, and, on
 * demand, a video stream drawn through a GLSurfaceView renderer. Pressing play builds the renderer
 * and posts message 1 to mHandler, which starts a timeout thread and the progress panel. Further
 * mHandler codes move the panel through its stages or start a reconnect on a ReconnectThread. For
 * direct streams, a ChangePalyer thread periodically stops and restarts the native player. A
 * refresh broadcast can update the description or stop playback, and the store button adds or
 * deletes the location in the local LocationData table. onDestroy signals the helper threads to
 * stop, releases the map and geocoder, and unregisters the receivers.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.prirolix.bean.RtnAdvPictureDto;
import com.prirolix.bean.RtnTrafStatueDto;
import com.prirolix.bean.TrafStatObj;
import com.prirolix.common.ImageLoader;
import com.prirolix.conn.ConnHelper;
import com.prirolix.conn.ParsonJson;
import com.prirolix.db.DatabaseHelper;
import com.prirolix.listener.GlThreadRequestTimeOut;
import com.renvonix.opengl.KdcRenderer;
import com.renvonix.so.NComn;
import com.renvonix.thread.ThreadNetInfo;
import com.renvonix.util.Constant;
import com.renvonix.util.UIDialog;
import com.renvonix.util.Utils;
import com.elderia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class OpenglActivity extends Activity implements View.OnClickListener,OnGetGeoCoderResultListener{
    public static final int NONE = 0; 
	public static final int DRAG = 1; 
	public static final int ZOOM = 2; 
	/**
	 * Bit flags for Utils.changePlayerState; ChangePalyer ORs them, so stopping sends 0x02|0x08 =
	 * 0x0A and starting sends 0x01|0x04 = 0x05.
	 */
	public static int DOWORK_START_AUD = 0x01;
	public static int DOWORK_STOP_AUD = 0x02;
	public static int DOWORK_START_VID = 0x04;
	public static int DOWORK_STOP_VID = 0x08;
	public static int ONE_SECOND_MS = 1000;

    /**
     * 60 * 1000 = 60000 ms; ChangePalyer waits twice this, 120000 ms, between player resets.
     */
    public static int ONE_MINUTE_MS = (60 * ONE_SECOND_MS);
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public PointF start = new PointF();//拖动点
    public PointF mid = new PointF();//中点
    public float oldDist = 1f;
    public float newDist = 1f;
	static final String TAG = "OpenGl"; 
	private final int MSG_HIDE_FULL_BAR = 8;
	private final int MSG_ENABLE_BTN_PAUSE = 10;
	/**
	 * Registered in onCreate through initBorst before the layout is set, and unregistered
	 * unconditionally in onDestroy.
	 */
	PushReceiver LastestReceiver;
	public int mode = 0;
	public int ZOOMTYPE = 0;//判断捏拉
	public int DRAGTYPE = 0;//判断平移
	public boolean boolZoom = false;//判断是否捏拉过图片
	TextView titleTextView;
	TextView tv;//收藏
	public int timeout = 0;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase sqliteDatabase;
	/**
	 * The location on screen: read from the "RtspUrl" extra in onCreate, replaced by PushReceiver
	 * when a refresh names the same addressID, and written to the database by the store button.
	 */
	private TrafStatObj listBean;
	public boolean isShuzi = false;//语音
    private GLSurfaceView gView;
    public KdcRenderer fontRenderer;
    private String rtspUrl;
    public LinearLayout layout_menu;
    public LinearLayout layout_ptz;
    public LinearLayout layout_ptz_main;
    private Timer timer;

	
    private ProgressBar connectStateProgress;   //进度条显示
    private TextView txtProgressState;  //进度状态
    private TextView txtBufferTxt;      //缓冲提示动画部分文字
    private String strTimeout;
    private String strDisconnect;
	private String strConnecting;
	private String strGettingFrame;
	private String strWaittingKFrame;
	private String strBufferingData;
	private String strConnectSuccess;
	private String strProgress;
	private String strConnectState;
	private LinearLayout connectStatePanel;//缓冲框
	/**
	 * txtBufferCount selects how many dots the buffering text shows; bufferDelayCount counts
	 * message-42 calls left before the dots change.
	 */
	private int txtBufferCount = 1;
	private int bufferDelayCount = 3;
	/**
	 * Shared with restartPlay: its wait loop keeps sleeping only while this is true, and
	 * ReconnectThread.setRun is the only writer.
	 */
	boolean brcnctRun = false;
	/**
	 * Set in onDestroy so the disconnect, failure and stage messages still queued on mHandler do
	 * nothing afterwards.
	 */
	private boolean isDestroy = false;//标记是否调用了OnDestroy函数
	/**
	 * Shown in the reconnect toasts; incremented per disconnect or failure and reset to 0 when
	 * message 4 reports success.
	 */
	private int reconnectCount = 0;
	/**
	 * Percentage shown on the progress bar; updateProgressPanel either sets it or, for -1, adds
	 * 10.
	 */
	private int progressCount = 0;
	public byte[] m_hStartStreamLock = new byte[0];
	/**
	 * msgDisconnectHandler counts and starts a reconnect only while this is true;
	 * restartPlayStream clears it for the duration of its own restart.
	 */
	private boolean m_bEnableRestart = true;
	private boolean isDisconnected = false;//网络断开
	
	private boolean m_bTestPlayerRestart = true; //是否启用切换播放器的代码
    private boolean m_bStartPlayerTest;
	
	/**
	 * True from the play click until message 4; while true, the disconnect broadcast is ignored.
	 */
	private boolean isLoading;
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	public static boolean isPlay = false;//视频图像刚正常的第一帧

	
	/**
	 * Buffering delay handed to the KdcRenderer constructor; onCreate may replace it with the
	 * location's delay time, which works because the renderer is only built later, on the play
	 * click.
	 */
	public int StorTimes = 15;//视频缓冲延时

	/**
	 * Hides the video button, shows the connection panel and caches the panel views that
	 * updateProgressPanel and updateTxtBuff write to; initclick calls it before posting message 1,
	 * so the views exist when that message is handled.
	 */
	private void getViewFromXml() {
        findViewById(R.id.but_vedio).setVisibility(View.GONE);
        findViewById(R.id.connect_state_panel).setVisibility(View.VISIBLE);

        connectStatePanel = (LinearLayout)findViewById(R.id.connect_state_panel);
        connectStateProgress = (ProgressBar)findViewById(R.id.conenect_state_progress);
        txtProgressState = (TextView)findViewById(R.id.txt_progress_state);
        txtBufferTxt = (TextView)findViewById(R.id.txt_bufferbar_txt);
        txtBufferTxt.setText(".");
		
	}
	private void initBorst() {
		// 注册自定义的广播接收器
		LastestReceiver = new PushReceiver(R.id.lastest_list);
		// 设置接收广播的类型
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.prirolix.ui.alarmtimer");		
		// 注册
		registerReceiver(LastestReceiver, intentFilter);

	}
     /**
      * key picks the branch in onReceive; only the R.id.lastest_list case does anything, and
      * initBorst creates the receiver with that key.
      */
     class PushReceiver extends BroadcastReceiver {
		private int key;				
		public PushReceiver() {}
		public PushReceiver(int key) {
			super();
			this.key = key;
		}
		@Override
		public void onReceive(Context context, Intent intent) {	
			Bundle bundle = intent.getExtras();
			switch (key) {
			case R.id.lastest_list:
				List<TrafStatObj> list = new ArrayList<TrafStatObj>();
				// The broadcast carries JSON under "refresh_info"; the loop looks for the entry
				// whose addressID matches the shown location, adopts it as listBean, refreshes the
				// description and stops at that first match.
				String str = bundle.getString("refresh_info");
				RtnTrafStatueDto rtn = new ParsonJson().parse_TrafInfo(str);
				if(rtn != null && rtn.getTrafStatObj_admin() != null){
					TrafStatObj bean;			
					list = rtn.getTrafStatObj_admin();
					Gson g=new Gson();
					Log.e(TAG, "last--"+g.toJson(list));
					if (list != null && list.size() > 0) {																						
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							bean = (TrafStatObj) iterator.next();
							
							if(bean.getAddressID().equals(listBean.getAddressID())){//刷新列表	
								listBean = bean;
								TextView txtdesc = (TextView)findViewById(R.id.desc);
								txtdesc.setText(listBean.getContent());
								// An IsShield value of "1" stops any running stream and shows the
								// hint view; "0" leaves playback as it is.
								if(listBean.getIsShield().equals("1") ){//隐藏
									if(fontRenderer != null){
										fontRenderer.stopPlayStream();
									}
									findViewById(R.id.hint).setVisibility(View.VISIBLE);
								}else if(listBean.getIsShield().equals("0")) {//不隐藏
									
								}
								break;
							}

						}
					}
					
				}
			}
		}
	
	};
	/**
	 * Called from initclick, so this receiver exists only after play is pressed; that is why
	 * onDestroy checks handlerReceiver for null before unregistering it.
	 */
	private void initReceiver() {
		//动态注册：
		handlerReceiver = new MHandlerMessageReceiver();
        IntentFilter intentFilter=new IntentFilter();//IntentFilter 用于过滤
        intentFilter.addAction("com.koca.disconnect");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);        
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	    //注册Rec
	    registerReceiver(handlerReceiver, intentFilter);
	}
	private void initString() {
		strTimeout = getString(R.string.str_network_error);
		strDisconnect = getString(R.string.str_disconnect_and_req);
		strConnecting = getString(R.string.str_connecting);
		strGettingFrame = getString(R.string.str_getting_frame);
		strWaittingKFrame = getString(R.string.str_waitting_K_frame);
		strBufferingData = getString(R.string.str_buffering_data);
		strConnectSuccess = getString(R.string.str_connect_success);
		strProgress = getString(R.string.str_progress_str);
		// The panel starts in the connecting state; the stage messages on mHandler later swap in
		// the other texts.
		strConnectState = strConnecting;

	}
	/**
	 * Must run before isDirectStream, because it copies the location URL into rtspUrl.
	 * RENDERMODE_WHEN_DIRTY makes the view draw only when a render is requested. Adding the view
	 * at child index 1 of the FrameLayout places it after child 0 in drawing order.
	 */
	private void initSurfaceView() {
	    gView = new GLSurfaceView(this);   
		fontRenderer = new KdcRenderer(gView,StorTimes);
		fontRenderer.setRender(fontRenderer);  
		rtspUrl = listBean.getUrl();
		fontRenderer.setPlayUrl(rtspUrl);
		gView.setRenderer(fontRenderer);
		//GLSurfaceView.RENDERMODE_WHEN_DIRTY如果是文本，就用这个等待渲染请求。
		gView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		gView.setBackgroundColor(this.getResources().getColor(android.R.color.black));	
		((FrameLayout)findViewById(R.id.vdeio)).addView(gView, 1);
	}
	/**
	 * Loops while m_bStartPlayerTest is set, polling every 50 ms until two minutes have passed
	 * since the last reset. It then stops audio and video, waits one second and starts them again,
	 * but only when NComn.GetState returns 24. The flag is rechecked between steps, so clearing it
	 * in onDestroy ends the loop within about a second.
	 */
	class ChangePalyer extends Thread
    {
		@Override
		public void run()
		{
			int nRet = 0;
			long lStartPlayer = System.currentTimeMillis();
		    Log.e(TAG, "ChangePalyerF-run");
			while (m_bStartPlayerTest)
			{
				long lNowTime = System.currentTimeMillis();
				if (lNowTime - lStartPlayer < ONE_MINUTE_MS * 2)
				{
					Utils.SleepMs(50);
					continue;
				}
				
				//休眠足够长的时间才换一次播放器
				Log.i(TAG, "ChangePalyerF-reset player:" + lStartPlayer + "-" + lNowTime + "=" + (lNowTime - lStartPlayer));
				// The clock is reset before the state check, so a state other than 24 postpones
				// the next attempt by a full two minutes.
				lStartPlayer = lNowTime;
				
				if (!m_bStartPlayerTest)
				{
				    Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
				    break;
				}
				nRet = NComn.GetState();
				if (24 != nRet)
				{
				    Log.e(TAG, "ChangePalyerF-not get frame succ");
				    continue;
				}
				
				nRet = DOWORK_STOP_AUD | DOWORK_STOP_VID;
				nRet = Utils.changePlayerState(nRet);
				Log.e(TAG, "ChangePalyerF-DOWORK_STOP_AUD-nRet:" + nRet);
                if (!m_bStartPlayerTest)
                {
                    Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
                    break;
                }
				Utils.SleepMs(ONE_SECOND_MS);
				
				if (!m_bStartPlayerTest)
                {
                    Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
                    break;
                }
	
				nRet = DOWORK_START_AUD | DOWORK_START_VID;
				nRet = Utils.changePlayerState(nRet);
				Log.e(TAG, "ChangePalyerF-DOWORK_START_AUD-nRet:" + nRet);
				
				
			}
			
		}
    }
	/**
	 * Runs onSwitchStream off the main thread, because restartPlay sleeps.
	 */
	class SwitchStream extends Thread {

		@Override
		public void run() {
			Log.i(TAG, "SwitchStream thread run");
			onSwitchStream();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			  this.finish();
			 break;
		case R.id.play_but:
			    // Disabling the play button keeps initclick from running twice and building a
			    // second surface view, timeout thread and receiver.
			    findViewById(R.id.play_but).setEnabled(false);
			    initclick();
			 break;
			// 收藏按钮
		case R.id.store:
			// The button stays disabled during the database work. Its label decides the direction:
			// the unrestore label means the row exists and is deleted, and the restore label means
			// a row is inserted with IsStore 1. On an exception the button is re-enabled and the
			// break skips the broadcast.
			v.setEnabled(false);
			if (tv.getText().equals(getResources().getString(R.string.unrestore))) {
				Log.i(TAG,"马上执行删除sql");
				try {
					sqliteDatabase
							.execSQL("delete from LocationData where addressID=?",
									new Object[]{listBean.getAddressID()});
					tv.setText(getResources().getString(R.string.restore));
					listBean.setIsStore("0");
					Toast.makeText(this,
							"取消收藏成功...", Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					e.printStackTrace();					
					// 恢复按钮
					v.setEnabled(true);					
					break;
				}
			} else if (tv.getText()
					.equals(getResources().getString(R.string.restore))) {
				try {
					ContentValues values = new ContentValues();
					values.put("addressID", listBean.getAddressID());
					values.put("url", listBean.getUrl());
					values.put("pic_url", listBean.getPic_url());
					values.put("time", listBean.getTime());
					values.put("statue", listBean.getStatue());
					values.put("statueDesc", listBean.getStatueDesc());
					values.put("user", listBean.getUser());
					values.put("Content", listBean.getContent());
					values.put("IsStore", 1);					
					values.put("address",listBean.getAddress());		
					values.put("delay_time", listBean.getDelayTime());
					values.put("IsShield", listBean.getIsShield());
					// 执行插入
					sqliteDatabase.insert(DatabaseHelper.tableName, null,
							values);
					tv.setText(getResources().getString(R.string.unrestore));
					listBean.setIsStore("1");
					Toast.makeText(this,"收藏成功...",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();					
					// 恢复按钮
					v.setEnabled(true);					
					break;
				}
			}
			// Sent only after a successful insert or delete, carrying the updated listBean so the
			// receiving screen can update its list.
			Intent intent = new Intent();//将用户的选择结果传递回StoreActivity
			intent.putExtra("store_value", listBean);
			intent.setAction("com.prirolix.ui.StoreActivity");
			sendBroadcast(intent);
			v.setEnabled(true);
			break;
		}
	}
	/**
	 * The order matters. initSurfaceView sets rtspUrl before isDirectStream reads it, and
	 * getViewFromXml caches the panel views before message 1, which is handled only after this
	 * method returns, updates them.
	 */
	void initclick(){
		long lStartTime = System.currentTimeMillis();
		Log.i(TAG, "OpenglActivityF-onCreate:" + lStartTime);
		initSurfaceView();
		isLoading = true;
		initString();		
		getViewFromXml();
		initReceiver();
		
		if (m_bTestPlayerRestart && isDirectStream()){
            m_bStartPlayerTest = true;
    		new ChangePalyer().start();
		}
		
		mHandler.sendEmptyMessage(1);
		
		long lEndTime = System.currentTimeMillis();
		Log.i(TAG, "OpenglActivityF-onCreate cost:" + (lEndTime - lStartTime));
	}
	 /**
	  * Current stream type; onSwitchStream steps it and createNewUrl writes it into the URL.
	  */
	 int m_nStreamType = Constant.STREAM_TYPE_CIF;
	 /**
	  * True when the URL contains "St=0" or "StreamingType=0"; for example, "a?St=0&b" counts as
	  * direct, while "a?St=1&b" does not.
	  */
	 private boolean isDirectStream(){
	        boolean isDirect = false;		
	        if(rtspUrl != null){
	            if(rtspUrl.indexOf("St=0") != -1){
	                isDirect = true;
	            }else if(rtspUrl.indexOf("StreamingType=0") != -1){
	                isDirect = true;
	            }
	        }
	        
	        return isDirect;
	    }
	private int getStreamType() {
		return m_nStreamType;
	}
	private void setStreamType(int m_nStreamType) {
		this.m_nStreamType = m_nStreamType;
	}
	/**
	 * Sets up the native and helper contexts, reads the location from the intent, and registers
	 * the refresh receiver before inflating the layout. It then fills the title, description,
	 * store label, picture, advertisement and map. The play button gets a listener only when the
	 * location has a non-empty URL and is not shielded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NComn.SetMainCtx(this);
		UIDialog.init(this);
		Utils.setM_scUtlKoaCtx(this);
		Intent intent = getIntent();
		listBean = intent.getExtras().getParcelable("RtspUrl");
		Log.i(TAG, "地址"+listBean.getStatueDesc()+"信息:"+listBean.getUrl());
		initBorst();//动态注册.
		setContentView(R.layout.pre_video);		
		 
		if (listBean != null) {	
			titleTextView=(TextView)findViewById(R.id.video_title);
			titleTextView.setText("视频监控");
			TextView txtdesc = (TextView)findViewById(R.id.desc);
			txtdesc.setText(listBean.getContent());
	       //收藏按钮       
			tv = (TextView) findViewById(R.id.store);//收藏、未收藏
			dbHelper = DatabaseHelper.getInstance(this);
			sqliteDatabase = dbHelper.getWritableDatabase();			
			Cursor cur_store = null;
			try {
			    // A matching addressID row means the location is already stored, so the button
			    // offers removal (unrestore label); no row means it offers storing.
			    cur_store = sqliteDatabase.rawQuery("select addressID from LocationData where addressID =?", new String[]{listBean.getAddressID()});
				if (cur_store.moveToFirst()) {					
					tv.setText(getResources().getString(R.string.unrestore));
				} else {					
					tv.setText(getResources().getString(R.string.restore));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				cur_store.close();
			}
			// The cache file name is the picture URL with the fixed server upload prefix removed.
			if (listBean.getPic_url() != null) {
				String fileName = listBean.getPic_url()
						.replace("http://203.0.113.10:8003/TrafStatueWeb/upload/", "");
				ImageLoader imageLoader=new ImageLoader();
				imageLoader.DisplayImage(listBean.getPic_url(),fileName, (ImageView)this.findViewById(R.id.pic_vedio),false,false);

			}	
			//获取广告图片
			new Thread(new Runnable(){
				@Override
				public void run() {
					ConnHelper connHelper=new ConnHelper();
					String json=connHelper.get("getAdvPicture", null);
					RtnAdvPictureDto rtnAdv=new ParsonJson().parse_AdvPictur(json);
					if(rtnAdv!=null){
						String adv=rtnAdv.getAdvAddress();
						handler.sendMessage(Message.obtain(handler, 0,adv));
					}
				}
			}).start();
			baiduPic();//添加百度地图
			// With no URL or no shield flag, or with a shield flag of "1", the play button is
			// hidden and the hint shown.
			if(   listBean != null && (listBean.getUrl() == null || listBean.getIsShield() == null)){//无视频 无隐藏
				findViewById(R.id.play_but).setVisibility(View.GONE);
				findViewById(R.id.hint).setVisibility(View.VISIBLE);
			}else if( listBean != null && listBean.getIsShield().equals("1") ){//隐藏
				findViewById(R.id.play_but).setVisibility(View.GONE);
				findViewById(R.id.hint).setVisibility(View.VISIBLE);
			}else if (listBean != null  && listBean.getUrl() != null && !listBean.getUrl().equals("")) {
				if(listBean.getDelayTime()!=null){
					StorTimes=Integer.valueOf(listBean.getDelayTime());
				}
				findViewById(R.id.play_but).setOnClickListener(this);//适应手机的播放按钮				
			}
			findViewById(R.id.store).setOnClickListener(this);
			findViewById(R.id.back).setOnClickListener(this);
		}		
	}
	/**
	 * Ignores msg.what and treats msg.obj as the advertisement URL; an empty string hides the
	 * advertisement view, and otherwise the server ad prefix is stripped to name the cached file.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			String url=String.valueOf(msg.obj);
			Log.e(TAG,"广告图片地址"+":"+url);
			if(!"".equals(url)){
				String fileName= url.replace("http://203.0.113.10:8003/TrafStatueWeb/ad/", "");
				Log.e(TAG,"广告图片:"+fileName);
				ImageLoader imageLoader=new ImageLoader();
				imageLoader.DisplayImage(url,fileName, (ImageView)findViewById(R.id.adv_pic),false,false);
			}else{
				findViewById(R.id.adv_pic).setVisibility(View.GONE);
			}	
		};
	};
	  /**
	   * Main-thread dispatcher for playback state. Code 1 starts the connection timeout, 51, 52
	   * and 53 move the panel to 15, 48 and 81 percent with stage-specific timeouts, 4 marks
	   * success, and 100, 101 and 54 start reconnects unless the activity is destroyed. Code 41
	   * adds 10 percent, 42 animates the dots, 2 and 8 hide the panel, and 3 finishes with a
	   * network error toast.
	   */
	  public Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 1:
	                initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
	                updateProgressPanel(0, View.VISIBLE);
	                break;      
	            case 100:
	                if(!isDestroy){
	                    msgDisconnectHandler();
	                }
	                break;              

	            case 3: 
	                Toast.makeText(OpenglActivity.this, strTimeout, Toast.LENGTH_LONG).show();
	                finish();
	                break;
	            case 41: 
	                updateProgressPanel(-1, View.VISIBLE);
	                break;  
	            case 101:
	                if(!isDestroy){
	                    msgFailToConnectHandler();
	                }
	                break;
	            case 2:
	                updateProgressPanel(100, View.GONE);
	                break;
	            case 8:
	                updateProgressPanel(0, View.GONE);
	                break;
	            case 5:
	                msgUIDsplHandler();
	                break;
	            case 4:
	                msgReconnectSuccHandler();
	                reconnectCount = 0;
	                isLoading = false;
	                isPlay = true;
	                break;
	            case 54:
	                if(!isDestroy){
	                    msgFailHandler();
	                }
	                break;
	            case 42:
	                updateTxtBuff();
	                break;
	            case 52:
	                if(!isDestroy){
	                    strConnectState = strWaittingKFrame;
	                    updateProgressPanel(48, View.VISIBLE);
	                    // Each stage starts a new timeout thread with player-state checking
	                    // enabled, unlike the plain connection timeouts, which pass false.
	                    initThreadTimeout(true, Constant.KEY_FRAME_COME_TIME);
	                }
	                break;
	            case 51:
	                if(!isDestroy){
	                    strConnectState = strGettingFrame;
	                    updateProgressPanel(15, View.VISIBLE);
	                    initThreadTimeout(true, Constant.PFRAME_COME_TIME);
	                }
	                break;
	            case 53:
	                if(!isDestroy){
	                    strConnectState = strBufferingData;
	                    updateProgressPanel(81, View.VISIBLE);
	                    initThreadTimeout(true, Constant.NORMAL_STATE_TIME);
	                }
	                break;  

	            case 7:
	                switchStreamHandler();
	                break;
	            case 50:
	                onShowNetInfo();
	                break;    
	            default:
	                break;
	            }
	        };
	    };
	public MHandlerMessageReceiver handlerReceiver;
	
	/**
	 * Steps the stream type, wrapping to STREAM_TYPE_CIF once it passes MAX_STREAM_TYPE. It then
	 * rewrites the URL, posts message 7 to reset the panel and restarts playback with SPS/PPS
	 * sending enabled.
	 */
	private void onSwitchStream() {
		int streamType = getStreamType();
		isLoading = true;
		
		Utils.setM_bFrameSucc(false);

		streamType++;
		if (streamType > Constant.MAX_STREAM_TYPE) {
			streamType = Constant.STREAM_TYPE_CIF;
		}
		
		setStreamType(streamType);

		String originalUrl = fontRenderer.getPlayUrl();
		String newUrl = createNewUrl(originalUrl);
		// The renderer is first set back to the original URL, so it keeps that URL when no new one
		// is produced.
		fontRenderer.setPlayUrl(originalUrl);
		if (null == newUrl) {
			Log.e(TAG, "(null == newUrl), error, use original url:" + originalUrl);
		} else {
			mHandler.sendEmptyMessage(7);
			fontRenderer.setPlayUrl(newUrl);
			boolean bSendSPSPPS = true;
			OpenglActivity.this.restartPlay(bSendSPSPPS);
		}
	}
	

	/**
	 * Replaces exactly one character after "St=", or after "StreamingType=" when "St=" is absent,
	 * with the current stream type; for example, "a?St=0&b" with type 2 becomes "a?St=2&b".
	 */
	private String createNewUrl(String originalUrl) {
		String regex = "St=";
		int index = originalUrl.indexOf(regex);
		if (-1 == index) {
			regex = "StreamingType=";
			index = originalUrl.indexOf(regex);
		}

		// 用当前码流类型替换参数后的一位数字
		String newUrl = originalUrl.substring(0, index);
		newUrl += (regex + getStreamType());
		newUrl += originalUrl.substring(index + regex.length() + 1);
		Log.i(TAG, "new url from createNewUrl is: " + newUrl);
		return newUrl;
	}

	/**
	 * setRun writes the activity's brcnctRun, the same flag that restartPlay's wait loop reads.
	 */
	class ReconnectThread extends Thread {
		@Override
		public void run() {
			restartPlayStream();
		}

		public void setRun(boolean brun){
			brcnctRun = brun;
		}
	}

	private ReconnectThread reconnectThread;


	/**
	 * A previous reconnect is ended by clearing brcnctRun, which cuts its wait short, and then
	 * joining it, which blocks the caller until that thread has restarted the stream. Only then is
	 * a fresh thread started with the flag set.
	 */
	private void rcnctThread(){
		if(reconnectThread != null){
			reconnectThread.setRun(false);
			try {
				reconnectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		reconnectThread = null;
		reconnectThread = new ReconnectThread();
		reconnectThread.setRun(true);
		reconnectThread.start();
	}
	private void switchStreamHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, View.VISIBLE);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
	}
	/**
	 * Passing -1 adds 10 while the count is at most 90, so 80 becomes 90 and 90 becomes 100, and
	 * 100 stays 100. While isDisconnected is true the panel's visibility is left unchanged. Hiding
	 * it also clears the GL view's black background to 0, so rendered frames show through.
	 */
	private void updateProgressPanel(int progress, int visibility) {
		// -1 表示在当前进度上递增
		if(progress == -1){
			if(progressCount <= 90){
				progressCount = progressCount + 10;
			}
		}else{
			progressCount = progress;
		}
		connectStateProgress.setProgress(progressCount);
		txtProgressState.setText(strProgress + progressCount + "%," + strConnectState);

		if(!isDisconnected){
			if(visibility == View.GONE){
				gView.setBackgroundColor(0);
			}
			connectStatePanel.setVisibility(visibility);
		}
	}
	/**
	 * The post-decrement lets the dots change on every fourth call (3, 2, 1, 0, then reset), and
	 * the formula cycles the count 1 → 3 → 2 → 1, showing ".", "...", "..".
	 */
	private void updateTxtBuff() {
		if (bufferDelayCount-- <= 0) {
			bufferDelayCount = 3;
			txtBufferCount = (txtBufferCount + 1) % 3 + 1;
			if (txtBufferCount == 1) {
				txtBufferTxt.setText(".");
			} else if (txtBufferCount == 2) {
				txtBufferTxt.setText("..");
			} else {
				txtBufferTxt.setText("...");
			}
		}
	}
	/**
	 * The toast is suppressed while isDisconnected is set, which the disconnect broadcast sets
	 * before posting message 100.
	 */
	private void msgUIDsplHandler() {
		if(!isDisconnected){
			Toast.makeText(OpenglActivity.this, strDisconnect + reconnectCount, Toast.LENGTH_LONG).show();
		}
		strConnectState = strConnecting;
		updateProgressPanel(0, View.VISIBLE);
	}
	
	/**
	 * Starts the net-info thread only on the first success, because the field is checked for null.
	 * It shows 100 percent, then hides the panel 300 ms later through message 8.
	 */
	private void msgReconnectSuccHandler() {
		Log.i(TAG, "reconnecting succeeds");
		if (null == netInfoThread) {
	        netInfoThread = new ThreadNetInfo(mHandler);
	        netInfoThread.setFlag(true);
	        netInfoThread.start();
		}
		
		strConnectState = strConnectSuccess;
		Utils.setIsFirstIn(false);
		Utils.setConnectLastState(-100);
		updateProgressPanel(100, View.VISIBLE);
		isDisconnected = false;
		mHandler.sendEmptyMessageDelayed(8, 300L);
	}
	/**
	 * Always restarts the connection timeout, but counts, notifies and reconnects only when no
	 * restart is already running.
	 */
	private void msgDisconnectHandler() {
		Log.i(TAG, "no frame comes");
		
		Utils.setM_bFrameSucc(false);
		Utils.setConnectLastState(-100);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
		if(m_bEnableRestart){
			reconnectCount ++;
			mHandler.sendEmptyMessage(5);
			rcnctThread();
		}
	}

	private void msgFailToConnectHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, View.VISIBLE);
		Utils.setConnectLastState(-100);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
		Toast.makeText(OpenglActivity.this, getString(R.string.str_fail_to_connect), Toast.LENGTH_LONG).show();
		rcnctThread();
	}

	private void msgFailHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, View.VISIBLE);
		reconnectCount ++;
		Utils.setConnectLastState(-100);
		Toast.makeText(OpenglActivity.this, getString(R.string.str_reconnect_by_state_fail) + reconnectCount, Toast.LENGTH_LONG).show();
		rcnctThread();
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
	}
	
	public GlThreadRequestTimeOut threadTimeOut;
	/**
	 * A new timeout thread is created on every call; the field holds only the most recent one,
	 * which onDestroy tells to stop.
	 */
	private void initThreadTimeout(boolean bcheckPlayerState, int time){
        threadTimeOut = new GlThreadRequestTimeOut(this);
        threadTimeOut.setIsUpdateProgress(bcheckPlayerState);
        threadTimeOut.setTimeout(time);
        threadTimeOut.start();
	}
	
	private ThreadNetInfo netInfoThread;
	
	/**
	 * strConnectState is compared by reference with strConnectSuccess, which works because it is
	 * only ever assigned from the cached string fields.
	 */
	private void onShowNetInfo() {
		if (strConnectState != strConnectSuccess) {
            return;
        }
	}
	

	/**
	 * m_bEnableRestart is false while the restart runs, so a disconnect message arriving meanwhile
	 * neither counts nor queues another reconnect.
	 */
	private void restartPlayStream() {
		m_bEnableRestart = false;
		boolean bSendSPSPPS = false;
		restartPlay(bSendSPSPPS);
		m_bEnableRestart = true;
	}
	/**
	 * Stops the stream, waits up to 60 × 50 ms = 3 s while brcnctRun is set and the activity is
	 * alive, and then starts it again. When the flag is already false, as on the stream-switch
	 * path, it restarts without waiting.
	 */
	private void restartPlay(boolean bSendSPSPPS) {
		fontRenderer.stopPlayStream();
		int nSleepCount = 0;
		while (nSleepCount++ < 60)
		{
			if (brcnctRun && !isDestroy)
			{
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else
			{
				break;
			}
		}
		fontRenderer.startPlayStream(bSendSPSPPS);
	}
	/**
	 * The stop flags are cleared before the reconnect thread is joined so its wait loop ends
	 * early, and the renderer is destroyed only after that thread has finished using it.
	 */
	@Override
	protected void onDestroy() {
		sqliteDatabase.close();
		if (m_bTestPlayerRestart)
		{
		    m_bStartPlayerTest = false;
		}
		Utils.setIsFirstIn(true);
		isDestroy = true;
		if(threadTimeOut != null){
		    threadTimeOut.setFlag(false);
		    threadTimeOut = null; 
		}
        if (null != netInfoThread) {
            netInfoThread.setFlag(false);
        }
		if(reconnectThread != null){
			reconnectThread.setRun(false);
			try {
				reconnectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			reconnectThread = null;
		}
		if(fontRenderer !=null){
			fontRenderer.onDestroy();
		}
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
		mSearch.destroy();
		unregisterReceiver(LastestReceiver);//马上卸载
		if (handlerReceiver!=null) {
			unregisterReceiver(handlerReceiver);
		}
		
		super.onDestroy();
	}	
	/**
	 * A disconnect broadcast is acted on only after playback has succeeded and no load is in
	 * progress; it marks the activity disconnected and posts message 100. Turning the screen off
	 * or closing system dialogs finishes the activity.
	 */
	public class MHandlerMessageReceiver extends BroadcastReceiver {
	    @Override  
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if(action.equals("com.koca.disconnect")){
	            Log.i(TAG, "MHandlerMessageReceiver onReceive run");
	            if(!isLoading && isPlay)
				{
					isDisconnected = true;
					mHandler.sendEmptyMessage(100);
				}
	        }else if(action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){//锁屏/主动关闭系统对话框              
                finish();
            }
	    }
	};

	MapView mMapView = null;
	GeoCoder mSearch = null;//搜索模块，也可去掉地图模块独立使用
	BaiduMap mBaiduMap = null;
	/**
	 * Zooms the map to one level below its maximum, then asks the geocoder for the location's
	 * address within a fixed city; the result arrives in onGetGeoCodeResult.
	 */
	void baiduPic(){
		 mMapView = (MapView)this.findViewById(R.id.bmapView);
		 mBaiduMap = mMapView.getMap();
		 MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel()-1);
		 mBaiduMap.setMapStatus(u);
		 // 初始化搜索模块，注册事件监听
         mSearch = GeoCoder.newInstance();
		 mSearch.geocode(new GeoCodeOption().city("镇江").address(listBean.getAddress()));
		 mSearch.setOnGetGeoCodeResultListener(this);
		
	}
	

	@Override
	protected void onResume() 
    {
		Log.i(TAG, "OpenglActivityF-onResume");
		mMapView.onResume();
		super.onResume();
    }
		@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			 Toast.makeText(this, "抱歉,未能找到结果", 1).show();
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.traffic_marker)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {}
	/**
	 * Keeps the map view's lifecycle in step with the activity, together with onResume and
	 * onDestroy.
	 */
	@Override
	protected void onPause() {
		//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
		super.onPause();
	}
	
}
