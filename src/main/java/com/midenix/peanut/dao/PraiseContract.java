/*
 * Wraps a content provider for praise, comment and thanks messages, converting UserPraiseView
 * objects to ContentValues and query rows back into them. Each method builds its own URI from the
 * authority, the "parise" table segment and an operation path, so the operation is carried in the
 * path rather than in the arguments. Rows are tied to the logged-in user, whose id is read from
 * MyApplication at call time. Reads filter on praiseUserId, writes stamp myUserId, and the
 * read-status update filters on myUserId. A null resolver or list throws NullPointerException,
 * except in updateReadStatus, which then does nothing.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserPraiseView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseContract {

    private static final String logTag = PraiseContract.class.getSimpleName();
    /**
     * Evaluated once when the class loads, so AUTHORITY_URI and every URI built from it keep
     * whatever ToolsUtil returned at that moment.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities()+".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String QUERY_PRAISE_LIST = "/query_praise_list";
    public static final String INSERT_ALL_PRAISE = "/insert_all_praise";
    public static final String INSERT_ONE_PRAISE = "/insert_one_praise";
    public static final String INSERT_UNREAD_PRAISE = "/insert_unread_praise";
    public static final String UPDATE_PRAISE_READ_STATUS = "/update_praise_read_status";

    /**
     * 获取所有赞和评论和感谢----消息列表界面
     */
    public static List<UserPraiseView> getPraise(ContentResolver resolver) {
        if (resolver == null) {
            throw new NullPointerException("the resolver is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "parise" + QUERY_PRAISE_LIST);

        // Filters on praiseUserId equal to the current user's id, newest praiseTime first. The
        // read-status update filters on myUserId instead.
        Cursor cursor = resolver.query(uri, null, Praise.PRAISEUSERID + " = ?", new String[]{MyApplication.getInstance().getUser_2().getUserId()}, Praise.PRAISETIME + " DESC");
        List<UserPraiseView> list = null;
        // A null cursor makes the method return null, while a cursor with no rows gives an empty
        // list. The finally closes the cursor even if a column lookup or getter throws.
        if (cursor != null) {
            list = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    UserPraiseView praise = new UserPraiseView();
                    praise.setLaunchUserId(cursor.getString(cursor.getColumnIndex(Praise.LAUNCHUSERID)));
                    praise.setLaunchNickName(cursor.getString(cursor.getColumnIndex(Praise.LAUNCHNICKNAME)));
                    praise.setLaunchUserIcon(cursor.getString(cursor.getColumnIndex(Praise.LAUNCHUSERICON)));
                    praise.setPraiseUserId(cursor.getString(cursor.getColumnIndex(Praise.PRAISEUSERID)));
                    praise.setPraiseNickName(cursor.getString(cursor.getColumnIndex(Praise.PRAISENICKNAME)));
                    praise.setPraiseUserIcon(cursor.getString(cursor.getColumnIndex(Praise.PRAISEUSERICON)));
                    praise.setPraiseContent(cursor.getString(cursor.getColumnIndex(Praise.PRAISECONTENT)));
                    praise.setPraiseType(cursor.getInt(cursor.getColumnIndex(Praise.PRAISETYPE)));

                    praise.setPraiseTime(cursor.getLong(cursor.getColumnIndex(Praise.PRAISETIME)));
                    // isRead is copied as stored; updateReadStatus treats 1 as unread and writes 0
                    // for read.
                    praise.setIsRead(cursor.getInt(cursor.getColumnIndex(Praise.ISREAD)));

                    list.add(praise);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 插入当前登录用户所有赞数据
     */
    public static void insertAllData(ContentResolver resolver, ArrayList<UserPraiseView> allPraiseList) {
        if (resolver == null || allPraiseList == null) {
            throw new NullPointerException("the resolver or list is null");
        }

        // Every element goes through toContentValues and all are sent in one bulkInsert call; an
        // empty list sends an empty array. insertUnreadPraise builds its values the same way, so
        // only this path segment differs.
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "parise" + INSERT_ALL_PRAISE);
        ContentValues[] values = new ContentValues[allPraiseList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toContentValues(allPraiseList.get(i));
        }
        resolver.bulkInsert(uri, values);
        // Logs how many values were sent; the row count returned by bulkInsert is discarded.
        LogUtil.i(logTag, "the bulk insert data size is :" + values.length);
    }

    /**
     * 插入一条赞数据
     */
    public static Uri insertData(ContentResolver resolver, UserPraiseView praise) {
        if (resolver == null || praise == null) {
            throw new NullPointerException("the resolver or praise is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "parise" + INSERT_ONE_PRAISE);
        // Returns the URI the provider gives for the new row, which ContentResolver.insert may
        // return as null.
        return resolver.insert(uri, toContentValues(praise));
    }

    /**
     * Copies the ten message fields, then stamps myUserId with the logged-in user's id so
     * updateReadStatus can match the row later. When that id is empty the column is left out and
     * only a log line records it. Such rows never match the update's myUserId filter.
     */
    private static ContentValues toContentValues(UserPraiseView praise) {
        ContentValues cv = new ContentValues();
        cv.put(Praise.LAUNCHUSERID, praise.getLaunchUserId());
        cv.put(Praise.LAUNCHNICKNAME, praise.getLaunchNickName());
        cv.put(Praise.LAUNCHUSERICON, praise.getLaunchUserIcon());
        cv.put(Praise.PRAISEUSERID, praise.getPraiseUserId());
        cv.put(Praise.PRAISENICKNAME, praise.getPraiseNickName());
        cv.put(Praise.PRAISEUSERICON, praise.getPraiseUserIcon());
        cv.put(Praise.PRAISECONTENT, praise.getPraiseContent());
        cv.put(Praise.PRAISETYPE, praise.getPraiseType());
        cv.put(Praise.PRAISETIME, praise.getPraiseTime());
        cv.put(Praise.ISREAD, praise.getIsRead());

        String my_id = MyApplication.getInstance().getUser_2().getUserId();
        if (!StringUtil.isEmpty(my_id)) {
            cv.put(Praise.MYUSERID, my_id);
        } else {
            LogUtil.i(logTag, "when insert like, the my userId is null");
        }
        return cv;
    }

    /**
     * 向赞表中插入数据
     */
    public static void insertUnreadPraise(ContentResolver resolver, ArrayList<UserPraiseView> praiseList) {
        if (resolver == null || praiseList == null) {
            throw new NullPointerException("the resolver or list is null");
        }

        // Uses the insert_unread_praise path with values built exactly as in insertAllData, so the
        // path is the only difference between the two calls.
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "parise" + INSERT_UNREAD_PRAISE);
        ContentValues[] values = new ContentValues[praiseList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toContentValues(praiseList.get(i));
        }
        resolver.bulkInsert(uri, values);
        LogUtil.i(logTag, "the bulk insert data size is :" + values.length);
    }

    /**
     * 更新未读消息为已读
     */
    public static void updateReadStatus(ContentResolver resolver) {
        // A null resolver is ignored here instead of throwing, unlike in the other methods.
        if (resolver != null) {
            ContentValues values = new ContentValues();
            values.put(Praise.ISREAD, 0);
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "parise" + UPDATE_PRAISE_READ_STATUS);
            // Sets isRead to 0 only on rows whose myUserId is the current user and whose isRead is
            // 1. Rows stored without myUserId are never changed.
            resolver.update(uri, values, Praise.MYUSERID + " = ?" + " and " + Praise.ISREAD + " = 1", new String[]{MyApplication.getInstance().getUser_2().getUserId()});

        }
    }

    /**
     * launchUserId is declared PRIMARY KEY, so two rows with the same launching user cannot both
     * be stored. SQLite uses the declared CHAR lengths only for type affinity and does not cap
     * values by them.
     */
    public static abstract class Praise implements BaseColumns {
        public static final String TABLE_NAME = "parise";
        public static final String COMMON_SEP = ",";
        public static final String LAUNCHUSERID = "launchUserId";
        public static final String LAUNCHNICKNAME = "launchNickName";
        public static final String LAUNCHUSERICON = "launchUserIcon";
        public static final String PRAISEUSERID = "praiseUserId";
        public static final String PRAISENICKNAME = "praiseNickName";
        public static final String PRAISEUSERICON = "praiseUserIcon";
        public static final String PRAISECONTENT = "praiseContent";
        public static final String PRAISETYPE = "praiseType";
        public static final String PRAISETIME = "praiseTime";
        public static final String MYUSERID = "myUserId";
        public static final String ISREAD = "isRead";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + Praise.TABLE_NAME + " (_id INTEGER AUTO_INCREMENT"
                + COMMON_SEP + Praise.LAUNCHUSERID + " CHAR(50) PRIMARY KEY"//主键id
                + COMMON_SEP + Praise.LAUNCHNICKNAME + " CHAR(20)"
                + COMMON_SEP + Praise.LAUNCHUSERICON + " CHAR(100)"
                + COMMON_SEP + Praise.PRAISEUSERID + " CHAR(50)"
                + COMMON_SEP + Praise.PRAISENICKNAME + " CHAR(20)"
                + COMMON_SEP + Praise.PRAISEUSERICON + " CHAR(100)"
                + COMMON_SEP + Praise.PRAISECONTENT + " CHAR(50)"
                + COMMON_SEP + Praise.PRAISETYPE + " INTEGER"
                + COMMON_SEP + Praise.PRAISETIME + " LONG"
                + COMMON_SEP + Praise.MYUSERID + " CHAR(50)"
                + COMMON_SEP + Praise.ISREAD + " INTEGER"
                + ")";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + Praise.TABLE_NAME;
    }
}
