/*
 * Keeps notifications in the local notify table, reading and writing it directly through the
 * SQLiteDatabase from PeanutOpenHelper rather than through a provider. Rows are scoped to a user
 * by toUserId, which comes from UserPreference through getUserId, and sorted into groups by
 * groupType. Most writes that change what a list shows call notifyChange on INSERT_NOTIFY or
 * UPDATE_NOTIFY so that observers of those URIs can reload. update, updateAllByGroup and the asyc
 * methods do their writes on AsyncTask threads and return at once. getContentValues and
 * fillNotifyFromCursor are the two halves of the mapping between NotifyCommonObj and a row.
 */
package com.midenix.peanut.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.model.bean.NotifyCommonObj;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyContract{

    private static final String logTag = NotifyContract.class.getSimpleName();
    /**
     * Within this class the authority only builds INSERT_NOTIFY and UPDATE_NOTIFY. Reads and
     * writes go straight to the database, and these URIs are just the channels that notifyChange
     * uses, so observers must register on these same Uri values to hear about changes.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.NotifyProvider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + NotifyContract.AUTHORITY);

    public static final Uri INSERT_NOTIFY = Uri.withAppendedPath(AUTHORITY_URI, "/insert_notify");

    public static final Uri UPDATE_NOTIFY = Uri.withAppendedPath(AUTHORITY_URI, "/update_notify");
    // 数据库的默认排序，未读的居上，发送时间较近的居上
    private static String sortOrder = "isRead asc, sendTime desc";

    private static String[] columns = {"_id,idtype,title,hasContent,msgId,groupType,noticeLink,contentLink,content,contentType,contentUrl,sendId,isRead,sendTime,sendUserIcon,sendUserNickName,toUserId"};
    /**
     * Group and read-state values are kept as text, while groupType and isRead are INTEGER
     * columns. In a comparison SQLite gives a bound "1" the column's numeric affinity, so
     * groupType=? with "1" matches rows stored as 1.
     */
    public static final String GROUP_TYPE_SYS = "0";//系统消息
    public static final String GROUP_TYPE_LIKE = "1";//赞
    public static final String GROUP_TYPE_LOOK = "2";//谁看过我

    public static final String READ_YES = "1";
    public static final String READ_NO = "0";

    /**
     * 插入一条通知
     * @param context
     * @param notify
     * @return
     */
    public static boolean insert(Context context, NotifyCommonObj notify) {
        // Returns true once the insert call has been made on an open database and INSERT_NOTIFY
        // observers have been told. Returns false when the database is not open or an exception is
        // thrown. Unlike update, it runs on the calling thread.
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        try {
            if (db.isOpen()) {
                db.insert(Notify.TABLE_NAME, null, getContentValues(notify));
                context.getContentResolver().notifyChange(INSERT_NOTIFY, null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Maps all sixteen fields except _id to their columns. update reuses this map, so an update
     * rewrites every one of those columns, msgId included, from the object.
     */
    public static ContentValues getContentValues(NotifyCommonObj notify){
        ContentValues cv = new ContentValues();
        cv.put(Notify.id, notify.getId());
        cv.put(Notify.title, notify.getTitle());
        cv.put(Notify.hasContent, notify.getHasContent());
        cv.put(Notify.msgId, notify.getMsgId());
        cv.put(Notify.groupType, notify.getGroup());
        cv.put(Notify.noticeLink, notify.getNoticeLink());
        cv.put(Notify.contentLink, notify.getContentLink());
        cv.put(Notify.content, notify.getContent());
        cv.put(Notify.contentType, notify.getContentType());
        cv.put(Notify.contentUrl, notify.getContentUrl());
        cv.put(Notify.sendId, notify.getSendId());
        cv.put(Notify.isRead, notify.getIsRead());
        cv.put(Notify.sendTime, notify.getSendTime());
        cv.put(Notify.sendUserIcon, notify.getSendUserIcon());
        cv.put(Notify.sendUserNickName, notify.getSendUserNickName());
        cv.put(Notify.toUserId, notify.getToUserId());
        return cv;

    }
    /**
     * 根据分组查询通知
     * @param context
     * @param groupType
     * @return
     */
    public static List<NotifyCommonObj> findAllByGroupType(Context context, String groupType, int count) {
        // count becomes the LIMIT text, and sortOrder puts unread rows before read ones, with
        // newer before older inside each. For example, groupType "1" and count 20 return at most
        // 20 of the current user's like notifications, unread first. The list is empty, not null,
        // when nothing matches.
        List<NotifyCommonObj> list = new ArrayList<NotifyCommonObj>();
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        String uId = getUserId();
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(Notify.toUserId);
        builder.append("=?");
        builder.append(" and ");
        builder.append(Notify.groupType);
        builder.append("=?");
        builder.append(")");
        String selection = builder.toString();
        Cursor cursor = null;
        String[] selectionArgs = {uId, groupType};
        // An empty or null groupType drops only the group filter, so the current user's rows in
        // every group are returned.
        if (!TextUtils.isEmpty(groupType)) {
            cursor = db.query(Notify.TABLE_NAME, null, selection, selectionArgs, null, null, sortOrder, String.valueOf(count));
        } else {
            cursor = db.query(Notify.TABLE_NAME, null, Notify.toUserId + "=?", new String[]{uId}, null, null, sortOrder, String.valueOf(count));
        }
        while(cursor.moveToNext()) {
            NotifyCommonObj notify = new NotifyCommonObj();
            fillNotifyFromCursor(cursor, notify);
            list.add(notify);
        }
        LogUtil.i(logTag, "findAllByGroupType: " + list);
        cursor.close();
        return list;
    }
    /**
     * 根据读状态查询数量
     * @param context
     * @param state
     * @return
     */
    public static long findCountByReadState(Context context, String state, String groupType) {
        // Counts the current user's rows whose isRead equals state, and adds a groupType filter
        // only when groupType is not empty. In that case the argument array has three entries
        // instead of two, one per ?. For example, state "0" and groupType "1" count unread likes.
        // Any exception is printed and 0 is returned.
        try {
            SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
            StringBuffer buffer = new StringBuffer();
            buffer.append("select ").append("count(*)").append(" from ").append(Notify.TABLE_NAME).append(" where ").append(Notify.toUserId).append("=?").append(" and ").append(Notify.isRead).append(" =?");
            // Taken before the optional group clause, so without a group the statement ends at
            // isRead =?. With a group it is rebuilt below.
            String sql = buffer.toString();
            String[] selectionArgs = null;
            if (!TextUtils.isEmpty(groupType)) {
                buffer.append(" and ").append(Notify.groupType).append(" =?");
                sql = buffer.toString();
                selectionArgs = new String[] {getUserId(), state, groupType};
            } else {
                selectionArgs = new String[] {getUserId(), state};
            }
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            long counts = 0;
            if (cursor != null) {
                // count(*) without GROUP BY yields exactly one row, so the first row holds the
                // answer.
                cursor.moveToFirst();
                counts = cursor.getLong(0);
                cursor.close();
            }
            return counts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据消息id拿到通知的值
     * @param msgId
     * @return
     */
    public static NotifyCommonObj findByMsgId(String msgId) {
        // Uses the application context from UIUtils instead of a caller's context, and does not
        // filter by user. msgId is the table's primary key, so at most one row matches. Returns
        // null when none does, when the database is not open, or when an exception is thrown.
        SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
        NotifyCommonObj notify = null;
        try {
            if (db.isOpen()) {
                String condition = Notify.msgId + "=?";
                String[] conditionValues = {msgId};
                String sql = "select * from " + Notify.TABLE_NAME + " where " + condition;
                Cursor cursor = db.rawQuery(sql, conditionValues);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        notify = new NotifyCommonObj();
                        fillNotifyFromCursor(cursor, notify);
                        // Keeps only the first row and stops.
                        break;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notify;
    }

    /**
     * Returns up to size rows of the current user in groupType, in sortOrder; size is the LIMIT
     * text. The user id and groupType are written into the WHERE text as literals instead of being
     * bound, so ids "42" and "1" give (toUserId=42 and groupType=1).
     */
    public static List<NotifyCommonObj> findMoreHistory(Context context, String lastIdtile, String groupType, String size) {
        List<NotifyCommonObj> cList = new ArrayList<NotifyCommonObj>();
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        String selection = "(" + Notify.toUserId + "=" + getUserId() + " and " + Notify.groupType  + "=" + groupType + ")";
        Cursor cursor = null;
        cursor = db.query(Notify.TABLE_NAME, null, selection, null, null, null, sortOrder, size);
        while(cursor.moveToNext()){
            NotifyCommonObj notify = new NotifyCommonObj();
            fillNotifyFromCursor(cursor, notify);
            cList.add(notify);
        }
        cursor.close();
        return cList;
    }

    /**
     * Callers query with a null projection or select *, so every column named here is in the
     * cursor; getColumnIndex would return -1 for an absent one. This reads column for column in
     * the opposite direction to getContentValues.
     */
    private static void fillNotifyFromCursor(Cursor cursor, NotifyCommonObj notify) {
        notify.setId(cursor.getString(cursor.getColumnIndex(Notify.id)));
        notify.setMsgId(cursor.getString(cursor.getColumnIndex(Notify.msgId)));
        notify.setTitle(cursor.getString(cursor.getColumnIndex(Notify.title)));
        notify.setHasContent(cursor.getInt(cursor.getColumnIndex(Notify.hasContent)));
        notify.setGroup(cursor.getInt(cursor.getColumnIndex(Notify.groupType)));
        notify.setNoticeLink(cursor.getString(cursor.getColumnIndex(Notify.noticeLink)));
        notify.setContentLink(cursor.getString(cursor.getColumnIndex(Notify.contentLink)));
        notify.setContent(cursor.getString(cursor.getColumnIndex(Notify.content)));
        notify.setContentType(cursor.getString(cursor.getColumnIndex(Notify.contentType)));
        notify.setContentUrl(cursor.getString(cursor.getColumnIndex(Notify.contentUrl)));
        notify.setSendId(cursor.getString(cursor.getColumnIndex(Notify.sendId)));
        notify.setIsRead(cursor.getInt(cursor.getColumnIndex(Notify.isRead)));
        // sendTime is an INTEGER column read with getString, so the object receives the digits of
        // the stored number as text.
        notify.setSendTime(cursor.getString(cursor.getColumnIndex(Notify.sendTime)));
        notify.setSendUserIcon(cursor.getString(cursor.getColumnIndex(Notify.sendUserIcon)));
        notify.setSendUserNickName(cursor.getString(cursor.getColumnIndex(Notify.sendUserNickName)));
        notify.setToUserId(cursor.getString(cursor.getColumnIndex(Notify.toUserId)));
    }

    /**
     * Builds the values and the msgId argument on the calling thread. It then overwrites the row
     * with that msgId on an AsyncTask thread and tells UPDATE_NOTIFY observers. The method returns
     * before the write happens, and a notify whose msgId matches no row changes nothing.
     */
    public static void update(final Context context, final NotifyCommonObj notify) {
        final SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        final ContentValues cv = getContentValues(notify);
        final String[] selectionArgs = {notify.getMsgId()};
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                db.update(Notify.TABLE_NAME, cv, Notify.msgId + "=?", selectionArgs);
                context.getContentResolver().notifyChange(UPDATE_NOTIFY, null);
                return null;
            }
        }.execute();

    }

    /**
     * 根据id删除通知
     * @param context
     * @param idType
     */
    public static void deleteById(Context context, String idType) {
        // Matches the idtype column that Notify.id names, not _id or msgId, and removes every row
        // with that idtype. Unlike the msgId deletes below, it does not call notifyChange.
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        db.delete(Notify.TABLE_NAME, Notify.id + "=?", new String[]{idType});
    }

    /**
     * 将该分组所有通知标记为已读
     * @param context
     * @param groupType
     */
    public static void updateAllByGroup(final Context context, final String groupType) {
        // Returns before any row is written. Each of at most 1000 rows goes through update, which
        // starts its own task, so one UPDATE_NOTIFY fires per row. An empty groupType selects rows
        // of the current user in every group.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                List<NotifyCommonObj> allNotify = findAllByGroupType(context, groupType, 1000);
                for (NotifyCommonObj item : allNotify) {
                    // The flag is set on the object first because update writes every field back,
                    // not just isRead.
                    item.setIsRead(1);
                    update(context, item);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Deletes one notification, matched by its msgId, and tells the list observers.
     */
    public static void deleteNotify(Context context, NotifyCommonObj notify) {
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        // msgId is the primary key, so at most one row is removed, and a row of any user can
        // match.
        db.delete(Notify.TABLE_NAME, Notify.msgId + "=?", new String[]{notify.getMsgId()});
        context.getContentResolver().notifyChange(UPDATE_NOTIFY, null);
    }

    /**
     * Deletes the notification with that msgId, and tells the list observers.
     */
    public static void deleteNotifyByMsgId(Context context, String msgId) {
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        db.delete(Notify.TABLE_NAME, Notify.msgId + "=?", new String[]{msgId});
        context.getContentResolver().notifyChange(UPDATE_NOTIFY, null);
    }

    /**
     * The current user's notifications sent by sendId (the news of a user followed: likes, posts,
     * answers), newest first, at most count of them (the LIMIT string).
     */
    public static List<NotifyCommonObj> findIntimacyNotifiesBySendId(Context context, String sendId, String count) {
        List<NotifyCommonObj> list = new ArrayList<NotifyCommonObj>();
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        String selection = "(" + Notify.toUserId + "=?" + " and " + Notify.sendId + "=?" + ")";
        String[] selectionArgs = {getUserId(), sendId};
        // Ordered only by sendTime, newest first, so unread rows are not moved up the way
        // sortOrder does elsewhere.
        Cursor cursor = db.query(Notify.TABLE_NAME, null, selection, selectionArgs, null, null, Notify.sendTime + " desc", count);
        while (cursor.moveToNext()) {
            NotifyCommonObj notify = new NotifyCommonObj();
            fillNotifyFromCursor(cursor, notify);
            list.add(notify);
        }
        cursor.close();
        return list;
    }

    /**
     * Marks those notifications read, matched by msgId, on a background thread, then tells the
     * observers of UPDATE_NOTIFY once.
     */
    public static void asycUpdateNotifys(final Context context, final List<NotifyCommonObj> notifies) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Only isRead is written, so other columns keep their stored values, unlike
                // update, and the same ContentValues serves every row. The objects in notifies are
                // also marked read, from the task's thread.
                SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(Notify.isRead, READ_YES);
                for (NotifyCommonObj notify : notifies) {
                    notify.setIsRead(1);
                    db.update(Notify.TABLE_NAME, cv, Notify.msgId + "=?", new String[]{notify.getMsgId()});
                }
                context.getContentResolver().notifyChange(UPDATE_NOTIFY, null);
                return null;
            }
        }.execute();
    }

    /**
     * Marks every notification of the current user read, on a background thread, then tells the
     * observers of UPDATE_NOTIFY once.
     */
    public static void asycSetReadYesForAllNotifies(final Context context) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put(Notify.isRead, READ_YES);
                // getUserId is read when the task runs, not when the method was called.
                db.update(Notify.TABLE_NAME, cv, Notify.toUserId + "=?", new String[]{getUserId()});
                context.getContentResolver().notifyChange(UPDATE_NOTIFY, null);
                return null;
            }
        }.execute();
    }

    /**
     * 关注(赞)分组的未读通知数
     */
    public static long findAttendCountByReadStateNew(Context context) {
        return findCountByReadState(context, READ_NO, GROUP_TYPE_LIKE);
    }

    /**
     * The constants are column names: id maps to the column idtype, and the table's primary key is
     * msgId, not the _id that BaseColumns names.
     */
    public abstract static class Notify implements BaseColumns {

        public static final String TABLE_NAME = "notify";
        public static final String id = "idtype";
        public static final String title = "title";
        public static final String hasContent = "hasContent";
        public static final String groupType = "groupType";
        public static final String noticeLink = "noticeLink";
        public static final String contentLink = "contentLink";
        public static final String content = "content";
        public static final String contentType = "contentType";
        public static final String contentUrl = "contentUrl";
        public static final String sendId = "sendId";
        public static final String isRead = "isRead";
        public static final String sendTime = "sendTime";
        public static final String sendUserIcon = "sendUserIcon";
        public static final String sendUserNickName = "sendUserNickName";
        public static final String toUserId = "toUserId";
        public static final String msgId = "msgId";

        public static final String COMMON_SEP = ",";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

        /**
         * msgId is the primary key, so SQLite refuses a second insert with a msgId already stored.
         * _id here is a plain INTEGER, and getContentValues leaves it NULL.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (_id INTEGER"

                + COMMON_SEP + id + " CHAR(50)"

                + COMMON_SEP + msgId + " CHAR(100)" + " PRIMARY KEY"

                + COMMON_SEP + title + " CHAR"

                + COMMON_SEP + hasContent + " INTEGER"

                + COMMON_SEP + groupType + " INTEGER"

                + COMMON_SEP + noticeLink + " CHAR"

                + COMMON_SEP + contentLink + " INTEGER"

                + COMMON_SEP + content + " CHAR"

                + COMMON_SEP + contentType + " CHAR"
                + COMMON_SEP + contentUrl + " CHAR"
                + COMMON_SEP + sendId + " CHAR"
                + COMMON_SEP + isRead + " INTEGER"
                + COMMON_SEP + sendTime + " INTEGER"
                + COMMON_SEP + sendUserIcon + " CHAR"
                + COMMON_SEP + sendUserNickName + " CHAR"
                + COMMON_SEP + toUserId + " CHAR"
                + ")";

        /**
         * Adds msgId to an existing table as a plain CHAR(100) column. Unlike SQL_CREATE_TABLE, it
         * declares no primary key.
         */
        public static final String SQL_ADD_MSGID = "ALTER TABLE "+TABLE_NAME+" ADD " + " " + msgId + " CHAR(100)";

    }

    /**
     * Reads UserPreference on every call, so the value is whichever user is stored at that moment.
     */
    public static String getUserId() {
        return UserPreference.getUserId();
    }
}
