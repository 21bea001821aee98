/*
 * Holds one login record's fields as strings, including the p_id, yt and jt values, and offers a
 * shared instance through init and get.
 */
package com.renvonix.sqlite;

import android.util.Log;

/**
 * 保存登录的用户信息的属性类
 * */
public class ParamsPropertyUtil {
	/**
	 * Shared instance: get returns null until init has run, and each init call replaces it with an
	 * empty record.
	 */
	private static ParamsPropertyUtil paramsPropertyUtil;
	private String mPid;
	private String mServerAddress;
	private String mCustDomain;
	private String mUserName;
	private String mPassWord;
	private String mYt;
	private String mJt;
	private String mActive;

	public static ParamsPropertyUtil get() {
		return paramsPropertyUtil;
	}

	public static void init() {
		paramsPropertyUtil=new ParamsPropertyUtil();
	}

	public ParamsPropertyUtil() {
		// Uses the default Object.toString, which gives the class name and hash code, as the log
		// tag.
		Log.i(toString(), "SharedPrefs LoginInfo init");
	}

	public String getmActive() {
		return mActive;
	}

	public String getmCustDomain() {
		return mCustDomain;
	}

	public String getmJt() {
		return mJt;
	}

	public String getmPassWord() {
		return mPassWord;
	}

	public String getmPid() {
		return mPid;
	}

	public String getmServerAddress() {
		return mServerAddress;
	}

	public String getmUserName() {
		return mUserName;
	}

	public String getmYt() {
		return mYt;
	}

	public void setmActive(String mActive) {
		this.mActive = mActive;
	}

	public void setmCustDomain(String mCustDomain) {
		this.mCustDomain = mCustDomain;
	}

	public void setmJt(String mJt) {
		this.mJt = mJt;
	}

	public void setmPassWord(String mPassWord) {
		this.mPassWord = mPassWord;
	}

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public void setmServerAddress(String mServerAddress) {
		this.mServerAddress = mServerAddress;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public void setmYt(String mYt) {
		this.mYt = mYt;
	}
}
