package com.elderia.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The article screens' database of saved news (elderia_news.db).
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper dbObj = null;

	private DbHelper(Context context) {
		super(context, "elderia_news.db", null, 1);
	}

	public static synchronized DbHelper getInstance(Context context) {
		if (dbObj == null) {
			dbObj = new DbHelper(context);
		}
		return dbObj;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, parentid INTEGER, type TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
