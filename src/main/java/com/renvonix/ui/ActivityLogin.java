/*
 * Runs the login at startup and whenever asked. onCreate restores the saved login, overrides it
 * with the active settings row, saves it and calls login(). login() fetches the first device page
 * on a worker thread and posts the outcome to mHandler. On the UI thread the handler either shows
 * the error or seeds ActivityDeviceList's shared page list, starts DeviceListService and opens the
 * list. State travels through static fields on Utils, Constant and ActivityDeviceList, so the
 * order of those writes matters.
 */
package com.renvonix.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elderia.R;
import com.renvonix.data.CDeviceInfo;
import com.renvonix.data.SharedPrefs;
import com.renvonix.so.NComn;
import com.renvonix.sqlite.DatabaseHelper;
import com.renvonix.sqlite.ParamsPropertyUtil;
import com.renvonix.util.Constant;
import com.renvonix.util.UIDialog;
import com.renvonix.util.Utils;

import java.util.ArrayList;

/**
 * The step between the splash and the device list: takes the saved login, fetches the first page of
 * devices, starts DeviceListService for the other pages and opens the list. A user, password or server
 * error stops here with its message; the settings button edits the login and logs in again.
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {
	private static final int MSG_LIST = 1;
	private static final int MSG_ERROR = 2;

	private TextView txtState;
	private Button btnLogin, btnSet;
	private DatabaseHelper mHelper;
	private SharedPrefs pref;
	/**
	 * Filled before MSG_LIST is sent and read only after it arrives.
	 */
	private ArrayList<CDeviceInfo> firstPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kdc_login);
		txtState = (TextView) findViewById(R.id.kdc_login_state);
		btnLogin = (Button) findViewById(R.id.kdc_login_go);
		btnSet = (Button) findViewById(R.id.kdc_login_set);
		btnLogin.setOnClickListener(this);
		btnSet.setOnClickListener(this);
		UIDialog.init(getApplicationContext());
		mHelper = new DatabaseHelper(this);
		SharedPrefs.init(this);
		// SharedPrefs.init must run before get.
		pref = SharedPrefs.get();
		Utils.pLoginInfo = pref.getLoginInfo();
		// the settings last saved (the active row of kdc.db) take the place of the remembered ones
		Utils.listParams = mHelper.queryAllParamsList();
		// Every active row is applied in turn, so when several are active the last one wins;
		// Integer.parseInt throws if mYt or mJt is not numeric.
		for (ParamsPropertyUtil p : Utils.listParams) {
			if ("1".equals(p.getmActive())) {
				Utils.pLoginInfo.setServerAdd(p.getmServerAddress());
				Utils.pLoginInfo.setCustDomain(p.getmCustDomain());
				Utils.pLoginInfo.setUserName(p.getmUserName());
				Utils.pLoginInfo.setPassWord(p.getmPassWord());
				Utils.pLoginInfo.setStepYt(Integer.parseInt(p.getmYt()));
				Utils.pLoginInfo.setStepLens(Integer.parseInt(p.getmJt()));
			}
		}
		// Saved before the login starts, so the merged values persist even if the login fails.
		pref.SaveLoginInfo(Utils.pLoginInfo);
		login();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.kdc_login_set) {
			startActivityForResult(new Intent(this, ActivityParamSet.class), Constant.REQUEST_CODE_LOGIN_SET);
		} else {
			login();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a save result triggers a new login, and Utils.pLoginInfo is saved as it stands
		// after the settings screen returns; backing out changes nothing.
		if (requestCode == Constant.REQUEST_CODE_LOGIN_SET && resultCode == Constant.RESULT_CODE_LOGIN_SAVE) {
			pref.SaveLoginInfo(Utils.pLoginInfo);
			login();
		}
	}

	private void login() {
		// A true result ends the attempt before the status text or the button is touched.
		if (Utils.pLoginInfo.onCheckLoginInfoEmpty(this)) {
			return;
		}
		txtState.setText(R.string.dialogGetList2);
		// Stays disabled until mHandler handles the result, so a second tap cannot start a
		// parallel fetch.
		btnLogin.setEnabled(false);
		new Thread() {
			public void run() {
				Utils.setIsGetAllDevices(false);
				// Hands the native layer its page-navigation and login-error labels, in this fixed
				// order, before the request is made.
				NComn.SetPageStr(new String[] { getString(R.string.str_device_firstpage), getString(R.string.str_device_prpage),
						getString(R.string.str_device_nextpage), getString(R.string.str_device_lastpage) });
				NComn.SetLogInStr(new String[] { getString(R.string.str_login_err_title), getString(R.string.str_login_err_name),
						getString(R.string.str_login_err_password), getString(R.string.str_login_err_netaddress) });
				// Unused slots stay null, and the first null ends the loop below.
				String[] names = new String[60];
				int ret = Utils.getDeviceList(Uri.parse(Utils.getDeviceslistURL(Utils.pLoginInfo.getUserName(),
						Utils.pLoginInfo.getPassWord())), names, false);
				// A return of -1 means names[0] may carry an error code, and any other return is a
				// fetch failure. Example: -1 with names[0] = "20001" gives PASSWORD_ERROR, while
				// -1 with a device name in names[0] gives 0 and the page is built.
				int error = ret != -1 ? Constant.FAIL_TO_GETLIST
						: "10001".equals(names[0]) ? Constant.USERNAME_ERROR
						: "20001".equals(names[0]) ? Constant.PASSWORD_ERROR
						: "30001".equals(names[0]) ? Constant.SERVER_ERROR : 0;
				if (error != 0) {
					// arg1 carries the error constant to the UI thread.
					mHandler.obtainMessage(MSG_ERROR, error, 0).sendToTarget();
					return;
				}
				firstPage = new ArrayList<CDeviceInfo>();
				// Stops at the first null, so a page of 12 devices gives 12 entries; index i also
				// picks the matching address from GetPuAddrArrayByIdx.
				for (int i = 0; i < names.length && names[i] != null; i++) {
					CDeviceInfo info = new CDeviceInfo();
					info.setDeviceName(names[i]);
					info.setDeviceRtsp(Utils.GetPuAddrArrayByIdx(i));
					info.setIsOnline();
					firstPage.add(info);
				}
				mHandler.sendEmptyMessage(MSG_LIST);
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so all result handling touches views there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Re-enabled for both outcomes so the user can retry.
			btnLogin.setEnabled(true);
			if (msg.what == MSG_ERROR) {
				// Any other code, FAIL_TO_GETLIST included, shows the generic dialog_content_6
				// text.
				int text = msg.arg1 == Constant.USERNAME_ERROR ? R.string.str_login_err_name
						: msg.arg1 == Constant.PASSWORD_ERROR ? R.string.str_login_err_password
						: msg.arg1 == Constant.SERVER_ERROR ? R.string.str_login_err_netaddress : R.string.dialog_content_6;
				txtState.setText(text);
				new AlertDialog.Builder(ActivityLogin.this).setTitle(R.string.str_login_err_title).setMessage(text)
						.setPositiveButton(R.string.app_sure, null).show();
				return;
			}
			// A failure here is only logged; the list still opens with URI_SERVERADDRESS_FORMAT
			// left unchanged.
			try {
				Constant.URI_SERVERADDRESS_FORMAT = Utils.onPageFormatUri();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Resets the shared page store, puts the first page at index 0 and records one page
			// fetched, all before DeviceListService starts for the other pages.
			ActivityDeviceList.initDeviceArrayList();
			ActivityDeviceList.getDeviceArrayList().add(firstPage);
			Utils.setPageGetCount(1);
			startService(new Intent(ActivityLogin.this, DeviceListService.class));
			Intent intent = new Intent(ActivityLogin.this, ActivityDeviceList.class);
			intent.putExtra(Constant.USER_NAME, Utils.pLoginInfo.getUserName());
			intent.putExtra(Constant.USER_PASSWORD, Utils.pLoginInfo.getPassWord());
			startActivity(intent);
			// finish removes this screen from the back stack, so Back from the list does not
			// return here.
			finish();
		}
	};
}
