/*
 * Plays a stream URL taken from the launching intent on a GLSurfaceView driven by KdcRenderer,
 * with an inflated control bar layered on top for PTZ commands, snapshot, recording, pause and
 * display mode. Background threads and the broadcast receiver send integer codes to mHandler on
 * the main thread. mHandler moves the connection progress panel through its stages, restarts the
 * timeout thread, and on failure or disconnect starts a ReconnectThread that stops and restarts
 * the stream. Shared flags such as isPlay, isLoading, isDestroy, brcnctRun, m_bEnableRestart and
 * m_bStartPlayerTest coordinate those threads with the UI. onCreate must build the surface and
 * read the URL before the controls are inflated, and message 1 then starts the first connect
 * timeout.
 */
package com.renvonix.opengl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.gesture.GestureOverlayView;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.listener.BitmapGestureListener;
import com.renvonix.so.NComn;
import com.renvonix.structs.TMCU_VID_PLY_INFO;
import com.renvonix.thread.GlThreadRequestTimeOut;
import com.renvonix.thread.ThreadNetInfo;
import com.renvonix.util.BitmapGestureDetector;
import com.renvonix.util.Constant;
import com.renvonix.util.UIDialog;
import com.renvonix.util.Utils;
import com.elderia.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The GestureOverlayView callbacks below are empty; touches on gView are handled by the
 * BitmapGestureListener attached in setViewListener.
 */
public class KdcOpenglActivity extends Activity implements GestureOverlayView.OnGestureListener, View.OnClickListener {
	private final String TAG = "KdcOpenGl";
	
	private GLSurfaceView gView;
	public KdcRenderer fontRenderer;
	private Button btnShowMode, btnZhupai, btnPause, btnYunjing, btnUp, btnDown, btnLeft, btnRight;
	private Button btnBig, btnSmall, btnBrightup, btnBrightdown, btnRecord, btnStreamType;
	private LinearLayout layoutMenu,layoutSubMenu, connectStatePanel;
	public LinearLayout layout_menu;
	public LinearLayout layout_ptz;
	public LinearLayout layout_ptz_main;
	private RelativeLayout layoutInfo;
	private TextView txtMode, txtRecord, txtBufferTxt, txtNetInfo, txtProgressState;
	private ProgressBar connectStateProgress;
	
	private ReconnectThread reconnectThread;
	private HideButtonTask hideButtonTask;
	private ThreadNetInfo netInfoThread;
	public GlThreadRequestTimeOut threadTimeOut;
	/** 手势检测器 */
	public GestureDetector gestureDetector;
	
	/** 模式矩阵 */
	public Matrix matrix = new Matrix();
	/** 拷贝模式矩阵 */
	public Matrix savedMatrix = new Matrix();
	
	/** 锁定位置 */
	public PointF start = new PointF();
	/** 锁定位置 */
	public PointF mid = new PointF();
	
	/** 初始化比例 */
	public float oldDist = 1f;
	
	/** 实时比例 */
	public float newDist = 1f;
	
	/**
	 * Private message codes for mHandler, used alongside the numeric literals in its switch.
	 */
	private final int MSG_HIDE_FULL_BAR = 8;
	private final int MSG_HIDE_BUTTON = 9;
	private final int MSG_ENABLE_BTN_PAUSE = 10;
	/**
	 * Bit flags that are ORed together for Utils.changePlayerState, for example DOWORK_STOP_AUD |
	 * DOWORK_STOP_VID = 2 | 8 = 10.
	 */
	public static int DOWORK_START_AUD = 1;
	public static int DOWORK_STOP_AUD = 2;
	public static int DOWORK_START_VID = 4;
	public static int DOWORK_STOP_VID = 8;
	public static int ONE_SECOND_MS = 1000;
	// 一分钟
	public static int ONE_MINUTE_MS = ONE_SECOND_MS * 60;
	
	public static final int NONE = 0;
	
	public static final int DRAG = 1;
	
	public static final int ZOOM = 2;
	
	/**
	 * Holds one of NONE, DRAG or ZOOM; the matrices and points above are public alongside it.
	 */
	public int mode = NONE;
	
	public int ZOOMTYPE = 0;
	
	public int DRAGTYPE = 0;
	
	public boolean boolZoom=false;
	
	public int timeout = 0;
	
	public boolean isShuzi = false;
	/**
	 * txtBufferCount picks how many dots the buffering text shows (1 to 3). bufferDelayCount
	 * counts calls that are skipped before the next change.
	 */
	private int txtBufferCount = 1, bufferDelayCount = 3; 
	private boolean isPlay;
	private boolean isLoading;
	private Timer timer;
	private boolean isButtonEnabled; 
	private String rtspUrl;

	private String strTimeout, strDisconnect;
	private String strCifVedio, strD1Vedio, strConnecting, strGettingFrame, strWaittingKFrame, strBufferingData, strConnectSuccess;
	private String strConnectState, strProgress;
	private String strRecvFrms, strLoseFrms, strCurFRate, strNetInfoStr;

	/**
	 * Written through ReconnectThread.setRun and read by the wait loop in restartPlay; one flag is
	 * shared by all reconnect threads.
	 */
	boolean brcnctRun = false;
	private boolean isDestroy = false;

