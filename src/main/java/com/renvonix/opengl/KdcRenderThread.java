/*
 * Runs a loop that paces itself by the frame rate NComn reports, pulls each frame into an RGB_565
 * byte buffer, copies it into a bitmap and hands it to the KdcRenderer. If frames stop arriving
 * for 30 seconds, it broadcasts a disconnect intent. Frame success is published through Utils:
 * true after each good frame, false at the start and end of run. SetRunning(true) must be called
 * before start, because the loop runs only while that flag is set.
 */
package com.renvonix.opengl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.renvonix.so.NComn;
import com.renvonix.util.Utils;

import java.nio.ByteBuffer;

//线程
public class KdcRenderThread extends Thread {
	public static String TAG = "KdcOpenGl";
	boolean m_bIsRun;
	/**
	 * These fields are static, so the last frame size is shared by every instance; run resets it
	 * to 1280x730.
	 */
	static int m_iWidth = 1280;
	static int m_iHeight = 730;
	KdcRenderer m_cRender;
	boolean m_bGetFrame = true;
	public boolean m_bFrameSucc = false;
	byte[] m_bitmapBuf = null;
	Bitmap m_cThreadBmp =null;
	int iCount = 0;
	long nTotalTime;// 记录整个过程执行时间
	/**
	 * The failure count and first-failure time are also static, so all instances share one
	 * 30-second window.
	 */
	static int nGetFrameFailCount = 0;
	static long m_lGetFrameFailFirstMs = 0;
	ByteBuffer m_cByteBuf = null;

	int m_nTimeSpan = 100; // 根据码流大小调整显示速度
	int m_nBkFps = 10000; // 码流
	int m_nDlyNor = 32;

	public KdcRenderThread(KdcRenderer renderer) {
		m_cRender = renderer;
	}

	private void PrtPlayTime() {// 打印出相关信息
		iCount++;
		if (iCount % 100 == 0) {
			Log.i(TAG, "in GetBufThread, 100 bitmap processed");
		}
	}

	private int getFrame(boolean bFrame) {
		long lReactTm = System.currentTimeMillis();
		long lDlyMs = nTotalTime - lReactTm;
		int nBkFps = NComn.getVideoFps();

		// Reported values from 400 to 6000 are doubled and turned into a sleep of 100000 / value
		// ms. For 500, the value becomes 1000 and the sleep 100 ms; for 5000, it becomes 10000 and
		// the sleep 10 ms.
		if (400 <= nBkFps && nBkFps <= 6000) // 正常帧率500 >> 30fps, 5000 >> 4fps
		{
			nBkFps = nBkFps * 2; // 加倍设置帧率
			m_nTimeSpan = 100000 / nBkFps; // 100ms >> 10fps,正常刷新频率10fps
			bkFpsChange(nBkFps, lDlyMs);
			DlyTimeMs(m_nTimeSpan);
			nTotalTime += m_nTimeSpan;
			return nBkFps;
		}

		// Outside that range the thread sleeps 32 ms and returns 0, which makes run skip the frame
		// and poll again.
		DlyTimeMs(m_nDlyNor);
		nTotalTime += m_nDlyNor;
		nBkFps = 0;
		return nBkFps; // 登录之前nbkFps=0，等待...，>> 获取不到帧率，也等待...;
	}

	private void bkFpsChange(int nBkFps, long lDlyMs) {// 调整播放帧率
		if (m_nBkFps != nBkFps) {
			m_nBkFps = nBkFps;
		}

	}

