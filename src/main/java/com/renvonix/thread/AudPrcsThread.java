/*
 * Plays decoded audio fetched from NComn on an AudioTrack in its own thread. run marks the thread
 * as running, then initAud waits for the first frame and the audio type and builds the output
 * format and track. run then picks a playback loop by type. Each loop pulls frames with
 * NComn.GetAudFrame until free clears the running flag under m_byRunLock, after which run stops
 * and releases the track. PCM types are written as soon as frames arrive, while G.729 and AMR are
 * paced on a fixed microsecond schedule and padded with silence when frames run short.
 */
package com.renvonix.thread;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.renvonix.so.NComn;
import com.renvonix.structs.AudFmtEx;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudPrcsThread extends Thread {
	final String TAG="KdcMcuAudPrcsT";
	boolean m_bRet = true;
	int[] m_anAudBufSize = new int[1]; 	
	AudioTrack m_cOutTrk;
	int m_OutBufSize;
	boolean m_bKeepRunning;
	AudFmtEx m_cAudFmt = new AudFmtEx();			
	/**
	 * Filled by GetAudInfo: index 2 becomes the sample rate, 3 the block align and 4 the value
	 * later passed as the AudioTrack encoding.
	 */
	int[] m_anAudFmt = new int[7];
	
	byte m_abyAudBuf[]; 	
	int[] m_anAudType = new int[1];
	/**
	 * Number of GetAudType polls at 50 ms each, so the wait can last about 300 seconds.
	 */
	final int m_nGetAudTypeTimeout=6000;  
	FileOutputStream m_fosOut;
	FileInputStream m_fisIn;
	
	final String m_strPcmFile = "/sdcard/audio_pcmu_dec_pcm.pcm";
	final boolean m_bTstFile=false;
	final boolean m_bTstOutFile=false;
	
	String m_strOutFile;
	byte[] m_byRunLock = new byte[0];
			
	public AudPrcsThread() {
		super();
	}
	
	/**
	 * Stops the loops at their next flag check; run then stops and releases the track.
	 */
	public void free() {
		setM_bKeepRunning(false);
	}
	
	void AudSleepMs(long nMs) {
		try {
			sleep(nMs);
		} catch (Exception ex) {
			Log.e(TAG, "sleep " + nMs + " ms exceptions...");
		}
	}
	
	/**
	 * Reads frames until none is available or the thread is stopped.
	 */
	void ClearAudBuf() {
		int i = 0;
		while (isM_bKeepRunning()) {
			m_bRet = NComn.GetAudFrame(m_abyAudBuf, m_anAudBufSize);
			i++;
			if (!m_bRet) {
				Log.i(TAG, "first run:" + i);
				break;
			}
		}
	}
	
	/**
	 * Polls for the first audio frame, giving up after 20 tries.
	 */
	private void waitAudFrame() {
		int i = 0;
		while (isM_bKeepRunning()) {
			m_bRet = NComn.GetAudFrame(m_abyAudBuf, m_anAudBufSize);
			try {
				sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			i++;
			if (m_bRet || (i >= 20)) {
				Log.i(TAG, "first run:" + i+", m_bRet:"+m_bRet);
				return;
			}
		}
		
		Log.w(TAG, "waitAudFrameF-Audio Thread Exit");
	}
	
	/**
	 * AudPrcsThread init
	 */
	public void initAud() {
		Log.i(TAG, "AudPrcsThread init");
		int nCount = 0;
		
		try {
			waitAudFrame();
									
			nCount = 0;				
			// Because of the pre-increment there are at most 5999 polls; running out leaves nCount
			// at 6000, which the check below detects.
			while (++nCount < m_nGetAudTypeTimeout) {
				if (!isM_bKeepRunning()) {
					Log.w(TAG, "initAudF-Audio Thread Exit");
					return;
				}
				if (NComn.GetAudType(m_anAudType)) {
					break;
				} else {
					sleep(50);
				}
			}
			Log.i(TAG, "get audio type:" + m_anAudType[0] + ", nCount:" + nCount);
			if (nCount >= m_nGetAudTypeTimeout) {
				// Falls back to type 10, which run sends to playAudAMR.
				m_anAudType[0] = 10;
				Log.i(TAG, "nCount is timeout:" + nCount 
						+ ", m_anAudType[0] = Constant.KD_AMR_NB:" + m_anAudType[0]);
			}
			
			if (!NComn.GetAudInfo(m_anAudType[0], m_anAudFmt)) {
				Log.i(TAG, "GetAudInfo fail:");
				
				m_cAudFmt.nChannels = 2;
				m_cAudFmt.nSamplesPerSec = 8000;
				// Without format info the track uses 8000 Hz and 16-bit PCM encoding; block align
				// is never passed to AudioTrack.
				m_cAudFmt.nAvgBytesPerSec = AudioFormat.ENCODING_PCM_16BIT;
				m_cAudFmt.nBlockAlign = AudioFormat.ENCODING_PCM_16BIT;
				
			} else {
				Log.i(TAG, "GetAudInfo succ:");
				m_cAudFmt.nChannels = 2;
				m_cAudFmt.nSamplesPerSec = m_anAudFmt[2];

				m_cAudFmt.nAvgBytesPerSec = m_anAudFmt[4];
				m_cAudFmt.nBlockAlign = m_anAudFmt[3];
			}
			
			// nAvgBytesPerSec becomes AudioTrack's encoding argument, so only 2
			// (ENCODING_PCM_16BIT) and 3 (ENCODING_PCM_8BIT) are accepted; any other value becomes
			// 16-bit.
			if ((3 != m_cAudFmt.nAvgBytesPerSec)
					&& (2 != m_cAudFmt.nAvgBytesPerSec)) {
				Log.i(TAG, "AvgBytesPerSec:" + m_cAudFmt.nAvgBytesPerSec
						+ "err, used AudioFormat.ENCODING_PCM_16BIT");

				m_cAudFmt.nAvgBytesPerSec = AudioFormat.ENCODING_PCM_16BIT;
			}
			
			m_OutBufSize = AudioTrack.getMinBufferSize(m_cAudFmt.nSamplesPerSec,
											m_cAudFmt.nChannels,
											m_cAudFmt.nAvgBytesPerSec);
			// Doubles the minimum size, for example 1280 bytes from a minimum of 640, and the same
			// size is used for the frame buffer below.
			m_OutBufSize = 2*m_OutBufSize;
			
			m_cOutTrk = new AudioTrack(AudioManager.STREAM_MUSIC, 
											m_cAudFmt.nSamplesPerSec, 
											m_cAudFmt.nChannels, 
											m_cAudFmt.nAvgBytesPerSec,						
											m_OutBufSize, AudioTrack.MODE_STREAM);
			m_abyAudBuf = new byte[m_OutBufSize];
			
			Log.i(TAG, "smaple:"+m_cAudFmt.nSamplesPerSec+
						", Channel:"+m_cAudFmt.nChannels+
						", AvgBytesPerSec:"+m_cAudFmt.nAvgBytesPerSec+
						", m_OutBufSize:"+m_OutBufSize);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	void closeFileIn() {
	}
	
	void closeFileOut() {
	}
	
	public void Exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.i(TAG, "android.os.Process.killProcess...");
	}
	
	public boolean isM_bKeepRunning() {
		synchronized (m_byRunLock) {
			return m_bKeepRunning;
		}
	}

	public void setM_bKeepRunning(boolean bKeepRunning) {
		synchronized (m_byRunLock) {
			m_bKeepRunning = bKeepRunning;
		}
	}

	public AudioTrack getM_cOutTrk() {
		return m_cOutTrk;
	}

	public void setM_cOutTrk(AudioTrack cOutTrk) {
		this.m_cOutTrk = cOutTrk;
	}
	
	/**
	 * Writes frames as they arrive and logs the write time per 200 frames.
	 */
	private void playAudPcm() {
		long nMs = 0;		
		int nCount = 0;	
		while (isM_bKeepRunning()) {
			try {
				m_bRet = NComn.GetAudFrame(m_abyAudBuf, m_anAudBufSize);
				
				if (!m_bRet) {
					AudSleepMs(1);
					continue;
				}
						
				// nCount starts at 0, so the first frame logs a total of 0; after that, each log
				// covers the writes of the previous 200 frames.
				if (0 == (nCount%200)) {
					Log.i(TAG, "play 200 frames cost:" + nMs);
					nMs = 0;
				}
				nCount++;
				
				long nTmStart = System.currentTimeMillis();
				// In stream mode write can block until the track has room, and that blocking time
				// is what the timing measures.
				m_cOutTrk.write(m_abyAudBuf, 0, m_anAudBufSize[0]);				
				long nTmEnd = System.currentTimeMillis();
				nMs += (nTmEnd-nTmStart);
											
			} catch(Exception ex) {
				ex.printStackTrace();
			}		
		}
	}
	
	final static int AUD_PLAY_INTERVAL = 18000; /* interval for playing a frame, in microseconds */
	final static int G729_PLAY_INTERVAL = 9850; /* interval for playing a frame, in microseconds */
	
	/**
	 * Paces AMR output at a fixed interval and writes silence after repeated underflow.
	 */
	private void playAudAMR() {
		int nCount = 0;	
		int nLastAudSize = 0;
		byte[] abySilenceAudBuf = null;
		int nEmptyCount = 0;
		long nSysTime = System.nanoTime() / 1000;
		long nCurrPlayTime = 0;
		int nPlayDuration = 0;
		while (m_bKeepRunning) {			
			
			nCount++;
			
			try {
				// 攒帧，控制输出
				nCurrPlayTime = System.nanoTime() / 1000;								
				// nSysTime is the scheduled start of this frame; when the loop runs late the
				// difference is negative and no sleep happens, so later frames catch up.
				nPlayDuration = (int)(nSysTime - nCurrPlayTime);
				if (nPlayDuration > 0) {
					NComn.USleep(nPlayDuration);
				}
				// Advancing from the schedule rather than from the clock keeps the average rate at
				// one frame per AUD_PLAY_INTERVAL, about 55.6 frames per second.
				nSysTime += AUD_PLAY_INTERVAL;
				
				while(true) {
					m_bRet = NComn.GetAudFrame(m_abyAudBuf, m_anAudBufSize);
					if(m_bRet) {
						m_cOutTrk.write(m_abyAudBuf, 0, m_anAudBufSize[0]);	
						
						nEmptyCount = 0;
						if (nLastAudSize != m_anAudBufSize[0]) {
							nLastAudSize = m_anAudBufSize[0];
							nEmptyCount = 0;
						}
						break;
					} else if (nEmptyCount < 2){
						nEmptyCount++;
						NComn.USleep(AUD_PLAY_INTERVAL - 260);
					} else {
						// Silence is written only after a real frame has set nLastAudSize, using a
						// zero-filled buffer allocated the first time it is needed.
						if (nLastAudSize != 0) {
							if (null == abySilenceAudBuf) {
								abySilenceAudBuf = new byte[nLastAudSize];
							}
							m_cOutTrk.write(abySilenceAudBuf, 0, nLastAudSize);
							nEmptyCount = 0;
						}
						break;
					}
				}
							
			} catch(Exception ex) {
				ex.printStackTrace();
			}		
		}
	}
	
    /*
     * Paces G.729 output at a fixed interval and writes silence after repeated underflow.
     */
    private void playAudG729(){
        
        long nSysTime = System.nanoTime() / 1000;
        long nCurrPlayTime = 0;
        int nPlayDuration = 0;
        
    	int nCount = 0;	
		int nLastAudSize = 0;
		byte[] abySilenceAudBuf = null;
		int nEmptyCount = 0;
    	
		while (isM_bKeepRunning()) 
		{			
			nCount++;
			
			try {
				// 攒帧，控制输出
				nCurrPlayTime = System.nanoTime() / 1000;								
				nPlayDuration = (int)(nSysTime - nCurrPlayTime);
				if (nPlayDuration > 0) {
		            NComn.USleep(nPlayDuration);
				}
				nSysTime += G729_PLAY_INTERVAL;
								
				while(true) {
					// Unlike the AMR loop, this loop also checks the running flag between retries,
					// so free ends playback within one retry.
					if (!isM_bKeepRunning()) {
						Log.w(TAG, "playAudG729F-Audio Thread Exit");
						return;
					}
					
					m_bRet = NComn.GetAudFrame(m_abyAudBuf, m_anAudBufSize);
					if(m_bRet) {
						m_cOutTrk.write(m_abyAudBuf, 0, m_anAudBufSize[0]);	
						
						nEmptyCount = 0;
						if (nLastAudSize != m_anAudBufSize[0]) {
							nLastAudSize = m_anAudBufSize[0];
							nEmptyCount = 0;
						}
						
						break;
					} else if (nEmptyCount < 2){
						nEmptyCount++;
						// The retry wait is 9590 µs, which is G729_PLAY_INTERVAL minus 260.
						NComn.USleep(G729_PLAY_INTERVAL - 260);
					} else {
						if (nLastAudSize != 0) {
							if (null == abySilenceAudBuf) {
								abySilenceAudBuf = new byte[nLastAudSize];
							}
							
							m_cOutTrk.write(abySilenceAudBuf, 0, nLastAudSize);
							nEmptyCount = 0;
						}
						break;
					}
				}
							
			} catch(Exception ex) {
				ex.printStackTrace();
			}		
		}
    }
	
	public void run() {
		Log.i(TAG, "AudPrcsThread run");
		// The flag is set here, so free stops the thread only once run has begun.
		setM_bKeepRunning(true);
		initAud();
		
		// initAud catches its own exceptions, so a null track means setup failed or the thread was
		// stopped before the track was built.
		if (null == m_cOutTrk) {
			Log.e(TAG, "AudPrcsThread (null == m_cOutTrk)");
			return;
		}
		
		try {
			m_cOutTrk.flush();
			m_cOutTrk.play();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		int nAudType = m_anAudType[0];
		Log.i(TAG, "audio type:" + nAudType);
		
		if (!isM_bKeepRunning())
		{
			Log.w(TAG, "runF-Audio Thread Exit");
			return;
		}
		
		// Types 2, 3, 4 and 12 use the unpaced PCM loop; 7, 8 and unknown types play nothing and
		// go straight to cleanup.
		switch (nAudType) {
			case 2:
			case 3:
			case 4:
				playAudPcm();
				break;
			case 5:
			    playAudG729();
				break;
			case 7:
			case 8:
				break;
			case 10:
				playAudAMR();
				break;
			case 12:
				playAudPcm();
				break;
			default:
				Log.i(TAG, "unknow type:" + nAudType); 
				break;
		}
		
		if(m_cOutTrk != null) {
			m_cOutTrk.stop();
			m_cOutTrk.release();
			m_cOutTrk = null;
		}
	}

}
