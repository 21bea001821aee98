/*
 * Keeps one process-wide instance that loads login settings from the default shared preferences
 * and writes them back. init must run before get, which returns null until then, and later init
 * calls keep the first instance.
 */
package com.renvonix.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renvonix.util.Utils;

public class SharedPrefs {

	private LoginInfo loginInfo;
	private SharedPreferences pref;

	private static SharedPrefs shprefs;

	public static SharedPrefs get() {
		return shprefs;
	}

	public static void init(Context context) {
		if (shprefs == null) {
			shprefs = new SharedPrefs(context);
		}
	}

	public SharedPrefs(Context context) {
		Log.i(this.toString(), "SharedPrefs LoginInfo init");
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Loaded once here; later reads come from this cached object, not from storage.
		loginInfo = Utils.getSharedPrefs(pref);
	}

	public void SaveLoginInfo(LoginInfo info) {
		// Holds and writes the info argument; a failed write is only logged.
		loginInfo = info;
		if (Utils.setSharedPrefs(pref, loginInfo) == false) {
			Log.i("SharedPrefs Error", "SharedPrefs LoginInfo save error end");
		}
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}
}
