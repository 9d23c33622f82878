/*
 * Wraps the topic content provider with static helpers that read a user's topics and write topic
 * rows. Each helper builds a URI from AUTHORITY_URI, the table segment "topic" and an operation
 * suffix, then delegates to the ContentResolver. toContentValues and the cursor loop in
 * getTopicByUserId map the same eleven Topic columns in both directions.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicContract {
    private static final String logTag = TopicContract.class.getSimpleName();

    /**
     * Resolved when the class is loaded from the shared authority prefix; it differs from the
     * alerts authority only in its provider suffix.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.TopicProvider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String QUERY = "/query";

    public static final String INSERT = "/insert";

    public static final String BULKINSERT = "/bulkInsert";

    public static final String UPDATE = "/update";

    /**
     * Throws NullPointerException for a null resolver or an empty userId, returns null if the
     * provider yields no cursor, and otherwise returns topics newest crateTime first.
     */
    public static List<BbsTopicView> getTopicByUserId(ContentResolver resolver, String userId) {

        if (resolver == null) {
            throw new NullPointerException(logTag + "the resolver is null");
        }
        // An empty userId is rejected along with null, so a query never runs with a blank user
        // filter.
        if (StringUtil.isEmpty(userId)) {
            throw new NullPointerException(logTag + "the selectargs userId is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + QUERY);

        List<BbsTopicView> list = null;
        Cursor cursor = null;
        String selection = Topic.USERID + " = ?";
        String[] selectionArgs = null;
        selectionArgs = new String[]{userId};
        String sortOrder = Topic.CRATETIME + " DESC";
        // Passing null as the projection asks the provider for all of its columns, which is what
        // the getColumnIndex lookups below depend on.
        cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            list = new ArrayList<BbsTopicView>();
            while (cursor.moveToNext()) {

                BbsTopicView bbsTopicView = new BbsTopicView();
                // Example: a row with topicStatus 2 and commentTotal 5 yields a view whose
                // getTopicStatus() is 2 and whose getCommentTotal() is 5.
                bbsTopicView.setThemeId(cursor.getString(cursor.getColumnIndex(Topic.THEMEID)));
                bbsTopicView.setThemeName(cursor.getString(cursor.getColumnIndex(Topic.THEMENAME)));
                bbsTopicView.setTopicId(cursor.getString(cursor.getColumnIndex(Topic.TOPICID)));
                bbsTopicView.setNickName(cursor.getString(cursor.getColumnIndex(Topic.NICKNAME)));
                bbsTopicView.setUserId(cursor.getString(cursor.getColumnIndex(Topic.USERID)));
                bbsTopicView.setUserIcon(cursor.getString(cursor.getColumnIndex(Topic.USERICON)));
                bbsTopicView.setContent(cursor.getString(cursor.getColumnIndex(Topic.CONTENT)));
                bbsTopicView.setCrateTime(cursor.getLong(cursor.getColumnIndex(Topic.CRATETIME)));
                bbsTopicView.setTopicStatus(cursor.getInt(cursor.getColumnIndex(Topic.TOPICSTATUS)));
                bbsTopicView.setCommentTotal(cursor.getInt(cursor.getColumnIndex(Topic.COMMENTTOTAL)));
                bbsTopicView.setShowType(cursor.getInt(cursor.getColumnIndex(Topic.SHOWTYPE)));


                list.add(bbsTopicView);
            }
            // The cursor is closed only after the whole loop completes.
            cursor.close();
        }

        return list;
    }

    /**
     * Unlike the alerts bulkInsert, a null resolver or a null list here throws instead of
     * returning 0.
     */
    public static int bulkInsert(ContentResolver resolver, List<BbsTopicView>
            bbsTopicViewsList) {
        int rowsInserted = 0;
        if (resolver == null || bbsTopicViewsList == null) {
            throw new NullPointerException("the resolver or list is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + BULKINSERT);
        int bulkInsertNums = bbsTopicViewsList.size();
        ContentValues[] bulkInsertContentValues = new ContentValues[bulkInsertNums];
        // Every element must be non-null, because toContentValues calls getters on each one.
        for (int i = 0; i < bulkInsertNums; i++) {
            bulkInsertContentValues[i] = toContentValues(bbsTopicViewsList.get(i));
        }
        LogUtil.i(logTag, "the bulk insert data size is :" + bulkInsertNums);
        // Returns the provider's reported row count, which may differ from the list size.
        rowsInserted = resolver.bulkInsert(uri, bulkInsertContentValues);
        return rowsInserted;
    }

    /**
     * Throws for a null resolver or view; the provider's result URI is returned without a null
     * check.
     */
    public static Uri insert(ContentResolver resolver, BbsTopicView bbsTopicView) {
        if (resolver == null || bbsTopicView == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + INSERT);
        ContentValues contentValues = toContentValues(bbsTopicView);
        LogUtil.i(logTag, " insert data");
        return resolver.insert(uri, contentValues);
    }

    /**
     * Boxed getters are put as they are, so a null value in the view becomes a null column value.
     */
    private static ContentValues toContentValues(BbsTopicView view) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Topic.THEMEID, view.getThemeId());
        contentValues.put(Topic.THEMENAME, view.getThemeName());
        contentValues.put(Topic.TOPICID, view.getTopicId());
        contentValues.put(Topic.NICKNAME, view.getNickName());
        contentValues.put(Topic.USERID, view.getUserId());
        contentValues.put(Topic.USERICON, view.getUserIcon());
        contentValues.put(Topic.CONTENT, view.getContent());
        contentValues.put(Topic.CRATETIME, view.getCrateTime());
        contentValues.put(Topic.TOPICSTATUS, view.getTopicStatus());
        contentValues.put(Topic.COMMENTTOTAL, view.getCommentTotal());
        contentValues.put(Topic.SHOWTYPE, view.getShowType());
        return contentValues;

    }


    public static abstract class Topic implements BaseColumns {
        public static final String TABLE_NAME = "topic";
        public static final String THEMEID = "themeId";
        public static final String THEMENAME = "themeName";
        /**
         * topicId is the table's primary key, so each topic id can be stored only once.
         */
        public static final String TOPICID = "topicId";
        public static final String NICKNAME = "nickName";
        public static final String USERID = "userId";
        public static final String CITYNAME = "cityName";
        public static final String USERICON = "userIcon";
        public static final String CONTENT = "content";
        public static final String CRATETIME = "crateTime";
        public static final String TOPICSTATUS = "topicStatus";
        public static final String COMMENTTOTAL = "commentTotal";
        public static final String SHOWTYPE = "showType";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + TABLE_NAME;

        /**
         * CREATE TABLE IF NOT EXISTS never alters an existing table; schema changes need
         * SQL_DROP_TABLE first.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                " (" + _ID + " INTEGER AUTO_INCREMENT," + THEMEID + " CHAR(50)," + THEMENAME + " CHAR(50)," +
                TOPICID + " CHAR(100) PRIMARY KEY," + NICKNAME + " CHAR(50)," + USERID + " CHAR(50)," + CITYNAME + " CHAR(20)," +
                USERICON + " CHAR(200)," + CONTENT + " CHAR(400)," + CRATETIME + " LONG," + TOPICSTATUS + " INTEGER," +
                COMMENTTOTAL + " INTEGER," + SHOWTYPE + " INTEGER)";
    }
}
