/*
 * Downloads site content for offline reading as a started service. onStart claims the shared
 * OfflineDownload.downloading flag, resets state and reports status 0, then a background thread
 * compares css, js and pic versions with OfflineVersions and fetches the changed resource lists;
 * afterwards the listener gets status 2 and the handler runs startDownloadTask. From there chained
 * FileDownloadTask callbacks take over: each category's list listener fills downloadlist from its
 * JSON list, and DownloadListener fetches the entries one by one by curDownpos, storing progress
 * in the "elderia" preferences, then moves on through cate and finally reports status 1. The
 * static context and listener must be set before starting.
 */
package com.elderia.source;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.elderia.R;
import com.elderia.activity.DownloadAllMsg;
import com.elderia.c.DbHelper;
import com.elderia.g.OfflineDownload;
import com.elderia.g.OfflineVersions;
import com.elderia.h.FileDownload;
import com.elderia.h.FileDownloadTask;
import com.elderia.model.DownLoadModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineService extends Service {

	/**
	 * The order of this array is the order in which DownloadListener moves between categories;
	 * curDownloadTypePos indexes it, and curType always holds the entry at that index once a run
	 * has begun.
	 */
	private String[] cate = { "topnews", "news", "topics", "paper", "pic" }; // 定义cate成员
	/**
	 * The queue of pages and images for the category being fetched; a list listener appends to it,
	 * and DownloadListener walks it by curDownpos until the end.
	 */
	private ArrayList<DownLoadModel> downloadlist = new ArrayList<DownLoadModel>(); // 定义download列表成员
	private static Context mContext; // 定义mContext成员
	/**
	 * The index into downloadlist of the entry now being fetched; it is zeroed by init and
	 * initDownload so each category's walk starts at its first entry.
	 */
	private int curDownpos = 0; // 当前下载位置
	private int Subnewspos = 0; // 新闻子目录位置
	private int Subvideopos = 0; // 视频子目录位置
	private int Subpaperpos = 0; // 报纸子目录位置
	private int Subimgpos = 0; // 图集子目录位置
	/**
	 * Advanced only by DownloadListener when a category finishes, so it never goes past the last
	 * index of cate in the shown transitions.
	 */
	private int curDownloadTypePos = 0; // cate中的头条、新闻、专题、报纸、图集 等位置
	private List<HashMap<String, Object>> newsSubdata; // newsSubdata	新闻子目录数据
	private List<HashMap<String, Object>> paperSubdata; // paperSubdata	报纸子目录数据
	private String curType; // 当前下载类型	头条、新闻、专题、报纸、图集 等
	/**
	 * Category keys handed to DbHelper to look up each category's subcategory rows; imgID and
	 * paperID are used the same way.
	 */
	private int newID = 2; // 新闻ID的值
	private int videoID = 3; // 视频ID的值
	private int imgID = 4;
	private int paperID = 6;
	/**
	 * Two slots, filled from rows 2 and 3 of the news rows, so Subnewspos may only be 0 or 1.
	 */
	private int[] newsSubId = new int[2]; // 新闻子目录ID[]
	private List<HashMap<String, Object>> videoSubdata; // videoSubdata	视频子目录数据  
	private List<HashMap<String, Object>> imgSubdata; // imgSubdata	图集子目录数据  
	private int[] videoSubId = new int[4]; // 视频子目录ID[]
	private int[] paperSubId = new int[4]; // 报纸子目录ID[]
	private int[] imgSubId = new int[4]; // 图集目录ID[]
	/**
	 * Raised when the server reports a version different from the local one; the same holds for
	 * updateJs and updatePic.
	 */
	private boolean updateCss = false;
	private boolean updateJs = false;
	private boolean updatePic = false;
	/**
	 * Codes of the resource lists to fetch in this run: 0 for css, 1 for js, 2 for images, in the
	 * order the server listed them.
	 */
	private ArrayList<Integer> downloadres = new ArrayList<Integer>();
	/**
	 * Gets one element per resource list that downloadAll finished; its size is compared with
	 * downloadres to tell when every list is done.
	 */
	private ArrayList<Integer> downloaddone = new ArrayList<Integer>();
	/**
	 * Receives 0 when a run starts, 2 when the resource step is over and 1 when every category has
	 * been fetched.
	 */
	private static DownloadDoneListener mdownloaddoneListener; // 定义下载接口
	/**
	 * Shared between loop passes in downloadAll; it holds the URL path of the current entry,
	 * trimmed as described there.
	 */
	String dirurl = null;
	
	//后台服务用到的变量定义
	private Handler handler = new Handler(new Handler.Callback() { 
		// The Handler is built with no Looper, so it is tied to the thread that creates the
		// service, the main thread on Android; a message sent from the version-check thread
		// therefore runs startDownloadTask on that thread.
		@Override
		public boolean handleMessage(Message msg) {
			// downloadres has served its purpose once this message arrives, so it is emptied
			// before the content download begins.
			downloadres.clear();//每次下载前先清空一下 
			startDownloadTask();
			return false;
		}
	});
	/**
	 * Used only by the older foreground path, which must post the notification itself.
	 */
	private NotificationManager mNM;
	/**
	 * Looked up by reflection in onCreate; each is null when the running Service class has no
	 * public method of that name and signature.
	 */
	private Method mSetForeground;
	private Method mStartForeground;
	private Method mStopForeground;
	/**
	 * Reused argument arrays for Method.invoke, filled just before each call.
	 */
	private Object[] mStartForegroundArgs = new Object[2];
	private Object[] mSetForegroundArgs = new Object[1];
	private Object[] mStopForegroundArgs = new Object[1];
	/**
	 * Parameter types used with getMethod to find setForeground(boolean); the two arrays below do
	 * the same for startForeground(int, Notification) and stopForeground(boolean).
	 */
	private static final Class<?>[] mSetForegroundSignature = new Class[] {
		boolean.class};
	private static final Class<?>[] mStartForegroundSignature = new Class[] {
		int.class, Notification.class};
	private static final Class<?>[] mStopForegroundSignature = new Class[] {
		boolean.class};
	
	/**
	 * Returns the static context given to setContext, which every preference and database call
	 * here depends on.
	 */
	public static Context getContext() {
		return OfflineService.mContext;
	}
	
	/**
	 * Must be called before the service starts, since init in onStart reads preferences through
	 * this context at once.
	 */
	public static void setContext(Context mContext) { 
		OfflineService.mContext = mContext;
	}

	/*
	 * 从数据库获取子目录的ID，供下载使用
	 * */

	private void getNewsId() {
		// Only rows 2 and 3 of the returned list are used, stored in newsSubId[0] and
		// newsSubId[1]; list.get throws if fewer than four rows come back, since the null check
		// covers only null rows.
		newsSubdata = DbHelper.getInstance(mContext).d(newID); // 从数据库中查询出新闻子目录的数据
		for (int i = 2; i < 4; i++) {
			if (newsSubdata.get(i) != null)
				newsSubId[i - 2] = (Integer) newsSubdata.get(i).get("id");
		}
	}

	/**
	 * Returns 1 and stores the first row's id in paperSubId[0] when at least one paper row exists,
	 * else 0; DownloadListener uses the result to choose between fetching papers and ending the
	 * run after topics.
	 */
	private int getPaperId() {
		paperSubdata = DbHelper.getInstance(mContext).d(paperID, "paper");
		Log.d("paper", paperSubdata.size()+"");
		int flag = 0;
		if (paperSubdata.size() > 0) {
			paperSubId[0] = (Integer) paperSubdata.get(0).get("id");
			flag = 1;
		}
		return flag;
	}
	
	/**
	 * Copies the ids of rows 0 to 3 into imgSubId, so the picture step covers four subcategories;
	 * fewer than four rows makes list.get throw.
	 */
	private void getPicId() {
		imgSubdata = DbHelper.getInstance(mContext).d(imgID);
		for (int i = 0; i < 4; i++) {
			if (imgSubdata.get(i) != null)
				imgSubId[i] = (Integer) imgSubdata.get(i).get("id");
		}
	}
	
	/**
	 * Same pattern as getPicId for the video rows, filling videoSubId[0..3].
	 */
	private void getVideoId() {
		videoSubdata = DbHelper.getInstance(mContext).d(videoID); // 从数据库中查询出视频子目录的数据
		for (int i = 0; i < 4; i++) {
			if (videoSubdata.get(i) != null)
				videoSubId[i] = (Integer) videoSubdata.get(i).get("id");
		}
	}

	/**
	 * Implemented by the caller to follow a run; the int is one of the status codes 0, 2 or 1.
	 */
	public interface DownloadDoneListener {
		public void ondownloaddone(int downloadstatus); // 建立下载完成接口
	}
	/*
	 * 设置下载完成监听者
	 * */
	public static void setOnDownloadDoneListener(DownloadDoneListener dd) { 
		// Stored statically so the listener outlives any one service instance; it is called
		// without a null check, so it must be set before onStart.
		mdownloaddoneListener = dd;
	}

	/**
	 * Resets the walk for a fresh run: cate index 0 makes startDownloadTask begin with topnews.
	 */
	private void init() {
		curDownpos = 0;
		curDownloadTypePos = 0;
		Subnewspos = 0;
		Subvideopos = 0;
		Subimgpos = 0;
		downloadlist.clear();
		
		// Clearing the whole "elderia" file drops the size, count, type and progress left by the
		// previous run.
		SharedPreferences spfs = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = spfs.edit();
		edit.clear();
		edit.commit();
	}
	//下载前检查css, js, 是否有更新
	private void _checkDownloadCssJsPic() {
		// Runs on the background thread started by onStart, so the blocking network calls here and
		// in downloadAll stay off the main thread.
		String url = SiteTools.getApiUrl("ac=fileversion");
		HttpGetClient client = new HttpGetClient();
		String result = null;
		
		try {
			result = client.getText(url);
			DEBUG.o(result);
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject != null) {
				JSONObject objres = jsonObject.optJSONObject("res");
				
				if (objres != null) {
					JSONArray jsonarray = objres.optJSONArray("list");
					
					// A missing "list" makes jsonarray null and the length call throws, which
					// lands in the catch below; with an empty list neither the listener nor the
					// handler is reached.
					int listCount = jsonarray.length();
					if (listCount > 0) {
						JSONObject jobj;
						DEBUG.o("local css version : "+OfflineVersions.getCssVersion());
						DEBUG.o("local js version : "+OfflineVersions.getJsVersion());
						DEBUG.o("local pic version : "+OfflineVersions.getPicVersion());
						for (int idx = 0; idx < listCount; idx++) {
							jobj = jsonarray.optJSONObject(idx);
							
							// Each entry is tested against css, then js, then pic; an entry whose
							// name matches but whose version equals the local one falls through to
							// the final log branch, as does any other name.
							if ("css".equals(jobj.optString("vname")) && OfflineVersions.getCssVersion() != jobj.optInt("version")) {
								updateCss = true;
								downloadres.add(0);
								OfflineVersions.setCssVersion(jobj.optInt("version"));
								DEBUG.o("up css, version:" + jobj.optInt("version"));
							} else if ("js".equals(jobj.optString("vname")) && OfflineVersions.getJsVersion() != jobj.optInt("version")) {
								updateJs = true;
								downloadres.add(1);
								OfflineVersions.setJsVersion(jobj.optInt("version"));
								DEBUG.o("up js, version:" + jobj.optInt("version"));
							} else if ("pic".equals(jobj.optString("vname")) && OfflineVersions.getPicVersion() != jobj.optInt("version")) {
								updatePic = true;
								downloadres.add(2);
								OfflineVersions.setPicVersion(jobj.optInt("version"));
								DEBUG.o("up pic, version:" + jobj.optInt("version"));
							} else {
								DEBUG.o("no " + jobj.optString("vname") + " download online version : " +jobj.optInt("version"));
							}
						}
						
						// With nothing changed, the resource step is skipped: the listener hears 2
						// and the handler starts the content download directly.
						if (downloadres.size() == 0) {
							mdownloaddoneListener.ondownloaddone(2);
							Message msg = new Message();
							handler.sendMessage(msg);
						} else {
							// At least one code is in downloadres here, so downloadCssJsPic
							// fetches each changed list and the last downloadAll sends the handler
							// message.
							downloadCssJsPic();
						}
					}
				}
			}
		} catch (Exception e) {
			// Clearing the flag lets a later onStart begin a new run, since onStart does nothing
			// while it is set.
			e.printStackTrace();
			OfflineDownload.downloading = false;
		} 
	}
	//判断目录是否存在，没有就新建目录
	private void checkDir() {
		// Makes sure the css, js skins and images folders exist before downloadAll writes into
		// them; mkdirs also creates any missing parent folders.
		File file = null;
		// The same folder downloadAll saves into: external storage when there is one, else the app's files.
		String root = (OfflineDownload.hasExternalStorage() ? Environment.getExternalStorageDirectory().getPath()
				: getApplicationContext().getFilesDir().getAbsolutePath()) + "/elderia/html/template/default/";
		
		file = new File(root + "css/");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(root + "js/video-js/skins/");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(root + "images/");
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	String targetPath = null;
	String foldername = null;
	//下载css 或是 js 文件
	private void downloadAll(String url) {
		// Fetches one resource list and, for each entry, compares the local file's modification
		// time with the server's updatetime, fetching the file when it is absent or differs.
		DEBUG.o(url);
		HttpGetClient client = new HttpGetClient();
		String result = null;
		
		try {
			result = client.getText(url);
			DEBUG.o(result);
			JSONObject jsonobj = new JSONObject(result);
			
			if (jsonobj != null) {
				JSONObject obj = jsonobj.optJSONObject("res");
				
				if (obj!= null) {
					JSONArray objArr = obj.optJSONArray("list");
					int arrLength = objArr.length();
					
					if (arrLength > 0) {
						JSONObject jobj;
						for (int idx = 0; idx < arrLength; idx++) {
							jobj = objArr.optJSONObject(idx);
							String fileUrl = jobj.optString("path");
							URL url2 = new URL(fileUrl);
							Log.d("aaaa","path  = "+url2.getPath());
							
							if(url2.getPath().contains("admin")){
								// substring(7) drops the first seven characters of the path:
								// "/admin/css/a.css" becomes "css/a.css", placed right after
								// "html/"; the test is contains, so "admin" anywhere in the path
								// triggers the cut.
								dirurl = url2.getPath().substring(7, url2.getPath().length());
								Log.d("aaaa","path  = "+dirurl);
							}else{
								dirurl = url2.getPath();
							}
							// Chooses the same root as checkDir so files land in the folders
							// created there.
							if (OfflineDownload.hasExternalStorage() == true) {
								foldername = Environment.getExternalStorageDirectory().getPath();
							} else {
								foldername = getApplicationContext().getFilesDir()
										.getAbsolutePath();
							}

							// Files go under external storage when OfflineDownload.hasExternalStorage() is true, otherwise
							// under the app's private files directory.
							targetPath = foldername + "/" + "elderia" + "/" + "html/" + dirurl; // 要下载到的地址 此处使用绝对地址
							
							// The File is built before the containment check so the check works on
							// the resolved target.
							File fileInfo = new File(targetPath);
							
							// Any entry whose resolved path would land outside elderia/html is
							// skipped, and the remaining entries are still processed.
							if (!isInsideDir(new File(foldername + "/" + "elderia" + "/" + "html"), fileInfo)) {
								DEBUG.o("download error");
								continue;
							}
							
							// lastModified gives 0 for a missing file, and String.valueOf never
							// returns null, so this string is always filled.
							String itemLastModifyTime = String.valueOf(fileInfo.lastModified());
							
							// The exists test comes first so a missing file's "0" never reaches
							// substring; for an existing file, the first ten digits of its
							// millisecond time stand for seconds, so 1234567890123 gives
							// "1234567890", which is compared with the server's updatetime string.
							if (!fileInfo.exists() || itemLastModifyTime == null || !jobj.optString("updatetime").equals(itemLastModifyTime.substring(0, 10))) {  //如果文件不存在或者文件已更新，就重下一遍
								// The body reader copies the response stream into targetPath in
								// 1024-byte chunks.
								client.get(fileUrl, null, null, new HttpGetClient.BodyReader() {
									public void read(Object value) {
										try {
											InputStream inputStream = (InputStream) value;
											// targetPath is read from the field, not a local copy,
											// so the file is written to the path the field holds
											// when read runs.
											FileOutputStream output = new FileOutputStream(targetPath);

											int bytesRead = 0;
											byte buffer[] = new byte[1024]; // 依次读取1024个字节
											while ((bytesRead = inputStream.read(buffer)) != -1) {
												output.write(buffer, 0, bytesRead);
											}
											output.close();
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								});
							}
							
							if (fileInfo.exists()) {
								DEBUG.o("=====" + fileInfo.getPath() + "=====");
								DEBUG.o("online up time: " + jobj.optLong("updatetime"));
								DEBUG.o("local file up time: " + itemLastModifyTime);
								
								// updatetime is in seconds and is stored as milliseconds, so
								// 1234567890 becomes 1234567890000, whose first ten digits match
								// the server value on the next run and prevent a repeat download.
								fileInfo.setLastModified(jobj.optLong("updatetime") * 1000);
							} else {
								DEBUG.o("download error");
							}
						}
						
						// Added only when the whole list was processed; an exception above skips
						// it, so the counts never match and no handler message is sent for that
						// run.
						downloaddone.add(1);
						
						// With downloadres [0, 2], the css list leaves downloaddone at size 1, no
						// match; the images list makes it 2, so the listener hears 2 and the
						// content download starts.
						if (downloaddone.size() == downloadres.size()) {
							mdownloaddoneListener.ondownloaddone(2);
							Message msg = new Message();
							handler.sendMessage(msg);
						}
					} 
				} 
			}
		} catch (Exception e) {
			// Any failure, including an IOException from isInsideDir, ends this whole list and
			// clears the flag.
			e.printStackTrace();
			OfflineDownload.downloading = false;
		} 
	}
	private static boolean isInsideDir(File base, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links, so "html/../other" resolves beside html
		// and fails the test below.
		String basePath = base.getCanonicalPath();
		String filePath = target.getCanonicalPath();
		// Appending the separator keeps a sibling such as "html2" from passing as a prefix match,
		// and makes the base folder itself fail.
		return filePath.startsWith(basePath + File.separator);
	}

	//下载css js
	private void downloadCssJsPic() {
		// The folders are created once before any list is processed.
		checkDir();
		String url;
		
		if (downloadres.size() > 0) {
			for (int idx = 0; idx < downloadres.size(); idx++) {
				// Lists are fetched in downloadres order, one downloadAll call per code, each
				// synchronously on this thread.
				if (downloadres.get(idx) == 0) {
					url = SiteTools.getApiUrl("ac=resourcelist", "type=css");
					downloadAll(url);
				} else if (downloadres.get(idx) == 1) {
					url = SiteTools.getApiUrl("ac=resourcelist", "type=js");
					downloadAll(url);
				} else if (downloadres.get(idx) == 2) {
					url = SiteTools.getApiUrl("ac=resourcelist", "type=images");
					downloadAll(url);
				}
			}
		}
	}
	
	//下载头条新闻
	private void downloadtopAndnews(String url) {
		// Used for both topnews and news: reads the category list, queues a page and its images
		// for each article, then starts DownloadListener on the first queued entry.
		try {
			JSONObject jsonobj = OfflineFiles.getJson(url); // 列表信息
			// Only this exact msgvar counts as success; any other value ends the method with
			// nothing queued and nothing started.
			if (jsonobj.getJSONObject("msg").getString("msgvar").equals("list_sucess")) {
				JSONObject suc = jsonobj.getJSONObject("res");
				JSONObject lists = suc.getJSONObject("list");
				
				DEBUG.o(suc.toString());
				if (lists != null) {
					DownLoadModel dlModel;
					JSONObject topi;
					//解析头条新闻 json
					for (int j = 0; j < 30; j++) {
						
						// Articles come as an object keyed "0", "1" and so on, so at most 30 are
						// read and the loop stops at the first missing key.
						try {
							topi = lists.getJSONObject(j + "");
						} catch (Exception e) {
							break;
						}
						
						String aid = topi.getString("aid");
						dlModel = new DownLoadModel();
						// The page is saved under a name built from the article id, so the same
						// article reached from two lists keeps one file name.
						dlModel.setName("news_view_" + aid + ".html");
						dlModel.setType("html");
						dlModel.setUrl(OfflineDownload.NEWS_URL + aid
								+ "&system=android" + SiteTools.initGetParam(""));
						dlModel.setTurl("");
						downloadlist.add(dlModel);
						
						String filename = topi.optString("filename", "null");
						if (!filename.equals("null") && !filename.equals("")) {
							dlModel = new DownLoadModel();
							dlModel.setType("img");
							dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + filename);
							dlModel.setTurl(filename);
							Log.d("acc", filename);
							downloadlist.add(dlModel);
						}
						
						String Content = topi.optString("content", "null");
						if (!Content.equals("null") && !Content.equals("")) {
							
							// The content field may hold several image paths joined by "|":
							// "a.jpg|b.jpg" queues two images, while "a.jpg" takes the
							// single-image branch.
							String[] imgurls = Content.split("\\|");
							if (imgurls.length > 1) {
								
								for (int t = 0; t < imgurls.length; t++) {
									dlModel = new DownLoadModel();
									dlModel.setType("img");
									dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + imgurls[t]);
									dlModel.setTurl(imgurls[t]);
									Log.d("acc", imgurls[t]);
									downloadlist.add(dlModel);
								}
								
							} else {
								dlModel = new DownLoadModel();
								dlModel.setType("img");
								dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + Content);
								Log.d("acc", Content);
								dlModel.setTurl(Content);
								downloadlist.add(dlModel);
							}
						}
					}
				}  
				//分析轮播新闻数据
				JSONArray lunbo = lists.getJSONArray("flashlist");
				// The carousel list is read from the same list object; a missing "flashlist"
				// throws and is handled by the outer catch, which clears the flag.
				if (lunbo != null) {

					for (int j = 0; j < lunbo.length(); j++) {
						JSONObject topi;
						try {
							topi = lunbo.getJSONObject(j);
						} catch (Exception e) {
							break;
						}
						
						String aid = topi.getString("aid");
						DownLoadModel dlModel = new DownLoadModel();
						dlModel.setName("news_view_" + aid + ".html");
						dlModel.setType("html");
						dlModel.setUrl(OfflineDownload.NEWS_URL + aid	+ "&system=android" + SiteTools.initGetParam(""));
						dlModel.setTurl("");
						downloadlist.add(dlModel);
						
						String filename = topi.optString("filename", "null");
						if (!filename.equals("null") && !filename.equals("")) {
							dlModel = new DownLoadModel();
							dlModel.setType("img");
							dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + filename);
							dlModel.setTurl(filename);
							Log.d("acc", filename);
							downloadlist.add(dlModel);
						}
						String Content = topi.optString("content", "null");
						if (!Content.equals("null") && !Content.equals("")) {
							String[] imgurls = Content.split("\\|");
							if (imgurls.length > 1) {
								
								for (int t = 0; t < imgurls.length; t++) {
									dlModel = new DownLoadModel();
									dlModel.setType("img");
									dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + imgurls[t]);
									dlModel.setTurl(imgurls[t]);
									Log.d("acc", imgurls[t]);
									downloadlist.add(dlModel);
									
								}
								
							} else {
								dlModel = new DownLoadModel();
								dlModel.setType("img");
								dlModel.setUrl(OfflineDownload.IMAGE_BASE_URL + Content);
								dlModel.setTurl(Content);
								downloadlist.add(dlModel);
							}
						}
					}
				}  
				// curDownpos is 0 here because init or initDownload ran before this category; an
				// empty queue makes get throw, which clears the flag below.
				DownLoadModel model = downloadlist.get(curDownpos);
				if (OfflineDownload.downloading)
					new FileDownloadTask(mContext, DownloadListener).execute(model.getUrl(),
							model.getTurl(), model.getName(), model.getType());
			}

		} catch (Exception e) {
			// The exception is swallowed without a listener call, so the run stops with the flag
			// cleared.
			OfflineDownload.downloading = false;
		} 
	}

	// 从网络获取数据并开启下载新闻的流程
	private void downloadnews(int subpos) {
		// 在本地记录当前下载的类型和进度
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// Row subpos + 2 is read because newsSubId[subpos] came from that row: subpos 1 uses row
		// 3.
		edit.putString("type", (String) newsSubdata.get(subpos + 2).get("name"));
		edit.putInt("progress", 0);

		edit.commit();

		// The list page is fetched first; DownloadnewslistListener then saves it and reads the
		// JSON list for the same subcategory.
		String url = OfflineDownload.NEWS_LIST_URL + newsSubId[subpos]
				+ "&system=android" + SiteTools.initGetParam("");
		// Each step checks the flag, so clearing it after a failure stops the chain at the next
		// start.
		if (OfflineDownload.downloading) {
			new FileDownloadTask(mContext, DownloadnewslistListener) // 开子线程下载网络列表信息
					.execute(url, "",
							"news_list_" + newsSubId[subpos] + ".html", "html");
		}
	}

	// 从网络获取数据并开启下载专题的相关数据
	private void downloadtopics() {
		// Writes the topics label and zero progress, then fetches the topics index page handled by
		// DownloadtopicsListener.
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		
		Editor edit = sp.edit();
		edit.putString("type", "专题");
		edit.putInt("progress", 0);
		edit.commit();

		String url =  OfflineDownload.TOPICS_URL; // 专题列表信息 
		  
		if (OfflineDownload.downloading) {
			new FileDownloadTask(mContext, DownloadtopicsListener) // 开子线程下载网络列表信息
					.execute(url + "&system=android" + SiteTools.initGetParam(""), "",
							"news_specialindex.html", "html");
		}
	}

	// 从网络获取数据并开启下载video的子目录相关数据
	private void downloadvideo(int subpos) {
		// Follows the same pattern as downloadnews for video subcategories, with rows read from
		// index subpos directly.
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("type", (String) videoSubdata.get(subpos).get("name"));
		edit.putInt("progress", 0);

		edit.commit();
		String url = OfflineDownload.VIDEO_LIST_URL + videoSubId[subpos]
				+ "&system=android" + SiteTools.initGetParam("");
		if (OfflineDownload.downloading) {
			new FileDownloadTask(mContext, DownloadvideoListener) // 开子线程下载网络列表信息
					.execute(url, "", 
							"video_list_" + videoSubId[subpos] + ".html",
							"html");
		}
	}

	// 从网络获取数据并开启下载paper的子目录相关数据
	private void downloadpaper(int subpos) {
		// Only subpos 0 has an id, because getPaperId fills just paperSubId[0].
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("type", (String) paperSubdata.get(subpos).get("name"));
		edit.putInt("progress", 0);
		edit.commit();
		String url = OfflineDownload.PAPER_URL	+ paperSubId[subpos] + "&system=android" + SiteTools.initGetParam("");
		if (OfflineDownload.downloading) {
			Log.d("paper", "start---------------------------------------paper");
			new FileDownloadTask(mContext, DownloadpaperListener) // 开子线程下载网络列表信息
					.execute(url, "",
							"paper_" + paperSubId[subpos] + ".html", "html");
		}
	}
	// 从网络获取数据并开启下载pic的子目录相关数据
	private void downloadpic(int subpos) {
		// subpos runs from 0 to 3 over imgSubId, matching the four rows read by getPicId.
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("type", (String) imgSubdata.get(subpos).get("name"));
		edit.putInt("progress", 0);
		edit.commit();
		String url = OfflineDownload.PIC_LIST_URL	+ imgSubId[subpos] + "&system=android" + SiteTools.initGetParam("");
		if (OfflineDownload.downloading) {
			new FileDownloadTask(mContext, DownloadimgListener) // 开子线程下载网络列表信息
					.execute(url, "",
							"pic_list_" + imgSubId[subpos] + ".html", "html");
		}
	}

	// 下载article文件,准备下载图片列表
	private FileDownload.Listener DownloadnewslistListener = new FileDownload.Listener() {
		// Handles the list page for topnews and for the current news subcategory, then hands
		// control to downloadtopAndnews.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			
			if (finish) {
				
				try {
					OfflineFiles.setContext(getApplicationContext());
					OfflineFiles.savePage(dlModel);
					
					// length / 1024 is integer division before Math.ceil, so 1500 bytes adds 1 KB
					// and 500 bytes adds 0.
					Double ds = Math.ceil(dlModel.getContent().length / 1024);
					int s = ds.intValue();

					SharedPreferences sp = mContext.getSharedPreferences(
							"elderia", Context.MODE_PRIVATE);
					int t = sp.getInt("size", 0);
					Editor edit = sp.edit();
					edit.putInt("size", s + t);
					edit.commit();

				} catch (IOException e) { 
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}

				String url = null;
				// Only topnews and news reach this listener; for any other curType the URL stays
				// null.
				if (curType.equals("topnews")) { // 设置从网络上获取子目录的URL
					
					url =  OfflineDownload.CATEGORY_LIST_URL
							+ "topnews&subtypeid=1"
							+ "&system=android" + SiteTools.initGetParam("");

				} else if (curType.equals("news")) {
					
					url = OfflineDownload.CATEGORY_LIST_URL
							+ "news&subtypeid="
							+ newsSubId[Subnewspos] + "&system=android" + SiteTools.initGetParam("");
				}
				
				// Runs even when savePage failed; in that case the cleared flag keeps
				// downloadtopAndnews from starting the file chain.
				downloadtopAndnews(url);
			}
		}
	};

	// 逐个下载列表中的文件
	private FileDownload.Listener DownloadListener = new FileDownload.Listener() {
		// Fetches downloadlist one entry at a time: each callback saves the result, updates the
		// preferences and either starts the next entry or moves to the next category.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
			
			if (finish) {
				
				Editor edit = sp.edit();
				// Only pages raise "count"; images are saved but not counted, though both add to
				// "size".
				if (dlModel.getType().equals("html")) {
					try {
						OfflineFiles.setContext(getApplicationContext());
						OfflineFiles.savePage(dlModel);
						int t = sp.getInt("count", 0);
						edit.putInt("count", t + 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (dlModel.getType().equals("img")) {
					OfflineFiles.setContext(getApplicationContext());	
					OfflineFiles.saveImage(dlModel);
					
				}
				
				// Same integer division as in the list listeners: the value is whole KB rounded
				// down.
				Double ds = Math
						.ceil(dlModel.getContent().length / 1024);
				int s = ds.intValue();
				// Integer percent of entries done: the third of eight entries gives (2 + 1) * 100
				// / 8 = 37.
				int p = Math.round((curDownpos + 1) * 100
						/ downloadlist.size());
				int t = sp.getInt("size", 0);
				
				edit.putInt("size", s + t);
				edit.putInt("progress", p);
				edit.commit();
			}
			// The index advances on failure too, so a failed entry is skipped and the chain goes
			// on.
			curDownpos++;
			if (curDownpos < downloadlist.size()) {
				DownLoadModel model = downloadlist.get(curDownpos);
				if (OfflineDownload.downloading)
					new FileDownloadTask(mContext, DownloadListener)
							.execute(model.getUrl(), model.getTurl(),
									model.getName(), model.getType());
			} else {
				// Category transitions: topnews goes to news subcategory 0, news 0 to news 1, news
				// 1 to topics, topics to paper when a paper row exists, paper to pic 0, and pic 0
				// to 3 one by one.
				if (curType.equals("topnews")) {
					curDownloadTypePos++;
					curType = cate[curDownloadTypePos];
					initDownload();
					Subnewspos = 0;
					getNewsId();       
					downloadnews(Subnewspos);
				} else if (curType.equals("news") && Subnewspos == 0) {
					initDownload();
					Subnewspos++;
					downloadnews(Subnewspos);
				} else if (curType.equals("news") && Subnewspos == 1) {
					curDownloadTypePos++;
					curType = cate[curDownloadTypePos];
					initDownload();
					downloadtopics();
				} else if (curType.equals("topics") && getPaperId() > 0) {
					curDownloadTypePos++;
					curType = cate[curDownloadTypePos];
					initDownload();
					Subpaperpos = 0;
					downloadpaper(Subpaperpos);
				} else if (curType.equals("paper")) {
					curDownloadTypePos++;
					curType = cate[curDownloadTypePos];
					initDownload();
					Subimgpos = 0;
					getPicId();
					downloadpic(Subimgpos);
				}
				 // 当前图集子目录的数据下载完毕后，继续下一个图集子目录
				else if (curType.equals("pic") && Subimgpos == 0) {
					initDownload();
					Subimgpos++;
					downloadpic(Subimgpos);
				} else if (curType.equals("pic") && Subimgpos != 0 && Subimgpos != 3) {
					initDownload();
					Subimgpos++;
					downloadpic(Subimgpos);
				} 
				else {
					// 如果全都下载完毕，清空下载记录
					SharedPreferences sp1 = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
					// The clear takes effect only on commit, so the listener called next still
					// reads the old values.
					Editor edit = sp1.edit();
					edit.clear();
					
					mdownloaddoneListener.ondownloaddone(1);
					edit.commit();
				}
			}
		}
	};

	// 从网络获取专题 信息数据
	private FileDownload.Listener DownloadtopicsListener = new FileDownload.Listener() {
		// Saves the topics index page, then reads the topics list and queues each topic page, its
		// image, and the pages and images of its articles.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			
			if (finish) {
				
				try {
					
					OfflineFiles.setContext(getApplicationContext());
					OfflineFiles.savePage(dlModel);
					
					Double ds = Math.ceil(dlModel.getContent().length / 1024);
					int s = ds.intValue();

					SharedPreferences sp = mContext.getSharedPreferences(
							"elderia", Context.MODE_PRIVATE);
					
					int t = sp.getInt("size", 0);
					
					Editor edit = sp.edit();
					edit.putInt("size", s + t);
					edit.commit();

				} catch (IOException e) {
					e.printStackTrace();
					OfflineDownload.downloading = false; 
				}

				// The topics list always uses subtype 1.
				String url =  OfflineDownload.CATEGORY_LIST_URL
						+ "topics&subtypeid=1"
						+ "&system=android" + SiteTools.initGetParam("");
				
				JSONObject jsonobj = null;
				
				try { 
					jsonobj = OfflineFiles.getJson(url);
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}
				
				// If getJson failed, jsonobj is null and the call throws into the catch below,
				// which clears the flag.
				try {
					if (jsonobj.getJSONObject("msg").getString("msgvar").equals("list_sucess")) {
						JSONArray specials = jsonobj.getJSONObject("res").getJSONArray("list");
						
						for (int i = 0; i < specials.length(); i++) { //解析专题json
							JSONObject spinfo = (JSONObject) specials.get(i);
							String cid = spinfo.getString("cid");
							DownLoadModel dlModel2 = new DownLoadModel();
							dlModel2.setName("news_special_" + cid + ".html");
							dlModel2.setType("html");
							dlModel2.setUrl(OfflineDownload.TOPIC_URL + cid
									+ "&system=android" + SiteTools.initGetParam(""));
							dlModel2.setTurl("");
							downloadlist.add(dlModel2);             
							
				            String filename1 = spinfo.optString("filename","null");
							if(!filename1.equals("null") && !filename1.equals("")){
								dlModel2 = new DownLoadModel();
								dlModel2.setType("img");
								dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + filename1);
								dlModel2.setTurl(filename1);
								Log.d("acc", filename1);
								downloadlist.add(dlModel2); 
							}
							
							// A topic without "sonlist" gets null here and queues only its own
							// page and image.
							JSONArray articles;
							try {
								articles = spinfo.getJSONArray("sonlist");
							} catch (Exception e) {
								articles = null;
							}
							
							if (articles != null) {
								for (int j = 0; j < articles.length(); j++) {
									JSONObject aticle = (JSONObject) articles
											.get(j);
									String aid = aticle.getString("aid");
									dlModel2 = new DownLoadModel();
									dlModel2.setName("news_view_" + aid
											+ ".html");
									dlModel2.setType("html");
									dlModel2.setUrl( 
											OfflineDownload.NEWS_URL + aid + "&system=android" + SiteTools.initGetParam(""));
									dlModel2.setTurl("");
									downloadlist.add(dlModel2);
									
						            String filename = aticle.optString("filename","null");
									if(!filename.equals("null") && !filename.equals("")){
										dlModel2 = new DownLoadModel();
										dlModel2.setType("img");
										dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + filename);
										dlModel2.setTurl(filename);
										Log.d("acc", filename);
										downloadlist.add(dlModel2);
									}
								}
							} 
						} 
						
						// Starts the file chain at the first queued entry only when the flag is
						// still set.
						DownLoadModel model = downloadlist.get(curDownpos);
						if (OfflineDownload.downloading)
							new FileDownloadTask(mContext, DownloadListener).execute(
									model.getUrl(), model.getTurl(),
									model.getName(), model.getType());
					} 
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}
			}
		}
	};

	// 下载视频
	private FileDownload.Listener DownloadvideoListener = new FileDownload.Listener() {
		// Saves the video list page, then queues each video's page and its "imgurl" and "bigimg"
		// images.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			
			if (finish) {
				try {
					
					OfflineFiles.setContext(getApplicationContext());
					OfflineFiles.savePage(dlModel);
					
					Double ds = Math.ceil(dlModel.getContent().length / 1024);
					int s = ds.intValue();

					SharedPreferences sp = mContext.getSharedPreferences(
							"elderia", Context.MODE_PRIVATE);
					
					int t = sp.getInt("size", 0);
					
					Editor edit = sp.edit();
					edit.putInt("size", s + t);
					edit.commit();

				} catch (IOException e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}

				JSONObject jsonobj = null;
				String url =  OfflineDownload.CATEGORY_LIST_URL
						+ "video&subtypeid="
						+ videoSubId[Subvideopos] + "&system=android" + SiteTools.initGetParam("");

				try {
					jsonobj = OfflineFiles.getJson(url);
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}

				try {
					if (jsonobj.getJSONObject("msg").getString("msgvar")
							.equals("list_sucess")) {
						JSONArray videos = jsonobj.getJSONObject("res")
								.getJSONArray("list");
						for (int i = 0; i < videos.length(); i++) {
							JSONObject video = (JSONObject) videos.get(i);
							String vid = video.getString("vid");
							DownLoadModel dlModel2 = new DownLoadModel();
							dlModel2.setName("video_view_" + vid + ".html");
							dlModel2.setType("html");
							dlModel2.setUrl(OfflineDownload.VIDEO_URL + vid + "&system=android" + SiteTools.initGetParam("")); 
							downloadlist.add(dlModel2);
							
							// These image entries get no Turl, unlike the images queued by the
							// other listeners.
							String filename1 = video.optString("imgurl","null");
							if(!filename1.equals("null") && !filename1.equals("")){
								dlModel2 = new DownLoadModel();
								dlModel2.setType("img");
								dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + filename1);
								downloadlist.add(dlModel2);
							}
							
							filename1 = video.optString("bigimg","null");
							if(!filename1.equals("null") && !filename1.equals("")){
								dlModel2 = new DownLoadModel();
								dlModel2.setType("img");
								dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + filename1);
								downloadlist.add(dlModel2);
							}
							
						}

						// This start is not gated on the downloading flag, unlike the other categories.
						DownLoadModel model = downloadlist.get(curDownpos);
						new FileDownloadTask(mContext, DownloadListener).execute(
								model.getUrl(), model.getTurl(),
								model.getName(), model.getType());
					}
				} catch (JSONException e) {
					// Only JSONException is caught here, while the other list listeners catch
					// Exception.
					e.printStackTrace();
				}
			}
		}
	};

	// 下载报纸
	private FileDownload.Listener DownloadpaperListener = new FileDownload.Listener() {
		// Saves the paper page, then queues each issue's page, cover image, forum pages, their
		// images and the article pages listed under each forum.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			Log.d("paper", "1111111111111111111111111111111111");
			if (finish) {
				Log.d("paper", "-------------success---------------");
				
				try {	
					OfflineFiles.setContext(getApplicationContext());
					OfflineFiles.savePage(dlModel);
					Double ds = Math.ceil(dlModel.getContent().length / 1024);
					int s = ds.intValue();

					SharedPreferences sp = mContext.getSharedPreferences(
							"elderia", Context.MODE_PRIVATE);
					int t = sp.getInt("size", 0);
					Editor edit = sp.edit();
					edit.putInt("size", s + t);
					edit.commit();

				} catch (IOException e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}

				JSONObject jsonobj = null;
				// This URL carries only the subtype id, without the extra query parameters the
				// other categories append.
				String url =  OfflineDownload.CATEGORY_LIST_URL + "paper&subtypeid="
						+ paperSubId[Subpaperpos];
				Log.d("paper", url);
				try {
					jsonobj = OfflineFiles.getJson(url);
					Log.d("paper", jsonobj.toString());
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}
				try {
					if (jsonobj.getJSONObject("msg").getString("msgvar").equals("list_sucess")) {
						JSONArray papers = jsonobj.getJSONObject("res").getJSONArray("list");
						for (int i = 0; i < papers.length(); i++) {
							JSONObject paper = papers.getJSONObject(i);
							String pid = paper.getString("pid");
							String topimg = paper.optString("topimg", "null");
							DownLoadModel dlModel2 = new DownLoadModel();
							dlModel2.setName("paper_list_" + pid + ".html");
							Log.d("hk", "paper_list" + pid + ".html");
							dlModel2.setType("html");
							dlModel2.setUrl(
									OfflineDownload.PAPER_PAGE_URL + pid + "&system=android" + SiteTools.initGetParam(""));
							dlModel2.setTurl("");
							downloadlist.add(dlModel2);

							if (!topimg.equals("null") && !topimg.equals("")) {
								dlModel2 = new DownLoadModel();
								dlModel2.setType("img");
								Log.d("paper", topimg);
								dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + topimg);
								dlModel2.setTurl(topimg);
								Log.d("acc", topimg);
								downloadlist.add(dlModel2);
							}

							// getJSONArray throws when an issue has no "fidlist", which stops the
							// whole build through the outer catch.
							JSONArray fids = paper.getJSONArray("fidlist");

							for (int j = 0; j < fids.length(); j++) {
								JSONObject paperlist = fids.getJSONObject(j);
								String fid = paperlist.getString("fid");
								dlModel2 = new DownLoadModel();
								dlModel2.setName("paper_forum_" + fid + ".html");
								dlModel2.setType("html");
								dlModel2.setUrl(OfflineDownload.PAPER_PAGE_URL + pid + "&fid=" + fid + "&system=android" + SiteTools.initGetParam(""));
								dlModel2.setTurl("");
								downloadlist.add(dlModel2);
								
								// Read with getString, so a forum without "locimg" also throws
								// into the outer catch.
								String locimg = paperlist.getString("locimg");
								if (!locimg.equals("null") && !locimg.equals("")) {
									dlModel2 = new DownLoadModel();
									dlModel2.setType("img");
									dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + locimg);
									dlModel2.setTurl(locimg);
									Log.d("acc", topimg); 
									downloadlist.add(dlModel2);
								}
								// A JSON null "aidlist" means the forum has no articles; any other
								// value is read as an array.
								if(paperlist.get("aidlist") != JSONObject.NULL){
									JSONArray aids = paperlist.getJSONArray("aidlist");
									for (int k = 0; k < aids.length(); k++) {
										JSONObject aid = aids.getJSONObject(k);
										String cid = aid.getString("cid");
										String aidd = aid.getString("aid");
										dlModel2 = new DownLoadModel();
										dlModel2.setName("news_view_" + aidd + ".html");
										dlModel2.setType("html");
										dlModel2.setUrl(
												OfflineDownload.PAPER_NEWS_URL + cid + "&id=" + aidd + "&system=android" + SiteTools.initGetParam(""));
										dlModel2.setTurl("");
										downloadlist.add(dlModel2);
									}
								}
							}
						}
						// This start does not check the flag.
						DownLoadModel model = downloadlist.get(curDownpos);
						new FileDownloadTask(mContext, DownloadListener).execute(
								model.getUrl(), model.getTurl(),
								model.getName(), model.getType());
						// Returning right after the start skips the catch path that would clear
						// the flag.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}
			}
		}
	};

	// 下载图集
	private FileDownload.Listener DownloadimgListener = new FileDownload.Listener() {
		// Saves the picture list page and queues one image per entry with a filename; on failure
		// it advances as the existing comment below explains.
		@Override
		public void onDownloaded(boolean finish, DownLoadModel dlModel) {
			if (finish) {
				
				try {
					OfflineFiles.setContext(getApplicationContext());
					OfflineFiles.savePage(dlModel);
    				Double ds = Math.ceil(dlModel.getContent().length / 1024);
					int s = ds.intValue();

					SharedPreferences sp = mContext.getSharedPreferences(
							"elderia", Context.MODE_PRIVATE);
					int t = sp.getInt("size", 0);
					Editor edit = sp.edit();
					edit.putInt("size", s + t);
					edit.commit();
					
				} catch (IOException e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}

				JSONObject jsonobj = null;
				// imgSubId[Subimgpos] selects the picture subcategory whose list page just
				// arrived.
				String url = OfflineDownload.CATEGORY_LIST_URL + "pic&subtypeid=" + imgSubId[Subimgpos] + "&system=android" + SiteTools.initGetParam("");

				try {
					jsonobj = OfflineFiles.getJson(url);
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
				}
				try {
					if (jsonobj.getJSONObject("msg").getString("msgvar").equals("list_sucess")) {
						
						JSONArray imgs = jsonobj.getJSONObject("res").getJSONArray("list");
						for (int i = 0; i < imgs.length(); i++) {
							JSONObject img = (JSONObject) imgs.get(i);
							String filename = img.optString("filename","null");
							if(!filename.equals("null") && !filename.equals("")){
								DownLoadModel dlModel2 = new DownLoadModel();
								dlModel2.setType("img");
								dlModel2.setUrl(OfflineDownload.IMAGE_BASE_URL + filename);
								dlModel2.setTurl(filename);
								Log.d("acc", filename);
								downloadlist.add(dlModel2);
							}
						}
						DownLoadModel model = downloadlist.get(curDownpos);
						if (OfflineDownload.downloading)	
							new FileDownloadTask(mContext, DownloadListener).execute(
								model.getUrl(), model.getTurl(),
								model.getName(), model.getType());
					}
				} catch (Exception e) {
					e.printStackTrace();
					OfflineDownload.downloading = false;
					
				}
			} else {
				// When a picture list fails, it moves straight on to the next picture subcategory,
				// if one is left, instead of stopping.
				if (Subimgpos < 3) {
					initDownload();
					Subimgpos++;
					downloadpic(Subimgpos);
				} else {
					OfflineDownload.downloading = false;
				}
			}
		}
	};

	// 下载前的初始化工作
	private void initDownload() {
		// Must run before each category's list is built, since the list listeners append to
		// downloadlist and start at curDownpos.
		curDownpos = 0;
		downloadlist.clear();
	}
	
	//后台服务所用到的函数
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}
	
	@Override
	public void onCreate() {
		// Looks up the foreground methods, builds a notification that opens DownloadAllMsg and
		// puts the service in the foreground under id 1.
		super.onCreate();
		
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		try {
			// getMethod finds public methods inherited from Service, so lookup succeeds where the
			// platform has them; one failure nulls both start and stop.
			mStartForeground = getClass().getMethod("startForeground",
					mStartForegroundSignature);
			mStopForeground = getClass().getMethod("stopForeground",
					mStopForegroundSignature);
		} catch (NoSuchMethodException e) {
			mStartForeground = mStopForeground = null;
		}
		try {
			mSetForeground = getClass().getMethod("setForeground",
					mSetForegroundSignature);
		} catch (NoSuchMethodException e) {
			mSetForeground = null;
		}

		// Tapping the notification opens DownloadAllMsg through this PendingIntent.
		Intent notificationIntent = new Intent(this, DownloadAllMsg.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.app_icon)
				.setTicker(getString(R.string.STR_DOWNLOAD_START)).setWhen(System.currentTimeMillis())
				.setContentTitle("Foreground Service").setContentText(getString(R.string.STR_DOWNLOAD_START))
				.setContentIntent(pendingIntent).build();
		
		// Foreground state is requested once per service instance, in onCreate.
		startForegroundCompat(1, notification);
	}
	
	 /**
     * This is a wrapper around the new startForeground method, using the older
     * APIs if it is not available.
     */
    void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        if (mStartForeground != null) {
            // The id and notification go into the reused argument array in the order of the
            // startForeground signature.
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            try {
                mStartForeground.invoke(this, mStartForegroundArgs);
            } catch (InvocationTargetException e) {
                Log.w("MyApp", "Unable to invoke startForeground", e);
            } catch (IllegalAccessException e) {
                Log.w("MyApp", "Unable to invoke startForeground", e);
            }
            // When startForeground is used, the notification is posted by that call, so the manual
            // notify below is skipped.
            return;
        }

        // Fall back on the old API.
        mSetForegroundArgs[0] = Boolean.TRUE;
        // The older path marks the service foreground with setForeground(true) and then posts the
        // notification itself.
        try {
            mSetForeground.invoke(this, mSetForegroundArgs);
        } catch (InvocationTargetException e) {
            Log.w("MyApp", "Unable to invoke startForeground", e);
        } catch (IllegalAccessException e) {
            Log.w("MyApp", "Unable to invoke startForeground", e);
        }
        // Posting under the same id lets stopForegroundCompat cancel it later.
        mNM.notify(id, notification);
    }

    /**
     * This is a wrapper around the new stopForeground method, using the older
     * APIs if it is not available.
     */
    void stopForegroundCompat(int id) {
        // If we have the new stopForeground API, then use it.
        if (mStopForeground != null) {
            // stopForeground(true) also removes the notification posted by startForeground.
            mStopForegroundArgs[0] = Boolean.TRUE;
            try {
                mStopForeground.invoke(this, mStopForegroundArgs);
            } catch (InvocationTargetException e) {
                Log.w("MyApp", "Unable to invoke stopForeground", e);
            } catch (IllegalAccessException e) {
                Log.w("MyApp", "Unable to invoke stopForeground", e);
            }
            return;
        }

        // Fall back on the old API.  Cancel the notification before
        // changing the foreground state.
        mNM.cancel(id);
        mSetForegroundArgs[0] = Boolean.FALSE;
        try {
            mSetForeground.invoke(this, mSetForegroundArgs);
        } catch (InvocationTargetException e) {
            Log.w("MyApp", "Unable to invoke startForeground", e);
        } catch (IllegalAccessException e) {
            Log.w("MyApp", "Unable to invoke startForeground", e);
        }
    }

	@Override
	public void onStart(Intent intent, int startId) {
		// Repeated start requests all arrive here; the flag check below makes any request during a
		// run do nothing.
		super.onStart(intent, startId);
		
		//保持只有一个下载线程，如果有下载线程正在执行就不响应下载请求
		if (!OfflineDownload.downloading) {
			// Set on this thread before the background thread starts, so a second onStart that
			// follows sees the flag and returns.
			OfflineDownload.downloading = true;
			// Also raises the download switch held by DownloadAllMsg for the new run.
			DownloadAllMsg.downloadswitch = true;
			if (OfflineDownload.hasExternalStorage() == true) {  //如果sd卡存在，删除之前的临时数据
				
				String foldername = Environment.getExternalStorageDirectory().getPath();
				foldername = foldername + "/" + "elderia"
						+ "/" + "html";
				File file = new File(foldername);
				
				if (file.exists()) {
					// File.delete removes a directory only when it is empty.
					file.delete();
				}
			} else {
				String foldername = getApplicationContext().getFilesDir()
						.getAbsolutePath();
				foldername = foldername + "/" + "elderia"
						+ "/" + "html";

				File file = new File(foldername);
				
				if (file.exists()) {
					file.delete();
				}
			}

			// Resets all positions and wipes the "elderia" preferences, including size, count, type
			// and progress, before a new run.
			init();
			// Status 0 tells the listener a run has begun, before any network work.
			mdownloaddoneListener.ondownloaddone(0);
			// The version check and resource lists block on the network, so they run on this new
			// thread while onStart returns.
			new Thread(new Runnable() {//相应下载任务的长延时放在另一个线程中检测url是否更改,以免影响主进程的运行
				public void run() {
					// Both lists are emptied so the count comparison in downloadAll starts from
					// zero for this run.
					downloadres.clear();
					downloaddone.clear();
					_checkDownloadCssJsPic();//检查并下载css js 图片资源
				}
			}).start();
		}
		

	}

	//开始下载
	private void startDownloadTask() {
		String url;

		// curDownloadTypePos is 0 after init, so curType becomes topnews here.
		curType = cate[curDownloadTypePos];
		SharedPreferences sp = mContext.getSharedPreferences("elderia", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// The top-news label and zero progress are written before the first list page is
		// requested.
		edit.putString("type", "头条");
		edit.putInt("progress", 0);

		edit.commit();

		// Only topnews starts anything; every later category is started from DownloadListener.
		if (curType.equals("topnews")) {
			url = SiteTools.getSiteUrl("ac=news", "op=toplist");
			if (OfflineDownload.downloading)
				new FileDownloadTask(mContext, DownloadnewslistListener) // 开启子线程下载
						.execute(url, "", "news_toplist.html", "html");
		}
	}
}
