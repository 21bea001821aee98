/*
 * Keeps saved server login records in the kdcparams table of the SQLite database kdc.db at schema
 * version 2. saveParams trims the table when it holds three or more rows, replaces any row with
 * the same server address, clears the active mark on existing rows and then inserts the new
 * record. Most methods close the database when they finish, and getSql reopens it on the next
 * call, so these methods can be called one after another.
 */
package com.renvonix.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvonix.util.Utils;

import java.util.List;

/**
 * 数据库创建以及表创建
 * 包括增。删。查询数据库表
 * */
public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase sql = null;
	private boolean isopen=false;

	public DatabaseHelper(Context context) {
		super(context, "kdc.db", null, 2);
	}

	/**
	 * Reopens through getWritableDatabase whenever the cached handle is missing or was closed by
	 * an earlier method.
	 */
	private SQLiteDatabase getSql() {
		if (sql == null || !sql.isOpen()) {
			sql = this.getWritableDatabase();
		}
		return sql;
	}
	
	public void close() {
		if (isopen) {
			sql.close();
			isopen=false;
		}

	}
	
	/**
	 * 删除数据库中的指定行
	 */
	public boolean deleteParams(String serverAddress) {
		int d_pid=0;
		String colum[] = new String[] { "p_id", "server_address" };
		String whereStr = "server_address=?";
		String[] whereArgs = new String[] { String.valueOf(serverAddress) };
		// 将游标指向要删除的行，获得其ID
		Cursor cur = getSql().query("kdcparams", colum, whereStr, whereArgs, null,
				null, null);

		// If several rows share the address, the id of the last one read is kept and only that row
		// is deleted.
		while (cur.moveToNext()) {
			d_pid = cur.getInt(0);
		}

		String delete = "delete from kdcparams where p_id=" + d_pid;
		getSql().execSQL(delete);
		cur.close();
		getSql().close();
		return true;
	}
	
	/**
	 * 判断数据库表的行数是否大于等于3个，大于等于3个则删除其第一行
	 * */
	public boolean onCheckParamsLeng(){
		String[] c = new String[] { "p_id","server_address" };
		Cursor c2=getSql().query("kdcparams", c, null, null,
				null, null, null);
		// Removes only one row per call, the first one the cursor returns; with three rows this
		// leaves two, so the insert in saveParams brings the count back to three.
		if(c2.getCount()>=3){
			c2.moveToFirst();
			String delete = "delete from kdcparams where p_id=" + c2.getInt(0);
			getSql().execSQL(delete);
		}
		c2.close();
		getSql().close();
		return true;
	}

	public void onCreate(SQLiteDatabase arg0) {
		String s = "create table IF NOT EXISTS kdcparams(p_id integer primary key autoincrement,server_address varchar(255) not null,custdomain varchar(150),username varchar(20) not null,password varchar,yt integer,jt integer,nowactive varchar(2));";
		arg0.execSQL(s);
	}

	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		// Any version change drops the table and its saved records, then recreates it empty.
		String sql = "DROP TABLE IF EXISTS kdcparams";
		arg0.execSQL(sql);
		onCreate(arg0);
	}

	/**
	 * 查询所有的IP地址列表
	 */
	public List<ParamsPropertyUtil> queryAllParamsList() {
		String[] colum = new String[] { "p_id", "server_address", "custdomain",
				"username", "password", "yt", "jt", "nowactive" };
		SQLiteDatabase sql = getSql();
		Cursor c = sql.query("kdcparams", colum, null, null, null, null,
				"p_id asc");
		// The open cursor and database are handed to Utils.getAllParamsList, which builds the list
		// in ascending p_id order.
		return Utils.getAllParamsList(c, sql);
	}

	/**
	 * 保存网站信息到数据库当中
	 */
	public int saveParams(ParamsPropertyUtil paramsPropertyUtil) {
		// Trimming runs first so the insert below does not grow the table beyond three rows.
		onCheckParamsLeng();
		String[] c = new String[] { "p_id","server_address" };
		String selection = "server_address=?";
		String[] selectionArgs = new String[] {
				String.valueOf(paramsPropertyUtil.getmServerAddress()) };
		Cursor c2=getSql().query("kdcparams", c, selection, selectionArgs,
				null, null, null);
		if(c2.getCount()!=0){
			deleteParams(paramsPropertyUtil.getmServerAddress());
		}
		updateParams();
		c2.close();
		ContentValues value = Utils.setContentValues(paramsPropertyUtil);
		// Returns the new row id cast to int, or -1 when SQLiteDatabase.insert fails.
		int i = (int) getSql().insert("kdcparams", null, value);
		getSql().close();
		return i;
	}
	
	/**
	 * 更新数据
	 * */
	public void updateParams(){
		SQLiteDatabase sk=	getSql();
		String selection = "nowactive=?";
		String[] selectionArgs = { "1" };
		ContentValues values = new ContentValues();
		// Every row marked "1" becomes "0"; rows with other values are left unchanged.
		values.put("nowactive", "0");
		sk.update("kdcparams", values, selection,
				selectionArgs);
		getSql().close();
	}

}
