/*
 * Settings screen: it shows the signed-in user's name and avatar, checks for a newer app version,
 * and wires rows for sharing, logout, password and name changes, web documents and feedback. Share
 * text is fetched on a worker thread and handed back to the main thread through _handler. The
 * chosen share channel is kept in shareTag so onActivityResult can forward the reply to the
 * matching SDK. An avatar goes from gallery or camera through a crop step (request 5003) to
 * doCropPhoto, which saves it to one file and uploads that same file. The update check runs
 * silently in onCreate and again on a tap, and isclick tells the callback which case it is in.
 */
package com.elderia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bean.BaseResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcc.app.bus.api.ShareAPI;
import com.cmcc.app.bus.model.bus.ShareContents;
import com.cmcc.app.bus.util.IConst;
import com.cmcc.sharetools.Constants;
import com.cmcc.sharetools.ShareDialog;
import com.cmcc.sharetools.ShareInfo;
import com.cmcc.sinawbshare.SinaWBShare;
import com.cmcc.weixinshare.SendManager;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.miriria.tools.tool.RxPhotoTool;
import com.miriria.tools.utils.LogUtils;
import com.miriria.tools.utils.StatusBarUtil;
import com.net.ApiManager;
import com.net.apiservice.HeadersJsonService;
import com.net.apiservice.MainDataService;
import com.rennovan.activity.LoginActivity;
import com.rennovan.activity.SecondWebviewActivity;
import com.rennovan.entry.AppUpdataBean;
import com.rennovan.util.CommonUtil;
import com.rennovan.weight.AppUpdataDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.util.ToastUtil;
import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.login.LoginActivityMgr;
import com.elderia.activity.login.LoginPhoneNumActivity;
import com.elderia.control.UserManager;
import com.elderia.setting.WoPreferences;
import com.elderia.source.BitmapUtil;
import com.elderia.source.Core;
import com.elderia.source.DEBUG;
import com.elderia.source.ShowMessage;
import com.elderia.source.UpgradeAPK;
import com.elderia.source.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is itself the callback for both share SDKs: onComplete() and onError(UiError) serve
 * the Weibo side, onComplete(Object) and onError(tauth.UiError) the QQ side, and the one onCancel
 * body runs for either. The View.OnClickListener method is empty because every row gets its own
 * anonymous listener.
 */
public class SettingActivity extends BaseActivity implements OnClickListener, WbShareCallback, IUiListener {

	private LinearLayout llConfigCity = null;

	private static final String TAG = "SettingActivity";
	private LinearLayout llCaputrue = null;
	private LinearLayout llNewUserGuide = null;	// 新用户指导
	private LinearLayout llFontSize = null;
	private LinearLayout llSelectDefaultPage = null;
	private LinearLayout llShare = null;	// 分享
	private LinearLayout ll_update_version = null; 	// 版本更新

	private RoundedImageView avatar;
	private TextView username;
	private TextView tv_nick_mine;

	private CheckBox cbAutoPushMsg = null;
	private TextView new_version = null;

	private Context mContext = null;		// 上下文
	private Activity mActivity = null;	// 当前类的实例
	private ImageView bntTitleBack = null;// 标题栏返回键
	private View layoutBack = null;// 标题栏返回键布局区

	private WindowManager mWindowManager;

	private TextView clearCacheText;
	private ShareInfo mShareInfo = null;// 分享内容

	private long allfilesize;
	private int files;

	private TextView current_version;
	/**
	 * Target link sent by every share channel; QQ receives it as targetUrl.
	 */
	private String shareUrl = "https://android.myapp.com/myapp/detail.htm?apkName=com.elderia&ADTAG=mobile";


	private TextView tv_about;
	private TextView tv_service_agreement;
	private TextView tv_privacy_policy;
	private TextView tvTitle;
	private AppUpdataDialog appUpdataDialog;

