/*
 * Shows the shared device list one page at a time, lets the user page through it, filter it by
 * name into a separate paged result set, and open a device's stream in a player activity. onCreate
 * binds the views and starts a polling thread. That thread copies the fetched-page count from
 * Utils into totalpage, posts it to the main-thread handler, and enables search once every page is
 * in. The paging buttons move currentPage or searchModeCurrentPage, and showDevicePage rebuilds
 * the adapter from the matching list; isSearchMode decides which list both paging and item taps
 * read. Each onResume starts a thread that shows a progress dialog until Utils reports stopSuccess
 * or about 30 seconds pass.
 */
package com.renvonix.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elderia.R;
import com.renvonix.adapter.DeviceListAdapter;
import com.renvonix.data.CDeviceInfo;
import com.renvonix.opengl.KdcOpenglActivity;
import com.renvonix.util.Utils;

import java.util.ArrayList;

public class ActivityDeviceList extends BaseActivity implements View.OnClickListener {
	private final String TAG = "RTSPURL";
	/**
	 * Result code set by the OK button of the SHOWPROGRESS dialog in onCreateDialog.
	 */
	private int RESULT_LOGIN_ERROR = 2;
	
	//设备列表（网格）
	private static ArrayList<ArrayList<CDeviceInfo>> deviceArrayList;
	/**
	 * Page bound to the list; showDevicePage also points it at the shown search page, but item
	 * taps in search mode read queriedDeviceList instead.
	 */
	ArrayList<CDeviceInfo> arrayDevicesList;
	ListView lstDevices;
	DeviceListAdapter listAdapter;
	Intent myintent;
	private android.app.ProgressDialog progressDialog;
	private Dialog mLoadingDialog;    							// 用于显示进度对话框
	private boolean mLoading = false;
	/**
	 * Message ids for handler; SHOWPROGRESS is also the dialog id checked in onCreateDialog.
	 */
	private final int SHOWPROGRESS = 1;
	private final int DISMISSPROGRESS = 2;
	private final int SHOWLISTPROGRESS = 3;
	private final int MSG_ENABLE_UI = 4;
	private final int MSG_UPDATE_UI = 5;
	/**
	 * Zero-based index into deviceArrayList; the page label shows it plus one.
	 */
	private int currentPage;
	//底部的控件
	private Button btn1,btn2,btn3,btn4,btnSearch;
	private TextView nowpage,countpage;
	private LinearLayout layout_con;
	private ImageView one, two, three,four,five;
	private EditText queryDeviceText;
	ProgressBar progressBar;
	RelativeLayout RelativeItemClicklay;
	private TextView txtItemClick;
	/**
	 * Count of pages fetched so far; it is written by IsAllDeviceGetThread off the main thread and
	 * shown through MSG_UPDATE_UI.
	 */
	private int totalpage;
	boolean isLayClick = false;
	String[] strAry;
	int[] iaCurTotal;
	private boolean running = false;
	//搜索模式
	private Boolean isSearchMode = false;
	/**
	 * Search results regrouped into pages of six; each onQueryDevice call builds a new list.
	 */
	private ArrayList<ArrayList<CDeviceInfo>> queriedDeviceList;
	private int searchModeCurrentPage;
	private int searchModeTotalPage;
	Uri myuri;
	private IsAllDeviceGetThread isAllDeviceGetThread; //更新总页数(从设备获取的页数)
	/***************** 方法和事件*********************/
	public static ArrayList<ArrayList<CDeviceInfo>>  getDeviceArrayList() {
		// The static field has no initializer, so this returns null until initDeviceArrayList has
		// run.
		return deviceArrayList;
	}
	public static void initDeviceArrayList() {
		// Replaces the shared pages with an empty list; initDevicesList then finds no page 0, and
		// the exception is caught there.
		deviceArrayList = new ArrayList<ArrayList<CDeviceInfo>>();
		return;
	}
	
	private void initPage() {
		currentPage = 0; //初始化当前页为0
		btn1 = (Button) findViewById(R.id.bottom_bar);
		btn2 = (Button) findViewById(R.id.left_div);
		btn3 = (Button) findViewById(R.id.right_div);
		btn4 = (Button) findViewById(R.id.ll_loading_box);
		nowpage = (TextView) findViewById(R.id.first_btn);
		countpage = (TextView) findViewById(R.id.second_btn);
		layout_con = (LinearLayout) findViewById(R.id.kdc_search_bar);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btnSearch = (Button)findViewById(R.id.kdc_search_btn); //搜索设备按钮
		btnSearch.setOnClickListener(this);
		queryDeviceText = (EditText)findViewById(R.id.kdc_search_text); //编辑查询设备文本
		queryDeviceText.setOnKeyListener(inputKeyListener);
		// Both labels start as "1" and "/1"; MSG_UPDATE_UI later replaces the total with
		// totalpage.
		nowpage.setText(""+(currentPage+1));//当前页码
		countpage.setText("/"+(currentPage+1));//总页数
		initDevicesList();
	}
	
