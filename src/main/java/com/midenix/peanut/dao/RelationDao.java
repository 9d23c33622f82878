package com.midenix.peanut.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.RelationBean;

/**
 * The relation table: for each user the phone's user has come to know, the source of that first
 * contact. A later contact from another source leaves the first one in place.
 */
public class RelationDao {

    public static final String TABLE_NAME = "relation";
    public static final String USERID = "userId";
    public static final String SOURCE = "source";
    public static final String TIME = "time";

    /** The contact came from a love letter taken from the mailbox. */
    public static final int SOURCE_LOVE_LETTER = 40;

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USERID + " TEXT UNIQUE,"
            + SOURCE + " INTEGER,"
            + TIME + " INTEGER)";
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /** The relation with the user, or null when there is none. */
    public static RelationBean query(Context context, String userId) {
        if (userId == null) {
            return null;
        }
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{USERID, SOURCE}, USERID + "=?",
                new String[]{userId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                RelationBean relation = new RelationBean();
                relation.setUserId(cursor.getString(0));
                relation.setSource(cursor.getInt(1));
                return relation;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Records the first contact with the user; a user already known keeps the source stored. */
    public static void insert(Context context, String userId, int source) {
        ContentValues values = new ContentValues();
        values.put(USERID, userId);
        values.put(SOURCE, source);
        values.put(TIME, System.currentTimeMillis());
        PeanutOpenHelper.getInstance(context).getWritableDatabase()
                .insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