	private ShareDialog shareDialog;
	private String ShareContent;
	private String shareImage;
	private String mPhotoPath;
	private long uid;
	
	/**
	 * Main-thread handler used with upgrader. What 8 hides the progress indicator and either
	 * toasts that no new version exists or lets upgrader open its dialog, passing this same
	 * handler so that dialog can reply. What 10 closes the screen. It relies on upgrader, which
	 * onCreate assigns.
	 */
	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:
				BaseActivity.setProgressGone(false);

				if (upgrader.isNeedUpdate() == false) {
					ShowMessage.getInstance(SettingActivity.this)._showToast("亲，木有新版本",2);
				} else {
					upgrader.popupUpdateDialog(splashHandler);
				}
				break;
			case 10:
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Bridges the share-content worker thread back to the UI thread: showShare builds and shows a
	 * dialog, which must happen on the main thread, so the worker only posts MSG_SHOWSHARE here.
	 */
	public Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == IConst.MSG_SHOWSHARE) {
				showShare();
			}
		}
	};

	// 版本更新
	private UpgradeAPK upgrader;

	/**
	 * 获取控件实例
	 */
	private void _initComponent() {

		llShare = (LinearLayout) findViewById(R.id.ll_share);
		// Created once per _initComponent call and reused by every share click; the worker
		// dismisses it after queuing the show message.
		final ProgressDialog progress = new ProgressDialog(SettingActivity.this);
		llShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				progress.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Text cached in Core wins. Otherwise ShareAPI is asked, the first entry's
						// content is kept and cached in Core so later clicks skip the network. Any
						// exception from the call leaves the list empty, and an empty list leaves
						// ShareContent as it was.
						if (Core.getShareContent() != null && !Core.getShareContent().equals("")){
							ShareContent = Core.getShareContent();
						}else {
							List<ShareContents> list = new ArrayList<>();
							try {
								list = ShareAPI.getShareContents("智慧镇江");
							} catch (Exception e) {
							}
							if (list.size() > 0){
								ShareContent = list.get(0).getContent();
								Core.setShareContent(ShareContent);
							}
						}
						// Fallback when neither path produced text: the share_download_app string
						// formatted with the app name.
						if (TextUtils.isEmpty(ShareContent)) {
							ShareContent = getString(R.string.share_download_app,getString(R.string.app_name));
						}
						_handler.sendEmptyMessage(IConst.MSG_SHOWSHARE);
						progress.dismiss();
					}
				}).start();
			}
		});

		// The flag is set before the request so checkUpdataAPP's callbacks know to show the update
		// dialog or a toast.
		ll_update_version = (LinearLayout) findViewById(R.id.ll_update_version);
		ll_update_version.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				isclick = true;
				CommonUtil.showProgressDialog(SettingActivity.this, null);
				checkUpdataAPP();
			}
		});
		// Shows the installed version name; new_version is filled later by checkUpdataAPP when the
		// server reports a build.
		current_version = ll_update_version.findViewById(R.id.current_version);
		Integer version = Core._getVersionCode();
		current_version.setText(Core._getVersionName());
		new_version = ll_update_version.findViewById(R.id.new_version);


		((LinearLayout) findViewById(R.id.ll_setting_quit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
					// Logout removes the stored session, switches the app to guest, deletes the
					// scrip held by AuthnHelper and resets LoginPhoneNumActivity.autoLogin. The
					// login activity is started before ClearActivity and finishAll run.
					UserManager userManager = new UserManager();
					userManager.deleteUserSession(SettingActivity.this);
					WirelessZJ.getInstance().resetUserToGuest();
					AuthnHelper.getInstance(SettingActivity.this).delScrip();
					LoginPhoneNumActivity.autoLogin = false;
					Intent mIntent = new Intent(SettingActivity.this,com.rennovan.activity.LoginActivity.class);
					startActivity(mIntent);
					WirelessZJ.getInstance().ClearActivity();
					LoginActivityMgr.getInstance().finishAll();

			}
		});
		// The label is set here from UserManager and set again the same way in onCreate after this
		// method returns; messageEvent later refreshes it from the session.
		username = (TextView) findViewById(R.id.ll_setting_user_name);
		UserManager userManagers = new UserManager();
		username.setText("当前用户："+userManagers.getUsername());
		((LinearLayout) findViewById(R.id.ll_setting_change_password)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,ModifyPasswordActivity.class);
				startActivity(intent);
			}
		});

		((LinearLayout) findViewById(R.id.ll_setting_change_name)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,ModifyUsernameActivity.class);
				startActivity(intent);
			}
		});
		// The new-user guide row is always hidden.
		llNewUserGuide = (LinearLayout) findViewById(R.id.ll_new_user_guide);
		llNewUserGuide.setVisibility(View.GONE);

		// 返回键
		layoutBack = (View) findViewById(R.id.layout_back);
		// The title-bar back area only finishes this activity.
		layoutBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	//分享弹框
	private void showShare() {
		// One ShareDialog is created lazily and reused; its clickCallBack passes the tapped
		// position to doShareAction. onDestroy dismisses and clears it.
		if (shareDialog == null){
			shareDialog = new ShareDialog(SettingActivity.this) {
				@Override
				public void clickCallBack(int pos) {
					doShareAction(pos);
				}
			};
		}
		shareDialog.show();
	}

	/**
	 * Shared by cameraPicture, which tells the camera to write this file, and the CAMERA_WITH_DATA
	 * branch of onActivityResult, which reads it back; both must use the same name.
	 */
	private String mImgName = "avatar.png";
	private IWBAPI mWBAPI;
	private Tencent mTencent;
	/**
	 * onActivityResult reads this after every OK result; only 1 and 2 lead to forwarding there,
	 * positions 0 and 3 need nothing.
	 */
	private int shareTag = 0; //记录 分享的第三方 0:wx 1:qq  2:wb   3:朋友圈
	/**
	 * Each branch first checks that the target app is installed and toasts a resource string if
	 * not. Positions 0 and 3 both call SendManager.sendWebToWx with the same title, text and link,
	 * differing only in the first argument (2 and 1).
	 */
	private void doShareAction(int pos){
		shareTag = pos;
		switch (pos) {
			case 0:
				if (WirelessZJ.api.isWXAppInstalled()){
						SendManager.sendWebToWx(2,getString(R.string.share),ShareContent,shareUrl);
				}else {
						ToastUtil.showShort(getString(R.string.uninstall));
				}
				break;
			case 3:
				if (WirelessZJ.api.isWXAppInstalled()){
					// Compared with the API level the installed app reports; below 570425345 the
					// install_version toast is shown instead of sending.
					if (WirelessZJ.api.getWXAppSupportAPI() >= 570425345) {
						SendManager.sendWebToWx(1,getString(R.string.share),ShareContent,shareUrl);
					} else {
						ToastUtil.showShort(getString(R.string.install_version));
					}
				}else {
						ToastUtil.showShort(getString(R.string.uninstall));
				}
				break;
			case 1:
				// The QQ instance is created on first use and kept; releaseResource runs after
				// each QQ callback and in onDestroy, which also drops the reference.
				if (mTencent == null){
					mTencent = Tencent.createInstance(Constants.APP_ID_QQ, getApplicationContext());
				}

				if (mTencent.isQQInstalled(getApplicationContext())){
					final Bundle params = new Bundle();
					params.putInt("req_type", 1);
					params.putString("title", getString(R.string.share));
					params.putString("summary", getString(R.string.app_name));
					params.putString("targetUrl", shareUrl);
					params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
					params.putString("appName", getString(R.string.app_name));
					// This activity is both the calling Activity and the IUiListener, so the
					// outcome lands in onComplete(Object), onError or onCancel once
					// onActivityResult passes request 10103 to Tencent.onActivityResultData.
					mTencent.shareToQQ(this, params, this);
				}else {
						ToastUtil.showShort(getString(R.string.uninstall_qq));
				}
				break;
			case 2:
				// The Weibo API is built and registered with its AuthInfo only once; later shares
				// reuse it. Its result returns through onActivityResult, which calls
				// doResultIntent with this activity as WbShareCallback.
				if (mWBAPI == null) {
					String APP_KEY = Constants.APP_KEY;
					String REDIRECT_URL = "http://www.sina.com";
					String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog," + "invitation_write";
					AuthInfo mAuthInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
					mWBAPI = WBAPIFactory.createWBAPI(this);
					mWBAPI.registerApp(this, mAuthInfo);
				}
				if (mWBAPI.isWBAppInstalled()) {
					SinaWBShare.doWeiboShare(mWBAPI, getString(R.string.share), ShareContent, shareUrl);
				} else {
						ToastUtil.showShort(getString(R.string.uninstall_wb));
				}
				break;
		}
	}

	// 清理缓存
	private void popupClearCacheDialog() {
		// On OK each listed directory that exists is emptied: only its children go to deleteFile,
		// so the directory itself remains. The cache label is reset and a toast confirms; Cancel
		// only closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.message_clear_cache)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DEBUG.o("ok");
						ArrayList<String> files = new ArrayList<String>();
						files.add("/sdcard/elderia/cache/");
						files.add("/sdcard/elderia/photo_cache/");
						files.add("/sdcard/elderia/html/");	// html网页
						files.add("/sdcard/.elderia/");
						for (String path : files) {
							String dir = path.toString();
							DEBUG.o(dir);
							File s = new File(dir);
							if (s.exists()) {
								File[] rawfiles = s.listFiles();
								for (int i = 0; i < rawfiles.length; i++) {
									deleteFile(rawfiles[i]);
								}
							}
						}
						clearCacheText.setText(R.string.STR_CLEAR_CACHE);
						dialog.dismiss();
						ShowMessage.getInstance(SettingActivity.this)._showToast("缓存清除成功",2);
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DEBUG.o("no");
						dialog.dismiss();
					}
				}).create().show();
	}
	
	//-----------------------选择城市-----------------------
	private int currentcity = 0;// 当前城市
	/**
	 * City indices 0 to 3 follow the order of the city array and are what WoPreferences stores.
	 * Tapping a choice only updates currentcity; nothing is saved until the confirm button.
	 */
	private void createCityDialog() {
		String[] city = { "镇江", "丹阳", "扬中", "句容" };
		currentcity = WoPreferences.getCurrentCity();// 获取已经存在的设置
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		builder.setTitle("设置城市");
		builder.setSingleChoiceItems(city, currentcity, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				currentcity = which;
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// commit writes the preference synchronously, so the blanked timestamp is stored
				// before the launch activity is restarted with FLAG_ACTIVITY_CLEAR_TOP and
				// NavigationActivity.instance and this screen are finished.
				WoPreferences.setCurrentCity(currentcity);
				Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				preferences.edit().putString("last_check_subnav_timestamp", "").commit(); // 清除子导航检查时间戳
				startActivity(i);
				NavigationActivity.instance.finish();
				finish();
			}
		});
		// Cancel leaves the stored city untouched; currentcity may hold an unsaved pick but is
		// reloaded from WoPreferences the next time the dialog opens.
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();

	}

	private int fontsize = 1;
	
	/**
	 * Sizes are stored as indices 0, 1 and 2 in the order of items. The single neutral button
	 * saves; closing the dialog any other way keeps the stored size.
	 */
	private void createFontDialog() {
		fontsize = WoPreferences.getFontSize();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] items={"小号","中号","大号"};
		builder.setTitle("设置字体大小");
		builder.setSingleChoiceItems(items, fontsize, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				fontsize=which;
			}
		});
		builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WoPreferences.setFontSize(fontsize);
			}
		});
		builder.create().show();

	}

	// 递归删除文件夹下所有文件
	private boolean deleteFile(File file) {
		// Depth first: a directory's children are deleted before the directory itself, since
		// File.delete fails on a non-empty directory. The first failure returns false at once and
		// leaves the rest in place. Example: dir holding a.txt and sub/b.txt removes a.txt, b.txt
		// and sub (siblings in listFiles order), then dir.
		if (file.isDirectory()) {
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				boolean sucess = deleteFile(new File(file, files[i].getName()));
				if (!sucess)
					return false;
			}
		}
		return file.delete();
	}

    //头像设置

	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Request codes matched in onActivityResult, along with 5003 for the crop step.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int PHOTO_WITH_DATA = 3025;

	/**
	 * Registration is guarded because EventBus throws when the same subscriber registers twice;
	 * onDestroy unregisters. The avatar click is only wired when a session exists, and Glide skips
	 * both caches so a changed image at an unchanged URL is fetched again. The final
	 * checkUpdataAPP runs with isclick false, so it only updates the new-version label.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		setContentView(R.layout.setting);
		StatusBarUtil.setTranslucentForImageView(SettingActivity.this, null);
		mContext = this;
		mActivity = this;
		upgrader = new UpgradeAPK(preferences, this);
		avatar = (RoundedImageView) findViewById(R.id.head_view_mine_fragment);
		tv_nick_mine = (TextView) findViewById(R.id.tv_nick_mine);

		_initComponent();
		initAbout();
		username = (TextView) findViewById(R.id.ll_setting_user_name);
		UserManager userManagers = new UserManager();
		username.setText("当前用户："+userManagers.getUsername());
		if (WirelessZJ.getInstance().getUserSession() != null){
			tv_nick_mine.setText(WirelessZJ.getInstance().getUserSession().getUsername());
			Glide.with(mContext).load(WirelessZJ.getInstance().getUserSession().getImge()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatar);
			avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPhotoSettingDialog();
				}
			});
		}
		checkUpdataAPP();

}




	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 关于...
	 */
	private void initAbout(){
		// The About page gets the versionName read from PackageManager appended as its edition
		// parameter; a NameNotFoundException is only printed and nothing opens. Each page receives
		// its row's label as titleModeName. About goes through SecondWebviewActivity.startAction,
		// the agreement and privacy rows start SecondWebviewActivity directly.
		LinearLayout ll_about = (LinearLayout) findViewById(R.id.ll_about);
		tv_about = (TextView) findViewById(R.id.tv_about);
		ll_about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					PackageManager pm = getPackageManager();
					PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
					String versionname = pi.versionName;
					Intent intent = new Intent();
					intent.putExtra("url","http://www.portal.example:55902/docs/about.html?edition=V"+versionname);
					intent.putExtra("titleModeName",tv_about.getText().toString());
					SecondWebviewActivity.startAction(SettingActivity.this,intent);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		LinearLayout ll_service_agreement = (LinearLayout) findViewById(R.id.ll_service_agreement);
		tv_service_agreement = (TextView) findViewById(R.id.tv_service_agreement);
		ll_service_agreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,com.rennovan.activity.SecondWebviewActivity.class);
				intent.putExtra("url","http://www.portal.example:55902/docs/agreement.html");
				intent.putExtra("titleModeName",tv_service_agreement.getText());
				startActivity(intent);
			}
		});

		LinearLayout ll_privacy_policy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
		tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
		ll_privacy_policy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this,com.rennovan.activity.SecondWebviewActivity.class);
				intent.putExtra("url","http://www.portal.example:55902/docs/privacy_agreement.html");
				intent.putExtra("titleModeName",tv_privacy_policy.getText().toString());
				startActivity(intent);
			}
		});

		LinearLayout ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FeedbackAPI.openFeedbackActivity();
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * 头像设置框
	 */
	private void showPhotoSettingDialog(){
		// Item 0 of menu_avator opens the gallery picker; any other item opens the camera.
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.STR_SET_AVATAR)
				.setItems(R.array.menu_avator, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int event) {
						if (event == 0) {
							selectPicture();
						}else{
							cameraPicture();
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	/**
	 * 选择照片
	 */
	private void selectPicture(){
		// Asks the picker for a square 128x128 crop with the bitmap returned inline;
		// onActivityResult does not read that inline data and crops again from intent.getData()
		// through RxPhotoTool.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(intent, "Select pic"),PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * 拍照
	 */
	private void cameraPicture() {

		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri tempUri;

		File file = new File(Core.getSDCardPath(), mImgName);
		if (Build.VERSION.SDK_INT < 24) {
			tempUri = Uri.fromFile(file);

		} else {
			//判断版本是否在7.0以上
            tempUri = FileProvider.getUriForFile(this, getPackageName()+".provider", file);//通过FileProvider创建一个content类型的Uri，进行封装
		}
		it.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

		startActivityForResult(it, CAMERA_WITH_DATA);
	}


	/**
	 * Any result other than RESULT_OK returns here, before the share forwarding below, so the
	 * share SDKs are only handed OK results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
			case PHOTO_WITH_DATA: {
				// From API 24 the picked content Uri is resolved to a real File by RxPhotoTool and
				// turned back into a file Uri; below that the returned Uri is passed on as is.
				// Either way RxPhotoTool starts the crop, and the 5003 case below handles the
				// cropped image.
				if(intent != null){
					Uri imageUri;
					if (Build.VERSION.SDK_INT >= 24) {
						//判断版本是否在7.0以上

						File file = RxPhotoTool.getUriRealFile(mContext,intent.getData());
						imageUri = Uri.fromFile(file);
						RxPhotoTool.cropImage16x9(mActivity,imageUri);
					}else {
						imageUri = intent.getData();
						RxPhotoTool.cropImage16x9(mActivity,imageUri);
					}
				}
				break;
			}
			case CAMERA_WITH_DATA:
				// Reads back the same file cameraPicture asked the camera to write; both API
				// branches crop from a plain file Uri.
				File file = new File(Core.getSDCardPath(), mImgName);
				LogUtils.e(TAG+Uri.fromFile(file).toString()+"\n"+Uri.fromFile(file).getPath());
                Uri imageUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    //判断版本是否在7.0以上
                    imageUri = Uri.fromFile(file);
					RxPhotoTool.cropImage16x9(mActivity,imageUri);
                }else {
                    imageUri = Uri.fromFile(file);
					RxPhotoTool.cropImage16x9(mActivity,imageUri);
                }
				break;
			case 5003:
				// 裁剪后的图片
				mPhotoPath = RxPhotoTool.cropImageUri.getPath();
				doCropPhoto(mPhotoPath);
				break;
		}
		// This second switch runs after every OK result whatever its request code: with shareTag 1
		// only request 10103 reaches Tencent, with shareTag 2 the intent always goes to the Weibo
		// API once it exists.
		switch (shareTag) {
			case 1:
				if(requestCode == 10103) {
					Tencent.onActivityResultData(requestCode, resultCode, intent, this);
				}
				break;
			case 2:
				if (mWBAPI != null){
					mWBAPI.doResultIntent(intent, this);
				}
				break;

		}
	}

	/**
	 * saveAvatar must run before the upload, because upAvatarToWebInterface sends avatar.jpg
	 * rather than photoPath. The saved copy comes from BitmapUtil at 128 by 128, while the preview
	 * loads the cropped file itself.
	 */
	protected void doCropPhoto(String photoPath) {
		Bitmap bitmap = BitmapUtil.getBitmapAutoFitByPath(photoPath, 128, 128);

		saveAvatar(bitmap);

		Glide.with(mContext).load(photoPath).into(avatar);
		try {
			upAvatarToWebInterface();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scales to exactly 128x128 with filtering, so a non-square input is stretched: 256x128
	 * becomes 128x128, halving the width only. It saves and previews but does not upload.
	 */
	protected void doCropPhoto(Bitmap bitmap) {
		int nWidth = 128;

		Bitmap tmpMap = Bitmap.createScaledBitmap(bitmap, nWidth, nWidth, true);

		saveAvatar(tmpMap);

		Glide.with(mContext).load(tmpMap).into(avatar);
	}

	/**
	 * Any old file is deleted first, then the bitmap is written as PNG under the name avatar.jpg;
	 * the quality value 100 has no effect for lossless PNG. Errors are only printed.
	 */
	private void saveAvatar(Bitmap bitmap) {
		File mUserAvatar = new File(Core.getSDCardPath() + "avatar.jpg");
		if (mUserAvatar.exists()) {
			mUserAvatar.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(mUserAvatar);
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片至后台
	 */
	private void upAvatarToWebInterface() throws IOException {
		// Sends avatar.jpg as multipart part "file" with the session uid; the call is queued and
		// Retrofit delivers the result on the main thread on Android. Success needs code 200 and
		// non-null data: the data's text becomes the session image, the session is saved,
		// UploadAvatarSucc is posted, the server message is toasted and the screen closes.
		// Otherwise forget_psw_fail plus the server msg is toasted, or the bare string if building
		// that throws.
		File mUserAvatar = new File(Core.getSDCardPath() + "avatar.jpg");
		RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), mUserAvatar);
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", mUserAvatar.getName(),body);
		ApiManager.getApiManger().getAPIService(HeadersJsonService.class).uploadImg(part, WirelessZJ.getInstance().getUserSession().getUid()).enqueue(new retrofit2.Callback<BaseResponse<Object>>() {
			@Override
			public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
				if (response != null && response.body() != null && response.body().getCode() == 200 && response.body().getData() != null){
					WirelessZJ.getInstance().getUserSession().setImge(response.body().getData().toString());
					UserManager userManager = new UserManager();
					userManager.saveUserSession(SettingActivity.this);
					EventBus.getDefault().post(new UploadAvatarSucc(true,false));
					ToastUtil.showShort(response.body().getMessage());
					finish();
				}else {
					try {
						ToastUtil.showShort(getString(R.string.forget_psw_fail)+response.body().getMsg());
					}catch (Exception e){
						ToastUtil.showShort(getString(R.string.forget_psw_fail));
					}

				}
			}

			// Network or conversion failure: the throwable's text is appended to the failure
			// string.
			@Override
			public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
				try {
					ToastUtil.showShort(getString(R.string.forget_psw_fail)+t.toString());
				}catch (Exception e){
					ToastUtil.showShort(getString(R.string.forget_psw_fail));
				}
			}
		});
	}

	/**
	 * Weibo share success, delivered through doResultIntent in onActivityResult.
	 */
	@Override
	public void onComplete() {
		Log.d("qtest","微博分享成功");
		ToastUtil.showShort(getString(R.string.share_completed));
	}

	/**
	 * Weibo failure: the SDK's code, message and detail go only to the debug log, the user sees a
	 * generic toast.
	 */
	@Override
	public void onError(UiError error) {
		Log.d("qtest","微博分享失败："+error.errorCode+"--errorMessage---"+error.errorMessage+"--errorDetail----"+error.errorDetail);
		ToastUtil.showShort(getString(R.string.share_failed));
	}


	/**
	 * QQ success; like onError and onCancel it releases the instance's resources but keeps the
	 * reference, so the next QQ share reuses it.
	 */
	@Override
	public void onComplete(Object o) {
		Log.d("qtest","QQ分享成功:"+o.toString() );
		ToastUtil.showShort(getString(R.string.share_completed));
		if (mTencent!=null)
		mTencent.releaseResource();
	}

	@Override
	public void onError(com.tencent.tauth.UiError uiError) {
		Log.d("qtest","QQ分享失败："+uiError.errorCode+"--errorMessage---"+uiError.errorMessage+"--errorDetail----"+uiError.errorDetail);
		ToastUtil.showShort(getString(R.string.share_failed));
		if (mTencent!=null)
		mTencent.releaseResource();
	}

	/**
	 * One body serves a cancel from either share SDK; releaseResource runs only when a QQ instance
	 * exists.
	 */
	@Override
	public void onCancel() {
		Log.d("qtest","取消分享");
		ToastUtil.showShort(getString(R.string.share_canceled));
		if (mTencent!=null)
		mTencent.releaseResource();
	}

	//进入界面时就开始检查版本更新
	private boolean isclick = false;
	/**
	 * isclick is false for the automatic check in onCreate and true after a tap; onFailure and the
	 * update-found path clear it. A response without data or download url counts as no update, and
	 * only a tapped check toasts the server msg then. Otherwise the label shows "New V" plus the
	 * name (name 3.2 gives "New V3.2"), or is cleared when the name is empty, and a tapped check
	 * also opens the update dialog. The progress dialog is dismissed in both callbacks.
	 */
	private void checkUpdataAPP(){
		ApiManager.getApiManger().getAPIService(MainDataService.class).versionGet(CommonUtil.getVersionName(this)).enqueue(new retrofit2.Callback<BaseResponse<AppUpdataBean>>() {
			@Override
			public void onResponse(Call<BaseResponse<AppUpdataBean>> call, Response<BaseResponse<AppUpdataBean>> response) {
				CommonUtil.dismissProgressDialog();
				if (response.body() == null || response.body().getData() == null || TextUtils.isEmpty(response.body().getData().getUrl())){
					if (isclick && response.body() != null && !TextUtils.isEmpty(response.body().getMsg()))
					ToastUtil.showShort(response.body().getMsg());
					return;
				}

				new_version.setText(TextUtils.isEmpty(response.body().getData().getName())?null : "New V" + response.body().getData().getName());
				if (isclick){
					isclick = false;
					updataVersion(response.body().getData().getName(),response.body().getData().getDetail(),
							response.body().getData().getState(),response.body().getData().getUrl(),response.body().getData().getInstructions());
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<AppUpdataBean>> call, Throwable t) {
				CommonUtil.dismissProgressDialog();
				if (isclick){
					isclick = false;
					ToastUtil.showShort(getString(R.string.updata_app_fail));
				}
				Log.d("qtest","版本检测失败="+t.toString());
			}
		});
	}

	//版本更新
	private void updataVersion(String version, String detail,int updateState,String url,String instructions) {
		// One AppUpdataDialog is created lazily and reused; it is shown before fitCommonData fills
		// in the version data.
		if(appUpdataDialog==null){
			appUpdataDialog=new AppUpdataDialog(this);
		}
		appUpdataDialog.show();
		appUpdataDialog.fitCommonData(version,detail,instructions, updateState,url);
	}


	//用户名修改后刷新显示
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageEvent(UploadAvatarSucc mStringEvent) {
		// Delivered on the main thread; only events with isUserName set refresh the two name
		// labels from the current session, others are ignored here.
		if(null!=mStringEvent){
			if(mStringEvent.isUserName){
				username.setText("当前用户："+WirelessZJ.getInstance().getUserSession().getUsername());
				tv_nick_mine.setText(WirelessZJ.getInstance().getUserSession().getUsername());
			}

		}
	}

	/**
	 * The unregister pairs with onCreate's register. The share dialog is dismissed so its window
	 * does not outlive the activity, the Weibo API reference is dropped, and the QQ instance is
	 * released and cleared.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (shareDialog != null){
			shareDialog.dismiss();
			shareDialog = null;
		}

		if (mWBAPI != null){
			mWBAPI = null;
		}

		if (mTencent != null){
			mTencent.releaseResource();
			mTencent = null;
		}

	}
}