	private void initView() {
		lstDevices = (ListView)findViewById(R.id.kdc_device_list);
		lstDevices.setDividerHeight(2); //空出2个像素作为分隔
		initPage(); //初始化分页器
		// The login extras are turned into a device-list address by Utils.getDeviceslistURL;
		// without an intent, myuri stays null.
		if(myintent!=null) {
			String tmpUserName = myintent.getStringExtra("username");
			String tmpPasswd = myintent.getStringExtra("password");
			myuri = Uri.parse(Utils.getDeviceslistURL(tmpUserName,tmpPasswd));
		}
	}
	
	
	//初始化设备列表
	public void initDevicesList(){
		try{
			
			// Page 0 is bound first. An empty or null shared list throws here, and the catch below
			// leaves the list view without an adapter.
			arrayDevicesList = deviceArrayList.get(0);
			// A null first page becomes one placeholder row whose address is "null", so tapping it
			// opens the error dialog instead of a player.
			if(arrayDevicesList==null) {
				arrayDevicesList = new ArrayList<CDeviceInfo>();
				CDeviceInfo objDeviceInfo = new CDeviceInfo();
				objDeviceInfo.setDeviceName(getString(R.string.nonevedio));				
				objDeviceInfo.setDeviceRtsp("null");
				objDeviceInfo.setIsOnline();
				arrayDevicesList.add(objDeviceInfo);
			}
			listAdapter = new DeviceListAdapter(this, arrayDevicesList);
			lstDevices.setAdapter(listAdapter);
			lstDevices.setOnItemClickListener(onItemClickListener);
		}catch(Exception eRes){
			eRes.printStackTrace();
		}
	}
	
    
	//点击设备项，进入预览
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
         @Override 
         public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        	    String tmpdeviceRtsp = null;
        	    //搜索模式下
        	    if (isSearchMode == true) { 
        	    	// The position indexes into the page currently being shown, so
        	    	// searchModeCurrentPage must match the page the adapter was
        	    	// built from.
        	    	tmpdeviceRtsp = queriedDeviceList.get(searchModeCurrentPage).get(position).getDeviceRtsp();
        	    } else {
        	    	tmpdeviceRtsp = arrayDevicesList.get(position).getDeviceRtsp();
        	    }
        	    queryDeviceText.clearFocus();//文本框失去焦点
        	    // Marks the tapped row and invalidates the list so the adapter redraws the
        	    // highlight.
        	    listAdapter.setSelectItem(position);	
			    listAdapter.notifyDataSetInvalidated();
			    
