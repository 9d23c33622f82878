package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the inbox, one row a user talked with, behind the ContactsProvider
 * authority under "contacts": the user, the last message, and how many of that user's messages
 * are unread. An observer of INSERT_URI or UPDATE_URI hears of every change.
 */
public class ContactsDao {

    private static final String TAG = "ContactsDao";

    public static final String TABLE_NAME = "contacts";
    public static final String USERID = "userId";
    public static final String NICKNAME = "nickName";
    public static final String ICON = "icon";
    public static final String LASTCONTENT = "lastContent";
    public static final String UNREADCOUNT = "unreadCount";
    public static final String TIME = "time";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USERID + " TEXT UNIQUE,"
            + NICKNAME + " TEXT,"
            + ICON + " TEXT,"
            + LASTCONTENT + " TEXT,"
            + UNREADCOUNT + " INTEGER DEFAULT 0,"
            + TIME + " INTEGER)";
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final Uri QUERY_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.QUERY);
    public static final Uri INSERT_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.INSERT);
    public static final Uri UPDATE_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.UPDATE);

    /**
     * Gets the number of unread messages.
     */
    public interface Callback {
        void onResultCallback(int count);
    }

    /**
     * Counts the unread messages of all conversations off the main thread and hands the count to
     * the callback on the main thread; 0 when it cannot be read.
     */
    public static void statisticsUnreadCountInbackground(final Callback callback) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final int count = statisticsUnreadCount();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(count);
                    }
                });
            }
        });
    }

    private static int statisticsUnreadCount() {
        Cursor cursor = null;
        try {
            cursor = UIUtils.getContentResolver().query(QUERY_URI, new String[]{"SUM(" + UNREADCOUNT + ")"}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "cannot count the unread messages", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The users of the inbox's conversations, newest first, 50 a page from page 0. */
    public static List<String> getMsgInbox(ContentResolver resolver, int page) {
        List<String> users = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(QUERY_URI, new String[]{USERID}, null, null, TIME + " DESC");
            if (cursor != null && cursor.moveToPosition(Math.max(0, page) * 50 - 1)) {
                while (users.size() < 50 && cursor.moveToNext()) {
                    users.add(cursor.getString(0));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "cannot read the inbox", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }
}
