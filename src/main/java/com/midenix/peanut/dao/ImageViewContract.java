/*
 * Moves ImageView beans to and from the imageview table of a separate provider authority, ending
 * in ".provider.ImageViewProvider". getImageViewByTopicId reads the photoId and both URL columns
 * for one topic under a "topic" path. insert and bulkInsert write those same three columns under
 * an "imageview" path. Unlike the other contracts here, a null resolver or argument throws
 * NullPointerException rather than being logged.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;


public class ImageViewContract {

    private static final String logTag = ImageViewContract.class.getSimpleName();
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ImageViewProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    public static final String QUERY = "/query";
    public static final String UPDATE = "/update";
    public static final String INSERT = "/insert";
    public static final String BULKINSERT = "/bulkinsert";

    /**
     * This column holder shares its simple name with the bean
     * com.midenix.peanut.model.bean.ImageView. That is why the methods below spell out the bean's
     * full name, while a bare ImageView means these constants.
     */
    public static abstract class ImageView implements BaseColumns {

        public static final String TABLE_NAME = "imageview";
        public static final String PHOTOID = "photoId";
        public static final String SMALLPHOTOURL = "smallPhotoUrl";
        public static final String BIGPHOTOURL = "bigPhotoUrl";


        /**
         * _ID comes from BaseColumns. The topicId column is written as a literal, and the
         * selection in getImageViewByTopicId must use the same spelling.
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                        + _ID + " INTEGER AUTO_INCREMENT,"
                        + PHOTOID + " CHAR(50),"
                        + SMALLPHOTOURL + " CHAR(300),"
                        + BIGPHOTOURL + " CHAR(300),"
                        + "topicId CHAR(50)"
                        + ")";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /**
     * Throws NullPointerException when the resolver is null or StringUtil.isEmpty reports topicId
     * empty. Returns null when the provider gives no cursor, otherwise a list that may be empty.
     * Only photoId and the two URLs are copied into each bean.
     */
    public static List<com.midenix.peanut.model.bean.ImageView> getImageViewByTopicId(ContentResolver contentResolver, String topicId) {
        List<com.midenix.peanut.model.bean.ImageView> list = null;
        if (contentResolver == null) {
            throw new NullPointerException(logTag + "the resolver is null");
        }
        if (StringUtil.isEmpty(topicId)) {
            throw new NullPointerException(logTag + "the selectargs topicId is null");
        }
        // Reads go to a "topic" path while writes go to "imageview"; the provider's URI matching
        // decides which table answers.
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "topic" + QUERY);
        String selection = "topicId = ?";
        String[] selectargs = new String[]{topicId};
        Cursor cursor = contentResolver.query(uri, null, selection, selectargs, null);
        if (cursor != null) {
            list = new ArrayList<com.midenix.peanut.model.bean.ImageView>();
            while (cursor.moveToNext()) {
                com.midenix.peanut.model.bean.ImageView imageView = new com.midenix.peanut.model.bean.ImageView();
                imageView.setPhotoId(cursor.getString(cursor.getColumnIndex(ImageView.PHOTOID)));
                imageView.setSmallPhotoUrl(cursor.getString(cursor.getColumnIndex(ImageView.SMALLPHOTOURL)));
                imageView.setBigPhotoUrl(cursor.getString(cursor.getColumnIndex(ImageView.BIGPHOTOURL)));
                list.add(imageView);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Builds one ContentValues per element in list order and returns the row count that the
     * provider's bulkInsert reports. An empty list sends a zero-length array. A null element
     * throws on its first getter call.
     */
    public static int bulkInsert(ContentResolver contentResolver, List<com.midenix.peanut.model.bean.ImageView> list) {
        if (contentResolver == null || list == null) {
            throw new NullPointerException("the resolver or list is null");
        }
        int result = 0;
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "imageview" + BULKINSERT);
        final int size = list.size();
        ContentValues[] contentValues = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            com.midenix.peanut.model.bean.ImageView imageView = list.get(i);
            ContentValues contentValue = new ContentValues();
            contentValue.put(ImageView.PHOTOID, imageView.getPhotoId());
            contentValue.put(ImageView.SMALLPHOTOURL, imageView.getSmallPhotoUrl());
            contentValue.put(ImageView.BIGPHOTOURL, imageView.getBigPhotoUrl());
            contentValues[i] = contentValue;
        }
        LogUtil.i(logTag, "the bulk insert data size is :" + size);
        result = contentResolver.bulkInsert(uri, contentValues);
        return result;
    }

    /**
     * Single-row form of bulkInsert with the same three columns. The URI returned by the provider
     * is discarded.
     */
    public static void insert(ContentResolver contentResolver, com.midenix.peanut.model.bean.ImageView imageView) {
        if (contentResolver == null || imageView == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "imageview" + INSERT);
        ContentValues contentValue = new ContentValues();
        contentValue.put(ImageView.PHOTOID, imageView.getPhotoId());
        contentValue.put(ImageView.SMALLPHOTOURL, imageView.getSmallPhotoUrl());
        contentValue.put(ImageView.BIGPHOTOURL, imageView.getBigPhotoUrl());
        contentResolver.insert(uri, contentValue);
        LogUtil.i(logTag, "insert data  ");
    }
}