	private void DlyTimeMs(long lDlyMs) {
		// Thread.sleep throws on a negative delay, so negative and oversized delays are skipped.
		if (lDlyMs < 0 || lDlyMs > 268435455)
			return;

		try {
			Thread.sleep(lDlyMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void SetRunning(boolean b) {
		m_bIsRun = b;
	}

	private boolean CheckResoChange(int[] nWH) {
		boolean bChange = false;
		if (nWH[0] != m_iWidth || nWH[1] != m_iHeight) {
			// A new bitmap is made on size change; m_bitmapBuf is replaced only when too small,
			// so a smaller frame keeps the pixels just written and the buffer never shrinks.
			m_cThreadBmp = Bitmap.createBitmap(nWH[0], nWH[1], Bitmap.Config.RGB_565);
			// Each RGB_565 pixel takes two bytes, so a 1280x730 frame needs 1,868,800 bytes.
			if (m_bitmapBuf.length < nWH[0] * nWH[1] * 2) {
				m_bitmapBuf = new byte[nWH[0] * nWH[1] * 2];
			}
			Log.i(TAG, "set bitmap from [" + m_iWidth + "X" + m_iHeight + "] to [" + nWH[0] + "X"
					+ nWH[1] + "], ms:" + System.currentTimeMillis());
			m_iWidth = nWH[0];
			m_iHeight = nWH[1];
			bChange = true;
		}

		return bChange;
	}

	public void run() {
		Log.i(TAG, "KdcRenderThread run start");
		nTotalTime = System.currentTimeMillis();
		m_bitmapBuf = null;
		m_iWidth = 1280;
		m_iHeight = 730;
		Utils.setM_bFrameSucc(false);
		m_lGetFrameFailFirstMs = System.currentTimeMillis();
		while (m_bIsRun) {
			int nBkFps = getFrame(m_bGetFrame);
			if (nBkFps == 0)
				continue; // 等待，获取不到帧率或未登录; >> 等价于wait...

			int nWH[] = new int[2];
			// The buffer and bitmap start at the current size; GetFrame then fills the buffer and
			// reports the actual size in nWH.
			if (m_bitmapBuf == null) {
				m_bitmapBuf = new byte[m_iWidth * m_iHeight * 2];
			}
			if (m_cThreadBmp == null) {
				m_cThreadBmp = Bitmap.createBitmap(m_iWidth, m_iHeight, Bitmap.Config.RGB_565);
			}
			m_bGetFrame = NComn.GetFrame(nWH, m_bitmapBuf);// true成功，false失败
			boolean bFrameFail = GetFrameFail(m_bGetFrame);

			if (bFrameFail == true)
				continue;

			Utils.setM_bFrameSucc(true);// 有帧,打开窗口

			boolean bChange = CheckResoChange(nWH);

			m_cByteBuf = ByteBuffer.wrap(m_bitmapBuf);
			m_cThreadBmp.copyPixelsFromBuffer(m_cByteBuf);// 这个方法很费时

			PrtPlayTime();// 一百张打印一次
			m_cRender.putBmp(m_cThreadBmp, m_iWidth, m_iHeight, bChange);
		}
		Utils.setM_bFrameSucc(false);
		Log.i(TAG, "KdcRenderThread run end");
	}

	private boolean GetFrameFail(boolean bFrame) {
		final long LREACT_MS = 30 * 1000;
		boolean bFrameFail = false;
		if (bFrame == true) {
			nGetFrameFailCount = 0;
		} else { // 获取帧失败外部处理
			nGetFrameFailCount++;
			if (nGetFrameFailCount == 1) { // 首次获取失败，存储时间
				m_lGetFrameFailFirstMs = System.currentTimeMillis();
			}
			// Every failure makes this return true. Only after 30 s have passed since the first
			// failure is a disconnect broadcast sent and the count reset, so the next failure
			// starts a new window. Without a context, the count is kept and the check repeats on
			// each failure.
			if (System.currentTimeMillis() - m_lGetFrameFailFirstMs < LREACT_MS) {
				bFrameFail = true;
			} else { // 超过缓冲期断开连接
				Intent intent = new Intent();
				intent.setAction("com.koca.disconnect");
				Context cKoaCtx = Utils.getM_scUtlKoaCtx();
				if (null == cKoaCtx) {
					Log.i(TAG, "GetFrameFailF-(null == cKoaCtx):");
					bFrameFail = true;
				} else {
					Log.i(TAG, "GetFrameFailF-failframe:" + nGetFrameFailCount
							+ ", send boardcast:" + System.currentTimeMillis());
					cKoaCtx.sendBroadcast(intent);// 发送disconnect广播
					nGetFrameFailCount = 0; // 清零后重新计时，周期30s
					bFrameFail = true;
				}
			}
		}

		return bFrameFail;
	}

	private boolean untilFrameSucc(int nTotalCount, int nFrameSuccCount)// 至少要棉连接状态Until多少帧有帧时，才认为有帧打点方式
	{
		boolean bFrameSucc = true;
		if (nFrameSuccCount >= nTotalCount / 100 * 3) {
			if (!Utils.isM_bFrameSucc())
				Utils.setM_bFrameSucc(true);
		}
		if (!Utils.isM_bFrameSucc())
			bFrameSucc = false;
		return bFrameSucc;
	}
}
