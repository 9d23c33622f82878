package com.midenix.peanut.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.InvitePerfectInfoBean;

/**
 * The invite_perfect_info table: for each user the phone's user invited to complete their
 * profile, what they were invited to, so an invitation goes out once. The table is made on first
 * use.
 */
public class InvitePerfectInfoDao {

    public static final String TABLE_NAME = "invite_perfect_info";
    public static final String USERID = "userId";
    public static final String INVATE_DYNAMIC = "invateDynamic";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USERID + " TEXT UNIQUE,"
            + INVATE_DYNAMIC + " INTEGER)";

    private static SQLiteDatabase db() {
        SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
        db.execSQL(SQL_CREATE_TABLE);
        return db;
    }

    private static ContentValues values(InvitePerfectInfoBean info) {
        ContentValues values = new ContentValues();
        values.put(INVATE_DYNAMIC, info.isInvateDynamic() ? 1 : 0);
        return values;
    }

    /** What the user was invited to, or null when they never were. */
    public static InvitePerfectInfoBean findInvitePerfectInfo(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor cursor = db().query(TABLE_NAME, new String[]{INVATE_DYNAMIC}, USERID + "=?",
                new String[]{userId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                InvitePerfectInfoBean info = new InvitePerfectInfoBean();
                info.setInvateDynamic(cursor.getInt(0) == 1);
                return info;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Stores the invitations of a user not stored yet; the row id, or -1 when it fails. */
    public static long insertInvitePerfectInfo(String userId, InvitePerfectInfoBean info) {
        ContentValues values = values(info);
        values.put(USERID, userId);
        return db().insert(TABLE_NAME, null, values);
    }

    /** Stores the invitations of a stored user; the rows changed, or -1 when it fails. */
    public static long updataType(String userId, InvitePerfectInfoBean info) {
        try {
            return db().update(TABLE_NAME, values(info), USERID + "=?", new String[]{userId});
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
