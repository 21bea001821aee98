/*
 * Shows the user's profile page: a greeting, a round avatar and a swipeable list of four account
 * sections. onCreateView builds the list and starts a user-info request. The reply sets the
 * greeting and starts a background download of the avatar, which is handed to the UI through the
 * handler. Tapping the avatar lets the user pick or shoot a photo; it is scaled to 128x128,
 * written to a file, shown, and uploaded from another thread. The handler also runs per-section
 * refreshes, with a 2-second delay and duplicate requests dropped through inProcessMap.
 */
package com.elderia.activity.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.SettingActivity;
import com.elderia.adapter.SectionListAdapter;
import com.elderia.control.MyInfo;
import com.elderia.control.UserManager;
import com.elderia.source.Core;
import com.elderia.source.DEBUG;
import com.elderia.source.HttpRequest;
import com.elderia.source.SiteTools;
import com.elderia.task.CheckUpdateBaseAsyncTask;
import com.elderia.task.GetUserInfoTask;
import com.elderia.view.CircleImageView;
import com.elderia.view.SlideListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements SlideListView.RemoveListener {

	/**
	 * Cached after the first onCreateView, so later calls reuse this view and skip building the
	 * adapter, listeners and user-info request again.
	 */
	private View fragmentView;

	private SectionListAdapter adapter;

	/**
	 * Read from the user session in onCreateView; used in the userinfo URL and sent as the "uid"
	 * field of the avatar upload.
	 */
	private long uid;

	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_WITH_DATA = 3023;

	/* 用来标识请求gallery的activity */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;

	/**
	 * onActivityResult treats this request code the same way as PHOTO_PICKED_WITH_DATA.
	 */
	private static final int PHOTO_WITH_DATA = 3025;

	private CircleImageView avatar;

	private TextView username;

	/**
	 * Maps a section type to whether a delayed refresh for it is pending: refreshDataDelayed sets
	 * true, refreshData sets false, and onCreate creates it before any view exists.
	 */
	private Map<Integer, Boolean> inProcessMap;
	private CheckUpdateBaseAsyncTask.CheckTaskResultListener getuserinfoListener = new CheckUpdateBaseAsyncTask.CheckTaskResultListener() {

		@Override
		public void onTaskResult(boolean result, HashMap<String, Object> data) {
			// The raw JSON reply is under the "data" key; a null or empty reply leaves the
			// greeting and avatar unchanged.
			if (result == true) {
				String jsonStr = (String) data.get("data");
				Log.d("result", "*****data**** =" + jsonStr);
				if (jsonStr == null || jsonStr.equals("")) {
					return;
				}
				JSONObject userinfoJson;
				try {
					userinfoJson = new JSONObject(jsonStr);
					// Expects {"res":{"list":{"username":...,"avatar":...}}}; the opt calls turn a
					// missing "res" or "list" into null, so the update is skipped without an
					// exception.
					JSONObject resultJson = userinfoJson.optJSONObject("res");
					JSONObject listJson = resultJson == null ? null : resultJson.optJSONObject("list");
					if (listJson != null && listJson.length() > 0) {
						// getString throws JSONException when "username" or "avatar" is absent;
						// the outer catch only logs it.
						String usn = listJson.getString("username") + ",您好";
						username.setText(usn);

						try {
							avatarurl = new URL(listJson.getString("avatar"));
						} catch (MalformedURLException e) {
							e.printStackTrace();
							// A malformed avatar URL stops here, after the greeting is already
							// set.
							return;
						}
						DEBUG.o("avatarurl = " + avatarurl);
						// The download runs off the UI thread, keeps the decoded image in the
						// shared bmp field and posts what=0 so avatar is set by handleMessage; an
						// image that cannot be decoded gives a null bmp.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									URLConnection conn = avatarurl
											.openConnection();
									conn.connect();
									InputStream is = conn.getInputStream();
									bmp = BitmapFactory.decodeStream(is);
									is.close();
									Message msg = new Message();
									msg.what = 0;
									handler.sendMessage(msg);

								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
						thread.start();
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
		}
	};
	/**
	 * Created without a Looper argument, so messages run on the looper of the thread that
	 * constructs the fragment. Codes: 0 shows the downloaded avatar, 1 asks for a delayed refresh
	 * of a section type, and 100 performs that refresh.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				int type = msg.getData().getInt("type");
				refreshData(type);
				break;
			case 0:
				avatar.setImageBitmap(bmp);
				break;
			case 1:
				int ftype = msg.getData().getInt("type");
				refreshDataDelayed(ftype);
				break;
			
			}
		}
	};
	private URL avatarurl;
	private Bitmap bmp;

	/**
	 * Item 0 opens the gallery picker; any other item opens the camera.
	 */
	private void showPhotoSettingDialog() {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.STR_SET_AVATAR)
				.setItems(R.array.menu_avator, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {

							selectPicture();
						} else {

							cameraPicture();
						}
					}

				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
	}

	private void refreshDataDelayed(int type) {
		// Debounce: if two what=1 messages for type 2 arrive within 2 seconds, the second finds
		// true and returns, so only one refresh runs.
		if (inProcessMap.containsKey(type) && inProcessMap.get(type)) {
			return;
		}
		inProcessMap.put(type, true);
		Message msg = new Message();
		msg.what = 100;
		Bundle data = new Bundle();
		data.putInt("type", type);
		msg.setData(data);
		// After 2000 ms this message reaches handleMessage as what=100 and calls refreshData with
		// the same type.
		handler.sendMessageDelayed(msg, 2000);

	}

	private void refreshData(int type) {
		// The flag is cleared first, so a later request for this type can be scheduled again.
		inProcessMap.put(type, false);
		adapter.updateSection(type);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inProcessMap = new HashMap<Integer, Boolean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (fragmentView != null) {
			// removeAllViewsInLayout empties the whole old parent, not just this view, so the
			// cached view can be attached again without a "already has a parent" error.
			ViewGroup parent = (ViewGroup) fragmentView.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();

			}
			return fragmentView;
		}
		adapter = new SectionListAdapter(getActivity(), inflater);

		MyInfo.setHandler(handler);
		MyInfo myInfo = MyInfo.getNewInstance();
		adapter.addSection(R.drawable.icon_water, "自来水费", 0);
		adapter.addSection(R.drawable.icon_insurance, "社保账户", 1);
		adapter.addSection(R.drawable.icon_violation, "交通违章", 2);
		adapter.addSection(R.drawable.icon_gjj, "住房公积金", 3);

		fragmentView = inflater.inflate(R.layout.root_my, container, false);

		avatar = (CircleImageView) fragmentView.findViewById(R.id.my_avatar);
		avatar.setClickable(true);
		avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPhotoSettingDialog();
			}

		});

		TextView set = (TextView) fragmentView.findViewById(R.id.my_set);
		set.setText(Html.fromHtml("<u>设置</u>"));
		set.setClickable(true);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SettingActivity.class);
				getActivity().startActivity(intent);
			}

		});

		username = (TextView) fragmentView.findViewById(R.id.my_name);
		SlideListView listView = (SlideListView) fragmentView.findViewById(R.id.my_info);
		listView.setRemoveListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Each row view's tag holds its Section. Flag 1 opens the detail screen named by
				// MyInfo and passes the index as a string extra; flag 2 opens the entry screen.
				// Other flags, or a null class name, do nothing.
				SectionListAdapter.Section obj = (SectionListAdapter.Section) arg1.getTag();
				if (obj.flag == 1) {
					String viewId = myInfo.getDetailViewController(obj.type);
					if (viewId != null) {
						Intent intent = new Intent();
						intent.putExtra("index", Integer.toString(obj.index));
						intent.setClassName(getActivity(), viewId);
						startActivity(intent);
					}
				} else {
					if (obj.flag == 2) {
						String viewId = myInfo.getEntryViewController(obj.type);
						if (viewId != null) {
							Intent intent = new Intent();
							intent.setClassName(getActivity(), viewId);
							startActivity(intent);
						}
					}
				}
			}
		});
		uid = WirelessZJ.getInstance().getUserSession().getUid();

		// 获取用户信息
		String apiUrl = SiteTools.getApiUrl("ac=userinfo", "uid=" + uid);
		// Runs asynchronously; the result reaches getuserinfoListener, and the uid is the one read
		// just above.
		GetUserInfoTask task = new GetUserInfoTask(getActivity().getApplicationContext(), getuserinfoListener, false);
		task.execute(apiUrl);

		return fragmentView;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so a cancelled pick only does nothing when data is null. The
		// camera is read only from the "data" extra. The gallery falls back to decoding the
		// returned URI through the ContentResolver, and a missing file leaves bitmap null.
		switch (requestCode) {
		case CAMERA_WITH_DATA:
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap != null) {
					doCropPhoto(bitmap);
				}
			}
			break;
		case PHOTO_PICKED_WITH_DATA:
		case PHOTO_WITH_DATA:
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				if (bitmap == null) {
					Uri uri = data.getData();
					ContentResolver resolver = getActivity().getContentResolver();
					try {
						bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri));
					} catch (FileNotFoundException e) {
					}
				}
				if (bitmap != null) {
					doCropPhoto(bitmap);
				}
			}
			break;
		}
	}

	private void selectPicture() {
		Intent intenta = new Intent(Intent.ACTION_GET_CONTENT);
		intenta.setType("image/*");// 相片类型
		intenta.putExtra("crop", "true");
		// 相同的aspectX 和 aspectY保证1：1的比例关系 X Y 输出图像宽高
		intenta.putExtra("aspectX", 2);
		// Equal aspect values give a 1:1 crop, and the 128x128 output matches the size doCropPhoto
		// scales to.
		intenta.putExtra("aspectY", 2);
		intenta.putExtra("outputX", 128);
		intenta.putExtra("outputY", 128);
		intenta.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(intenta, "Select pic"), PHOTO_PICKED_WITH_DATA);
	}

	private void cameraPicture() {
		Intent intentc = new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(intentc, CAMERA_WITH_DATA);
	}

	protected void doCropPhoto(Bitmap bitmap) {
		// Scales without keeping the aspect ratio, so a 640x480 photo is squeezed to 128x128. The
		// file is saved before the upload starts because the upload thread sends that file's path.
		Bitmap photo = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
		saveAvatar(photo); // 保存在手机
		avatar.setImageBitmap(photo);
		try {
			upAvatarToWebInterface();// 上传至服务器
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void saveAvatar(Bitmap bitmap) {

		// Fixed name, so each new avatar replaces the last. It is written in PNG format at quality
		// 100, and PNG ignores the quality value.
		String userPath = Core.getSDCardPath() + "avatar.jpg";
		File file = new File(userPath);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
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

	private void upAvatarToWebInterface() throws IOException {
		// The POST runs on its own thread with the uid and the local file path as parameters;
		// failures are only logged.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String userPath = Core.getSDCardPath() + "avatar.jpg";
				HttpRequest hr = new HttpRequest();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("uid", uid);
				params.put("avatar", userPath);
				try {
					hr._httpPostFile(SiteTools.getApiUrl("ac=setavatar"), params);
				} catch (IOException e) {
					e.printStackTrace();
				}
				DEBUG.o(userPath);
			}
		});
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView, so username is already bound. Each resume resets the greeting
		// from UserManager, which can overwrite the name set from the server reply.
		UserManager um = new UserManager();
		String username_str = um.getUsername() + ",您好";
		username.setText(username_str);
	}

	/**
	 * 滑动删除处理回调
	 */
	@Override
	public void removeItem(SlideListView.RemoveDirection direction, int position) {

	}
}
