/*
 * Keeps one process-wide FavoriteHelper over the app database DB, built on the first getInstance
 * call.
 */
package com.elderia.dbhelper;

import android.content.Context;

/**
 * The app's database as the article screens hold it for their favourites.
 */
public class FavoriteHelper extends DB {
	private static FavoriteHelper dbObj = null;

	private FavoriteHelper(Context context) {
		super(context);
	}

	/**
	 * Synchronized, so first calls that race still create one instance. Only the first caller's
	 * context reaches DB.
	 */
	public static synchronized FavoriteHelper getInstance(Context context) {
		if (dbObj == null) {
			dbObj = new FavoriteHelper(context);
		}
		return dbObj;
	}
}
