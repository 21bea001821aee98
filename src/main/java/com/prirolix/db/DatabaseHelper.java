/*
 * Opens a single local SQLite database, whose file name comes from ImageUtils.getMyDatabaseName,
 * and creates the LocationData table the first time. getInstance keeps one helper for the whole
 * process. The version is fixed at 1 and onUpgrade does nothing, so edits to createtable reach
 * only databases that are created from scratch.
 */
package com.prirolix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirolix.common.ImageUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    private final static String DBNAME = "local.db";
    /**
     * addressID is a NOT NULL primary key, so a second row with the same addressID is rejected on
     * insert.
     */
    private String createtable = "CREATE TABLE  if not exists LocationData("
            + "addressID nvarchar(60) primary key not null," + "statue varchar(60)," + "statueDesc varchar(60),"
            + "user nvarchar(60)," + "Content varchar(60)," + "time nvarchar(60)," + "url varchar(60)," + "IsStore Boolean,"
            + "address varchar(200)," + "pic_url varchar(100)," + "delay_time varchar(10)," + "IsShield varchar(10))";
    public static String insert_1 = "insert into LocationData(addressID,statue,statueDesc,user,Content,time,url,IsStore,address,pic_url value (%s" + ")";
    public static String tableName = "LocationData";
    private static DatabaseHelper databaseHelper;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Only the first call's context reaches the helper; later calls return the same instance and
     * ignore the context they pass.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (null == databaseHelper) {
            synchronized (DatabaseHelper.class) {
                String dbname = ImageUtils.getMyDatabaseName(context, DBNAME);
                databaseHelper = new DatabaseHelper(context, dbname, null, 1);
            }
        }
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper calls this only when the database has no schema yet, and IF NOT EXISTS
        // makes the statement harmless if the table is already there.
        database.execSQL(createtable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

}
