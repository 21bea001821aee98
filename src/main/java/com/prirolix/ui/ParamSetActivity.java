/*
 * Runs the startup sequence that writes fixed login defaults, signs in and loads every page of the
 * device list before opening DeviceListActivity. onCreate prepares preferences and views, then
 * initListener stores the defaults and starts GetListThread for the first page. The handler gets
 * GOLIST, seeds DeviceListActivity's static page list and starts GetDeviListThread, which appends
 * each later page to that same list. Message 120 then opens the list screen and finishes this one.
 * The worker threads and the handler share the fields deviceInfo, arrayDevicesList, devicesInfo
 * and the page counters, and only the handler touches views.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.data.CDeviceInfo;
import com.renvonix.data.SharedPrefs;
import com.renvonix.so.NComn;
import com.renvonix.sqlite.DatabaseHelper;
import com.renvonix.util.Constant;
import com.renvonix.util.UIDialog;
import com.renvonix.util.Utils;
import com.elderia.R;

import java.util.ArrayList;

/**
 * 参数设置
 */
public class ParamSetActivity extends Activity  {
	ImageView imgexit,imgsave;
    TextView txt_jt,txt_yt;
	public Thread getListThread;
	public Thread loadingThread;
	DatabaseHelper mHelper;
	private static final String TAG = "ParamSetActivity";
	private CDeviceInfo deviceInfo;
	private ArrayList<CDeviceInfo> deviceInfos;
	private Uri myUri;
	private String[] arrayDevicesList;
	private SharedPrefs pref;
	private boolean isDestroy = false;
	/**
	 * Created or replaced each time INITDEVICELIST is handled, and stopped in onDestroy.
	 */
	private GetListStateThread getListStateThread;
	
	/**
	 * True while the first page loads; GetListThread reads it to choose between GOLIST, which
	 * pages on, and GETLISTCOMPLETED, which opens the list at once.
	 */
	public boolean isLoadingForList = false;
	private LinearLayout loadingForList;
	private TextView warningText;
 
	/**
	 * Message codes for mHandler; 6 and 120 are used as literals in the handler and in
	 * GetDeviListThread.
	 */
	public final int HIDE = 1;

	private final int GOLIST = 5;
	private final int INITDEVICELIST = 20;
	private final int GETLISTCOMPLETED = 9;
	private final int SHOWGETPAGESCOUNT = 21;
	
	/**
	 * Each request fills a fresh array of this size, so one page yields at most 60 devices.
	 */
	private final int MAX_LISTLEN_PERPAGE = 60;//每页最多60个设备显示
	private int pageGetCount=0;//已加载页数统计
	private int pageTotalCount=0;//总页数统计
	private TextView txtPageCount;//显示获取的页统计

	private String [] strAry = new String[4];//返回的页码TEXT(首页，前页，后页，尾页)
	private int[] iaCurTotal = new int[2];//返回的当前页面数与总页面数
	/**
	 * Overwritten from iaCurTotal[0] before the paging loop reads it.
	 */
	private int currentPage = 2;//当前页
	private int totalPage;
	private ArrayList<ArrayList<CDeviceInfo>> devicesArrayList;//按页分组的设备实体集合
	private ArrayList<CDeviceInfo> devicesInfo;//第一页设备实体集合
	/**
	 * 默认登陆基本参数
	 */
	public static final String edtServerAdd="http://203.0.113.10:8001/msp/user.do";
	public static final String edtCustDomain="demo.demo@700";
	public static final String edtUserName="admin";
	public static final String edtPassWord="YOUR_PASSWORD";
	/**
	 * Passed as the yt and lens step values both to the saved parameter row and to the login info.
	 */
	public static final int mSeekBar_jt=15;
	public static final int mSeekBar_yt=15;
	public static final boolean chkisThreeG=true;
	public static final boolean chkSysStream=false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//	保持屏幕高亮

        setContentView(R.layout.login_param_set);
		