				// An address "null" (any case: an offline device or a placeholder) or an empty one opens
				// the error dialog; a null address throws here.
				if (tmpdeviceRtsp.equalsIgnoreCase("NULL")||tmpdeviceRtsp.equals("")) {
			    	//当RTSP地址无效时
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDeviceList.this);  
				    // Not cancelable, so only OK closes it, and that also clears the highlight.
				    builder.setCancelable(false);  
				    //对话框标题  
				    builder.setTitle(getString(R.string.device_rtsp_error_title));  
				    //对话框内容  
				    builder.setMessage(getString(R.string.device_rtsp_error));      
				    //"确定"按钮  
				    builder.setPositiveButton(getString(R.string.app_sure),   
				            new android.content.DialogInterface.OnClickListener()   
				            {  
				                public void onClick(DialogInterface arg0, int arg1)   
				                {  
				                	// -1 removes the highlight that was set before the dialog
				                	// opened.
				                	listAdapter.setSelectItem(-1);	//取消选中项
				                	listAdapter.notifyDataSetInvalidated();
									return;
				                }  
				             });  
					builder.create();  
					builder.show();				
			    	return;
			    } else { // 链接是有效的
				    // The tapped row is cast to RelativeLayout to reach its tip text view, which
				    // is kept in txtItemClick.
				    RelativeItemClicklay = (RelativeLayout) view;
				    txtItemClick = (TextView) RelativeItemClicklay.findViewById(R.id.progress_tip_text);
					// Stores the logged-in user name and domain in Utils before the player starts.
					Utils.setUserId(Utils.pLoginInfo.getUserName(), Utils.pLoginInfo.getCustDomain());
					//进入预览页面
					Intent intent = new Intent();
					intent.putExtra("RtspUrl", tmpdeviceRtsp);						
					// System-stream logins play in ActivityVedioPlay, all others in
					// KdcOpenglActivity; both get the address under the key "RtspUrl".
					if(Utils.pLoginInfo.ismSysStream()) {
						intent.setClass(ActivityDeviceList.this,ActivityVedioPlay.class);
					} else {
						intent.setClass(ActivityDeviceList.this,KdcOpenglActivity.class);	
					}
					
					startActivity(intent);
			    }	            
         }  
     };
	/**
	 * 设备查询输入事件
	 */
	private View.OnKeyListener inputKeyListener = new View.OnKeyListener() {
       @Override
       public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so each Enter event delivered, down and up, runs a
        // search. Returning false lets the event still reach the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
        	onQueryDevice(); //执行搜索
        	onhideSoftInputFromWindow();//隐藏输入键盘
        }
           return false;
       }
   };
	// 进度条的中断
	public void dismissProgress() {
		// Clears the loading flag and closes mLoadingDialog.
		mLoading = false;		
		mLoadingDialog.dismiss();		
	}
	
	protected WebChromeClient getWebChromeClient() {
		WebChromeClient webChromClient=new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {
				// Returning true tells the WebView the alert is handled, so no dialog is shown.
				return true;
			}

		};
		return webChromClient;
	}
	
	/**
	 * 当点击了back按钮
	 */
	@Override
	public void onBackPressed() {
		// Back always stops DeviceListService before closing, while onDestroy stops it only if
		// fetching is unfinished.
		Intent intent = new Intent();
		intent.setClass(this, DeviceListService.class);
		stopService(intent);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View btn) {
		switch (btn.getId()) {
			 //点击搜索按钮
			case R.id.kdc_search_btn:
				// Focus moves to the list so the search field loses it before the keyboard is
				// hidden.
				lstDevices.requestFocus();
				// getCurrentFocus() may return null, which is logged as is.
				Log.i(TAG,"the focus is:"+this.getCurrentFocus());
				onQueryDevice(); //执行搜索
				onhideSoftInputFromWindow();//隐藏输入键盘
				break;
			// First page: if already on page 0, only a toast is shown; otherwise the index jumps
			// to 0 in the active mode.
			case R.id.bottom_bar:// 首页的移动不同于左右键的移动
				if (isSearchMode == true) { //搜索模式下的行为	
					if (searchModeCurrentPage == 0) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_first), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					searchModeCurrentPage = 0;
					showDevicePage(true);
				} else { //非搜索模式下的行为
					if (currentPage == 0) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_first), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					currentPage = 0;
					showDevicePage(false);
				}
				break;
			// Previous page. At page 0 only a toast is shown, so the index never goes below zero.
			case R.id.left_div:
				if (isSearchMode == true) { //搜索模式下的行为	
					if (searchModeCurrentPage == 0) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_first), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					searchModeCurrentPage = searchModeCurrentPage - 1;
					showDevicePage(true);
				} else {//非搜索模式下的行为
					if (currentPage == 0) {
						Toast toast = Toast.makeText(this, getString(R.string.device_page_first), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					currentPage = currentPage - 1;
					showDevicePage(false);
				}
				break;
			// Next page. With 3 pages and currentPage 2, the >= test shows the last-page toast and
			// the index stays 2.
			case R.id.right_div:
				if (isSearchMode == true) { //搜索模式下的行为	
					if (searchModeCurrentPage == (queriedDeviceList.size() - 1)) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_last), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					searchModeCurrentPage = searchModeCurrentPage + 1;
					showDevicePage(true);
				} else {
					if (currentPage >= (deviceArrayList.size() - 1)) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_last), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					currentPage = currentPage + 1;
					//移动到后一页
					showDevicePage(false);
				}
				break;
			// Last page: jumps straight to the active list's size minus one, e.g. index 4 when
			// there are five pages.
			case R.id.ll_loading_box:
				if (isSearchMode == true) { //搜索模式下的行为
					if (searchModeCurrentPage == queriedDeviceList.size() - 1) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_last), Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					searchModeCurrentPage = queriedDeviceList.size() - 1;
					showDevicePage(true);
				} else { //非搜索模式下的行为
					if (currentPage >= deviceArrayList.size() - 1) {
						Toast toast=Toast.makeText(this, getString(R.string.device_page_last),
								Toast.LENGTH_SHORT);
						//显示toast信息  
						toast.show();
						return;
					}
					currentPage = deviceArrayList.size() - 1;
					//移动到最后一页
					showDevicePage(false);
				}
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = ActivityDeviceList.this.getWindow();
		/*********************************
		 * 关键设置
		 */
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//保持屏幕在灯亮状态
		 window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//软键盘不自动弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(com.elderia.R.layout.activity_advert_web);
		myintent = this.getIntent();
		// The views are bound before the thread starts because its messages update countpage and
		// the search controls.
		initView();
		isAllDeviceGetThread = new IsAllDeviceGetThread();// 检测是否所以设备分页都由获得了）
		isAllDeviceGetThread.start();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only SHOWPROGRESS builds a dialog; any other id returns null.
		switch (id) {
		// 弹出用户名密码错误的对话框
		
		case SHOWPROGRESS:
			dialog = (Dialog) new AlertDialog.Builder(ActivityDeviceList.this)
					.setTitle(R.string.dialog_title_6)
					.setMessage(R.string.dialog_content_6)
					.setPositiveButton(getString(R.string.app_sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// OK only records RESULT_LOGIN_ERROR as this activity's
									// result; the dialog closes on its own.
									setResult(RESULT_LOGIN_ERROR,
											new Intent());
								}
							}).create();
			break;
	
		}
		return dialog;
	}
	//当创建了设备数据分页后，该线程负责显示更新进度
		private class IsAllDeviceGetThread extends Thread {		
			/**
			 * Set by onDestroy; the loop sees it on its next check, within one 200 ms sleep.
			 */
			private boolean isThreadDestroy = false;
			public void onDestroy() {
				isThreadDestroy = true;
				return;
			}
			
			public void run() {
				while (isThreadDestroy == false) {	
					// totalpage is written here on the worker thread and read by the handler on
					// the main thread.
					totalpage =	Utils.getPageGettedCount();
					handler.sendEmptyMessage(MSG_UPDATE_UI);
					// Once Utils reports every page fetched, the search field and button are
					// enabled and the thread ends.
					if (Utils.getIsGetAllDevices() == true) {
						handler.sendEmptyMessage(MSG_ENABLE_UI);
						return;
					}

					try {
						Thread.sleep(200);  	
					} catch (InterruptedException e) {
						e.printStackTrace();        			
					}
				}
			}
		}
	@Override
	protected void onDestroy() {
		// While fetching is unfinished, both the poll thread and DeviceListService are stopped.
		// After it finishes, the thread has already ended and the service is left running.
		if (Utils.getIsGetAllDevices() == false) {
			isAllDeviceGetThread.onDestroy(); 
			//停止服务
			Intent intent = new Intent();
	        intent.setClass(this,DeviceListService.class);
			stopService(intent);//结束后台线程 和服务
		}		
		super.onDestroy();
	}
	
	//隐藏输入键盘
	private void onhideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the text field's window token, so it works whether or not a view has focus.
		imm.hideSoftInputFromWindow(queryDeviceText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 按名称查询设备
	 */
	public void onQueryDevice(){
		
		// Each search starts a fresh result list, so earlier results are dropped.
		queriedDeviceList = new ArrayList<ArrayList<CDeviceInfo>>();
		ArrayList<CDeviceInfo> objArrayList = new ArrayList<CDeviceInfo>();		
		String strQueriedName = queryDeviceText.getText().toString().trim();
		// A blank query leaves search mode and redraws page currentPage of the normal list, with
		// totalpage as the total.
		if (strQueriedName.equals("")) {   
			isSearchMode = false;
			nowpage.setText(""+(currentPage+1)); 
			countpage.setText("/"+totalpage);
			showDevicePage(isSearchMode);
			return;
		}
		// Counts the matches in the page being filled; it resets to 0 at six.
		int PageDeviceCount = 0; //每页6台设备	
		//两层循环查询
		for (int i = 0; i < deviceArrayList.size(); i++) {  //网格式设备列表
			ArrayList<CDeviceInfo> obArr = deviceArrayList.get(i); // 一页设备
			for (int j = 0; j < obArr.size(); j++) {  //一页内设备
				CDeviceInfo obj = obArr.get(j);
				// Case-sensitive substring match on the device name, taken in page order and then
				// row order.
				if (obj.getDeviceName().contains(strQueriedName)) {  // 查询到匹配名字的设备
					objArrayList.add(obj);
					PageDeviceCount++;
					// Every sixth match closes a page; e.g. 14 matches give pages of 6, 6 and 2,
					// so searchModeTotalPage becomes 3.
					if ((PageDeviceCount % 6) == 0) {  //加6条设备加到队列里面
						queriedDeviceList.add(objArrayList);
						objArrayList = new ArrayList<CDeviceInfo>(); 
						PageDeviceCount = 0;
					}
				}
			}
		}
		
		//当不满6条的时候加到队列里面
		if (objArrayList.size() != 0) {
			queriedDeviceList.add(objArrayList); //查询到的设备队列
		}
		
		//没有查询到设备时加提示项
		if (queriedDeviceList.size() == 0) {
			CDeviceInfo objDeviceInfo = new CDeviceInfo();
			objDeviceInfo.setDeviceName(getString(R.string.nonevedio));				
			objDeviceInfo.setDeviceRtsp("NULL");
			objDeviceInfo.setIsOnline();
			objArrayList.add(objDeviceInfo);
			queriedDeviceList.add(objArrayList);
			
			//显示查询的设备列表
			listAdapter = new DeviceListAdapter(this, queriedDeviceList.get(0));
			lstDevices.setAdapter(listAdapter);
			lstDevices.setOnItemClickListener(onItemClickListener);
			isSearchMode = true;		
			searchModeCurrentPage = 0;
			searchModeTotalPage = 1;
			nowpage.setText(""+(searchModeCurrentPage+1)); 
			countpage.setText("/"+searchModeTotalPage);
		} else {
			listAdapter = new DeviceListAdapter(this, queriedDeviceList.get(0));
			lstDevices.setAdapter(listAdapter);
			lstDevices.setOnItemClickListener(onItemClickListener);
			isSearchMode = true;
			searchModeCurrentPage = 0;
			searchModeTotalPage = queriedDeviceList.size();
			nowpage.setText(""+(searchModeCurrentPage+1)); 
			countpage.setText("/"+searchModeTotalPage);
		}
	}

	// 显示当前页的设备（搜索模式或普通模式）
	private void showDevicePage(boolean isSearch) {
		// Takes the page from the list that matches the mode and binds a new adapter; countpage is
		// left as the caller set it.
		if (!isSearch) {
			arrayDevicesList = deviceArrayList.get(currentPage);
			nowpage.setText(""+(currentPage+1));
		} else {
			arrayDevicesList = queriedDeviceList.get(searchModeCurrentPage);
			nowpage.setText(""+(searchModeCurrentPage+1));
		}
		listAdapter = new DeviceListAdapter(this, arrayDevicesList);
		lstDevices.setAdapter(listAdapter);
		lstDevices.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void onResume() {
		//让他去获取在线状态去
		new DeviceStateThread().start();
		super.onResume();		
	}
	/*
	 * 更新ui
	 */
	private Handler handler = new Handler() {
		// Runs on the thread that created the handler, the main thread here, so the worker threads
		// change views only through these messages.
		public void handleMessage(Message msg) {
			switch (msg.what) {				
			case SHOWPROGRESS:
				showProgress();
				break;			
			case DISMISSPROGRESS:				
				// Closes whichever dialog showProgress created last.
				progressDialog.dismiss();
				break;				
			case MSG_ENABLE_UI:
				queryDeviceText.setEnabled(true);
				btnSearch.setEnabled(true);
				break;
			case MSG_UPDATE_UI:
				countpage.setText("/"+totalpage);
				break;
			default:
				break;
			}
		}
	};
	//获取设备在线状态线程
	private class DeviceStateThread extends Thread {
		public void run() {
			// 150 steps of 200 ms; --i runs before the check, so at most 149 sleeps happen, about
			// 30 seconds.
			int i = 150; //最长30秒自动退出该线程
			handler.sendEmptyMessage(SHOWPROGRESS);//显示进度条
			while (Utils.getStopSuccess() == false) {
				if ((--i)<=0) { //超时退出
					break;
				}
				try {
					Thread.sleep(200);  	
				} catch (InterruptedException e) {
					e.printStackTrace();        			
				}
			}		
			//当超时时
			if (i==0) {
				Utils.setStopSuccess(true);
			}
			
			handler.sendEmptyMessage(DISMISSPROGRESS);//结束进度条
		}
	}
	/*
	 * 作用：搜索设备其间进度显示
	 */
	// 设置对话框属性
	public void showProgress() {
		// Any earlier dialog is closed first, so repeated resumes leave only one on screen.
		if (progressDialog != null) progressDialog.dismiss();
		progressDialog = new android.app.ProgressDialog(ActivityDeviceList.this);
		progressDialog.setTitle(getString(R.string.dialogGetList));
		progressDialog.setMessage(getString(R.string.dialogGetList2));
		// 设置进度是否为不明确
		progressDialog.setIndeterminate(true);
		// 设置进度条是否可以按退回键取消
		progressDialog.setCancelable(false);		
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface iface) {
				
			}
		}); // 对话框消失监听
	 	progressDialog.show();
	
	}
}
