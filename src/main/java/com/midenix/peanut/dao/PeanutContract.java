/*
 * Names the user table behind the ContactsProvider authority and wraps the content-resolver calls
 * that read and write it. Each call builds its URI from AUTHORITY_URI, the table name and an
 * action suffix. insertOrUpdateUser stamps loginTime on every write, and getNewestUser sorts on
 * that column to find the latest login. updatePortraitAndState changes two columns of an existing
 * row, found by userId.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.ToolsUtil;

/**
 * The accounts that have signed in on this phone, newest login first. The table lives behind the
 * ContactsProvider authority under the path prefix "user".
 */
public class PeanutContract {

    /**
     * Computed once when the class loads from ToolsUtil.getCPAuthorities(); every URI in this
     * class is built on it.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    /**
     * These suffixes are appended right after TABLE_NAME, so TABLE_NAME + QUERY is "user/query".
     */
    public static final String QUERY = "/query";
    public static final String INSERT = "/insert";
    public static final String UPDATE = "/update";

    public static abstract class UserEntry implements BaseColumns {
        public static final String TABLE_NAME = "user";
        public static final String USERID = "userId";
        public static final String MOBILENO = "mobileNo";
        public static final String PASSWORD = "password";
        public static final String SEX = "sex";
        public static final String NICKNAME = "nickName";
        public static final String PORTRAIT_PATH = "portrait_path";
        public static final String USESTATUS = "useStatus";
        public static final String BIRTHDAY = "birthday";
        public static final String LOGINTIME = "loginTime";

        /**
         * userId is UNIQUE, so there is at most one row per account. loginTime holds the
         * System.currentTimeMillis() value written by insertOrUpdateUser, and getNewestUser orders
         * rows by it.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USERID + " TEXT UNIQUE,"
                + MOBILENO + " TEXT,"
                + PASSWORD + " TEXT,"
                + SEX + " INTEGER,"
                + NICKNAME + " TEXT,"
                + PORTRAIT_PATH + " TEXT,"
                + USESTATUS + " INTEGER,"
                + BIRTHDAY + " TEXT,"
                + LOGINTIME + " INTEGER)";
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        /** Stores the user's portrait path and use state on its row. */
        public static int updatePortraitAndState(ContentResolver resolver, User user) {
            ContentValues values = new ContentValues();
            values.put(PORTRAIT_PATH, user.getPortrait_path());
            values.put(USESTATUS, user.getUseStatus());
            // Matches by userId only and returns the number of rows the provider changed, 0 when
            // no row has that id. The other columns keep their values.
            return resolver.update(Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME + UPDATE), values,
                    USERID + " = ?", new String[]{user.getUserId()});
        }
    }

    /** The user who logged in last, or null when nobody has. */
    public static User getNewestUser(ContentResolver resolver) {
        // A null projection asks for every column, so each getColumnIndex below finds its column.
        // Sorting loginTime DESC puts the latest login in the first row.
        Cursor cursor = resolver.query(Uri.withAppendedPath(AUTHORITY_URI, UserEntry.TABLE_NAME + QUERY), null, null, null,
                UserEntry.LOGINTIME + " DESC");
        // ContentResolver.query may return null, for example when no provider answers; this is
        // treated like an empty table.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty table has no first row, so there is no user to return.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read, and its loginTime and _ID are not copied into the User.
            User user = new User();
            user.setUserId(cursor.getString(cursor.getColumnIndex(UserEntry.USERID)));
            user.setMobileNo(cursor.getString(cursor.getColumnIndex(UserEntry.MOBILENO)));
            user.setPassword(cursor.getString(cursor.getColumnIndex(UserEntry.PASSWORD)));
            user.setSex(cursor.getInt(cursor.getColumnIndex(UserEntry.SEX)));
            user.setNickName(cursor.getString(cursor.getColumnIndex(UserEntry.NICKNAME)));
            user.setPortrait_path(cursor.getString(cursor.getColumnIndex(UserEntry.PORTRAIT_PATH)));
            user.setUseStatus(cursor.getInt(cursor.getColumnIndex(UserEntry.USESTATUS)));
            user.setBirthday(cursor.getString(cursor.getColumnIndex(UserEntry.BIRTHDAY)));
            return user;
        } finally {
            // Closes the cursor on every path, including the early return for an empty table and
            // any exception while reading.
            cursor.close();
        }
    }

    /** Keeps the user, replacing an older row of the same id, and marks it the newest login. */
    public static Uri insertOrUpdateUser(ContentResolver resolver, User user) {
        ContentValues values = new ContentValues();
        values.put(UserEntry.USERID, user.getUserId());
        values.put(UserEntry.MOBILENO, user.getMobileNo());
        values.put(UserEntry.PASSWORD, user.getPassword());
        values.put(UserEntry.SEX, user.getSex());
        values.put(UserEntry.NICKNAME, user.getNickName());
        values.put(UserEntry.PORTRAIT_PATH, user.getPortrait_path());
        values.put(UserEntry.USESTATUS, user.getUseStatus());
        values.put(UserEntry.BIRTHDAY, user.getBirthday());
        // Stamped on every call, so the row written last sorts first in getNewestUser.
        values.put(UserEntry.LOGINTIME, System.currentTimeMillis());
        // What a second row with the same UNIQUE userId does is decided by the provider's insert
        // path; the returned Uri is whatever the provider gives back.
        return resolver.insert(Uri.withAppendedPath(AUTHORITY_URI, UserEntry.TABLE_NAME + INSERT), values);
    }
}