		// Hands the app's files directory path to the native layer before any other NComn call is
		// made.
		NComn.GetAppPackageName(getApplicationContext().getFilesDir().getAbsolutePath());
		
		mHelper = new DatabaseHelper(this);

		SharedPrefs.init(this);
		pref = SharedPrefs.get();
		// Utils.pLoginInfo must be set here, because initListener fills it in and saves it back.
		Utils.pLoginInfo=pref.getLoginInfo();
		
		// initView must run before initListener, which makes loadingForList visible.
		initView();
		UIDialog.init(this);
		//写入默认参数并登录
		initListener();
		isDestroy = false;
	}

	/**
	 * 保存默认参数并开始获取设备列表
	 */
	private void initListener(){
		// Saves a parameter row built from the fixed defaults, then reloads Utils.listParams so it
		// includes that row.
		mHelper.saveParams(Utils.onSaveParamsForParamsPropertyUtil(edtServerAdd, edtCustDomain,edtUserName,edtPassWord,mSeekBar_yt,mSeekBar_jt));
		Utils.listParams = mHelper.queryAllParamsList();
		
		Utils.pLoginInfo.setServerAdd(edtServerAdd);
	    Utils.pLoginInfo.setCustDomain(edtCustDomain);
		Utils.pLoginInfo.setUserName(edtUserName);  
		Utils.pLoginInfo.setPassWord(edtPassWord);
	    Utils.pLoginInfo.setThreeGView(chkisThreeG);
	    Utils.pLoginInfo.setmSysStream(chkSysStream);
	    Utils.pLoginInfo.setStepYt(mSeekBar_yt);
	    Utils.pLoginInfo.setStepLens(mSeekBar_jt);
	    
	    pref.SaveLoginInfo(Utils.pLoginInfo);
	    
	    // When the check finds the login info empty, only a toast is shown and no list loading
	    // starts.
	    if (Utils.onCheckLoginInfoEmpty(Utils.pLoginInfo)) {	       
	        UIDialog.get().showToast(getString(R.string.msginfo_user_reg_error));
	 	} else {	
						loadingForList.setVisibility(View.VISIBLE);
						isLoadingForList = true;
						  					
						getListThread = new GetListThread();
						getListThread.start();
						// The service is started along with the thread, so it runs alongside the
						// list fetch.
						startService(new Intent(ParamSetActivity.this, DemoDeviceListService.class));
	  					 							
          }
	}
	
	/**
	 * 实现控件
	 */
	private void initView(){
		Utils.listParams = mHelper.queryAllParamsList();

		loadingForList = (LinearLayout)findViewById(R.id.loading_for_list);
		warningText = (TextView)findViewById(R.id.warning_text);
		txtPageCount=(TextView)findViewById(R.id.txt_page_get_count);		
	}
	
	@Override
	protected void onDestroy() {
		isDestroy = true;
		if (getListStateThread != null) {
			// Only the idle state thread is stopped here; the list threads end on their own.
			getListStateThread.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
        // Clears any "n/m" page count left from an earlier load.
        txtPageCount.setText("");//清空页数显示
		super.onResume();
	}

	/**
	 * 在线或demo设备列表线程
	 */
	@SuppressWarnings("static-access")
	public class GetListThread extends Thread {

		@Override
		public void run() {
			// Asks the UI thread to restart the idle state thread before the network fetch begins.
			mHandler.sendEmptyMessage(INITDEVICELIST);
			// Clears the all-pages flag, so GetDeviListThread will run its paging loop.
			Utils.setIsGetAllDevices(false);

			// 设置分页动作标识，与分页连接
			NComn.SetPageStr(new String[]{getString(R.string.str_device_firstpage),getString(R.string.str_device_prpage),
			        getString(R.string.str_device_nextpage),getString(R.string.str_device_lastpage)});
			
			String szLoginErr = getString(R.string.str_login_err_title);		
			String szErrName = getString(R.string.str_login_err_name);
			String szErrPwd = getString(R.string.str_login_err_password);
			String szErrIp = getString(R.string.str_login_err_netaddress);
			NComn.SetLogInStr(new String[]{szLoginErr,szErrName,szErrPwd,szErrIp});

			// Builds the first-page URL from the saved user name and password.
			myUri = Uri.parse(Utils.getDeviceslistURL(Utils.pLoginInfo.getUserName().toString(),
					Utils.pLoginInfo.getPassWord().toString()));
			
			arrayDevicesList = new String[MAX_LISTLEN_PERPAGE];
			// isDestroy is passed by value, so a later onDestroy does not reach a call already
			// running.
			Utils.getDeviceList(myUri, arrayDevicesList, isDestroy);
			devicesInfo = new ArrayList<CDeviceInfo>();
			//统计数组中非空的设备名个数
			int i = 0;
			int count = 0;
			for (; i < arrayDevicesList.length; i++) {
				if(arrayDevicesList[i] != null){
					count++;
				}
			}
			String namestr;
			int j = 0;
			// Takes slots 0 to count-1, which assumes the filled names sit together at the front
			// of the array; device i gets the address at index i of the same response.
			for(; j < count; j++){
				deviceInfo = new CDeviceInfo();
				namestr= arrayDevicesList[j];
				deviceInfo.setDeviceName(namestr);
				deviceInfo.setDeviceRtsp(Utils.GetPuAddrArrayByIdx(j));
				deviceInfo.setIsOnline();
				devicesInfo.add(deviceInfo);
			}
			// With isLoadingForList true the handler goes on to fetch the other pages; otherwise
			// the list screen opens with the first page only.
			if (isLoadingForList) {
				mHandler.sendEmptyMessage(GOLIST);
			} else {
				mHandler.sendEmptyMessage(GETLISTCOMPLETED);
			}
          
		}
	}
	
	public class GetDeviListThread extends Thread {

		@SuppressWarnings("static-access")
		@Override
		public void run() {
		// Skips all work when a previous run already set the all-pages flag.
		if (!Utils.getIsGetAllDevices()){

			// The same list object that GOLIST seeded with page one, so each page added below is
			// seen by DeviceListActivity.
			devicesArrayList = DeviceListActivity.getDeviceArrayList();
			// 设置分页动作标识，与分页连接
			NComn.SetPageStr(new String[]{getString(R.string.str_device_firstpage),getString(R.string.str_device_prpage),
					getString(R.string.str_device_nextpage),getString(R.string.str_device_lastpage)});
			
			String szLoginErr = getString(R.string.str_login_err_title);		
			String szErrName = getString(R.string.str_login_err_name);
			String szErrPwd = getString(R.string.str_login_err_password);
			String szErrIp = getString(R.string.str_login_err_netaddress);
			NComn.SetLogInStr(new String[]{szLoginErr,szErrName,szErrPwd,szErrIp});

			// Fills iaCurTotal with the current and total page numbers; strAry[2] holds the
			// next-page link used to build each request.
			strAry = NComn.GetPageInfo(iaCurTotal);
			totalPage = iaCurTotal[1];
			currentPage = iaCurTotal[0];
			Utils.setPageTotalCount(totalPage);

				//逐页获取剩余设备
				while (currentPage < totalPage) {
					myUri = Uri.parse(Constant.URI_SERVERADDRESS_FORMAT
							+ strAry[2].toString());
					
					arrayDevicesList = new String[MAX_LISTLEN_PERPAGE];
					int retcode = -1;
					retcode = Utils.getDeviceList(myUri, arrayDevicesList, false);
					// Any return code other than -1 ends the thread here, without setting the
					// all-pages flag or sending 120, so the screen stays open.
					if (retcode != -1) return;

					// Page info is read again after each fetch, so currentPage advances and
					// strAry[2] points at the next page.
					strAry = NComn.GetPageInfo(iaCurTotal);
					currentPage = iaCurTotal[0];
					
					//统计数组中非空的设备名个数
					int count = 0;
					for (int i = 0; i < arrayDevicesList.length; i++) {
						if(arrayDevicesList[i] != null){
							count++;
						}
					}
					deviceInfos = new ArrayList<CDeviceInfo>();
					String namestr;
					for(int k = 0; k < count; k++){
						deviceInfo = new CDeviceInfo();
						namestr= arrayDevicesList[k];
						deviceInfo.setDeviceName(namestr);
						deviceInfo.setDeviceRtsp(Utils.GetPuAddrArrayByIdx(k));
						deviceInfo.setIsOnline();
						deviceInfos.add(deviceInfo);
					}
					devicesArrayList.add(deviceInfos);
					Utils.setPageGetCount(currentPage);
					// These copies are what SHOWGETPAGESCOUNT displays on the UI thread.
					pageGetCount = currentPage;
					pageTotalCount = totalPage;
					mHandler.sendEmptyMessage(SHOWGETPAGESCOUNT);

						// Pauses 300 ms between page requests.
						try {  
					    Thread.sleep(300);
					    } catch (InterruptedException e) {  
						e.printStackTrace();  
					    }
					
				}	
			Utils.setIsGetAllDevices(true);
			mHandler.sendEmptyMessage(120);
		}
		}

	}

	
	/**
	 * 空转等待，直到被 onDestroy 停止
	 * 
	 */
	private class GetListStateThread extends Thread {

		/**
		 * Volatile, so the flag set by onDestroy on the UI thread is seen by the sleeping loop.
		 */
		private volatile boolean isThreadDestroy = false;

		public void onDestroy() {
			isThreadDestroy = true;
		}

		@Override
		public void run() {
			// Checks the flag every 300 ms, so it can take up to that long to stop after
			// onDestroy.
			while (!isThreadDestroy) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case HIDE:
				isLoadingForList = false;
				loadingForList.setVisibility(View.INVISIBLE);
				break;
		
			case GOLIST:
				try {
					// When formatting throws, the stack trace is printed and the previous URI
					// format is kept, and paging still starts.
					Constant.URI_SERVERADDRESS_FORMAT = Utils.onPageFormatUri();
				} catch (Exception e) {					
					e.printStackTrace();
				}

				// Resets the static page list, so page one is always entry 0 before
				// GetDeviListThread appends to it.
				DeviceListActivity.initDeviceArrayList();
				DeviceListActivity.getDeviceArrayList().add(devicesInfo);
				
				isLoadingForList = false;
				// Records page one as loaded before the remaining pages are requested.
				Utils.setPageGetCount(1);
				GetDeviListThread mGetDeviList = new GetDeviListThread();
				mGetDeviList.start();
				break;									
			case INITDEVICELIST:{
				// Stops any earlier state thread first, so at most one idle loop keeps running.
				if (getListStateThread != null) {
					getListStateThread.onDestroy();
				}
				getListStateThread = new GetListStateThread();
				getListStateThread.start();
				break;
			}
			case GETLISTCOMPLETED: {
				isLoadingForList = false;
				Intent intent = new Intent(
						ParamSetActivity.this,  DeviceListActivity.class);
				startActivity(intent);
				break;
			}
			case 6:
				Toast.makeText(ParamSetActivity.this, getString(R.string.str_occur_exception), Toast.LENGTH_LONG).show();
				break;
			// Shows loaded/total pages, for example "2/3".
			case SHOWGETPAGESCOUNT:{
				String pageStr = "";
					pageStr += pageGetCount;
					pageStr += "/";
					pageStr += pageTotalCount;	

				txtPageCount.setText(pageStr);  
				break;
			}
			//所有分页获取完毕后进入设备列表
			case 120:
				// Checked again here so that the list opens, and this screen closes, only after
				// the paging loop has finished.
				if (Utils.getIsGetAllDevices()){
					Intent intent = new Intent(
							ParamSetActivity.this,  DeviceListActivity.class);
					startActivity(intent);
					finish();
				}

				break;			
			}

		}

	};

}
