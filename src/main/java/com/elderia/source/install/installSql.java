/*
 * Holds the SQL for elderia.db. _initCreate lists the CREATE statements, while the other three
 * methods walk TABLES to rename each table to its _old name, drop it, and later copy the rows back
 * and drop the copy. The steps must run in the order move, drop, create, recover.
 */
package com.elderia.source.install;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The tables of elderia.db. On an upgrade DB moves each table aside, drops and creates the tables
 * anew, and then _recover_table copies the rows back.
 */
public class installSql {
    /**
     * Every table named here must also be created in _initCreate, because _recover_table inserts
     * into it straight after.
     */
    private static final String[] TABLES = {"user_session", "bus_favorites"};

    public static ArrayList<StringBuffer> _initCreate() {
        ArrayList<StringBuffer> create = new ArrayList<StringBuffer>();
        create.add(new StringBuffer("CREATE TABLE user_session (uid INTEGER PRIMARY KEY, session TEXT)"));
        create.add(new StringBuffer("CREATE TABLE bus_favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("area TEXT, line_id TEXT, line_Name TEXT, line_Direction INTEGER, ")
                .append("line_FromStation TEXT, line_ToStation TEXT, station_Name TEXT, ")
                .append("line_FirstTime TEXT, line_LastTime TEXT, line_FirstTime1 TEXT, line_LastTime1 TEXT)"));
        return create;
    }

    public static ArrayList<String> _initMoveTable() {
        ArrayList<String> move = new ArrayList<String>();
        for (String table : TABLES) {
            // Example: user_session becomes user_session_old, which frees the name for the new
            // table.
            move.add("ALTER TABLE " + table + " RENAME TO " + table + "_old");
        }
        return move;
    }

    public static ArrayList<String> _initDrop() {
        ArrayList<String> drop = new ArrayList<String>();
        for (String table : TABLES) {
            // IF EXISTS is needed because after the rename above the table is no longer there.
            drop.add("DROP TABLE IF EXISTS " + table);
        }
        return drop;
    }

    public static void _recover_table(SQLiteDatabase db) {
        for (String table : TABLES) {
            // SELECT * copies by column position, so each new table needs the same column count
            // and order as the old one, or the insert throws.
            db.execSQL("INSERT INTO " + table + " SELECT * FROM " + table + "_old");
            // The copy is dropped only after its insert has run, so a throwing insert leaves the
            // old rows in place.
            db.execSQL("DROP TABLE " + table + "_old");
        }
    }
}
