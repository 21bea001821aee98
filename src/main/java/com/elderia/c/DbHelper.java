/*
 * Singleton SQLite helper over one category table with columns id, parentid, type and name. The
 * two d overloads read the children of a parent, optionally filtered by type, and share one
 * routine that turns cursor rows into maps.
 */
package com.elderia.c;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The article screens' database of saved news (elderia_news.db).
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper dbObj = null;

	private DbHelper(Context context) {
		super(context, "elderia_news.db", null, 1);
	}

	/**
	 * Synchronized so that concurrent first calls still build only one helper; only the first
	 * call's context is used.
	 */
	public static synchronized DbHelper getInstance(Context context) {
		if (dbObj == null) {
			dbObj = new DbHelper(context);
		}
		return dbObj;
	}

	/**
	 * The subcategories of a category, in id order: maps with "id" (Integer) and "name".
	 */
	public List<HashMap<String, Object>> d(int parentId) {
		// For example, rows with id 7 and id 4 under parent 3 come back from d(3) as id 4 then id
		// 7; no match gives an empty list.
		return categories("SELECT id, name FROM category WHERE parentid = ? ORDER BY id",
				new String[] { String.valueOf(parentId) });
	}

	/**
	 * The subcategories of a category that are of the given type.
	 */
	public List<HashMap<String, Object>> d(int parentId, String type) {
		return categories("SELECT id, name FROM category WHERE parentid = ? AND type = ? ORDER BY id",
				new String[] { String.valueOf(parentId), type });
	}

	private List<HashMap<String, Object>> categories(String sql, String[] args) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// Values are bound as query arguments rather than pasted into the SQL text.
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			HashMap<String, Object> row = new HashMap<String, Object>();
			row.put("id", c.getInt(0));
			row.put("name", c.getString(1));
			list.add(row);
		}
		// Closed once every row has been copied, so the returned maps do not depend on the cursor.
		c.close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created, at version 1.
		db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, parentid INTEGER, type TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
