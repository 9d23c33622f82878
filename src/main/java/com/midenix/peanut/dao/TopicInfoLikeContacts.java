/*
 * Keeps a local record of liked content ids in the topic_info_like table, using the shared
 * PeanutOpenHelper database directly rather than a content provider. insert stores one
 * id/contentId pair, and isLike reports whether any row holds a given contentId.
 */
package com.midenix.peanut.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.TopicInfoLike;

public class TopicInfoLikeContacts {

    /**
     * 插入一条like数据
     */
    public static boolean insert(Context context, TopicInfoLike topicInfoLike) {
        // The writable database comes from the helper's shared instance, created from the given
        // context.
        SQLiteDatabase database = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        try {
            // Returns false when the database is not open or an exception is thrown; the row id
            // returned by database.insert is not examined, so true means only that the call
            // returned.
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(Entry.ID, topicInfoLike.getId());
                values.put(Entry.CONTENT_ID, topicInfoLike.getContentId());
                database.insert(Entry.TABLE_NAME, null, values);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断对应的id是否存在
     *
     * @param context   context
     * @param contentId contentId
     * @return boolean
     */
    public static boolean isLike(Context context, long contentId) {
        SQLiteDatabase database = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        // Selects every row with the given contentId, so duplicate contentId rows still count as
        // liked.
        Cursor cursor = database.rawQuery("select * from " + Entry.TABLE_NAME + " where " + Entry.CONTENT_ID + "=?", new String[]{String.valueOf(contentId)});
        try {
            // Any matching row makes the result true, and the finally block closes the cursor
            // whether or not getCount throws.
            return cursor.getCount() != 0;
        } finally {
            cursor.close();
        }
    }

    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "topic_info_like";
        public static final String ID = "id";
        public static final String CONTENT_ID = "contentId";
        public static final String COMMON_SEP = ",";
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        public static final String SQL_DELETE_TABLE = "DELETE FROM " + TABLE_NAME;
        /**
         * id is an INTEGER PRIMARY KEY, so a second insert with the same id cannot create a second
         * row.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID + "  INTEGER PRIMARY KEY ," +
                CONTENT_ID + " INTEGER)";
    }
}
