/*
 * Watches a native connection state on a background thread and reports success or timeout to the
 * activity's handler. run waits about 150 ms, then polls NComn.GetState about every 100 ms. Only a
 * state higher than the one stored in Utils counts as new, so the stored state can only rise.
 * States 15, 16, 17 and 24 reset the activity's shared timeout counter, stop polling and each send
 * their own message. Any other result advances that counter through prcsIsTimeOut. Call setTimeout
 * before start: with the default limit of 0, the first unmatched poll ends the thread as timed
 * out.
 */
package com.renvonix.thread;

import android.util.Log;

import com.renvonix.opengl.KdcOpenglActivity;
import com.renvonix.so.NComn;
import com.renvonix.util.Utils;

public class GlThreadRequestTimeOut extends Thread{
	
	private final String TAG = "GLThreadRequestTimeOut";
	private static final int STATE_RTSP_SUCC = 15;
	private static final int STATE_PFRAME_COME = 16;
	private static final int STATE_KEY_FRAME_COME = 17;
	private static final int STATE_NORMAL = 24;
	private static final int STATE_CONNECTFAIL = 2;
	private static final int STATE_OPTIONS_FAIL = 4;
	private static final int STATE_DESCRIBE_FAIL = 6;
	private static final int STATE_CREATE_SESSION_FAIL = 8;
	private static final int STATE_SETUP_FAIL = 10;
	private static final int STATE_CREATE_DECODER_FAIL = 19;
	private static final int STATE_PLAY_FAIL = 14;
	
	private boolean mFlag = true;
	
	private KdcOpenglActivity glActivity;
	
	private int timeout = 0;
	private int updateCount = 19;
	
	private boolean isUpdateProgerss = false;
	
	public GlThreadRequestTimeOut(KdcOpenglActivity glActivity){
		
		this.glActivity = glActivity;
		
	}
	
	/**
	 * True only when the polled state is strictly greater than the stored one. For example, stored
	 * 15 and polled 2 gives false, so a lower code after success counts as no change.
	 */
	private boolean isStateChange(int currentState){
		
		return currentState>Utils.getConnectLastState()?true:false;
		
	}
	
	/**
	 * Counts polls in glActivity.timeout against the setTimeout limit. With a limit of 30, calls
	 * raise the counter from 1 to 30 and each sends 42. Message 41 also goes out while the counter
	 * is below 19 and progress updates are on. The 31st call stops the loop, resets the counter
	 * and sends 100 or 101, chosen by Utils.getIsFirstIn.
	 */
	private void prcsIsTimeOut(){
		
		if(glActivity.timeout < timeout){
			
			glActivity.timeout++;
			
			glActivity.mHandler.sendEmptyMessage(42);
			
			if(glActivity.timeout<updateCount){
				
				if(isUpdateProgerss){
					
					glActivity.mHandler.sendEmptyMessage(41);
					
				}
				
			}
			
		}else{
			
			mFlag = false;
			
			glActivity.timeout = 0;
			
			Log.i(TAG, "*******end time is: "+System.currentTimeMillis()+"*******");
			
			if(!Utils.getIsFirstIn()){
				
				glActivity.mHandler.sendEmptyMessage(100);
				
			}else{
				
				glActivity.mHandler.sendEmptyMessage(101);
				
			}
			
		}
		
	}
	
	public synchronized boolean getFlag(){
		
		return mFlag;
		
	}
	
	public void run(){
		
		int state = 0;
		
		// initial delay: three 50 ms sleeps
		int time = 2;
		
		while(true){
			
			while(time-->=0){
				
				try{
					
					Thread.sleep(50);
					
				}catch(InterruptedException e){
					
					e.printStackTrace();
					
				}
				
			}
			
			break;
			
		}
		
		while(getFlag()){
			
			state = NComn.GetState();
			
			if(isStateChange(state)){
				
				Log.i("KdcOpenGl", "******state is:"+state + " *********"+this.getId());
				
				Utils.setConnectLastState(state);
				
				switch(state){
					
				case STATE_RTSP_SUCC://rtsp connect success
					
					mFlag = false;
					
					glActivity.timeout = 0;
					
					glActivity.mHandler.sendEmptyMessage(51);
					
					break;
					
				case STATE_PFRAME_COME:
					
					mFlag = false;
					
					glActivity.timeout = 0;
					
					glActivity.mHandler.sendEmptyMessage(52);
					
					break;
					
				case STATE_KEY_FRAME_COME:
					
					mFlag = false;
					
					glActivity.timeout = 0;
					
					glActivity.mHandler.sendEmptyMessage(53);
					
					break;
					
				case STATE_NORMAL://connect normal
					
					glActivity.timeout = 0;
					
					mFlag = false;
					
					glActivity.mHandler.sendEmptyMessage(4);
					
					break;
					
				default:
					
					prcsIsTimeOut();
					
					break;
					
				}
				
			}else{
				
				prcsIsTimeOut();
				
			}
			
			time = 2;
			
			// Two 50 ms sleeps between polls. The flag is checked before each sleep, so a result
			// or setFlag(false) cuts the wait short.
			while(time-->0){
				
				if(!getFlag()){
					
					break;
					
				}
				
				try{
					
					Thread.sleep(50);
					
				}catch(Exception e){
					
					e.printStackTrace();
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Lets another thread stop polling; run sees the change at its next flag check.
	 */
	public synchronized void setFlag(boolean flag){
		
		mFlag = flag;
		
	}
	
	public void setIsUpdateProgress(boolean isUpdateProgerss){
		
		this.isUpdateProgerss = isUpdateProgerss;
		
	}
	
	public void setTimeout(int timeout){
		
		this.timeout = timeout;
		
	}
	
}
