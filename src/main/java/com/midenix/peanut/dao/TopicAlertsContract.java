/*
 * Wraps the topic-alerts content provider with static read and write helpers for remind records.
 * Every helper builds its URI as AUTHORITY_URI plus the table path "topicAlerts" plus one
 * operation suffix, then calls the matching ContentResolver method. Writes go through
 * toContentValues, and getTopicAlertsByUserId reads the same Alerts columns back, so these three
 * places and SQL_CREATE_TABLE must list the same columns. Helpers other than bulkInsert throw
 * NullPointerException for a null resolver, while bulkInsert returns 0 instead.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicAlertsContract {

    private static final String logTag = TopicAlertsContract.class.getSimpleName();

    /**
     * Built once, when the class is loaded, from the app-wide prefix returned by
     * ToolsUtil.getCPAuthorities(); the provider must be registered under this exact string or
     * every call here targets no provider.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.TopicAlertsProvider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String QUERY = "/query";

    public static final String INSERT = "/insert";

    public static final String BULKINSERT = "/bulkInsert";

    public static final String UPDATE = "/update";

    public static final String DELETE = "/delete";

    public static final String DELETE_ALL = "/delete_all";

    /**
     * Returns null when the provider gives back no cursor, and an empty list when no rows match;
     * rows are ordered newest remindTime first.
     */
    public static List<BbsUserRemindView> getTopicAlertsByUserId(
            ContentResolver resolver, String receiveUserId, int isRead) {

        if (resolver == null) {
            throw new NullPointerException(logTag + "the resolver is null");
        }
        if (StringUtil.isEmpty(receiveUserId)) {
            throw new NullPointerException(logTag + "the selectargs userId is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + QUERY);

        List<BbsUserRemindView> list = null;
        Cursor cursor = null;
        String selection = Alerts.RECEIVEUSERID + " = ?";
        String[] selectionArgs = null;
        // -1 means: do not filter by read state
        if (isRead == -1) {
            // Example: isRead 0 turns the selection into "receiveUserId = ? and isRead =?" with
            // arguments {receiveUserId, "0"}, while -1 keeps only the user filter.
            selectionArgs = new String[]{receiveUserId};
        } else {
            selection += " and " + Alerts.ISREAD + " =?";
            selectionArgs = new String[]{receiveUserId, String.valueOf(isRead)};
        }
        String sortOrder = Alerts.REMINDTIME + " DESC";
        cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            list = new ArrayList<BbsUserRemindView>();
            while (cursor.moveToNext()) {
                BbsUserRemindView remindVo = new BbsUserRemindView();
                // Each column is looked up by name on every row, so a column missing from the
                // provider's projection gives index -1 and the getter fails.
                remindVo.setRemindId(cursor.getString(cursor.getColumnIndex(Alerts.REMINDID)));
                remindVo.setReceiveUserId(cursor.getString(cursor.getColumnIndex(Alerts.RECEIVEUSERID)));
                remindVo.setSendUserId(cursor.getString(cursor.getColumnIndex(Alerts.SENDUSERID)));
                remindVo.setSendNickName(cursor.getString(cursor.getColumnIndex(Alerts.SENDNICKNAME)));
                remindVo.setSendIcon(cursor.getString(cursor.getColumnIndex(Alerts.SENDICON)));
                remindVo.setRemindContent(cursor.getString(cursor.getColumnIndex(Alerts.REMINDCONTENT)));
                remindVo.setTopicId(cursor.getString(cursor.getColumnIndex(Alerts.TOPICID)));
                remindVo.setTopicContent(cursor.getString(cursor.getColumnIndex(Alerts.TOPICCONTENT)));
                remindVo.setTopicFirstPhoto(cursor.getString(cursor.getColumnIndex(Alerts.TOPICFIRSTPHOTO)));
                remindVo.setRemindTime(cursor.getLong(cursor.getColumnIndex(Alerts.REMINDTIME)));
                remindVo.setIsRead(cursor.getInt(cursor.getColumnIndex(Alerts.ISREAD)));

                list.add(remindVo);
            }
            // The cursor is closed only after the loop finishes normally.
            cursor.close();
        }

        return list;
    }

    /**
     * Returns 0 without touching the provider when resolver or list is null. Every null
     * element is removed from the caller's own list before the values array is built.
     */
    public static int bulkInsert(ContentResolver resolver, List<BbsUserRemindView>
            list) {
        int rowsInserted = 0;
        if (list != null) {
            // List.remove(Object) drops one null per call and returns false once none are left, so
            // the empty loop body runs until the list has no nulls; [a, null, b, null] becomes [a,
            // b] and two values are sent.
            while (list.remove(null)) {
            }
        }
        // The null check on list comes after the cleanup step, which is itself guarded, so a null
        // list reaches this return without touching the provider.
        if (resolver == null || list == null) {
            return rowsInserted;
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + BULKINSERT);
        int bulkInsertNums = list.size();
        ContentValues[] bulkInsertContentValues = new ContentValues[bulkInsertNums];
        for (int i = 0; i < bulkInsertNums; i++) {
            bulkInsertContentValues[i] = toContentValues(list.get(i));
        }
        LogUtil.i(logTag, "the bulk insert data size is :" + bulkInsertNums);
        // The count is whatever the provider's bulkInsert reports, which can be smaller than
        // bulkInsertNums if rows are rejected.
        rowsInserted = resolver.bulkInsert(uri, bulkInsertContentValues);
        return rowsInserted;
    }

    /**
     * Throws for a null resolver or view, and returns the provider's result URI unchanged,
     * possibly null.
     */
    public static Uri insert(ContentResolver resolver, BbsUserRemindView view) {
        if (resolver == null || view == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + INSERT);
        ContentValues contentValues = toContentValues(view);
        Uri resultUri = resolver.insert(uri, contentValues);
        LogUtil.i(logTag, " insert resultUri---> " + resultUri);
        return resultUri;
    }

    /**
     * Changes only the isRead column, on rows whose remindId equals the argument; the return value
     * is the provider's count of updated rows.
     */
    public static int updateReadStateByRemindId(
            ContentResolver resolver, String remindId, int isRead) {
        if (resolver == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + UPDATE);

        String selection = Alerts.REMINDID + "=?";
        String[] selectionArgs = new String[]{remindId};

        ContentValues values = new ContentValues();
        values.put(Alerts.ISREAD, isRead);
        int nub = resolver.update(uri, values, selection, selectionArgs);
        LogUtil.i(logTag, " updateReadStateByRemindId ---->" + nub);
        return nub;
    }

    /**
     * Writes all eleven columns from view and passes no selection, so which rows change is decided
     * by the provider's handling of the update path.
     */
    public static int update(ContentResolver resolver, BbsUserRemindView view) {
        if (resolver == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + UPDATE);
        ContentValues values = toContentValues(view);
        int nub = resolver.update(uri, values, null, null);
        LogUtil.i(logTag, " update ---->" + nub);
        return nub;
    }

    /**
     * Deletes every row whose isRead equals the given value, for all receivers, because no user
     * filter is added.
     */
    public static int deleteByIsRead(ContentResolver resolver, int isRead) {
        if (resolver == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + DELETE);
        String selection = Alerts.ISREAD + "=?";
        String[] selectionArgs = new String[]{String.valueOf(isRead)};
        int nub = resolver.delete(uri, selection, selectionArgs);
        LogUtil.i(logTag, " deleteByIsRead ---->" + nub);
        return nub;
    }

    /**
     * @return number deleted
     */
    public static int delAllUserReminds(ContentResolver resolver) {
        int numberDelete;
        if (resolver == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        // Uses the separate delete_all path with no selection, so the provider, not a where
        // clause, determines the rows removed.
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topicAlerts" + DELETE_ALL);
        numberDelete = resolver.delete(uri, null, null);
        LogUtil.i(logTag, " delAllUserReminds --numberDelete-->" + numberDelete);
        return numberDelete;
    }

    /**
     * Copies every column from view, including nulls, so an update through this map overwrites
     * stored values with the view's current state.
     */
    private static ContentValues toContentValues(BbsUserRemindView view) {
        ContentValues values = new ContentValues();
        values.put(Alerts.REMINDID, view.getRemindId());
        values.put(Alerts.RECEIVEUSERID, view.getReceiveUserId());
        values.put(Alerts.SENDUSERID, view.getSendUserId());
        values.put(Alerts.SENDNICKNAME, view.getSendNickName());
        values.put(Alerts.SENDICON, view.getSendIcon());
        values.put(Alerts.REMINDCONTENT, view.getRemindContent());
        values.put(Alerts.TOPICID, view.getTopicId());
        values.put(Alerts.TOPICCONTENT, view.getTopicContent());
        values.put(Alerts.TOPICFIRSTPHOTO, view.getTopicFirstPhoto());
        values.put(Alerts.REMINDTIME, view.getRemindTime());
        values.put(Alerts.ISREAD, view.getIsRead());
        return values;

    }

    /**
     * Column-name constants shared by the helpers above and by the table-creation SQL.
     */
    public static abstract class Alerts implements BaseColumns {
        public static final String TABLE_NAME = "topicAlerts";
        /**
         * remindId is the table's primary key, so at most one row can exist per remindId.
         */
        public static final String REMINDID = "remindId";
        public static final String RECEIVEUSERID = "receiveUserId";
        public static final String SENDUSERID = "sendUserId";

        public static final String SENDNICKNAME = "sendNickName";
        public static final String SENDICON = "sendIcon";
        public static final String REMINDCONTENT = "remindContent";
        public static final String TOPICID = "topicId";
        public static final String TOPICCONTENT = "topicContent";
        public static final String TOPICFIRSTPHOTO = "topicFirstPhoto";
        public static final String REMINDTIME = "remindTime";
        public static final String ISREAD = "isRead";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + TABLE_NAME;

        /**
         * IF NOT EXISTS leaves an existing table unchanged, so a column change here only takes
         * effect after SQL_DROP_TABLE is run first.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                " (" + _ID + " INTEGER AUTO_INCREMENT," + REMINDID + " CHAR(50) PRIMARY KEY," + RECEIVEUSERID + " CHAR(50)," +
                SENDUSERID + " CHAR(50)," + SENDNICKNAME + " CHAR(50)," + SENDICON + " CHAR(400)," + REMINDCONTENT + " CHAR(200)," +
                TOPICID + " CHAR(50)," + TOPICCONTENT + " CHAR(400)," + TOPICFIRSTPHOTO + " CHAR(400)," + REMINDTIME + " LONG," +
                ISREAD + " INTEGER)";
    }
}
