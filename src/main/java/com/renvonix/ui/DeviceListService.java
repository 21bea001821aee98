/*
 * Started service that fetches the server's device list one page at a time on a background thread.
 * Each page's names are turned into CDeviceInfo entries and appended to the list owned by
 * ActivityDeviceList. Page position comes from NComn.GetPageInfo, which fills iaCurTotal as
 * {current, total}, and progress is reported through Utils. Stopping the service only sets a flag,
 * which the thread checks before each page and before appending one. A username, password or
 * server error code in the reply ends the thread without marking the download complete.
 */
package com.renvonix.ui;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.renvonix.data.CDeviceInfo;
import com.renvonix.so.NComn;
import com.renvonix.util.Constant;
import com.renvonix.util.Utils;

import java.util.ArrayList;

public class DeviceListService extends Service {
	/**
	 * Overwritten from GetPageInfo before the loop first reads it.
	 */
	private int currentPage = 2;
	private int totalPage;
	private String[] arrayDevicesList;
	private String[] strAry = new String[4];
	/**
	 * Out-parameter for GetPageInfo: index 0 is the current page and index 1 is the total page
	 * count.
	 */
	private int iaCurTotal[] = new int[2];
	private String myUri;
	private final String TAG = "DeviceListService";
	private CDeviceInfo deviceInfo;
	private ArrayList<ArrayList<CDeviceInfo>> devicesArrayList;
	private ArrayList<CDeviceInfo> deviceInfos;
	private GetAllDeviceThread getAllDeviceThread;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		// Sets the stop flag only; the thread exits at its next check, not immediately.
		getAllDeviceThread.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		getAllDeviceThread = new GetAllDeviceThread();
		getAllDeviceThread.start();
		// START_STICKY asks the system to restart the service if it is killed.
		return Service.START_STICKY;
	}
	private class GetAllDeviceThread extends Thread{
		private boolean isDestroy = false;
		
		public void onDestroy(){
			isDestroy = true;
		}
		@Override
		public void run() {
			// Pages are appended to this shared list in place, so readers see them as they arrive.
			devicesArrayList = ActivityDeviceList.getDeviceArrayList();
			int pageFlag = 1;
			// The native layer receives these strings before the first GetPageInfo call.
			NComn.SetPageStr(new String[] { getString(2130968605),
					getString(2130968606),
					getString(2130968607),
					getString(2130968608)
			});
			NComn.SetLogInStr(new String[] { getString(2130968644),
					getString(2130968645),
					getString(2130968646),
					getString(2130968647)
			});
			// strAry[2] supplies the path that is appended to the server address format for each
			// request.
			strAry = NComn.GetPageInfo(iaCurTotal);
			totalPage = iaCurTotal[1];
			currentPage = iaCurTotal[0];
			Utils.setPageTotalCount(totalPage);
			// For example, with current 1 and total 3, pages are fetched until GetPageInfo reports
			// 3; if current already equals total, nothing is fetched and the download is marked
			// complete.
			while (currentPage < totalPage) {
				if (isDestroy) {
					Log.i(TAG, "destroy thread in service");
					return;

				} else {
					myUri = Uri
							.parse(Constant.URI_SERVERADDRESS_FORMAT
									+ strAry[2]
											.toString()).toString();
					try {
						arrayDevicesList = Utils.getDeviceList(myUri.toString(), pageFlag);

						// Falls back to the login server address with flag 0 when the primary
						// request returns nothing.
						if (arrayDevicesList == null
								|| arrayDevicesList.length == 0) {
							try {
								arrayDevicesList = Utils.getDeviceList(
										Utils.pLoginInfo.getServerAdd(), 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The first element carries an error code instead of a name; each code
						// logs and ends the thread.
						if (arrayDevicesList[0].toString().equals("10001")) {
							Log.i(TAG, "USERNAME ERROR");
							return;

						} else if (arrayDevicesList[0].toString().equals(
								"20001")) {
							Log.i(TAG, "PASSWORD ERROR");
							return;

						} else if (arrayDevicesList[0].toString().equals(
								"30001")) {
							Log.i(TAG, "SERVER ERROR");
							return;
						}
					} catch (Exception e) {
						// One retry of the primary request; a second exception ends the thread.
						try {
							arrayDevicesList = Utils
									.getDeviceList(myUri.toString(), pageFlag);
						} catch (Exception ex) {
							ex.printStackTrace();
							return;
						}
						if (arrayDevicesList == null
								|| (arrayDevicesList.length > 0
										&& ("10001".equals(arrayDevicesList[0])
												|| "20001".equals(arrayDevicesList[0])
												|| "30001".equals(arrayDevicesList[0])))) {
							Log.i(TAG, "GET DEVICE LIST ERROR");
							return;
						}
					}
					// currentPage only advances here, so the loop depends on the native side
					// moving to the next page after each fetch.
					strAry = NComn.GetPageInfo(iaCurTotal);
					currentPage = iaCurTotal[0];
					deviceInfos = new ArrayList<CDeviceInfo>();
					for (int i = 0; i < arrayDevicesList.length; i++) {
						deviceInfo = new CDeviceInfo();
						deviceInfo.setDeviceName(arrayDevicesList[i]);
						// Addresses are paired with names by position.
						deviceInfo.setDeviceRtsp(Utils.GetPuAddrArrayByIdx(i));
						deviceInfo.setIsOnline();
						deviceInfos.add(deviceInfo);
					}
					// Checked again so that a page fetched after stopping is not appended.
					if (isDestroy) {
						Log.i(TAG, "destroy thread in service");
						return;
					}
					devicesArrayList.add(deviceInfos);
					Utils.setPageGetCount(currentPage);
					Log.i("pagetrace", "current device page index is "
							+ currentPage);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached only when the loop condition fails, never through the error returns.
			Utils.setIsGetAllDevices(true);
			
		}
 		
	}

}
