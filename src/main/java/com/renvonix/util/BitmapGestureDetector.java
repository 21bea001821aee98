/*
 * Turns swipe gestures on the video view into pan/tilt commands and passes confirmed single taps
 * to the owning activity. The stream type is read once at construction and sent with every
 * command.
 */
package com.renvonix.util;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvonix.opengl.KdcOpenglActivity;

public class BitmapGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private final String TAG = "BitmapGestureDetector";

    String streamType;
    
    private KdcOpenglActivity adBitmaps;
    public BitmapGestureDetector(KdcOpenglActivity context) {
        this.adBitmaps =  context;
        streamType = Utils.getStreamType();
    }
    /**
     * A fling counts only if it moves more than 50 px along an axis and its speed on that axis is
     * over 50 px/s. Horizontal is tested first, so a diagonal fling sends at most one command: a
     * move with dx=+80 and dy=+90 sends only PTZ_MOVELEFT. Each command is the opposite of the
     * finger's direction; for example, an upward swipe sends PTZ_MOVEDOWN.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
    {  
         //从右向左滑动（右->左）  
         if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 50)   
         { 
			Utils.sendPTZCmd(true, streamType, Constant.PTZ_MOVERIGHT, false);
            return true;  
         }     
         //从左向右滑动（左->右）  
         else if (e1.getX() - e2.getX() < -50 && Math.abs(velocityX) > 50)   
         {
			Utils.sendPTZCmd(true, streamType, Constant.PTZ_MOVELEFT, false);
            return true;
         }

         //从下向上滑动（下->上）  
         if (e1.getY() - e2.getY() > 50 && Math.abs(velocityY) > 50)   
         {
			Utils.sendPTZCmd(true, streamType, Constant.PTZ_MOVEDOWN, false);
            return true;  
         }   
         //从上向下滑动（上->下）  
         else if (e1.getY() - e2.getY() < -50 && Math.abs(velocityY) > 50)   
         {
			Utils.sendPTZCmd(true, streamType, Constant.PTZ_MOVEUP, false);
            return true; 
         }     
        return false;  
    }
    
    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e){
        Log.i(TAG, "onSingleTapConfirmed is called");
        //状态更新交给adBitmaps响应
        adBitmaps.onPtzButtonState();
        // The base implementation returns false, so the tap is not reported as consumed.
        return super.onSingleTapConfirmed(e);
    }
    
    //点击
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch is called");
        return false;
    }
        
}
