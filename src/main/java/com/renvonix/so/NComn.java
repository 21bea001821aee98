/*
 * Bridges Java to a native library loaded when the class initialises, exposing static native calls
 * for login and paging, playback and recording, frame and audio retrieval, PTZ and display
 * control. Most calls return their data through caller-supplied arrays, with a boolean telling
 * whether anything was filled. SetMainCtx should run before the native side is used, and the video
 * frame rate is kept as shared static state.
 */
package com.renvonix.so;

import android.content.Context;
import android.util.Log;

import com.renvonix.structs.TComponent;
import com.renvonix.structs.TMCU_VID_PLY_INFO;

public class NComn
{
	static final String TAG = "KdcMnt";

	public int nIdx; 
	public String sAddr;
	public String sName;
	
	public static native void GetAppPackageName( String strPackageName );	
	public static native boolean	SetParam( String key, String value );
	public static native boolean SetUserId( String uid);
	public static native boolean	SetLogInStr( String[] strArrbg );
	public static native boolean	SetPageStr( String[] strArrbg );	
	public static native boolean	USleep( int nUSec );
	public static native int		GetState();
	public static native int		ChangePlayerState(int change);
	public static native String[] GetAllPuNameByWebStr( String sAddrName );
	public static native String GetMcuSdkBuildVersion();
	
	public static native boolean	startPlay(int idx, int begin, int display);
	public static native boolean	startPlayH(int idx, int begin, int display, int hDecode);
	public static native String[] GetPageInfo( int[] nPageArr );
	public static native String GetPuAddrArrayByIdx(int idx);
	public static native boolean	GetAudType( int[] anAudType );
	/**
	 * Fills abyAudioBuf with one frame and writes its byte count to anFrameLength[0]; callers
	 * treat false as no frame being available and wait or retry.
	 */
	public static native boolean	GetAudFrame( byte[] abyAudioBuf, int[] anFrameLength );
	public static native boolean	GetAudInfo( int nAudType, int[] anAudFmt );
	
	public static native boolean	GetFrame( int[] pAnYuv, byte[] abyYuv );
	public static native boolean	ReturnFrame();
	public static native boolean	stopPlay();
	public static native int		GetRecordState();
	public static native int		SeekToPos( int value );
	public static native boolean	startRecord( String strFileName );
	public static native boolean	stopRecord();
	public static native boolean    SendPTZCmd(int nPtzCmd);
	
	public static native boolean setFullScreen( boolean bFullScreen );
	public static native boolean setPause();
	public static native boolean	SetDigitPtz(boolean bAdjust);
	public static native boolean	SetDisplayParam(int nX, int nY, int nZoomWidth, int nZoomHeight);
	public static native String      GetRtspUrl( String strUrl );
	
	public static native boolean GetVidPlyInfo(TMCU_VID_PLY_INFO pARef);
	
	public static native	void	SetComponentCbEnv();
	
	static Context m_scKoaCtx;
	static TComponent cCmpntInfo;
	/**
	 * Stays -1 until setVideoFps stores a rate.
	 */
	public static int m_nVidFps = -1;

	public static void SetMainCtx( Context cCtx )
	{	
		Log.i(TAG, "SetMainCtx");
		m_scKoaCtx = cCtx;
	
		// Both statics are set before SetComponentCbEnv runs; calling SetMainCtx again replaces
		// the stored context and component.
		cCmpntInfo = new TComponent();
	
	    SetComponentCbEnv();
	}
	
	public static int getVideoFps(){
		return m_nVidFps;
	}
	
	public static void setVideoFps(int nVidFps){
		// Logs only when the rate changes, so repeated updates with the same value stay quiet.
		if(m_nVidFps != nVidFps)
			Log.i(TAG, "setVideoFpsF-VidFps:"+m_nVidFps+",change:"+nVidFps);
		m_nVidFps = nVidFps;
	}
	
	
	static
    {
        // Runs once when the class loads; every native method above needs this library to be
        // present.
        System.loadLibrary("com_renvonix_so");
    }	
}
