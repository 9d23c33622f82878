/*
 * Stores and reads visitor records through the contacts content provider, scoped to the signed-in
 * user. insertAllData tags each row with the current user id from MyApplication, getVistorList
 * filters on that same id, and updateVisitorStatus changes read flags only for that user. All
 * three reach the provider with URIs made of AUTHORITY_URI, the table segment "visitor" and an
 * operation suffix, and they depend on MyApplication having a current user when called.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.VisitorMsgView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorContract  {
    private static final String logTag = VisitorContract.class.getSimpleName();
    /**
     * Loaded once with the class; the provider registered under this authority must handle all
     * three visitor paths below.
     */
    public final static String AUTHORITY = ToolsUtil.getCPAuthorities()+".provider.ContactsProvider";
    public final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String INSERT_ALL_VISITOR = "/insert_all_visitor";


    public static final String QUERY_VISITOR_LIST = "/query_visitor_list";


    public static final String UPDATE_VISITOR_READ_STATUS = "/update_visitor_read_status";


    public static abstract class Visitor implements BaseColumns {
        public static final String TABLE_NAME = "visitor";
        public static final String USERID = "userId";
        public static final String AGE = "age";
        public static final String NICKNAME = "nickName";
        public static final String USERICON = "userIcon";
        public static final String PURPOSE = "purpose";
        public static final String ISREAD = "isRead";
        public static final String MYUSERID = "myUserId";
        public static final String VISITORTIME = "visitorTime";

        public static final String COMMON_SEP = ",";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + TABLE_NAME;

        /**
         * userId is the primary key, so each visitor id has at most one row no matter which
         * myUserId it is stored under.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER AUTO_INCREMENT,"
                + USERID + " CHAR(50) PRIMARY KEY,"
                + MYUSERID + " CHAR(50),"
                + AGE + " INTEGER,"
                + NICKNAME + " CHAR(10),"
                + USERICON + " CHAR(50),"
                + PURPOSE + " CHAR(20)," +
                 ISREAD + " INTEGER,"   + VISITORTIME + " LONG)";
    }

    /**
     * 添加访客列表
     */
    public static void insertAllData(ContentResolver resolver, List<VisitorMsgView> visitorList) {
       LogUtil.i(logTag, "put like list from server into db");
        // A null resolver or list only logs and returns, with no exception and no provider call.
        if (resolver != null && visitorList != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor" + INSERT_ALL_VISITOR);
            int size = visitorList.size();
            ContentValues[] values = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                VisitorMsgView likeMsgView = visitorList.get(i);
                // A null element leaves a null slot at the same index in the array passed to
                // bulkInsert.
                ContentValues contentValues = null;
                if (likeMsgView != null) {
                    contentValues = new ContentValues();
                    contentValues.put(Visitor.USERID, likeMsgView.getUserId());
                    contentValues.put(Visitor.AGE, likeMsgView.getAge());
                    contentValues.put(Visitor.NICKNAME, likeMsgView.getNickName());
                    contentValues.put(Visitor.USERICON, likeMsgView.getUserIcon());
                    contentValues.put(Visitor.PURPOSE, likeMsgView.getPurpose());
                    contentValues.put(Visitor.VISITORTIME, likeMsgView.getVisitorTime());
                    contentValues.put(Visitor.ISREAD, likeMsgView.getIsRead());

                    // When the current user id is empty, myUserId is omitted from the row, so
                    // getVistorList, which filters on myUserId, cannot return it.
                    String userId = MyApplication.getInstance().getUser_2().getUserId();
                    if(!StringUtil.isEmpty(userId)){
                        contentValues.put(Visitor.MYUSERID, userId);
                    }else {
                        LogUtil.i(logTag, "when insert like, the my userId is null");
                    }
                } else {
                    LogUtil.i(logTag, "the like is null");
                }
                values[i] = contentValues;
            }
            // The returned count is only logged, and the method returns nothing to its caller.
            int insert = resolver.bulkInsert(uri, values);
           LogUtil.i(logTag, "the bulk insert like size is ::" + insert);
        } else {
           LogUtil.i(logTag, "the resolver or likes is null");
        }
    }

    /**
     * 获取当前用户的访客列表
     */
    public static List<VisitorMsgView> getVistorList(ContentResolver resolver) {
        // Throws for a null resolver, returns null when the provider gives no cursor, and
        // otherwise returns the current user's visitors newest visitorTime first.
        List<VisitorMsgView> likeList = null;
        if (resolver == null) {
            throw new NullPointerException("the resolver is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor" + QUERY_VISITOR_LIST);
        String[] selectionArgs = null;
        String selection = Visitor.MYUSERID + " = ?";
        // Reads the current user id at call time, so each call returns the rows belonging to
        // whichever user is signed in at that moment.
        selectionArgs = new String[]{MyApplication.getInstance().getUser_2().getUserId()};
        String sortOrder = Visitor.VISITORTIME + " DESC";
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            likeList = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    VisitorMsgView visitorMsgView = new VisitorMsgView();
                    visitorMsgView.setUserId(cursor.getString(cursor.getColumnIndex(Visitor.USERID)));
                    visitorMsgView.setAge(cursor.getInt(cursor.getColumnIndex(Visitor.AGE)));
                    visitorMsgView.setNickName(cursor.getString(cursor.getColumnIndex(Visitor.NICKNAME)));
                    visitorMsgView.setUserIcon(cursor.getString(cursor.getColumnIndex(Visitor.USERICON)));
                    visitorMsgView.setPurpose(cursor.getString(cursor.getColumnIndex(Visitor.PURPOSE)));
                    visitorMsgView.setVisitorTime(cursor.getLong(cursor.getColumnIndex(Visitor.VISITORTIME)));
                    visitorMsgView.setIsRead(cursor.getInt(cursor.getColumnIndex(Visitor.ISREAD)));
                    likeList.add(visitorMsgView);
                }
            } finally {
                // The finally block closes the cursor even if a column read fails partway through.
                cursor.close();
            }
        }
        return likeList;
    }


    /**
     * 更新我的用户的访客全部为已查询
     */
    public static void updateVisitorStatus(ContentResolver resolver) {
        // A null resolver makes the call a silent no-op.
        if (resolver != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "visitor" + UPDATE_VISITOR_READ_STATUS);
            ContentValues contentValues = new ContentValues();
            contentValues.put(Visitor.ISREAD, 0);
            // Only rows of the current user whose isRead is 1 match; each of them is set to 0, and
            // rows already at 0 stay unchanged.
            String selection = Visitor.MYUSERID + " = ? and " + Visitor.ISREAD + " = 1";
            resolver.update(uri, contentValues, selection, new String[]{MyApplication.getInstance().getUser_2().getUserId()});
        }
    }
}
