/*
 * Plain holder for login settings: user name, password, domain, server address, and several view
 * and control options. Apart from getters and setters, onCheckLoginInfoEmpty asks Utils whether
 * the entry is incomplete. If it is, the method shows a toast with the matching string resource
 * and returns that same result, so callers can stop before logging in.
 */
package com.renvonix.data;

import android.content.Context;

import com.renvonix.util.UIDialog;
import com.renvonix.util.Utils;
import com.elderia.R;

public class LoginInfo {
	private String userName;
	private String passWord;
	private String CustDomain;
	private String serverAdd;
	/**
	 * Starts false; the other flags and step values start at the Java defaults of false and 0.
	 */
	private boolean threeGView = false;
	private boolean saveInfo;

	private boolean mSysStream;
	private int stepYt;
	private int stepLens;

	public String getCustDomain() {
		return CustDomain;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getServerAdd() {
		return serverAdd;
	}

	public int getStepLens() {
		return stepLens;
	}

	public int getStepYt() {
		return stepYt;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isSaveInfo() {
		return saveInfo;
	}

	public boolean isThreeGView() {
		return threeGView;
	}

	public boolean ismSysStream() {
		return mSysStream;
	}

	public boolean onCheckLoginInfoEmpty(Context con) {
		// True means Utils judged the information empty; the toast is a side effect, and the flag
		// is passed back unchanged.
		boolean bresult = Utils.onCheckLoginInfoEmpty(this);

		if (bresult == true) {
			UIDialog.get()
					.showToast(
							con.getResources().getString(
									R.string.check_login_info_empty));
		}
		return bresult;
	}

	public void setCustDomain(String custDomain) {
		CustDomain = custDomain;
	}

	public void setmSysStream(boolean mIsSysStream) {
		this.mSysStream = mIsSysStream;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setSaveInfo(boolean b) {
		saveInfo = b;
	}

	public void setServerAdd(String serverAdd) {
		this.serverAdd = serverAdd;
	}

	public void setStepLens(int stepLens) {
		this.stepLens = stepLens;
	}

	public void setStepYt(int stepYt) {
		this.stepYt = stepYt;
	}

	public void setThreeGView(boolean threeGView) {
		this.threeGView = threeGView;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
