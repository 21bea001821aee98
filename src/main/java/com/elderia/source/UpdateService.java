/*
 * Downloads an APK update over HTTP to external storage in a bound service, showing progress in
 * one notification and ending with an install or failure prompt. onBind must run first because it
 * sets downurl, which the download reads; startDownload then chooses the target file, posts a
 * starting notification and keeps its id in messageID. It then runs updateRunnable on a new
 * thread. The worker calls downloadUpdateFile and reports its result through updateHandler, so the
 * final notification is built on the handler's thread and reuses the same messageID.
 */
package com.elderia.source;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.elderia.R;
import com.elderia.StartActivity;
import com.elderia.activity.SettingActivity;
import com.elderia.setting.Setting;
import com.elderia.setting.WoPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * Description: <刷新服务类>
 * </p>
 */
public class UpdateService extends Service {
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private String downurl = null;
	private int messageID = 0;
	private File updateDir = null;
	private File updateFile = null;
	private UpgradeAPK upgradeAPK = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	

	class updateRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is built, and either success or failure sends
		 * it once.
		 */
		Message message = updateHandler.obtainMessage();

		public void run() {
			message.what = DOWNLOAD_COMPLETE;
			try {
				// When storage is not mounted, updateDir stays null and this call throws; the
				// catch below turns that into a failure notification.
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				// downloadUpdateFile either throws or returns at least updateTotalSize - 1 bytes,
				// which is at least 999, so a normal return always sends the message.
				if (downloadUpdateFile(downurl, updateFile) > 0) {
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				// The install intent points at the saved file with the package-archive MIME type
				// and replaces the progress notification, since it uses the same messageID.
				Uri uri = Uri.fromFile(updateFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent
						.getActivity(UpdateService.this, 0, intent, 0);
				Notify.notifcation(UpdateService.this,
						"下载完成,请点击安装。", updatePendingIntent,
						R.string.app_name, messageID);
				upgradeAPK.resetUpdateTag();
				break;
			case DOWNLOAD_FAIL:
				updateIntent = new Intent(UpdateService.this,
						SettingActivity.class);
				updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, updateIntent, 0);
				Notify.notifcation(UpdateService.this,
						"下载失败,请检查网络后,退出重试。",
						updatePendingIntent, R.string.app_name, messageID);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The downloadUrl argument is only logged; the request always goes to the downurl field with
	 * the current city code appended.
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
		int currentSize = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		InputStream input = null;
		FileOutputStream output = null;
		Log.d("download", downloadUrl);
	    HttpURLConnection connection = null;
		try {
            connection = (HttpURLConnection) new URL(downurl + "&city=" + WoPreferences.getCurrentCityCode()).openConnection();
            // 设置用户代理
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            
            updateTotalSize = connection.getContentLength();
            // 异常跳转
            if (connection.getResponseCode() == 404)
            {
                throw new Exception("fail!");
            }// 文件过小视为无效
            // A missing length arrives as -1 and also fails this check, so every later percentage
            // divides by at least 1000.
            if (updateTotalSize < 1000) {
            	throw new Exception("fail!");
            }
            input = connection.getInputStream();//接收到的流 
            output = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[1024];
			int readsize = 0;
			while ((readsize = input.read(buffer)) > 0) {
				output.write(buffer, 0, readsize);
				totalSize += readsize;
				// 为了防止频繁的通知导致应用吃紧，百分比增加2才通知一次
				if ((currentSize == 0) || ((int) (totalSize * 100 / updateTotalSize) > currentSize)) {
					currentSize += 2;
					Notify.notifcation(UpdateService.this,
							"正在下载" + String.valueOf((int) (totalSize * 100 / updateTotalSize)) + "%", updatePendingIntent,
							R.string.app_name, messageID);
				}
			}
			// A stream that ends more than one byte short of the declared length counts as a
			// failed download.
			if (totalSize < updateTotalSize - 1) {//如果下载流不是有效文件,连接超时,就抛出异常
				throw new Exception("fail!");
			}
		} 
		finally
		{
            //释放连接
            if (connection != null)
            {
                connection.disconnect();
            }

            if (null != input)
            {
               input.close();
            }

            if (null != output)
            {
                output.close();
            }
        }
		Log.d("szie", totalSize + "+++++++++++");
		return totalSize;
	}

	public void startDownload(UpgradeAPK upgradeAPK) {
		this.upgradeAPK = upgradeAPK;
		// When storage is not mounted, no path is set, and updateFile keeps whatever value an
		// earlier call gave it.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), "update");
			updateFile = new File(updateDir.getPath(), "elderia.apk");
		}
		// Deleting any earlier copy makes each download start from an empty file.
		if (updateFile != null && updateFile.exists()) {
			updateFile.delete();
		}
		updateIntent = new Intent(UpdateService.this, StartActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, updateIntent, 0);
		messageID = Notify.notifcation(UpdateService.this,
				"开始下载。", updatePendingIntent, R.string.app_name);
		new Thread(new updateRunnable()).start();
	}
	
	private final IBinder mBinder = new LocalBinder();
	/**
	 * 绑定服务函数
	 */	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind resets the URL that downloadUpdateFile builds its request from.
		downurl = Setting.AppParam.UPDATE_URL;
		Log.d("download", intent.getStringExtra("url"));		
		Log.d("download", downurl);	
		
		return mBinder;
	}
	
	  public class LocalBinder extends Binder {
	        UpdateService getService() {
	            return UpdateService.this;
	        }

	    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

}
