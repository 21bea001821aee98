/*
 * Keeps three integer version numbers in a private preferences file named offline_version, opened
 * through the context that OfflineService.getContext returns. Each getter reads one key and each
 * setter commits one key.
 */
package com.elderia.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.elderia.source.OfflineService;

/**
 * The versions of the css, js and pictures saved for offline reading, kept in preferences.
 */
public class OfflineVersions {

	private static SharedPreferences prefs() {
		return OfflineService.getContext().getSharedPreferences("offline_version", Context.MODE_PRIVATE);
	}

	public static int getCssVersion() {
		// Yields 0 until a version has been saved.
		return prefs().getInt("css", 0);
	}

	public static int getJsVersion() {
		return prefs().getInt("js", 0);
	}

	public static int getPicVersion() {
		return prefs().getInt("pic", 0);
	}

	public static void setCssVersion(int version) {
		// commit writes synchronously, so a getter called right after sees the new value.
		prefs().edit().putInt("css", version).commit();
	}

	public static void setJsVersion(int version) {
		prefs().edit().putInt("js", version).commit();
	}

	public static void setPicVersion(int version) {
		prefs().edit().putInt("pic", version).commit();
	}
}
