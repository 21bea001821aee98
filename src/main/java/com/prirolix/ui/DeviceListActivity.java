/*
 * Runs a four-page swipeable screen: a pull-to-refresh list of traffic-status entries matched to
 * online devices, a paged path-info list, a map page that tracks location and opens a report
 * popup, and a stored-entries list loaded from SQLite. Network calls run on background threads
 * through ConnHelper. Their results reach the UI only through the single handler, keyed by
 * msg.what, which is a view id or the codes 100/101. Two broadcast receivers feed store changes
 * and latest-status pushes into the same handler. The static trafStatueDto, deviceArrayList and
 * imme, plus the lists TrafStatObj_list, listBean_store and dList, are shared between worker
 * threads, the handler and the click handlers. onCreate builds the first and fourth pages at once;
 * pages 1 and 2 are built the first time they are shown.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolix.adapter.DeviceListAdapter;
import com.prirolix.adapter.PathInfoListAdapter;
import com.prirolix.bean.PathInDto;
import com.prirolix.bean.PathInfo;
import com.prirolix.bean.ReportPic;
import com.prirolix.bean.RtnPathInfoDto;
import com.prirolix.bean.RtnTrafStatueDto;
import com.prirolix.bean.TrafStatObj;
import com.prirolix.common.FileHelper;
import com.prirolix.common.ImageUtils;
import com.prirolix.common.Util;
import com.prirolix.conn.ConnHelper;
import com.prirolix.conn.ParsonJson;
import com.prirolix.db.DatabaseHelper;
import com.prirolix.view.NewDataToast;
import com.prirolix.view.PullToRefreshListView;
import com.prirolix.view.PullToRefreshListView.OnRefreshListener;
import com.prirolix.view.ScrollLayout;
import com.renvonix.data.CDeviceInfo;
import com.renvonix.util.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.elderia.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DeviceListActivity extends Activity implements
		OnClickListener,OnGetGeoCoderResultListener {
	
	
	/**
	 * Receives location fixes from mLocClient, which inittab3 sets to scan every 1000 ms. Each fix
	 * moves the my-location dot. The first fix also centers the map and stores ll. Every later fix
	 * rebuilds the report info window above ll and starts a reverse geocode, whose address arrives
	 * asynchronously in onGetReverseGeoCodeResult.
	 */
	public class MyLocationListenner implements BDLocationListener {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	    	// 地图未初始化时忽略定位结果
	    	if (location == null || mMapView == null)
	    		return;
	    	// Direction is fixed at 100 degrees, and the accuracy circle uses the fix's radius.
	    	MyLocationData locData = new MyLocationData.Builder()
	    			.accuracy(location.getRadius())
	    			.direction(100.0F).latitude(location.getLatitude())
	    			.longitude(location.getLongitude()).build();
	    	mBaiduMap.setMyLocationData(locData);
	    	// Only the first fix sets ll and animates the camera. ll therefore stays at the
	    	// first-fix point, and later fixes never recenter a map the user has panned.
	    	if (isFirstLoc) {
	    		isFirstLoc = false;
	    		ll = new LatLng(location.getLatitude(), location.getLongitude());
	    		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
	    		mBaiduMap.animateMapStatus(update);
	    	}
	    	if (ll != null) {
	    		// 上报按钮显示在首次定位点的上方
	    		Point point = mBaiduMap.getProjection().toScreenLocation(ll);
	    		point.y -= 27;
	    		LatLng infoLatLng = mBaiduMap.getProjection().fromScreenLocation(point);
	    		// Tapping the floating button hides it and opens the report popup through setpop,
	    		// which copies in the latest geocoded address.
	    		mInfoWindow = new InfoWindow(button, infoLatLng,
	    				new InfoWindow.OnInfoWindowClickListener() {
	    					@Override
	    					public void onInfoWindowClick() {
	    						mBaiduMap.hideInfoWindow();
	    						setpop();
	    					}
	    				});
	    		mBaiduMap.showInfoWindow(mInfoWindow);
	    		// Runs a reverse geocode on every fix, so add keeps being refreshed while the map
	    		// page is alive.
	    		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	    	}
	    }

	    public void onReceivePoi(BDLocation poiLocation) {
	    }
	}
	
	/**
	 * Registered in onCreate for two SDK error actions. onReceive is empty, so those broadcasts
	 * are received and dropped.
	 */
	public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

         }
    }
	
	/**
	 * Set from Util.getImme in onCreate before initView starts any worker thread, and sent as the
	 * identifier in every request.
	 */
	public static String imme;
	
	/**
	 * Static, so a successful result survives recreation of the activity; getList reuses it when
	 * its errorId is "0" instead of fetching again. Also read by the handler's R.id.list case and
	 * by the store button.
	 */
	public static RtnTrafStatueDto trafStatueDto =new RtnTrafStatueDto();
	
	PullToRefreshListView lstDevices;
	
	ProgressBar progressBar;
	/**
	 * Shared display settings for the path-info adapter: the loading drawable is shown for stub,
	 * empty URI and failure, images are cached in memory and on disc, and corners are rounded with
	 * radius 5.
	 */
	public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_pic_loading)
			.showImageForEmptyUri(R.drawable.chat_pic_loading)
			.showImageOnFail(R.drawable.chat_pic_loading).cacheInMemory(true)
			.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
	
	/**
	 * Stays null until initImageLoader runs in onCreate; inittab2 and onResume depend on it being
	 * set.
	 */
	public static ImageLoader imageLoader = null;
	
	/**
	 * Index of the last page of deviceArrayList copied into arrayDevicesList. initPage resets it
	 * to 0 and getList advances it.
	 */
	private int currentPage;
	
	private static final int PAGE_SIZE = 20; // 20个为一页
	
	PullToRefreshListView listPathInfo;
	
	private SQLiteDatabase sqliteDatabase;

	public static int coun=0;
	
	View pop_view;
	
	View list_footer, v1;

	int[] iaCurTotal;
	
	TextView listview_foot_more;
	
	LinearLayout li_footer;

	ProgressBar listview_foot_progress;
	
	PopupShow popshow, popcontentshow;
	
	/**
	 * pushReceiver forwards store broadcasts and LastestReceiver forwards latest-status
	 * broadcasts; both are registered in initBorst and unregistered in onDestroy.
	 */
	PushReceiver pushReceiver, LastestReceiver, listReceiver;

	Intent myintent;

	Uri myuri;
	
	ListView listStore;
	
	ContentResolver resolver;
	
	private Dialog mLoadingDialog;

	/**
	 * Devices grouped in pages. Page 0 is copied in initPage, and the rest are appended by
	 * getList. A null or empty value makes the R.id.list case fall back to the cached device.txt.
	 */
	private static ArrayList<ArrayList<CDeviceInfo>> deviceArrayList;

	DeviceListAdapter listAdapter, listStoreAdaper;

	/**
	 * Flat device list used to match status entries to online devices. getList writes it to
	 * device.txt as JSON, and the handler reads it back from there when no pages exist.
	 */
	ArrayList<CDeviceInfo> arrayDevicesList;

	PathInfoListAdapter pathInfoListAdapter;

	TelephonyManager tm;

	Button button;

	MapView mMapView;
	BaiduMap mBaiduMap;
	boolean isFirstLoc = true;// 是否首次定位

	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	private SDKReceiver mReceiver;
	/**
	 * Map point of the first location fix; it anchors the report button and the reverse-geocode
	 * requests.
	 */
	LatLng ll;
	GeoCoder mSearch = null;

	private InfoWindow mInfoWindow;
	private TextView popupText = null;
	/**
	 * Latest reverse-geocoded address. setpop copies it into the popup's address field and then
	 * clears it.
	 */
	String add="";
	private View popup_content_menu;
	

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Each result overwrites the previous address, so the popup gets whichever request
		// finished last.
		add=result.getAddress();
	}

	private final String TAG = DeviceListActivity.class.getSimpleName();

	boolean isLayClick = false;

	LinearLayout RelativeItemClicklay;

	private final int SHOWPROGRESS = 1;

	private int mViewCount;

	/**
	 * Index of the checked header radio button. Both the swipe listener and the header click
	 * listener keep it in sync, so the previous button can be unchecked.
	 */
	private int mCurSel = 0;

	private RadioButton[] mButtons;

	/**
	 * Returns a client whose onJsAlert returns true, which tells the WebView the alert was handled
	 * so no default dialog is shown.
	 */
	protected WebChromeClient getWebChromeClient() {
		return new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				return true;
			}
		};
	}
	
	ParsonJson parsonJson = new ParsonJson();
	
	public RtnPathInfoDto pathInfoDto = new RtnPathInfoDto();
	
	/**
	 * Backing list of listAdapter for the first page. The R.id.list case rebuilds it, and refresh
	 * mode 0 replaces or prepends entries in it.
	 */
	ArrayList<TrafStatObj> TrafStatObj_list = new ArrayList<TrafStatObj>();

	/**
	 * Created on the UI thread, so handleMessage runs on the main looper; every worker thread
	 * posts here because views may only be touched on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			
			
			// Latest-status update, sent either by pull-to-refresh with arg1 2 or by the alarm
			// broadcast, where arg1 keeps its default 0. Only arg1 2 completes the refresh header
			// and shows toasts, so pushed updates merge silently.
			case R.id.lastest_list:
				int refresh = -1;
				if (2 == msg.arg1) {
					lstDevices.onRefreshComplete(getString(R.string.pull_to_refresh_update )+ new Date().toLocaleString());
					lstDevices.setSelection(0);
				}
				Bundle bundle = msg.getData();
				String value = bundle.getString("refresh_info");
				RtnTrafStatueDto dto =parsonJson.parse_TrafInfo(value);
				if(dto!=null){
					if(TrafStatObj_list!=null|| TrafStatObj_list.size()!=0){
						ArrayList<TrafStatObj> refresh_list = new ArrayList<>();
						if (dto.getTrafStatObj_admin() != null&&!(dto.getTrafStatObj_admin().isEmpty())) {
							refresh_list.addAll(dto.getTrafStatObj_admin());
							// Mode 0 merges the new admin entries into TrafStatObj_list. Mode 2
							// then replaces store entries that share an addressID with the current
							// list entry; only a return of 2 redraws the store list.
							refresh = refresh(TrafStatObj_list,refresh_list,0);//设置listview刷新
							int refresh_s = refresh(TrafStatObj_list,listBean_store,2);
							if(refresh_s == 2)
							listStoreAdaper.notifyDataSetChanged();
						}
						if(refresh==1){
							if (2 == msg.arg1){
								NewDataToast.makeText(DeviceListActivity.this,
										getString(R.string.new_data_toast_message), true).show();
							}
							listAdapter.notifyDataSetChanged();
						}else if(2 == msg.arg1){
							NewDataToast.makeText(DeviceListActivity.this,
									getString(R.string.new_data_toast_none), true).show();
						}
					}
				}
				
				break;
				case R.id.store:
					// Item forwarded from a store broadcast. IsStore "1" appends it to the store
					// list, and IsStore "0" removes stored entries with the same addressID.
					TrafStatObj traf = msg.getData().getParcelable("store_value");
					if (traf.getIsStore().equals("1")) {//添加到收藏
						listBean_store.add(traf);
					} else if (traf.getIsStore().equals("0")) {//从收藏中删除
						traf.setIsStore("1");
						for(int i = 0;i<listBean_store.size();i++){
							if(listBean_store.get(i).getAddressID().equals(traf.getAddressID()))
								listBean_store.remove(listBean_store.get(i));
						}
					}
					listStoreAdaper.notifyDataSetChanged();
					break;
				// Initial load posted by getList. Rebuilds TrafStatObj_list from the admin
				// entries, keeping only those whose statueDesc equals the name of an online device
				// and copying that device's RTSP address into the entry. For example, an entry
				// with statueDesc "A" is kept only if an online device is named "A".
				case R.id.list:
					progress.setVisibility(View.GONE);
					// Size before the rebuild; the adapter is notified only when the rebuilt list
					// has a different size.
					int s = TrafStatObj_list.size();
					if (trafStatueDto != null
							&& trafStatueDto.getTrafStatObj_admin() != null
							&& trafStatueDto.getTrafStatObj_admin().size() > 0) {
						List<TrafStatObj> list3 = trafStatueDto.getTrafStatObj_admin();
						TrafStatObj_list.clear();
						for (TrafStatObj traf1 : list3) {
							// Without device pages, the device list is restored from the JSON that
							// getList saved to device.txt.
							if ((deviceArrayList == null)||deviceArrayList.size() ==0) {
								String deviceInfo_str = FileHelper
										.readFileStr(ImageUtils.getMyDatabaseName(
												DeviceListActivity.this,
												"device.txt"));
								arrayDevicesList = new Gson().fromJson(deviceInfo_str,new TypeToken<ArrayList<CDeviceInfo>>() {}.getType());
							}
							for (CDeviceInfo deviceinfo : arrayDevicesList) {
								if (deviceinfo.isOnline&&traf1.getStatueDesc().equals(deviceinfo.deviceName)) {
									traf1.setUrl(deviceinfo.deviceRtsp);
									TrafStatObj_list.add(traf1);								
								}
							}
						}
						if(s!=TrafStatObj_list.size())
							listAdapter.notifyDataSetChanged();
					}
				break;
			// Pull-to-refresh result for the path list. On errorId "0" the new entries are
			// inserted at index 0, so newer items appear on top.
			case 101:
				listPathInfo.onRefreshComplete(getString(R.string.pull_to_refresh_update )+ new Date().toLocaleString());
				listPathInfo.setSelection(0);
				String content = String.valueOf(msg.obj);
				RtnPathInfoDto pathInfo =parsonJson.getPathInfo(content);
				if(pathInfo!=null&&"0".equals(pathInfo.getErrorId())){
					dList.addAll(0, pathInfo.getPathInfoList());
					pathInfoListAdapter.notifyDataSetChanged();
					NewDataToast.makeText(DeviceListActivity.this,
							getString(R.string.new_data_toast_message), true).show();
				}else{
					NewDataToast.makeText(DeviceListActivity.this,
							getString(R.string.new_data_toast_none), true).show();
				}
				break;
			// Pull-to-refresh found nothing new or failed; this only closes the refresh header and
			// shows the no-data toast.
			case 100:
				if (2 == msg.arg1){
					lstDevices.onRefreshComplete(getString(R.string.pull_to_refresh_update )+ new Date().toLocaleString());
					lstDevices.setSelection(0);
					NewDataToast.makeText(DeviceListActivity.this,
							getString(R.string.new_data_toast_none), true).show();
				}
				break;
			// Page result from getPathInfo or a footer click, read from the pathInfoDto field. A
			// page smaller than PAGE_SIZE, or an empty page, counts as the last one and disables
			// the footer. For example, 20 items give remainder 0 and keep "load more", while 13
			// items give remainder 13 and show "loaded all".
			case R.id.pathInfo_list:
				if (pathInfoDto != null
						&& pathInfoDto.getPathInfoList() != null) {
					dList.addAll(pathInfoDto.getPathInfoList());
					pathInfoListAdapter.notifyDataSetChanged();
					listview_foot_more.setVisibility(View.VISIBLE);
					// 8 is the value of View.GONE.
					listview_foot_progress.setVisibility(8);
					if ((pathInfoDto.getPathInfoList().size() % PAGE_SIZE) > 0||pathInfoDto.getPathInfoList().size()==0) {// 已加载全部
						listview_foot_more.setText(getResources().getString(R.string.load_full));
						li_footer.setEnabled(false);
					} else {
						listview_foot_more.setText(getResources().getString(R.string.load_more));
						li_footer.setEnabled(true);
					}
				} else{
					listview_foot_more.setVisibility(View.VISIBLE);
					listview_foot_progress.setVisibility(8);
					listview_foot_more.setText(getResources().getString(R.string.load_full));
					li_footer.setEnabled(false);
				}
				break;
			// Upload result from the report threads. Re-enables the report button, hides the
			// progress bar, clears the address field, removes any photo preview and recycles its
			// bitmap, then dismisses the popup. A non-null msg.obj (the boxed 0 sent when the
			// server answered "0") shows the success toast; anything else shows failure.
			case R.id.report:
				popup_content_menu.findViewById(R.id.report).setEnabled(true);
				popup_content_menu.findViewById(R.id.progress).setVisibility(View.GONE);
				((EditText) popup_content_menu.findViewById(R.id.address)).setText("");
				if (popup_content_menu.findViewById(R.id.pic_view)
						.getVisibility() == View.VISIBLE) {
					popup_content_menu.findViewById(R.id.take_photo)
							.setVisibility(View.VISIBLE);
					popup_content_menu.findViewById(R.id.pic_view)
							.setVisibility(View.GONE);
					((ImageView) popup_content_menu.findViewById(R.id.picture))
							.setImageBitmap(null);
					if (myBitmap != null && !myBitmap.isRecycled()) {
						myBitmap.recycle();
						myBitmap = null;
						System.gc(); 
					}
				}
				popcontentshow.mpopupWindow.dismiss();
				if(msg.obj!=null&&!msg.obj.equals(null))
					Toast.makeText(getApplicationContext(), "上报成功，待管理员审核", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getApplicationContext(), "上报失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	static public ArrayList<ArrayList<CDeviceInfo>> getDeviceArrayList() {
		return deviceArrayList;
	}

	/**
	 * Replaces the page list with an empty one, which initPage and getList treat the same as null.
	 */
	public static void initDeviceArrayList() {
		deviceArrayList = new ArrayList<ArrayList<CDeviceInfo>>();
	}
	
	/**
	 * Worker thread with three steps. It appends the remaining device pages, saves the flat list
	 * to device.txt when Utils.getIsGetAllDevices is true, and then makes up to five attempts to
	 * get traffic status. A cached dto with errorId "0" is posted at once; otherwise each attempt
	 * fetches, and the loop stops on the first "0" result.
	 */
	private void getList(){
	new Thread(new Runnable() {

			public void run() {

				if (deviceArrayList != null && deviceArrayList.size() > 0) {
					// Appends every page after page 0. With 3 pages, initPage copies page 0 and
					// this loop adds pages 1 and 2; it relies on initPage having created
					// arrayDevicesList.
					while (currentPage != deviceArrayList.size() - 1) {
						currentPage++;
						showDevicePage();
					}
				}
				if(arrayDevicesList!=null){
					if(Utils.getIsGetAllDevices()){
						FileHelper
						.writeFile(ImageUtils.getMyDatabaseName(
								DeviceListActivity.this,
								"device.txt"),new Gson()
							.toJson(arrayDevicesList));
					}
				}
				for (int i = 0; i < 5; i++) {
					if(trafStatueDto!=null&&trafStatueDto.getErrorId()!=null&&trafStatueDto.getErrorId().equals("0")){
						handler.sendMessage(Message.obtain(
								handler, R.id.list));
					}else{
						ArrayList<String> keyWords = new ArrayList<String>();
						ConnHelper conn = new ConnHelper();
						// Queries traffic status with an empty keyword list and the imme value as
						// JSON.
						String params = conn.get("getTrafStatue",new ParsonJson().putTrafStatue(keyWords),gson.toJson(imme));
						trafStatueDto = new ParsonJson().parse_TrafInfo(params);
						if (trafStatueDto != null
								&&trafStatueDto.getErrorId().equals("0")){
							handler.sendMessage(Message.obtain(handler, R.id.list));
							break;
						}
					}
				}
			}
		}).start();
	}
	
	private Gson gson = new Gson();
	
	/**
	 * Loads the first path-info page (flag 0, PAGE_SIZE items). The pull-to-refresh in inittab2
	 * sends flag -1 and the footer sends flag 1. The result is stored in pathInfoDto before the
	 * empty message, because the handler reads that field.
	 */
	private void getPathInfo(){
		new Thread(new Runnable() {
			public void run(){
				PathInDto pathInDto = new PathInDto();
				pathInDto.setFlag(0);
				pathInDto.setImme(imme);
				pathInDto.setPageSize(PAGE_SIZE);
				ConnHelper connHelper = new ConnHelper();
				String result = connHelper.get("getPathInfo", gson.toJson(pathInDto));
				pathInfoDto = parsonJson.getPathInfo(result);
				handler.sendEmptyMessage(R.id.pathInfo_list);
			}
		}).start();
	}
	
	/**
	 * Configures the global ImageLoader: lowered thread priority, one cached size per image in
	 * memory, MD5-named disc files, and LIFO order so the most recently requested image loads
	 * first. It then stores the singleton in imageLoader.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Copies page 0 into a new list so that later appends never change deviceArrayList's own page.
	 * It then starts getList and builds the adapter. Because this runs on the UI thread, the
	 * handler cannot process R.id.list until it returns, so listAdapter is already set.
	 */
	private void initPage() {
		currentPage = 0;
		if (deviceArrayList != null && deviceArrayList.size() > 0) {
			arrayDevicesList = new ArrayList<CDeviceInfo>(deviceArrayList.get(0));
		}
			getList();
			initDevicesList();
	}

	/**
	 * Runs on the getList worker thread and appends the page at currentPage.
	 */
	private void showDevicePage() {
		arrayDevicesList.addAll(deviceArrayList.get(currentPage));
	}
	
	/**
	 * The action strings must match those used by the senders; each receiver's key decides which
	 * handler case gets the broadcast extras.
	 */
	private void initBorst(){
		pushReceiver = new PushReceiver(R.id.store);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.prirolix.ui.StoreActivity");
		registerReceiver(pushReceiver, filter);
		
		LastestReceiver = new PushReceiver(R.id.lastest_list);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.prirolix.ui.alarmtimer");
		registerReceiver(LastestReceiver, filter1);
	}

	/**
	 * The progress bar stays visible until the R.id.list case hides it. When an intent is present,
	 * myuri is built from its username and password extras, and a failure is only printed.
	 */
	private void initView() {
		lstDevices = (PullToRefreshListView) findViewById(R.id.lstDevices);
		lstDevices.setDividerHeight(2);
		progress = ((ProgressBar) findViewById(R.id.progress_tab1));
		progress.setVisibility(View.VISIBLE);
		initPage();
		if (myintent == null) {

		} else {
			try {
				myuri=Uri.parse(Utils.getDeviceslistURL(
						myintent.getStringExtra("username"),
						myintent.getStringExtra("password")));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows the report popup anchored to the map and fills the address with the latest geocoded
	 * text. Clearing add afterwards stops a stale address from being reused; the returned view v1
	 * is used later by delete_pic and onActivityResult.
	 */
	private void  setpop(){
		 v1 = popcontentshow.setView(
				mMapView, popup_content_menu);
		 ((EditText) popup_content_menu
					.findViewById(R.id.address)).setText(add);
		 add="";
	}
	
	private File file;
	ProgressBar progress;
	
	/**
	 * The header child at index i holds its radio button at child index 1, and a swipe or a tap
	 * updates both the radio state and mCurSel. Pages 1 and 2 are built on their first display;
	 * the null checks make that happen only once.
	 */
	private void initTabMain1Switch() {

		((ScrollLayout) findViewById(R.id.main_scrolllayout))
				.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {

					public void OnViewChange(int viewIndex) {

						ScrollLayout tmp_scrolllayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
						int cur = tmp_scrolllayout.getCurScreen();
						mButtons[mCurSel].setChecked(false);
						mButtons[cur].setChecked(true);
						mCurSel = cur;
						
						if(cur==2&& mBaiduMap == null)
							inittab3();
						if(cur==1&&listPathInfo == null)
							inittab2();
					}
				});

		mViewCount = ((ScrollLayout) findViewById(R.id.main_scrolllayout))
				.getChildCount();

		FrameLayout[] tmp_mViews = new FrameLayout[mViewCount];

		mButtons = new RadioButton[mViewCount];

		for (int i = 0; i < mViewCount; i++) {
			// Assumes the header has at least as many children as the scroll layout.
			tmp_mViews[i] = (FrameLayout) ((LinearLayout) this
					.findViewById(R.id.main_linearlayout_head)).getChildAt(i);
			tmp_mViews[i].setTag(Integer.valueOf(i));
			mButtons[i] = (RadioButton) tmp_mViews[i].getChildAt(1);
			tmp_mViews[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int pos = ((Integer) v.getTag()).intValue();
					mButtons[mCurSel].setChecked(false);
					mButtons[pos].setChecked(true);
					mCurSel = pos;
					((ScrollLayout) DeviceListActivity.this
							.findViewById(R.id.main_scrolllayout))
							.snapToScreen(pos);
				}
			});
		}

	}
	
	/**
	 * Position 0 is the pull-to-refresh header, so data index = position - 1. Entries with a URL,
	 * or with a user other than "0", open OpenglActivity with the entry parceled under "RtspUrl".
	 */
	public  AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
			if(position==0) {
				return;
			}
			position = position -1;
			if(!"".equals(TrafStatObj_list.get(position).getUrl())||!TrafStatObj_list.get(position).getUser().equals("0")){
			listAdapter.setSelectItem(position);  
			listAdapter.notifyDataSetInvalidated();
			RelativeItemClicklay = (LinearLayout) view;
			try {
				// Sets the user id from the login info before playback; a failure is printed and
				// the launch still proceeds.
				Utils.setUserId(
						Utils.pLoginInfo.getUserName(),
						Utils.pLoginInfo.getCustDomain());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent =new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("RtspUrl", TrafStatObj_list.get(position));
			intent.putExtras(bundle);
	        
	  		intent.setClass(DeviceListActivity.this, OpenglActivity.class);
	  		startActivity(intent);
		}
   }
  };
  
  /**
   * Stored entries loaded from SQLite and backing listStoreAdaper. Store broadcasts, StoreActivity
   * results and refresh mode 2 change it.
   */
  private ArrayList<TrafStatObj> listBean_store;
  
  /**
   * Builds the path list with a footer; tapping the footer (R.id.footer) loads the next page.
   * Pull-to-refresh fetches with flag -1 and posts code 101 with arg1 2. The first page is
   * requested at the end.
   */
  private void inittab2(){
	  listPathInfo = (PullToRefreshListView)findViewById(R.id.pathInfo_list);
	  list_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
	  listview_foot_more = (TextView) list_footer
				.findViewById(R.id.listview_foot_more);
	  listview_foot_progress = (ProgressBar) list_footer
				.findViewById(R.id.listview_foot_progress);
	  listPathInfo.addFooterView(list_footer);
	  // The footer text stays hidden until the first page result sets it.
	  listview_foot_more.setVisibility(View.GONE);
	  li_footer = (LinearLayout)findViewById(R.id.footer);
	  li_footer.setOnClickListener(this);
	  listPathInfo.setOnRefreshListener(new OnRefreshListener(){

		@Override
		public void onRefresh() {
			new Thread(new Runnable() {
				public void run(){
					PathInDto pathInDto = new PathInDto();
					pathInDto.setFlag(-1);
					pathInDto.setImme(imme);
					pathInDto.setPageSize(PAGE_SIZE);
					ConnHelper connHelper = new ConnHelper();
					String result = connHelper.get("getPathInfo", gson.toJson(pathInDto));
					Message msg = new Message();
					msg.what = 101;
					msg.arg1 = 2;
					msg.obj = result;
					handler.sendMessage(msg);
				}
				}).start();
		}}
	   );
	  // The adapter shares dList, so the handler's addAll followed by notifyDataSetChanged shows
	  // new rows.
	  pathInfoListAdapter = new PathInfoListAdapter(DeviceListActivity.this, dList, imageLoader, options);
	  listPathInfo.setAdapter(pathInfoListAdapter);
	  getPathInfo();
  }
  
  List<PathInfo> dList = new ArrayList<PathInfo>();
  
  /**
   * Current status text placed in the popup's statue field; the three radio buttons switch it
   * between three fixed labels.
   */
  String content = "拥堵";
  
  /**
   * Builds the report popup. The radio buttons are every second child of content_radio1 (i*2), so
   * six children give radios at 0, 2 and 4. curCheck records the choice, and the report handler
   * maps it to statue "0", "1" or "2". The popup only exists after inittab3 has called this.
   */
  private void initPop(){
	  popup_content_menu = getLayoutInflater().inflate(
				R.layout.report_content_popup_menu, null);
		popup_content_menu.findViewById(R.id.cancle).setOnClickListener(this);
		popup_content_menu.findViewById(R.id.take_photo).setOnClickListener(
				this);
		final EditText edit = (EditText)popup_content_menu.findViewById(R.id.statue);
		RelativeLayout layout = (RelativeLayout)popup_content_menu.findViewById(R.id.content_radio1);
		radio = new RadioButton[layout.getChildCount()/2];
		edit.setText(content);//Edittext内容
		edit.setSelection(content.length());
		for(int i=0;i<layout.getChildCount()/2;i++){
			radio[i] = (RadioButton) layout.getChildAt(i*2);
			radio[i].setTag(i);
			radio[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					radio[curCheck].setChecked(false);
					radio[pos].setChecked(true);
					curCheck = pos;
					if(pos==0){
						content = "拥堵";
					}else if(pos==1){
						content = "缓行";
					}else if(pos == 2){
						content = "正常";
					}
					edit.setText(content);
				}});
		}
		popcontentshow = new PopupShow(DeviceListActivity.this);
		((TextView)popup_content_menu.findViewById(R.id.pop_title)).setText(getResources().getString(R.string.pop_title_1));
		popup_content_menu.findViewById(R.id.report).setOnClickListener(
				this);
  }
  
  private TrafStatObj traf;
  
  RadioButton[] radio;
  
  private int curCheck = 0;
  
  private String pic_uuid;
  
  private Bitmap myBitmap = null;
  
  /**
   * Builds the map page. It first centers on a fixed starting point, then starts GPS location in
   * bd09ll coordinates every 1000 ms and sets up the geocoder with this activity as listener. The
   * marker icon and the report button shown in the info window are created here, and finally the
   * popup.
   */
  private void inittab3(){
	  mMapView = (MapView) findViewById(R.id.bmapView);
      mBaiduMap = mMapView.getMap();
      mBaiduMap.setMyLocationEnabled(true);
      LatLng ll2 = new LatLng(32.204402, 119.455831);
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(ll2).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
		.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
      // 定位初始化
      mLocClient = new LocationClient(this);
      mLocClient.registerLocationListener(myListener);
      LocationClientOption option = new LocationClientOption();
      option.setOpenGps(true);// 打开gps
      option.setCoorType("bd09ll"); // 设置坐标类型
      option.setScanSpan(1000);
      mLocClient.setLocOption(option);
      mLocClient.start();
      mSearch = GeoCoder.newInstance();
      mSearch.setOnGetGeoCodeResultListener(this);
      mCurrentMode = LocationMode.NORMAL;//设置定位模式
      mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.traffic_marker);
      mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
          mCurrentMode, false, mCurrentMarker));//设置图标
      button = new Button(getApplicationContext());
      button.setBackgroundResource(R.drawable.traffic_report_bg);
      button.setText("立即上报");
      initPop();
  }
  
  private DatabaseHelper dbHelper;
  
  /**
   * Reads every row of the stored table into listBean_store, one setter per column, and closes the
   * cursor and database in finally. It then attaches the store adapter, a click that opens
   * OpenglActivity, and the store button.
   */
  private void inittab4(){
	  listBean_store = new ArrayList<TrafStatObj>();
	  dbHelper = DatabaseHelper.getInstance(DeviceListActivity.this);
	  sqliteDatabase = dbHelper.getReadableDatabase();
	  Cursor cursor = null;
		try {
			cursor = sqliteDatabase.query(DatabaseHelper.tableName,
					new String[] { "addressID", "url", "pic_url", "time",
							"statue", "statueDesc", "user", "Content",
							"IsStore", "address", "delay_time", "IsShield" },
					null, null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				TrafStatObj trafStatObj_item = new TrafStatObj();
				trafStatObj_item.setAddressID(cursor.getString(cursor
						.getColumnIndex("addressID")));
				trafStatObj_item.setUrl(cursor.getString(cursor
						.getColumnIndex("url")));
				trafStatObj_item.setPic_url(cursor.getString(cursor
						.getColumnIndex("pic_url")));
				trafStatObj_item.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				trafStatObj_item.setStatue(cursor.getString(cursor
						.getColumnIndex("statue")));
				trafStatObj_item.setStatueDesc(cursor.getString(cursor
						.getColumnIndex("statueDesc")));
				trafStatObj_item.setUser(cursor.getString(cursor
						.getColumnIndex("user")));
				trafStatObj_item.setIsStore(cursor.getString(cursor
						.getColumnIndex("IsStore")));
				trafStatObj_item.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				trafStatObj_item.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				trafStatObj_item.setDelayTime(cursor.getString(cursor.getColumnIndex("delay_time")));
				trafStatObj_item.setIsShield(cursor.getString(cursor.getColumnIndex("IsShield")));
				listBean_store.add(trafStatObj_item);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			sqliteDatabase.close();
		}
	  
        listStore = (ListView)findViewById(R.id.lstStore);
	    listStoreAdaper = new DeviceListAdapter(DeviceListActivity.this, listBean_store);
		listStore.setAdapter(listStoreAdaper);
	    listStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent =new Intent();
				// Uses the same "RtspUrl" key as the first page, so OpenglActivity reads both
				// launches alike.
				intent.putExtra("RtspUrl", (Parcelable) listBean_store.get(position));
		  		intent.setClass(DeviceListActivity.this, OpenglActivity.class);
		  		startActivity(intent);
			}
		});
	    findViewById(R.id.for_sotore_list).setOnClickListener(
				this);
  }
  
  public void dismissProgress() {
		mLoadingDialog.dismiss();
	}
  
  /**
   * Merges arrayList_refresh into arrayList by checking every (existing i, incoming j) pair whose
   * incoming item is not already contained. With a matching addressID, mode 0 copies the old URL
   * into the incoming item and replaces TrafStatObj_list[i], while mode 2 replaces
   * listBean_store[j] with the existing item. Returns 1 when TrafStatObj_list changed, 2 when the
   * store changed, otherwise -1; an empty arrayList merges nothing.
   */
  private int refresh(ArrayList<TrafStatObj> arrayList,ArrayList<TrafStatObj> arrayList_refresh,int mode){
	  int refresh_flag = -1;
	  int size = arrayList.size();
	  boolean isContain = arrayList.contains(arrayList_refresh);
	  if(!isContain&&mode!=1){
		      //遍历原有list
		  for(int i = 0;i<size;i++){
			  //遍历刷新list
			  for(int j = 0 ;j<arrayList_refresh.size();j++){
				  if(!arrayList.contains(arrayList_refresh.get(j))){
					  if(arrayList.get(i).getAddressID().equals(arrayList_refresh.get(j).getAddressID())){
						  if(mode == 0){
							  arrayList_refresh.get(j).setUrl(arrayList.get(i).getUrl());
							  TrafStatObj_list.set(i, arrayList_refresh.get(j));
							  refresh_flag = 1;
						  }else if(mode == 2){
							  TrafStatObj traf = arrayList.get(i);
							  listBean_store.set(j, traf);
							  refresh_flag = 2;
						  }
					  }else if(mode == 0){
						  // Mode 0 with a different ID prepends the incoming item only if its
						  // addressID appears nowhere in the JSON of the whole list. For example,
						  // an ID "X12" is skipped if any field text in the list contains "X12".
						  String str = gson.toJson(arrayList);
						  if(!str.contains(arrayList_refresh.get(j).getAddressID())){
							  TrafStatObj_list.add(0, arrayList_refresh.get(j));
							  refresh_flag = 1;
						  }
					  }
				  }
			  }
		  }
	  }
	  return refresh_flag;
  }
  
  public DeviceListAdapter getListAdapter(ArrayList<TrafStatObj> list) {
		return new DeviceListAdapter(DeviceListActivity.this, list);
	}

  /**
   * Pull-to-refresh fetches the latest info for imme. A result with errorId "0" that differs from
   * rtn, both by equals and by its JSON text, is copied into rtn and sent as lastest_list with
   * arg1 2. Anything else sends code 100, which only closes the header.
   */
  public void initDevicesList() {
		try {
				listAdapter = getListAdapter(TrafStatObj_list);
				lstDevices.setAdapter(listAdapter);
				lstDevices.setOnItemClickListener(onItemClickListener);
				lstDevices.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {
						new Thread() {
							public void run() {
								ConnHelper conn = new ConnHelper();
								String params = conn.get("getLastInfo",gson.toJson(imme));
								RtnTrafStatueDto dto = null;
						        dto =new ParsonJson().parse_TrafInfo(params);
						        if(dto!=null&&"0".equals(dto.getErrorId())){
						        	if(!rtn.equals(dto)&&!(new Gson().toJson(rtn).equals(new Gson().toJson(dto)))){
								        	rtn.setErrorId(dto.getErrorId());
								        	rtn.setTrafStatObj_admin(dto.getTrafStatObj_admin());
								    		Bundle bundle = new Bundle();
								    		bundle.putString("refresh_info", new Gson().toJson(dto));
							        	 	Message msg = new Message();
								    		msg.what = R.id.lastest_list;
								    		msg.arg1 = 2;
								    		msg.setData(bundle);
							                handler.sendMessage(msg);
						        	}else{
						        		Message msg = new Message();
						        		msg.what = 100;
						        		msg.arg1 = 2;
						        		handler.sendMessage(msg);
						        	}      	
					        	 }else{
					        		Message msg = new Message();
					        		msg.what = 100;
					        		msg.arg1 = 2;
					        		handler.sendMessage(msg);
					        	}
								
							}
						}.start();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	/**
	 * Last refresh result forwarded to the handler; it starts empty and is updated only by
	 * initDevicesList's refresh thread.
	 */
	private RtnTrafStatueDto rtn = new RtnTrafStatueDto();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * SDKInitializer runs before setContentView because the layout inflates the MapView, and
	 * requestWindowFeature must come before setContentView. imme is read before initView, since
	 * the getList thread started there sends it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.device_list);
		initImageLoader(getApplicationContext());
		initBorst();
		
		myintent = getIntent();
		imme = Util.getImme(getApplicationContext());
		
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
		
		initView();
		inittab4();
		initTabMain1Switch();

	}

	 @Override
     public boolean onCreateOptionsMenu(Menu menu) {
             return true;
     }

     /**
      * The back key finishes the activity directly; other keys go to the default handling.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 boolean rtnFlag = false;
             if (keyCode == KeyEvent.KEYCODE_BACK
                             && event.getAction() == KeyEvent.ACTION_DOWN) {
            	 finish();
            	 rtnFlag = true;
             }else{
            	 rtnFlag = super.onKeyDown(keyCode, event);
             }
             return rtnFlag;
     }

	/**
	 * Copies the broadcast extras into a handler message whose what is the receiver's key. Only
	 * the lastest_list and store keys are forwarded, so a receiver built with the no-arg
	 * constructor (key 0) ignores everything.
	 */
	class PushReceiver extends BroadcastReceiver{
		private int key;
		public PushReceiver(){
		}
		public PushReceiver(int key){
			this.key = key;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			switch (key){
				case R.id.lastest_list:{
					Message msg = new Message();
					msg.what = key;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
					break;
				case R.id.store:
					Message msg = new Message();
					msg.what = key;
					msg.setData(bundle);
					handler.sendMessage(msg);
					break;
				default:
			}
		}
	}

	/**
	 * Releases what onCreate and inittab3 started: it clears the static displayed-image set, stops
	 * the list service, stops location updates, destroys the map, and unregisters the three
	 * receivers registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		AnimateFirstDisplayListener.displayedImages.clear();
		Intent intent = new Intent();
		intent.setClass(DeviceListActivity.this, DemoDeviceListService.class);
		stopService(intent);
		// 退出时销毁定位
        if(mLocClient!=null){
        	mLocClient.stop();
        }
        if(mMapView!=null)
        mMapView.onDestroy();
		unregisterReceiver(pushReceiver);
		unregisterReceiver(LastestReceiver);
		unregisterReceiver(mReceiver);
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Map lifecycle calls are forwarded only once the map page has been built.
		if(mMapView!=null)
        	mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mMapView!=null)
        	mMapView.onResume();
		// Both image caches are cleared on every resume, so images are fetched again afterwards.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Opens StoreActivity with the current admin entries under "store"; the chosen item
			// comes back through onActivityResult.
			case R.id.for_sotore_list:
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if(trafStatueDto!=null&&trafStatueDto.getTrafStatObj_admin() != null
							&& trafStatueDto.getTrafStatObj_admin().size() > 0) {
						bundle.putParcelableArrayList("store", (ArrayList<? extends Parcelable>) (trafStatueDto.getTrafStatObj_admin()));
					}
					intent.putExtras(bundle);
					startActivityForResult(intent.setClass(DeviceListActivity.this, StoreActivity.class), R.id.for_sotore_list);
					break;
		case R.id.footer:
			// Loads the next page only when dList is non-empty and its size is a multiple of
			// PAGE_SIZE. For example, 40 items load more, while 35 items mean the last page has
			// already arrived.
			if (!dList.isEmpty() && dList.size() % PAGE_SIZE <= 0) {
				listview_foot_more.setVisibility(View.GONE);
				listview_foot_progress.setVisibility(View.VISIBLE);
				try {
					new Thread(new Runnable() {
						public void run(){
							PathInDto pathInDto = new PathInDto();
							pathInDto.setFlag(1);
							pathInDto.setImme(imme);
							pathInDto.setPageSize(PAGE_SIZE);
							ConnHelper connHelper = new ConnHelper();
							String result = connHelper.get("getPathInfo", gson.toJson(pathInDto));
							pathInfoDto = parsonJson.getPathInfo(result);
							handler.sendEmptyMessage(R.id.pathInfo_list);
						}
					}).start();
				} catch (Exception e) {
				}
			}
			break;
		// A fresh UUID names the photo file. The stock camera package is used when it can be
		// launched, and the image is written to that file through EXTRA_OUTPUT. The button is
		// re-enabled right after the launch.
		case R.id.take_photo:
			v.setEnabled(false);
			try {
				pic_uuid = UUID.randomUUID().toString();
				Intent intent1 = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				if (this.getPackageManager().getLaunchIntentForPackage(
						"com.android.camera") != null) {
					intent1.setPackage("com.android.camera");
				}
				file = ImageUtils.getPicFile(getApplicationContext(), pic_uuid+".jpg");
				Uri uri = Uri.fromFile(file);
				Log.e(TAG, "uri:" + uri.toString());
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// 最后一个整数参数是用来区分是那里请求的，在onActivityResult()方法里有用
				startActivityForResult(intent1, R.id.take_photo);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				v.setEnabled(true);
			}
			break;
		// Hides the preview and shows the camera button again; a later report then takes the
		// no-photo branch, because pic_view is GONE.
		case R.id.delete_pic:
			v1.findViewById(R.id.pic_view).setVisibility(View.GONE);
			v1.findViewById(R.id.take_photo).setVisibility(View.VISIBLE);
			break;
		case R.id.cancle:// 普通菜单项按钮
			popcontentshow.mpopupWindow.dismiss();
			break;
		// Reports only when both the address and the status text are non-empty; otherwise the tap
		// does nothing. addressID is the status text followed by the device ID, the time uses
		// local format, and the statue code follows curCheck.
		case R.id.report:// 普通菜单项按钮
			traf = new TrafStatObj();
			String address = ((EditText) popup_content_menu
					.findViewById(R.id.address)).getText().toString();
			String Content = ((EditText) popup_content_menu
					.findViewById(R.id.statue)).getText().toString();
			if(address==null||address.length()==0||Content==null||Content.length()==0){
				
			}else{
			traf.setAddress(address);
			traf.setContent(Content);
			traf.setAddressID(Content
					+ ((TelephonyManager) getSystemService("phone"))
							.getDeviceId());
			SimpleDateFormat sdf3 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			traf.setTime(sdf3.format(new Date(System
					.currentTimeMillis())));
			traf.setStatue("0");
			traf.setUser("1");
			traf.setStatueDesc(address);
			traf.setIsStore("0");
			if (curCheck == 0) {
				traf.setStatue("0");
			} else if (curCheck == 1) {
				traf.setStatue("1");
			} else if (curCheck == 2) {
				traf.setStatue("2");
			}
			popup_content_menu.findViewById(R.id.progress).setVisibility(View.VISIBLE);
			v.setEnabled(false);
			// Without a photo, the loading drawable is scaled to 120x80 and uploaded as base64
			// under a new random file name. With a photo, the file saved under pic_uuid is read
			// back and sent as a ReportPic.
			if(popup_content_menu.findViewById(R.id.pic_view).getVisibility() == View.GONE){
				traf.setPic_url("http://203.0.113.10:8003/TrafStatueWeb/upload/"+UUID.randomUUID().toString()+".jpg");
				new Thread(new Runnable(){
					@Override
					public void run() {
						Bitmap bitmap = BitmapFactory.decodeResource(DeviceListActivity.this.getResources(), R.drawable.chat_pic_loading);
						bitmap = ImageUtils.zoomBitmap(bitmap, 120, 80);
						String params = "";
						ConnHelper conn = new ConnHelper();
						String pic = ImageUtils.bitmapToBase64(bitmap);
						params = conn.get("setReportInfo",
								new ParsonJson().putReportInfo(traf),pic);
						// The server signals success with the JSON string "0". Passing 0 as
						// msg.obj is what makes the handler show the success toast.
						if ("\"0\"".equals(params)) {
							handler.sendMessage(Message.obtain(
									handler, R.id.report, 0));
						} else {
							handler.sendMessage(Message.obtain(
									handler, R.id.report));
						}
						bitmap.recycle();
					}
				}).start();
			}else{
				traf.setPic_url("http://203.0.113.10:8003/TrafStatueWeb/upload/"+pic_uuid+".jpg");
				new Thread(new Runnable() {
					@Override
					public void run() {
						String params = null;
						ConnHelper conn = new ConnHelper();
						if (pic_uuid.trim() != null
								&& !pic_uuid.trim().equals("")) {
							ReportPic rp = new ReportPic(pic_uuid+".jpg",ImageUtils.bitmapToBase64(
									ImageUtils.getBitmapByFile(ImageUtils.getPicFile(
											getApplicationContext(), pic_uuid+".jpg"))));
							params = conn.get("setReportInfo",
									new ParsonJson().putReportInfo(traf),new ParsonJson().setReportImage(rp));
						}
						if ("\"0\"".equals(params)) {
							handler.sendMessage(Message.obtain(
									handler, R.id.report, 0));
						} else {
							handler.sendMessage(Message.obtain(
									handler, R.id.report));
						}
					}
				}).start();
			}
			}
			break;
		}
	}
	
	/**
	 * Non-OK results are ignored. A store result appends the returned item. A photo result decodes
	 * the captured file, scales it to 120x80, replaces the stored copy at quality 100, and shows
	 * it in the popup's preview with a delete button.
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK != resultCode)
			return;
		switch (requestCode) {
		case R.id.for_sotore_list:
			TrafStatObj Store_item = data.getParcelableExtra("store_item_value");
			listBean_store.add(Store_item);
			listStoreAdaper.notifyDataSetChanged();
			break;
		case R.id.take_photo:
			try {
				myBitmap = ImageUtils.decodeFile(file);
				myBitmap = ImageUtils.zoomBitmap(myBitmap, 120, 80);
				myBitmap = ImageUtils.getDiskBitmap(myBitmap,ImageUtils.getMyDatabaseName(getApplicationContext(), pic_uuid+".jpg"));
				FileHelper.deleteDirectory(ImageUtils.getMyDatabaseName(getApplicationContext(), pic_uuid+".jpg"));
				ImageUtils.saveImageToSD(DeviceListActivity.this,ImageUtils.getMyDatabaseName(getApplicationContext(), pic_uuid+".jpg"), myBitmap, 100);//图片保存到SD
				if (v1 != null && myBitmap != null) {
					v1.findViewById(R.id.pic_view).setVisibility(View.VISIBLE);
					v1.findViewById(R.id.take_photo).setVisibility(View.GONE);
					((ImageView) v1.findViewById(R.id.picture)).setImageBitmap(myBitmap);
					
					v1.findViewById(R.id.delete_pic).setOnClickListener(
							this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
