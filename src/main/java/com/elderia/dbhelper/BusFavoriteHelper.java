/*
 * Keeps bus line favorites in one SQLite table, where each favorite is found and deleted by its
 * line id together with its area. Callers get the shared instance from getInstance and then
 * insert, check, list or delete rows. insert and delete close the helper after writing, and
 * isInFavorites closes its own cursor. select hands back an open cursor that the caller has to
 * close.
 */
package com.elderia.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BusFavoriteHelper extends DB {
	public final static String TABLE_NAME = "bus_favorites";
	private static BusFavoriteHelper dbObj = null;
	
	public static final String FIELD_AREA = "area";
	public static final String FIELD_LINEID = "line_id";
	public static final String FIELD_LINENAME = "line_Name";
	public static final String FIELD_DIRECTION = "line_Direction";
	public static final String FIELD_FROMSTATION = "line_FromStation";
	public static final String FIELD_TOSTATION = "line_ToStation";
	public static final String FIELD_STATIONNAME = "station_Name";
	public static final String FIELD_FIRSTTIME = "line_FirstTime";
	public static final String FIELD_LASTTIME = "line_LastTime";	
	public static final String FIELD_FIRSTTIME1 = "line_FirstTime1";
	public static final String FIELD_LASTTIME1 = "line_LastTime1";
	
	/**
	 * The order here must match the indices used in insert: index 0 is the area, index 3 is the
	 * direction and index 10 is the second last time.
	 */
	private static String[] columns = { 
		FIELD_AREA,
		FIELD_LINEID, 
		FIELD_LINENAME,
		FIELD_DIRECTION, 
		FIELD_FROMSTATION,
		FIELD_TOSTATION, 
		FIELD_STATIONNAME, 
		FIELD_FIRSTTIME,
		FIELD_LASTTIME,
		FIELD_FIRSTTIME1,
		FIELD_LASTTIME1
	};

	private BusFavoriteHelper(Context context) {
		super(context);		
	}
	
	public static BusFavoriteHelper getInstance(Context context) {			
		// Only the context from the first call is used; later calls get the same object whatever
		// context they pass.
		if (dbObj == null){
			dbObj = new BusFavoriteHelper(context);
		}	
		
		return dbObj;
	}
	
	/**
	 * 添加公交收藏
	 */
	public int insert(	String area, 
					String line_Id, 
					String line_Name,
					int line_Direction, 
					String line_FromStation,
					String line_ToStation, 
					String station_Name, 
					String line_FirstTime,
					String line_LastTime, 
					String line_FirstTime1,
					String line_LastTime1 ) {
		ContentValues initialValues = new ContentValues();	
		initialValues.put(columns[0], area);
		initialValues.put(columns[1], line_Id);
		initialValues.put(columns[2], line_Name);		
		// The direction is stored as an integer, unlike the other values, which are strings.
		initialValues.put(columns[3], line_Direction);
		initialValues.put(columns[4], line_FromStation);
		initialValues.put(columns[5], line_ToStation);
		initialValues.put(columns[6], station_Name);
		initialValues.put(columns[7], line_FirstTime);
		initialValues.put(columns[8], line_LastTime);
		initialValues.put(columns[9], line_FirstTime1);
		initialValues.put(columns[10], line_LastTime1);
		
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, so a caller can
        // test for -1.
        int id = (int)getWritableDatabase().insert(TABLE_NAME, null, initialValues);
        
        // Closing here releases the database after the write; the next call reopens it through
        // getWritableDatabase or getReadableDatabase.
        close();
        
        return id;
    }
	
	/**
	 * 判断公交路线是否收藏
	 */
	public boolean isInFavorites(String line_Id, String area) {
		SQLiteDatabase db = getReadableDatabase();
        // Passing null for the columns fetches every column, and the line id and area are bound to
        // the two placeholders in that order.
        Cursor cursor = db.query(TABLE_NAME, null,     	// 表名称
        							FIELD_LINEID + "=? and " + FIELD_AREA + "=?" 	// where 条件
        							, new String[]{line_Id, area}	// where 值 - 数组
        							, null, null, null );
        
        boolean result = false;
        // A favorite counts as present when at least one row matches, so duplicate rows still give
        // true.
        if( cursor != null && cursor.getCount() > 0 )
        	result = true;
        
        if( cursor != null )
        	cursor.close();
        
        return result;        
    }
	
	/**
	 * 读取公交收藏
	 */
	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
        // All favorites come back ordered by line id ascending; the database is left open here
        // because closing it would leave the returned cursor unusable.
        Cursor cursor = db.query(	TABLE_NAME, null, 		// 表名称
        							null,
        							null,
        							null,
        							null, FIELD_LINEID + " asc" );  // 排序 
       
        return cursor;
    }
		
	/**
	 * 根据线路ID和地区删除公交收藏
	 */
	public boolean delete(String line_Id, String area) {
        
		String where = FIELD_LINEID + "=? AND " + FIELD_AREA + " = ?";
		// Every row with this line id and area is removed, so duplicates go together and the
		// result is true if at least one row was deleted.
		int iRow = getWritableDatabase().delete(TABLE_NAME, where, new String[]{line_Id, area});
		close();
		
		return iRow > 0;
	}

}
