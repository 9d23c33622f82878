/*
 * Persists like records through the same provider authority as HeaderContract, with every URI
 * under a "likeme" segment. Each write goes through toContentValues, which maps a LikeView to the
 * seven data columns. insertData writes one row, while insertAllData and insertUnreadData
 * bulk-insert lists under different paths. getLikeList and updateReadStatus scope rows by
 * myUserId, read from MyApplication's current user, so that user must be set before calling them;
 * isLikeMe takes myUserId as a parameter. Argument checks differ per method: some log and return,
 * some return null or false, and getLikeList throws on a null resolver.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.LikeView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeContract {
    private static final String logTag = LikeContract.class.getSimpleName();
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    public static final String QUERY_LIKE_LIST = "/query_like_list";
    public static final String QUERY_LIKE_USER = "/query_like_user";
    public static final String UPDATE_LIKE_READ_STATUS = "/update_like_read_status";
    public static final String INSERT_ONE_LIKE = "/insert_one_like";
    public static final String INSERT_UNREAD_LIKE = "/insert_unread_like";
    public static final String INSERT_ALL_LIKE = "/insert_all_like";


    /**
     * userId is the primary key, so the table keeps at most one row per userId, even though reads
     * also filter by myUserId.
     */
    public static abstract class Like implements BaseColumns {
        public static final String TABLE_NAME = "likeme";
        public static final String USERID = "userId";
        public static final String NICKNAME = "nickName";
        public static final String USERICON = "userIcon";
        public static final String CONTENT = "content";
        public static final String ISREAD = "isRead";
        public static final String MYUSERID = "myUserId";
        public static final String COLLECTTIME = "collectTime";


        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS  " + TABLE_NAME + " ("
                        + _ID + " INTEGER AUTO_INCREMENT,"
                        + USERID + " CHAR(50) PRIMARY KEY,"
                        + NICKNAME + " CHAR(20),"
                        + USERICON + " CHAR(100),"
                        + CONTENT + " CHAR(100),"
                        + ISREAD + " INTEGER,"
                        + MYUSERID + " CHAR(50),"
                        + COLLECTTIME + " LONG"

                        + ")";
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        public static final String COMMON_SEP = ",";



    }

    /**
     * Returns the string form of the URI the provider gives back for the new row, or null when
     * either argument is null.
     */
    public static String insertData(ContentResolver contentResolver, LikeView like) {
        String result = null;
        if (contentResolver == null || like == null) {
            return null;
        }
        Uri uri = contentResolver.insert(Uri.withAppendedPath(AUTHORITY_URI, "likeme" + INSERT_ONE_LIKE), toContentValues(like));
        result = uri.toString();
        return result;
    }


    /**
     * Maps every data column except _ID, which is left to the table. A null like yields null after
     * a log line rather than an empty set of values.
     */
    private static ContentValues toContentValues(LikeView like) {
        ContentValues contentValues = null;

        if (like != null) {
            contentValues = new ContentValues();
            contentValues.put(Like.USERID, like.getUserId());
            contentValues.put(Like.NICKNAME, like.getNickName());
            contentValues.put(Like.USERICON, like.getUserIcon());
            contentValues.put(Like.CONTENT, like.getContent());
            contentValues.put(Like.ISREAD, like.getIsRead());
            contentValues.put(Like.COLLECTTIME, like.getCollectTime());
            contentValues.put(Like.MYUSERID, like.getMyUserId());

        } else {
            LogUtil.i(logTag, "the like is null");
        }
        return contentValues;
    }

    /**
     * Converts the list in order into one ContentValues each and bulk-inserts them under
     * insert_all_like. The count from the provider is only logged. A null resolver or list is
     * logged and nothing is written.
     */
    public static void insertAllData(ContentResolver contentResolver, List<LikeView> likesFromServer) {
        LogUtil.i(logTag, "put like list from server into db");
        if (contentResolver != null && likesFromServer != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "likeme" + INSERT_ALL_LIKE);
            int size = likesFromServer.size();
            ContentValues[] contentValuess = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                LikeView likeFromServer = likesFromServer.get(i);
                ContentValues contentValue = toContentValues(likeFromServer);
                contentValuess[i] = contentValue;
            }
            int result = contentResolver.bulkInsert(uri, contentValuess);
            LogUtil.i(logTag, "the bulk insert like size is ::" + result);
        } else {
            LogUtil.i(logTag, "the resolver or likes is null");
        }
    }



    /**
     * Throws NullPointerException for a null resolver and returns null when the provider gives no
     * cursor. Otherwise it returns the current user's likes, newest collectTime first. myUserId is
     * used only as the filter and is not copied into the beans. The finally block closes the
     * cursor even when a row fails to map.
     */
    public static List<LikeView> getLikeList(ContentResolver contentResolver) {
        List<LikeView> likes = null;
        if (contentResolver != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "likeme" + QUERY_LIKE_LIST);
            String myUserId = MyApplication.getInstance().getUser_2().getUserId();
            String selection = Like.MYUSERID + " = ?";
            String[] selectargs = new String[]{myUserId};
            // Descending order, e.g. collectTimes 100, 300 and 200 come back as 300, 200, 100.
            String sort = Like.COLLECTTIME + " DESC";
            Cursor cursor = contentResolver.query(uri, null, selection, selectargs, sort);
            if (cursor != null) {
                likes = new ArrayList<>();
            } else {
                return null;
            }
            try {
                while (cursor.moveToNext()) {
                    LikeView like = new LikeView();
                    like.setUserId(cursor.getString(cursor.getColumnIndex(Like.USERID)));
                    like.setNickName(cursor.getString(cursor.getColumnIndex(Like.NICKNAME)));
                    like.setUserIcon(cursor.getString(cursor.getColumnIndex(Like.USERICON)));
                    like.setContent(cursor.getString(cursor.getColumnIndex(Like.CONTENT)));
                    like.setIsRead(cursor.getInt(cursor.getColumnIndex(Like.ISREAD)));
                    like.setCollectTime(cursor.getLong(cursor.getColumnIndex(Like.COLLECTTIME)));
                    likes.add(like);
                }
            } finally {
                cursor.close();
            }
        } else {
            throw new NullPointerException("the resolver is null");
        }
        return likes;
    }

    /**
     * Returns true only when some row matches both ids. A null resolver or an empty id logs an
     * error and returns false. Any exception from the query is printed and also gives false,
     * including the one getCount throws on a null cursor.
     */
    public static boolean isLikeMe(ContentResolver contentResolver, String userIdFromChat, String myUserId) {
        if (contentResolver != null && !StringUtil.isEmpty(userIdFromChat) && !StringUtil.isEmpty(myUserId)) {

            LogUtil.i(logTag, "isLikeMe likeUserId :: myUserId" + userIdFromChat + "::" + myUserId);

            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "likeme" + QUERY_LIKE_USER);
            String selection = Like.USERID + " = ? AND " + Like.MYUSERID + " = ?";
            String[] selectArgs = new String[]{userIdFromChat, myUserId};
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, null, selection, selectArgs, null);
                // Returning from inside try still runs the finally block, so the cursor is closed
                // on both branches.
                if (cursor.getCount() > 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            LogUtil.e(logTag, "error when was running isLikeMe() method");
        }
        return false;
    }

    /**
     * Builds its values exactly as insertAllData does but posts to the insert_unread_like path, so
     * any difference in how the rows are stored comes from the provider.
     */
    public static void insertUnreadData(ContentResolver contentResolver, ArrayList<LikeView> unReadLike) {
        if (contentResolver != null && unReadLike != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "likeme" + INSERT_UNREAD_LIKE);
            int size = unReadLike.size();
            ContentValues[] contentValues = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                LikeView like = unReadLike.get(i);
                ContentValues contentvalue = toContentValues(like);
                contentValues[i] = contentvalue;
            }
            int result = contentResolver.bulkInsert(uri, contentValues);
            LogUtil.i(logTag, "the bulk insert like size is ::" + result);
        } else {
            LogUtil.i(logTag, "the resolver or likes is null");
        }
    }

    /**
     * Changes isRead from 1 to 0 on every row of the current user; rows already at 0 are not
     * touched, so calling it again changes nothing. A null resolver silently does nothing, and the
     * updated-row count is ignored.
     */
    public static void updateReadStatus(ContentResolver contentResolver) {
        if (contentResolver != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "likeme" + UPDATE_LIKE_READ_STATUS);
            ContentValues contentValues = new ContentValues();
            contentValues.put(Like.ISREAD, 0);
            String selection = Like.MYUSERID + " = ? and " + Like.ISREAD + " = 1";
            String[] selectArgs = new String[]{MyApplication.getInstance().getUser_2().getUserId()};
            contentResolver.update(uri, contentValues, selection, selectArgs);
        }
    }
}
