/*
 * Checks once a second whether the activity's renderer reports a successful stream. On success it
 * ends its loop, clears the flag of the activity's timeout thread and sends message 2 to the
 * activity's handler.
 */
package com.renvonix.thread;

import com.renvonix.opengl.KdcOpenglActivity;

/**
 * 监听GlActivity视频初始化状态 当视频缓冲流数据成功时，向GlActivity发送取消进步条显示并显示Gl
 * */
public class GlProgressBarStateThread extends Thread {
	// main activity
	private KdcOpenglActivity glActivity;
	
	// determine if it loops
	private boolean mFlag = true;

	// build construct and parameter
	public GlProgressBarStateThread(KdcOpenglActivity glActivity) {
		super();
		this.glActivity = glActivity;
	}

	@Override
	public void run() {
		while (mFlag) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (glActivity.fontRenderer.getStreamSucc()) {
				mFlag = false;
				glActivity.threadTimeOut.setFlag(false);
				glActivity.mHandler.sendEmptyMessage(2);
			}
		}
	}
}
