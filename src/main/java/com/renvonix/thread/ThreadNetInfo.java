/*
 * Polls native playback statistics about once a second on a background thread until setFlag(false)
 * is called. Each round runs ten 100 ms sleeps and checks the flag before each one, so a stop
 * takes effect within about 100 ms. It then refills the single netInfo object through
 * NComn.GetVidPlyInfo. On success it stores that object in Utils and sends message 50.
 */
package com.renvonix.thread;

import android.os.Handler;

import com.renvonix.so.NComn;
import com.renvonix.structs.TMCU_VID_PLY_INFO;
import com.renvonix.util.Utils;

public class ThreadNetInfo extends Thread{

	private Handler msgHandler;
	private TMCU_VID_PLY_INFO netInfo = null;
	private boolean mFlag = true;
	private byte[] flagLock = new byte[0];
	private long currentTotalLostCount;
	 
	public ThreadNetInfo(Handler handler){
		
		netInfo = new TMCU_VID_PLY_INFO();
		this.msgHandler = handler;
		this.currentTotalLostCount = 0;
		
	}
	
	private boolean getFlag(){
		
		synchronized(flagLock){
			
			return mFlag;
			
		}
		
	}
	
	/**
	 * Compares dwLoseFrmNum with the last total seen and records any new total, so each change is
	 * reported only once.
	 */
	private boolean isLostPack(){
		
		boolean isLostPack = false;
		
		if(currentTotalLostCount == netInfo.dwLoseFrmNum){
			
			isLostPack = false;
		
		}else{
		
			currentTotalLostCount = netInfo.dwLoseFrmNum;
			
			isLostPack = true;
			
		}
		
		return isLostPack;
		
	}
	
	public void run(){
		
		while(this.getFlag()){
				
			for(int i=10;i>0;i--){
					
				if(!getFlag())return;
					
				try{
					
					Thread.sleep(100);
					
				}catch(InterruptedException e){
					
					e.printStackTrace();
					
				}
					
			}
	 	
		 	if(NComn.GetVidPlyInfo(netInfo)){
		 		Utils.setMcuNetInfo(netInfo);
		 		if(msgHandler != null){
		 			msgHandler.sendEmptyMessage(50);
		 		}
		 	 }
		}
	 
	}
	
	public void setFlag(boolean flag){
		
		synchronized(flagLock){
			
			this.mFlag = flag;
			
		}
		
	}
	
}
