/*
 * Opens the app's single database file for the helper subclasses and builds its tables from the
 * statement lists supplied by installSql. On a version change, onUpgrade first moves the existing
 * tables aside and then drops them. It then recreates the tables through onCreate and restores the
 * moved data into them.
 */
package com.elderia.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elderia.source.DEBUG;
import com.elderia.source.install.installSql;

import java.util.ArrayList;

abstract class DB extends SQLiteOpenHelper {
	private final static String DB_NAME = "elderia.db";
	/**
	 * Raising this number makes onUpgrade run on devices that already have the database.
	 */
	private final static int VERSION = 17;
	
	protected DB(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		ArrayList<StringBuffer> Create = installSql._initCreate();
		for (int i = 0; i < Create.size(); i++) {
			db.execSQL(Create.get(i).toString()); // 新建表格
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The move has to come before the drops below, or the saved data would be lost along with
		// the old tables.
		onUpgrade_save_cache(db); // 转移表
		
		ArrayList<String> DROP = installSql._initDrop();
		
        for (int i = 0; i < DROP.size(); i++) {
        	DEBUG.o(DROP.get(i));        	        		                                 	
            db.execSQL(DROP.get(i)); // 删除旧的表格            
        }  
        
        onCreate(db); // 新建表格

        installSql._recover_table(db);  // 恢复数据到原先表格 
        
	}	
	
	private void onUpgrade_save_cache(SQLiteDatabase db) {
		ArrayList<String> M = installSql._initMoveTable();
		
		// A null list means there is nothing to move, and the upgrade goes straight to the drops.
		if( M != null ) {
			for (int i = 0; i < M.size(); i++) {	       		                                 	
				db.execSQL(M.get(i)); // 转移表            
			}
		}
	}
	
}
