/*
 * Keeps user sessions in the user_session table, one row for each uid, with the whole session
 * stored as its Gson JSON. getInstance hands out one shared helper, and the insert, update, delete
 * and select calls all open the database through DB.
 */
package com.elderia.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.elderia.model.UserSession;
import com.google.gson.Gson;

/**
 * Singleton over the user_session table: one row per user id, the session kept as its JSON.
 */
public class UserSessionDBHelper extends DB {
    private final static String TABLE_NAME = "user_session";
    private static final String FIELD_UID = "uid";
    private static final String FIELD_SESSION = "session";

    private static UserSessionDBHelper dbObj = null;

    private UserSessionDBHelper(Context context) {
        super(context);
    }

    /**
     * The helper holds the application context rather than the caller's context, so a passed
     * activity is not kept alive by it.
     */
    public static UserSessionDBHelper getInstance(Context context) {
        if (dbObj == null) {
            dbObj = new UserSessionDBHelper(context.getApplicationContext());
        }
        return dbObj;
    }

    /**
     * insert adds a row even when one already exists for the uid. This count is what lets a caller
     * choose insert or update and keep one row per uid.
     */
    public int getCountByUId(long uid) {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, FIELD_UID + "=?",
                new String[]{String.valueOf(uid)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void insert(UserSession session) {
        getWritableDatabase().insert(TABLE_NAME, null, values(session));
    }

    public void update(UserSession session) {
        // Matches rows by the session's uid. When there is none, nothing is written and no row is
        // inserted.
        getWritableDatabase().update(TABLE_NAME, values(session), FIELD_UID + "=?",
                new String[]{String.valueOf(session.getUid())});
    }

    public void deleteAll() {
        // Removes every saved session, whatever its uid.
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * The saved session, or null when none is saved.
     */
    public UserSession select() {
        // There is no where clause or ordering, so when several rows exist, the first one the
        // cursor returns wins.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{FIELD_SESSION}, null, null,
                null, null, null);
        UserSession session = null;
        if (cursor.moveToFirst()) {
            session = new Gson().fromJson(cursor.getString(0), UserSession.class);
        }
        cursor.close();
        return session;
    }

    private ContentValues values(UserSession session) {
        ContentValues values = new ContentValues();
        values.put(FIELD_UID, session.getUid());
        // The JSON holds the whole session, including the uid that is also stored in its own
        // column.
        values.put(FIELD_SESSION, new Gson().toJson(session));
        return values;
    }
}
