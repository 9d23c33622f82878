/*
 * Stores and reads Header rows through a content provider, not a database handle: each method
 * builds a URI from AUTHORITY_URI, a "header" segment and an action suffix, and lets the provider
 * route the request. insertHeaderData writes the five HeaderTable columns for one header.
 * getHeaderByType reads back the row for one type, and getAllHeaderNeedShow reads every row tagged
 * 1 except one type. Both reads share cursorToHeader for the row-to-bean mapping. A null resolver
 * is only logged, giving no write or a null result.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.midenix.peanut.model.bean.Header;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;


public class HeaderContract {

    private static final String logTag = HeaderContract.class.getSimpleName();
    /**
     * LikeContract builds the same authority string, so both contracts address one provider and
     * differ only by path.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    public static final String INSERT_ONE_HEADER = "/insert_one_header";
    public static final String GET_ALL_HEADER = "/get_all_header";
    public static final String GET_ONE_HEADER_BY_TYPE = "/get_one_header_by_type";

    public static abstract class HeaderTable {

        public static final String TABLE_NAME = "header";
        public static final String TYPE = "type";
        public static final String VALUE = "value";
        public static final String TAG = "tag";
        public static final String TIME = "time";
        public static final String EXT = "ext";

        /**
         * type is the INTEGER PRIMARY KEY, so the table holds at most one row per type value.
         */
        public static final String SQL_CREATE_TABLE =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                        + TYPE + " INTEGER PRIMARY KEY,"
                        + VALUE + " CHAR(100),"
                        + TAG + " INTEGER,"
                        + TIME + " LONG,"
                        + EXT + " CHAR(100)"
                        + " )";
        public static final String COMMON_SEP = ",";
    }

    /**
     * Nothing is written unless both arguments are non-null. The TIME column is filled from
     * getTempTime. The URI returned by the provider is only logged, never handed back to the
     * caller.
     */
    public synchronized static void insertHeaderData(ContentResolver contentResolver, Header header) {
        if (contentResolver != null && header != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "header" + INSERT_ONE_HEADER);
            ContentValues contentValues = new ContentValues();
            contentValues.put(HeaderTable.TYPE, header.getType());
            contentValues.put(HeaderTable.VALUE, header.getValue());
            contentValues.put(HeaderTable.TAG, header.getTag());
            contentValues.put(HeaderTable.TIME, header.getTempTime());
            contentValues.put(HeaderTable.EXT, header.getExt());
            Uri returnUri = contentResolver.insert(uri, contentValues);
            if (returnUri != null) {
                LogUtil.i(logTag, "the insert header return ::" + returnUri.toString());
            }
        } else {
            LogUtil.i(logTag, "contentResolver is null or header is null");
        }
    }

    /**
     * Returns null when the resolver is null, the provider gives no cursor, or no row has this
     * type. The finally block closes the cursor even if mapping throws.
     */
    public static Header getHeaderByType(ContentResolver contentResolver, int dirType) {
        Cursor cursor = null;
        Header header = null;
        if (contentResolver != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "header" + GET_ONE_HEADER_BY_TYPE);
            String selection = HeaderTable.TYPE + " = ?";
            String[] selectArgs = new String[]{String.valueOf(dirType)};
            try {
                cursor = contentResolver.query(uri, null, selection, selectArgs, null);
                if (cursor != null) {

                    LogUtil.i(logTag, String.format("dirType %1$s cursor size is %2$s ", dirType, cursor.getCount()));
                    // Only the first row is read; the type primary key allows no second match.
                    if (cursor.moveToFirst()) {
                        header = cursorToHeader(cursor);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            LogUtil.i(logTag, "the resolver is null");
        }
        return header;
    }

    /**
     * Columns are found by name, so the provider must return all five; both queries pass a null
     * projection to ask for every column.
     */
    private static Header cursorToHeader(Cursor cursor) {
        Header header = new Header();
        header.setType(cursor.getInt(cursor.getColumnIndex(HeaderTable.TYPE)));
        header.setValue(cursor.getString(cursor.getColumnIndex(HeaderTable.VALUE)));
        header.setTag(cursor.getInt(cursor.getColumnIndex(HeaderTable.TAG)));
        header.setTempTime(cursor.getLong(cursor.getColumnIndex(HeaderTable.TIME)));
        header.setExt(cursor.getString(cursor.getColumnIndex(HeaderTable.EXT)));
        return header;
    }

    /**
     * Returns rows with tag 1 and a type other than dirType, sorted ascending by type. For
     * example, with dirType 2 and tagged rows of types 3, 1 and 2, the result is [1, 3]. The list
     * is empty when nothing matches or no cursor comes back, and null only when the resolver is
     * null.
     */
    public static ArrayList<Header> getAllHeaderNeedShow(ContentResolver contentResolver, int dirType) {
        Cursor cursor = null;
        ArrayList<Header> List = null;
        if (contentResolver != null) {
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "header" + GET_ALL_HEADER);
            String selection = HeaderTable.TAG + " = ? AND " + HeaderTable.TYPE + " != ?";
            String[] selectArgs = new String[]{"1", String.valueOf(dirType)};
            List = new ArrayList<>();
            try {
                cursor = contentResolver.query(uri, null, selection, selectArgs, HeaderTable.TYPE);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        List.add(cursorToHeader(cursor));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            LogUtil.i(logTag, "getAllHeaderNeedShow resolver is null");
        }
        return List;
    }

}
