package com.elderia.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.elderia.source.OfflineService;

/**
 * The versions of the css, js and pictures saved for offline reading, kept in preferences.
 */
public class b_2 {

	private static SharedPreferences prefs() {
		return OfflineService.getContext().getSharedPreferences("offline_version", Context.MODE_PRIVATE);
	}

	public static int k() {
		return prefs().getInt("css", 0);
	}

	public static int l() {
		return prefs().getInt("js", 0);
	}

	public static int m() {
		return prefs().getInt("pic", 0);
	}

	public static void i(int version) {
		prefs().edit().putInt("css", version).commit();
	}

	public static void j(int version) {
		prefs().edit().putInt("js", version).commit();
	}

	public static void k(int version) {
		prefs().edit().putInt("pic", version).commit();
	}
}
