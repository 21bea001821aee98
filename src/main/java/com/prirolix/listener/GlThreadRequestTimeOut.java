/*
 * Background thread that polls the native connection state from NComn.GetState and reports it to
 * OpenglActivity through mHandler. When a state is higher than the last one stored in Utils, it is
 * recorded, and each of the four known states ends polling with its own message. Any other pass
 * advances the activity's timeout counter through prcsIsTimeOut until the counter reaches the
 * limit set by setTimeout. mFlag keeps the loop running, and setFlag(false) stops it from another
 * thread.
 */
package com.prirolix.listener;

import android.util.Log;

import com.prirolix.ui.OpenglActivity;
import com.renvonix.so.NComn;
import com.renvonix.util.Utils;

/**
 * 请求超时，并且处理本地连接状态
 */
public class GlThreadRequestTimeOut extends Thread {
	private final String TAG = "GLThreadRequestTimeOut";
	private byte[] flagLock = new byte[0];

	private final int STATERTSPSUCC = 15;
	private final int STATEPFRAMECOME = 16;
	private final int STATEKEYFRAMECOME = 17;
	private final int STATENORMAL = 24;
	private int timeout = 0;

	private int updateCount = 19;
	private boolean isUpdateProgerss = false;
	private boolean mFlag = true;
	private OpenglActivity glActivity;

	public GlThreadRequestTimeOut(OpenglActivity glActivity) {
		this.glActivity = glActivity;
	}

	/**
	 * States are compared by number, so only a rise counts: after 15, a 16 is a change, but after
	 * 16 a 15 is not.
	 */
	private boolean isStateChange(int currentState) {
		return currentState > Utils.getConnectLastState();
	}

	/**
	 * Handles one pass with no useful state. With a limit of 20 and a counter of 5, the counter
	 * becomes 6 and message 42 is sent. If progress updates are on, message 41 is sent as well,
	 * because 6 is below updateCount (19). Once the counter is no longer below the limit, it
	 * resets to 0, polling stops, and message 100 or 101 is chosen from Utils.getIsFirstIn. With
	 * the limit left at its default of 0, a counter of 0 goes straight to this branch.
	 */
	private void prcsIsTimeOut() {

		if (glActivity.timeout < timeout) {
			glActivity.timeout += 1;
			glActivity.mHandler.sendEmptyMessage(42);
			if (glActivity.timeout < updateCount && isUpdateProgerss)// 超时要显示进度
				glActivity.mHandler.sendEmptyMessage(41);

		} else {

			mFlag = false;
			glActivity.timeout = 0;
			Log.i(TAG, "*******end time is: " + System.currentTimeMillis()
					+ "*******");
			if (!Utils.getIsFirstIn())
				glActivity.mHandler.sendEmptyMessage(100);
			else
				glActivity.mHandler.sendEmptyMessage(101);// 超时弹出框
		}
	}

	/**
	 *
	 * @return boolean 连接状态
	 */
	public boolean getFlag() {
		boolean rtn = true;
		synchronized (flagLock) {
			rtn = mFlag;
		}
		return rtn;
	}

	/**
	 * 判断视频状况的好坏程序
	 */
	@Override
	public void run() {
		int count = 2;

		// count-- >= 0 runs three times, giving an initial wait of about 150 ms.
		while (count-- >= 0) // 开始检测前先短暂等待
		{
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		int state;
		while (getFlag()) {

			state = NComn.GetState();

			if (isStateChange(state)) {

				Log.i("OpenGl", "******state is:" + state + " *********" + this.getId());
				Utils.setConnectLastState(state);
				// Each known state clears mFlag and resets the counter before posting, so the loop
				// exits without another wait.
				switch (state) {
				case STATERTSPSUCC:
					mFlag = false;
					glActivity.timeout = 0;
					glActivity.mHandler.sendEmptyMessage(51);// 请求成功
					break;

				case STATEPFRAMECOME:
					mFlag = false;
					glActivity.timeout = 0;
					glActivity.mHandler.sendEmptyMessage(52);// 播放视频
					break;

				case STATEKEYFRAMECOME:
					mFlag = false;
					glActivity.timeout = 0;
					glActivity.mHandler.sendEmptyMessage(53);// 播放视频
					break;

				case STATENORMAL:
					glActivity.timeout = 0;
					mFlag = false;
					glActivity.mHandler.sendEmptyMessage(4);// 状态为空闲直接
					break;

				// An unknown higher state has already been stored as the last state, yet it still
				// counts as a timeout pass.
				default:
					prcsIsTimeOut();
					break;
				}

			} else
				prcsIsTimeOut();// 处理是否超时

			int closeCount = 2;

			// Two 50 ms naps, checked against the flag between them, so a stop request takes
			// effect within about one nap.
			while (closeCount-- > 0 && getFlag()) // 超时要检测的时间
			{
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 设置是否更新进度
	 *
	 * @param isUpdate
	 */
	public void setIsUpdateProgress(boolean isUpdate) {
		isUpdateProgerss = isUpdate;
	}

	/**
	 * 设置连接状态
	 *
	 * @param flag
	 */
	public void setFlag(boolean flag) {

		synchronized (flagLock) {
			mFlag = flag;
		}
	}

	/**
	 * 设置超时时间
	 *
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