	private int reconnectCount = 0;
	private int progressCount = 0;
	public byte[] m_hStartStreamLock = new byte[0];
	/**
	 * Cleared while restartPlayStream runs, so msgDisconnectHandler does not start another
	 * reconnect during a restart.
	 */
	private boolean m_bEnableRestart = true;
	/**
	 * Set by the receiver before it posts message 100; while true, updateProgressPanel leaves the
	 * panel's visibility alone and msgUIDsplHandler shows no toast.
	 */
	private boolean isDisconnected = false;

	// 视频播放器测试切换线程
	private boolean m_bStartPlayerTest;
	/**
	 * Always true here, so it only gates the player-switch test thread in onCreate and its stop in
	 * onDestroy.
	 */
	private boolean m_bTestPlayerRestart = true;
	
	public int StorTimes = 15;
	
	public static MHandlerMessageReceiver handlerReceiver;
	
	/**
	 * Advanced by onSwitchStream, which wraps it back to STREAM_TYPE_CIF once it passes
	 * MAX_STREAM_TYPE.
	 */
	int m_nStreamType = Constant.STREAM_TYPE_CIF;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final long nSysTm = System.currentTimeMillis();
		Log.i(TAG, "KdcOpenglActivityF-onCreate:" + nSysTm);
		super.onCreate(savedInstanceState);
		// Registers this activity with the native layer before any setup that may reach it.
		NComn.SetMainCtx(this); 
		// 初始化提示类
		UIDialog.init(this);
		// 场景环境
		Utils.setM_scUtlKoaCtx(this);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉信息栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must stay after requestWindowFeature, because initSurfaceView calls setContentView and
		// Android rejects window features that are requested after content is set.
		initSurfaceView();
		isLoading = true;
		initString();
		// Must run before setViewListener, which attaches listeners to the buttons found here, and
		// before any handler message touches the progress views.
		getViewFromXml();
		setViewListener();
		initReceiver();
		// 视频播放器测试切换
		if (m_bTestPlayerRestart && isDirectStream()) {
			m_bStartPlayerTest = true;
			new ChangePalyer().start();
		}
		// Message 1 shows the progress panel at 0% and starts the first connect timeout on the
		// main thread.
		mHandler.sendEmptyMessage(1);
		Log.i(TAG, "KdcOpenglActivityF-onCreate cost:" + (System.currentTimeMillis() - nSysTm));
	}

	private void initSurfaceView() {
		gView = new GLSurfaceView(this);
		fontRenderer = new KdcRenderer(gView, StorTimes);
		fontRenderer.setRender(fontRenderer);
		Intent intent = this.getIntent();  
		rtspUrl = intent.getStringExtra("RtspUrl");  
		// The URL can be null when the extra is missing; isDirectStream treats null as not direct.
		fontRenderer.setPlayUrl(rtspUrl);
		gView.setRenderer(fontRenderer);
		// Frames are drawn only when a render is requested, not continuously.
		gView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The GL view becomes the base content; getViewFromXml later adds the controls over it
		// with addContentView.
		setContentView(gView);
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. The static field is replaced on each
	 * creation.
	 */
	private void initReceiver() {
		handlerReceiver = new MHandlerMessageReceiver();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.koca.disconnect");
		intent.addAction(Intent.ACTION_SCREEN_OFF);
		intent.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(handlerReceiver, intent);
	}

	private boolean isDirectStream() {
		boolean bDirectStream = false;
		if (null != rtspUrl) {
			if (-1 != rtspUrl.indexOf("St=0")) {
				bDirectStream = true;
			} else if (-1 != rtspUrl.indexOf("StreamingType=0")) {
				bDirectStream = true;
			}
		}
		return bDirectStream;
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "KdcOpenglActivityF-onResume");
		// Each resume starts with both menus hidden; onPtzButtonState shows them again on demand.
		layoutMenu.setVisibility(View.GONE);
		layoutSubMenu.setVisibility(View.GONE);
		super.onResume();
	}

	/**
	 * Every two minutes, if NComn.GetState() returns 24, stops audio and video, waits one second
	 * and starts them again. Any other state restarts the two-minute wait. It polls every 50 ms,
	 * so clearing m_bStartPlayerTest in onDestroy ends it soon after.
	 */
	class ChangePalyer extends Thread {
		public void run() {
			long nTotalTm = 0;
			long nLastTm = System.currentTimeMillis();
			Log.e(TAG, "ChangePalyerF-run");
			while (m_bStartPlayerTest) {
				long nSysTm = System.currentTimeMillis();
				// ONE_MINUTE_MS * 2 = 120000 ms between switch attempts.
				if (nSysTm - nLastTm < ONE_MINUTE_MS * 2) {
					Utils.SleepMs(50);
					continue;
				}
				// 切换播放器
				nTotalTm = nSysTm - nLastTm;
				Log.i(TAG, "ChangePalyerF-reset player:" + nLastTm + "-" + nSysTm + "=" + nTotalTm);
				// 未初始化完成，不切换
				if (!m_bStartPlayerTest) {
					Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
					break;
				}
				// 不是播放状态不切换
				if (24 != NComn.GetState()) {
					Log.e(TAG, "ChangePalyerF-not get frame succ");
					// Resetting the start of the window means the next attempt waits another full
					// two minutes instead of retrying every 50 ms.
					nLastTm = nSysTm;
					continue;
				}
				
				nLastTm = nSysTm;
				int nRet = 0;
				nRet = Utils.changePlayerState(DOWORK_STOP_AUD | DOWORK_STOP_VID);
				Log.e(TAG, "ChangePalyerF-DOWORK_STOP_AUD-nRet:" + nRet);

				// The flag is checked again between the steps, so if the activity is destroyed
				// after the stop, the thread exits without starting playback again.
				if (!m_bStartPlayerTest) {
					Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
					break;
				}
				
				Utils.SleepMs(ONE_SECOND_MS);

				if (!m_bStartPlayerTest) {
					Log.e(TAG, "ChangePalyerF-ChangePalyer:" + m_bStartPlayerTest);
					break;
				}
				
				nRet = Utils.changePlayerState(DOWORK_START_AUD | DOWORK_START_VID);
				Log.e(TAG, "ChangePalyerF-DOWORK_START_AUD-nRet:" + nRet);
			}
		}
	};

	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and may touch views; other threads only post codes to it.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Initial connect: the panel shows 0% and a timeout starts without progress
				// updates.
				initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
				updateProgressPanel(0, View.VISIBLE);
				break;
			case 2:
				updateProgressPanel(100, View.GONE);
				break;
			case 3:
				Toast.makeText(KdcOpenglActivity.this, strTimeout, Toast.LENGTH_LONG).show();
				finish();
				break;
			case 4:
				// Playback succeeded. Clearing isLoading lets onPtzButtonState show the menu, and
				// the buttons are re-enabled only if they are currently off.
				msgReconnectSuccHandler();
				reconnectCount = 0;
				isLoading = false;
				isPlay = true;
				if (!isButtonEnabled) {
					enableBtnPause();
					setButtonEnablility(true);
				}
				break;
			case 5:
				msgUIDsplHandler();
				break;
			case 7:
				switchStreamHandler();
				break;
			case MSG_HIDE_FULL_BAR:
				updateProgressPanel(0, View.GONE);
				break;
			case MSG_HIDE_BUTTON:
				onPtzButtonState();
				break;
			case MSG_ENABLE_BTN_PAUSE:
				enableBtnPause();
				break;
			case 41:
				// -1 asks updateProgressPanel to add one to the current percentage instead of
				// setting it.
				updateProgressPanel(-1, View.VISIBLE);
				break;
			case 42:
				updateTxtBuff();
				break;
			case 50: {
				onShowNetInfo();
			}
				break;
			// 能否播放及播放不上,其它线程通知的情况
			case 51:
				// Messages 51 to 53 advance the stages to 15%, 48% and 81%, each with its own
				// timeout. The isDestroy check keeps late messages from starting timeout threads
				// after onDestroy.
				if (!isDestroy) {
					strConnectState = strGettingFrame;
					updateProgressPanel(15, View.VISIBLE);
					initThreadTimeout(true, Constant.PFRAME_COME_TIME);
				}
				break;
			case 52:
				if (!isDestroy) {
					strConnectState = strWaittingKFrame;
					updateProgressPanel(48, View.VISIBLE);
					initThreadTimeout(true, Constant.KEY_FRAME_COME_TIME);
				}
				break;
				
			case 53:
				if (!isDestroy) {
					strConnectState = strBufferingData;
					updateProgressPanel(81, View.VISIBLE);
					initThreadTimeout(true, Constant.NORMAL_STATE_TIME);
				}
				break;
				
			case 54:
				if (!isDestroy) {
					txtNetInfo.setText("");
					msgFailHandler();
				}
				break;
				
		    case 55:
		    	txtNetInfo.setText("");
		        break;
		        
		    case 100:
		    	// Disconnect path: it first clears the network info line and then starts the
		    	// reconnect.
		    	if (!isDestroy) {
					txtNetInfo.setText("");
					msgDisconnectHandler();
		    	}
		        break;
		        
		    case 101:
		    	if (!isDestroy) {
		    		msgFailToConnectHandler();
		    	}
		        break;
			default:
				break;
			}
		}
	};

	/**
	 * Starts a new timeout thread on every call and keeps only the newest one in threadTimeOut;
	 * onDestroy stops the one held there.
	 */
	private void initThreadTimeout(boolean isUpdateProgress, int nTimeOut) {
		threadTimeOut = new GlThreadRequestTimeOut(this);
		threadTimeOut.setIsUpdateProgress(isUpdateProgress);
		threadTimeOut.setTimeout(nTimeOut);
		threadTimeOut.start();
	}

	private void msgReconnectSuccHandler() {
		Log.i(TAG, "reconnecting succeeds");
		// Only one network-info thread is created; later successful reconnects reuse it.
		if (null == netInfoThread) {
			// 初始化流量信息线程
			netInfoThread = new ThreadNetInfo(mHandler);
			netInfoThread.setFlag(true);
			netInfoThread.start();
		}
		// 播放成功
		strConnectState = strConnectSuccess;
		Utils.setIsFirstIn(false);
		Utils.setConnectLastState(-100);
		// 0 equals View.VISIBLE, so the panel shows 100% until MSG_HIDE_FULL_BAR hides it 300 ms
		// later.
		updateProgressPanel(100, 0);
		isDisconnected = false;
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_FULL_BAR, 300);
		layoutInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * Counts the attempt and shows the count in the toast, then restarts the stream and arms a
	 * fresh connect timeout.
	 */
	private void msgFailHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, 0);
		reconnectCount++;
		Utils.setConnectLastState(-100);
		Toast.makeText(KdcOpenglActivity.this, getString(2130968674)+ reconnectCount, Toast.LENGTH_LONG).show();
		rcnctThread();
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
	}

	/**
	 * Same steps as msgFailHandler, except that reconnectCount is not increased.
	 */
	private void msgFailToConnectHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, 0);
		Utils.setConnectLastState(-100);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
		Toast.makeText(KdcOpenglActivity.this, getString(2130968675),Toast.LENGTH_LONG).show();
		rcnctThread();
	}

	private void msgDisconnectHandler() {
		Log.i(TAG, "no frame comes");
		Utils.setM_bFrameSucc(false);
		Utils.setConnectLastState(-100);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
		// Reconnects only when no restartPlayStream is running, so a second disconnect during a
		// restart does not stack restarts. Message 5 then updates the UI.
		if (m_bEnableRestart) {
			reconnectCount++;
			mHandler.sendEmptyMessage(5);
			rcnctThread();
		}
	}

	private void msgUIDsplHandler() {
		// Trace for a broadcast disconnect: the receiver sets isDisconnected, message 100 leads
		// here through message 5, so no toast appears and updateProgressPanel keeps the panel's
		// visibility.
		if (!isDisconnected) {
			Toast.makeText(KdcOpenglActivity.this, strDisconnect + reconnectCount,Toast.LENGTH_LONG).show();
		}
		strConnectState = strConnecting;
		updateProgressPanel(0, 0);
		if (layoutMenu.getVisibility() != View.GONE) {
			layoutMenu.setVisibility(View.GONE);
		}
		layoutSubMenu.setVisibility(View.GONE);
	}

	/**
	 * Called on the main thread. Clearing brcnctRun ends the old thread's wait loop in restartPlay
	 * early, and join blocks until that thread finishes starting its stream.
	 */
	private void rcnctThread() {
		if (null != reconnectThread) {
			reconnectThread.setRun(false);
			try {
				reconnectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		reconnectThread = null;
		// The new thread sets the shared brcnctRun back to true before it starts.
		reconnectThread = new ReconnectThread();
		reconnectThread.setRun(true);
		reconnectThread.start();
	}

	/**
	 * 进度条
	 * @param num  当前进度
	 * @param visible  是否显示进度条
	 */
	private void updateProgressPanel(int num, int visible) {
		// For example, at 81% three calls with -1 give 82, 83 and 84. Any other value replaces the
		// count, and the label reads strProgress + count + "%," + strConnectState.
		if (num == -1) {
			progressCount++;
		} else {
			progressCount = num;
		}
		connectStateProgress.setProgress(progressCount);
		txtProgressState.setText(new StringBuilder().append(strProgress).append(progressCount).append("%,").append(strConnectState).toString());
		if (!isDisconnected) {
			connectStatePanel.setVisibility(visible);
		}
	}

	private void updateTxtBuff() {
		// The post-decrement returns for three calls (3, 2, 1) and proceeds on the fourth (0), so
		// the dots change on every fourth message 42.
		if (bufferDelayCount-- > 0) {
			// 3次之后再更新
			return;
		}

		bufferDelayCount = 3;
		// Maps 1 to 3, 3 to 2 and 2 to 1, so the text cycles ".", "...", "..", "." and so on.
		txtBufferCount = (txtBufferCount + 1) % 3 + 1;
		if (txtBufferCount == 1) {
			txtBufferTxt.setText(".");
		} else if (txtBufferCount == 2) {
			txtBufferTxt.setText("..");
		} else {
			txtBufferTxt.setText("...");
		}
	}

	public class MHandlerMessageReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String scAction = intent.getAction();
			if (scAction.equals("com.koca.disconnect")) {
				Log.i(TAG, "MHandlerMessageReceiver onReceive run");
				// A disconnect broadcast is acted on only after playback has succeeded and while
				// it is playing; during loading the timeout and failure messages handle recovery.
				if (!isLoading && isPlay) {
					isDisconnected = true;
					mHandler.sendEmptyMessage(100);
				}
			} else if (scAction.equals(Intent.ACTION_SCREEN_OFF) || scAction.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// Turning the screen off or opening a system dialog closes the player.
				finish();
			}
		}
	}

	private void enableBtnPause() {
		// The icon reflects isPlay at the time of the call: pause while playing, play when
		// stopped.
		Drawable drawable = isPlay ? getResources().getDrawable(R.drawable.kdc_pause) : getResources().getDrawable(R.drawable.kdc_play);
		btnPause.setBackgroundDrawable(drawable);
		btnPause.setEnabled(true);
	}
	
	@Override
	protected void onDestroy() {
		// 视频播放器测试停止
		if (m_bTestPlayerRestart) {
			// Stops the ChangePalyer loop at its next check.
			m_bStartPlayerTest = false;
		}
		
		// 设为第一次进来
		Utils.setIsFirstIn(true);
		unregisterReceiver(handlerReceiver);
		// Set before the threads are stopped, so handler cases and restartPlay's wait loop that
		// check it stop starting new work.
		isDestroy = true;
		threadTimeOut.setFlag(false);
		threadTimeOut = null;
		if (null != netInfoThread) {
			netInfoThread.setFlag(false);
		}
		if (null != reconnectThread) {
			reconnectThread.setRun(false);
			try {
				// Blocks the main thread until the running restart finishes; restartPlay's loop
				// exits at once because brcnctRun was just cleared.
				reconnectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		reconnectThread = null;
		// The renderer is released last, after the threads that call into it have been stopped.
		fontRenderer.onDestroy();
		super.onDestroy();
	}
	
	class HideButtonTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it posts to mHandler instead of changing views
			// directly.
			mHandler.sendEmptyMessage(MSG_HIDE_BUTTON);
		}
	}

	/**
	 * The thread type picks the work; only THREAD_TYPE_STOP_PLAY is started in this class, from
	 * the pause button.
	 */
	private class ActivityThread extends Thread {
		public static final int THREAD_TYPE_STOP_PLAY = 1;
		public static final int THREAD_TYPE_SWITCH_STREAM = 2;
		public static final int THREAD_TYPE_RECONNECT = 3;
		private static final int THREAD_TYPE_BEGIN = 0;

		private int threadType = THREAD_TYPE_BEGIN;

		public ActivityThread(int threadType) {
			this.threadType = threadType;
		}

		@Override
		public void run() {
			switch (threadType) {
			case THREAD_TYPE_STOP_PLAY:
				NComn.stopPlay();
				isPlay = false;
				// Stopping runs off the main thread; the message then re-enables the pause button
				// with the play icon.
				mHandler.sendEmptyMessage(MSG_ENABLE_BTN_PAUSE);
				break;
			case THREAD_TYPE_SWITCH_STREAM:
				onSwitchStream();
				break;
			case THREAD_TYPE_RECONNECT:
				restartPlayStream();
				break;
			default:
				break;
			}
		}
	}

	class ReconnectThread extends Thread {
		@Override
		public void run() {
			restartPlayStream();
		}

		/**
		 * Writes the activity-wide brcnctRun, so it affects whichever reconnect thread is waiting
		 * in restartPlay.
		 */
		public void setRun(boolean run) {
			KdcOpenglActivity.this.brcnctRun = run;
		}
	}

	class SwitchStream extends Thread {
		@Override
		public void run() {
			Log.i(TAG, "SwitchStream thread run");
			onSwitchStream();
		}
	}

	@Override
	public void onClick(View v) {
		String streamType = Utils.getStreamType();
		int id = v.getId();
		// Every click restarts the five-second auto-hide of the menu. This relies on timer having
		// been created by onPtzButtonState.
		resetButtonStateTimer();
		switch (id) {
		case R.id.navi_dialog_root:
			// The first four PTZ buttons send codes 1 to 4 with true; the next four send codes 7,
			// 8, 5 and 6 with false.
			Utils.sendPTZCmd(true, streamType, 1, isShuzi);
			break;
		case R.id.infor_imageview:
			Utils.sendPTZCmd(true, streamType, 2, isShuzi);
			break;
		case R.id.bubble_view:
			Utils.sendPTZCmd(true, streamType, 3, isShuzi);
			break;
		case R.id.mainView:
			Utils.sendPTZCmd(true, streamType, 4, isShuzi);
			break;
		case R.id.titleTV:
			Utils.sendPTZCmd(false, streamType, 7, isShuzi);
			break;
		case R.id.bnav_rg_hud_dialog_main:
			Utils.sendPTZCmd(false, streamType, 8, isShuzi);
			break;
		case R.id.bnav_rg_back_anim_dest:
			Utils.sendPTZCmd(false, streamType, 5, isShuzi);
			break;
		case R.id.bnav_rg_back_for_anim:
			Utils.sendPTZCmd(false, streamType, 6, isShuzi);
			break;
		case R.id.bnav_rg_btn_hud_mirror_back:
			// 显示模式:D3或其它
			onShowMode(false);
			break;
		case R.id.bnav_rg_bottom_btns:
			// Buttons stay disabled until message 4 after a successful start, and the pause button
			// until MSG_ENABLE_BTN_PAUSE or message 4.
			setButtonEnablility(false);
			Drawable drawable;
			if (isPlay) {
				// Stopping happens on a background thread; the auto-hide task is cancelled so the
				// menu stays visible while stopped.
				new ActivityThread(ActivityThread.THREAD_TYPE_STOP_PLAY).start();
				if (hideButtonTask != null) {
					hideButtonTask.cancel();
					hideButtonTask = null;
				}
				txtNetInfo.setText("");
				layoutInfo.setVisibility(View.GONE);
				drawable = getResources().getDrawable(R.drawable.kdc_play);
			} else {
				startPlay();
				drawable = getResources().getDrawable(R.drawable.kdc_pause);
			}
			btnPause.setBackgroundDrawable(drawable);
			btnPause.setEnabled(false);
			break;
		case R.id.bnav_rg_btn_quit_guidance:
			// 录像
			onVedioRecord();
			break;
		case R.id.bnav_rg_btn_ar:
			// 抓拍
			fontRenderer.saveMyBitmap();
			UIDialog.get().showToast(getString(2130968640));
			break;
		case R.id.bnav_rg_btn_hud:
			// 云镜
			isShuzi = false;
			// Toggles the PTZ sub-menu between VISIBLE and INVISIBLE; other code hides it with
			// GONE.
			layoutSubMenu.setVisibility(layoutSubMenu.getVisibility() == View.VISIBLE ? View.INVISIBLE :View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void onVedioRecord() {
		try {
			if (!Utils.checkSDCard()) {
	            UIDialog.get().showToast(getString(2130968612));
	            return;
			}
			
			// Utils.isRecord picks stop or start. Pause stays disabled while recording and is
			// re-enabled when recording stops.
			if (Utils.isRecord) {
				Utils.stopRecord();
				UIDialog.get().showToast(getString(2130968620));
				btnPause.setEnabled(true);
				txtRecord.setVisibility(View.GONE);
			} else {
				txtRecord.setVisibility(View.VISIBLE);
				Utils.startRecord(Utils.getFileNameForTime(".3gp"));
				UIDialog.get().showToast(getString(2130968618));
				btnPause.setEnabled(false);
			}
		} catch (Exception e) {
			UIDialog.get().showToast(getString(2130968612));
			btnRecord.setEnabled(true);
			btnPause.setEnabled(true);
		}
	}

	/**
	 * Resets the shared frame and connection state as on first entry and shows 0%, then lets a
	 * ReconnectThread perform the actual start.
	 */
	private void startPlay() {
		Utils.setM_bFrameSucc(false);
		Utils.setConnectLastState(-100);
		Utils.setIsFirstIn(true);// 第一次进入
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
		strConnectState = strConnecting;
		updateProgressPanel(0, View.VISIBLE);
		layoutSubMenu.setVisibility(View.GONE);
		rcnctThread();
	}

	private void onSwitchStream() {
		int streamType = getStreamType();
		isLoading = true;
		Utils.setM_bFrameSucc(false);
		// Moves to the next stream type and wraps: when the increment passes MAX_STREAM_TYPE the
		// value becomes STREAM_TYPE_CIF.
		streamType ++;
		if (streamType > Constant.MAX_STREAM_TYPE) {
			streamType = Constant.STREAM_TYPE_CIF;
		}
		setStreamType(streamType);
		String oldPlayUrl = fontRenderer.getPlayUrl();
		String newUrl = createNewUrl(oldPlayUrl);
		fontRenderer.setPlayUrl(oldPlayUrl);
		// If the URL has no stream-type parameter, the current URL is kept and no restart happens.
		if (null == newUrl) {
			// 只能使用原始链接了
			Log.e(TAG, "(null == newUrl), error, use original url:" + oldPlayUrl);
			return;
		}
		// Asks the main thread to reset the progress UI before the restart, since this method may
		// run off the main thread.
		mHandler.sendEmptyMessage(7);
		fontRenderer.setPlayUrl(newUrl);
		restartPlay(true);
	}
	
	/**
	 * Stops the stream, then waits up to 60 × 50 ms = 3 s before starting it again. The wait ends
	 * early once brcnctRun is cleared or the activity is destroyed, so a blocked join in
	 * rcnctThread or onDestroy does not last the full 3 s.
	 */
	private void restartPlay(boolean restartForNew) {
		fontRenderer.stopPlayStream();
		
		// 不要一直阻塞，不然timeout有可能过不去
		int nRetryCnt = 0;
		int nMaxRetryCnt = 60;
		while (nRetryCnt++ < nMaxRetryCnt) {
			if (!brcnctRun || isDestroy) {
				break;
			}
			
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		fontRenderer.startPlayStream(restartForNew);
	}
	
	/**
	 * While it runs, disconnect messages do not trigger another reconnect (see
	 * msgDisconnectHandler).
	 */
	private void restartPlayStream() {
		m_bEnableRestart = false;
		restartPlay(false);
		m_bEnableRestart = true;
	}
	
	private String createNewUrl(String oldUrl) {
		String existStr = "St=";
		int index = oldUrl.indexOf(existStr);
		if (index == -1) {
			existStr = "StreamingType=";
			index = oldUrl.indexOf(existStr);
		}
		if (index == -1) {
			// 链接中没有码流类型参数
			return null;
		}
		
		String ret = oldUrl.substring(0, index);
		ret += existStr + getStreamType();
		
		index += existStr.length() + 1;
		ret += oldUrl.substring(index);
		
		Log.i(TAG, "new url from createNewUrl is: " + ret);
		
		return ret;
	}


	/**
	 * With auto=true the browser mode is set to 4 and the icon is left unchanged. Otherwise it
	 * toggles between 4 and 1 and the icon shows the new mode.
	 */
	private void onShowMode(boolean auto) {
		Drawable drawable;
		int mode = 4;
		if (!auto) {
			if (KdcRenderer.getG_nBrowserMode() != 4) {
				drawable = getResources().getDrawable(R.drawable.kdc_mode_full);
				mode = 4;
			} else {
				drawable = getResources().getDrawable(R.drawable.kdc_mode_origin);
				mode = 1;
			}
			btnShowMode.setBackgroundDrawable(drawable);
		}
		KdcRenderer.setG_nBrowserMode(mode);
	}

	private void setButtonEnablility(boolean enable) {
		Resources resources = getResources();
		Drawable drawable;
		// Records the state so message 4 knows whether it needs to re-enable the buttons; the
		// pause button is not handled here.
		isButtonEnabled = enable;
		
		// 显示模式
		btnShowMode.setEnabled(enable);
		// 录像
		btnRecord.setEnabled(enable);
		// 拍照
		btnZhupai.setEnabled(enable);
		// 云镜
		btnYunjing.setEnabled(enable);
		
		if (isButtonEnabled) {
			// 录像
			drawable = resources.getDrawable(R.drawable.kdc_record);
			btnRecord.setBackgroundDrawable(drawable);
			// 云镜
			drawable = resources.getDrawable(R.drawable.kdc_ptz);
			btnYunjing.setBackgroundDrawable(drawable);
			// 拍照
			drawable = resources.getDrawable(R.drawable.kdc_snap);
			btnZhupai.setBackgroundDrawable(drawable);
			// 显示模式
			if (KdcRenderer.getG_nBrowserMode() == 4) {
				drawable = resources.getDrawable(R.drawable.kdc_mode_full);
			} else {
				drawable = resources.getDrawable(R.drawable.kdc_mode_origin);
			}
			btnShowMode.setBackgroundDrawable(drawable);
		} else {
			// 录像
			drawable = resources.getDrawable(R.drawable.kdc_record_off);
			btnRecord.setBackgroundDrawable(drawable);
			// 云镜
			drawable = resources.getDrawable(R.drawable.kdc_ptz_off);
			btnYunjing.setBackgroundDrawable(drawable);
			// 拍照
			drawable = resources.getDrawable(R.drawable.kdc_snap_off);
			btnZhupai.setBackgroundDrawable(drawable);
			// 显示模式
			if (KdcRenderer.getG_nBrowserMode() == 4) {
				drawable = resources.getDrawable(R.drawable.kdc_mode_full_off);
			} else {
				drawable = resources.getDrawable(R.drawable.kdc_mode_origin_off);
			}

			// Disabling also closes an open PTZ sub-menu, since its commands belong to the
			// disabled controls.
			if (layoutSubMenu.getVisibility() == View.VISIBLE) {
				layoutSubMenu.setVisibility(View.GONE);
			}
			btnShowMode.setBackgroundDrawable(drawable);
		}
	}

	private int getStreamType() {
		return m_nStreamType;
	}

	private void setStreamType(int streamType) {
		this.m_nStreamType = streamType;
	}

	private void getViewFromXml() {
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated into a full-screen wrapper and added over the GL view, so the controls float
		// above the video; findViewById then searches the whole window.
		LinearLayout layoutInflated = (LinearLayout) inflater.inflate(R.layout.kdc_video_controls, linearLayout, false);
		linearLayout.addView(layoutInflated);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(linearLayout, layoutParams);

		layoutMenu = (LinearLayout) findViewById(R.id.bnav_rg_back);
		layoutSubMenu = (LinearLayout) findViewById(R.id.network_cancle_tv);
		layoutInfo = (RelativeLayout) findViewById(R.id.content);
		connectStatePanel = (LinearLayout) findViewById(R.id.nav_hud_head_miles);
		connectStateProgress = (ProgressBar) findViewById(R.id.nav_hud_road_name);
		txtProgressState = (TextView) findViewById(R.id.nav_hud_turn_icon);
		txtBufferTxt = (TextView) findViewById(R.id.nav_hud_direction);
		txtBufferTxt.setText("."); 

		btnShowMode = (Button) layoutInflated.findViewById(R.id.bnav_rg_btn_hud_mirror_back);
		btnPause = (Button) layoutInflated.findViewById(R.id.bnav_rg_bottom_btns);
		btnYunjing = (Button) layoutInflated.findViewById(R.id.bnav_rg_btn_hud);

		btnUp = (Button) findViewById(R.id.navi_dialog_root);
		btnDown = (Button) findViewById(R.id.infor_imageview);
		btnLeft = (Button) findViewById(R.id.bubble_view);
		btnRight = (Button) findViewById(R.id.mainView);
		btnBig = (Button) findViewById(R.id.titleTV);
		btnSmall = (Button) findViewById(R.id.bnav_rg_hud_dialog_main);
		btnBrightup = (Button) findViewById(R.id.bnav_rg_back_anim_dest);
		btnBrightdown = (Button) findViewById(R.id.bnav_rg_back_for_anim);
		btnPause = (Button) findViewById(R.id.bnav_rg_bottom_btns);
		btnRecord = (Button) findViewById(R.id.bnav_rg_btn_quit_guidance);
		btnZhupai = (Button) findViewById(R.id.bnav_rg_btn_ar);
		btnStreamType = (Button) findViewById(R.id.nav_hud_ui);
		// The stream-type button is hidden on narrow screens and for direct streams.
		if (isHideBtnStreamType()) {
			btnStreamType.setVisibility(View.GONE);
		}
		
		txtMode = (TextView) findViewById(R.id.confirm_networking_tv);
		txtRecord = (TextView) findViewById(R.id.dl_offline_data_tv);
		txtNetInfo = (TextView) findViewById(R.id.text_view);
		txtMode.setText("");
	}

	private boolean isHideBtnStreamType() {
		Display display = this.getWindowManager().getDefaultDisplay();
		Log.i(TAG, "display.getWidth():" + display.getWidth());
		// True when the display is under 900 pixels wide or the URL is a direct stream.
		return display.getWidth() < 900||isDirectStream();
	}

	private void setViewListener() {
		btnShowMode.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		btnYunjing.setOnClickListener(this);
		btnUp.setOnClickListener(this);
		btnDown.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnBig.setOnClickListener(this);
		btnSmall.setOnClickListener(this);
		btnBrightup.setOnClickListener(this);
		btnBrightdown.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		btnRecord.setOnClickListener(this);
		btnZhupai.setOnClickListener(this);
		// 手势检测器侦听
		gestureDetector = new GestureDetector(new BitmapGestureDetector(this));
		gView.setOnTouchListener(new BitmapGestureListener(this));
	}

	/**
	 * The button offers the other stream type: while on CIF it shows the D1 label, otherwise the
	 * CIF label.
	 */
	private void showVedioInfoTxt() {
		btnStreamType.setEnabled(true);
		if (getStreamType() == Constant.STREAM_TYPE_CIF) {
			btnStreamType.setText(strD1Vedio);
		} else {
			btnStreamType.setText(strCifVedio);
		}
		reconnectCount = 0;
		isLoading = false;
		onShowMode(true);
	}

	/**
	 * Strings are resolved once here so the handler can reuse them. strConnectState starts at the
	 * connecting text.
	 */
	private void initString() {
		Resources res = getResources();
		strTimeout = res.getString(2130968617);
		strDisconnect = res.getString(2130968672);
		strCifVedio = res.getString(2130968669);
		strD1Vedio = res.getString(2130968670);
		strConnecting = res.getString(2130968680);
		strGettingFrame = res.getString(2130968681);
		strWaittingKFrame = res.getString(2130968682);
		strBufferingData = res.getString(2130968683);
		strConnectSuccess = res.getString(2130968684);
		strProgress = res.getString(2130968676);
		strConnectState = strConnecting;
		strRecvFrms = res.getString(2130968685);
		strLoseFrms = res.getString(2130968686);
		strCurFRate = res.getString(2130968687);
	}

	private void resetButtonStateTimer() {
		if (hideButtonTask != null) {
			hideButtonTask.cancel();
			hideButtonTask = null;
		}
		hideButtonTask = new HideButtonTask();
		timer.schedule(hideButtonTask, 5000);
	}

	private void onShowNetInfo() {
		// A reference comparison is enough because strConnectState is only ever assigned these
		// preloaded string fields.
		if (strConnectState != strConnectSuccess) {
			txtNetInfo.setText("");
			return;
		}
		
		strNetInfoStr = "";
		TMCU_VID_PLY_INFO mcuNetInfo = Utils.getMcuNetInfo();
		strNetInfoStr += strRecvFrms;
		strNetInfoStr += mcuNetInfo.dwRecvFrmNum;
		
		strNetInfoStr += "," + strLoseFrms;
		strNetInfoStr += mcuNetInfo.dwLoseFrmNum;

		strNetInfoStr += "," + strCurFRate;
		
		// Rates above 1024 bytes are shown in KB with one digit from remainder/103. For example,
		// 2560 gives 2560/1024 = 2 and (2560%1024)/103 = 512/103 = 4, so the text is "2.4KB/S".
		// Exactly 1024 still shows "1024B/S".
		if (mcuNetInfo.dwCurFrmRate > 1024) {
			strNetInfoStr += (mcuNetInfo.dwCurFrmRate / 1024);
			strNetInfoStr += ".";
			strNetInfoStr += (mcuNetInfo.dwCurFrmRate % 1024) / 103;
			strNetInfoStr += "KB/S";
		} else {
			strNetInfoStr += mcuNetInfo.dwCurFrmRate;
			strNetInfoStr += "B/S";
		}
		txtNetInfo.setText(strNetInfoStr);
	}

	@Override
	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {}

	@Override
	public void onGesture(GestureOverlayView overlay, MotionEvent event) {}

	/**
	 * Passes the event to gestureDetector and returns whether it consumed it.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {}

	@Override
	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {}

	public void onPtzButtonState() {
		// While loading, taps do not open the menu; message 4 clears isLoading.
		if (isLoading) {
			return;
		}
		
		if (layoutMenu.getVisibility() == View.GONE) {
			layoutMenu.setVisibility(View.VISIBLE);
			// The timer is created on the first show and reused for all later auto-hide tasks.
			if (timer == null) {
				timer = new Timer();
			}
			hideButtonTask = new HideButtonTask();
			timer.schedule(hideButtonTask, 5000);
		} else {
			layoutMenu.setVisibility(View.GONE);
			if (hideButtonTask != null) {
				hideButtonTask.cancel();
				hideButtonTask = null;
			}
		}
		// The PTZ sub-menu is closed on every toggle, whichever way the main menu goes.
		layoutSubMenu.setVisibility(View.GONE);
	}

	private void switchStreamHandler() {
		strConnectState = strConnecting;
		updateProgressPanel(0, 0);
		// Progress resets to 0% with a fresh connect timeout, and the menu toggles so it closes
		// when it was open during the switch.
		layoutMenu.setVisibility(layoutMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		initThreadTimeout(false, Constant.RTSP_CONNECT_TIME);
	}

}
