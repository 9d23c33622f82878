/*
 * Moves BbsTheme forum themes between objects and a content provider, one row per theme keyed by
 * themeId. Writes map the nine theme fields to columns through toContentValues and go out either
 * as one insert or as one bulkInsert. getThemeById maps a row back. Each URI is the authority plus
 * "theme" plus an operation path such as /query or /bulkInsert.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.List;

public class ThemeContract {

    private static final String logTag = ThemeContract.class.getSimpleName();
    /**
     * Computed once when the class loads from ToolsUtil, so every URI in this class follows the
     * value returned then.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ThemeProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String QUERY = "/query";
    public static final String BULKINSERT = "/bulkInsert";
    public static final String INSERT = "/insert";
    public static final String UPDATE = "/update";


    /**
     * 根据themeId查询主题
     */
    public static BbsTheme getThemeById(ContentResolver resolver, String userId) {
        // Both checks throw NullPointerException, an empty id included, so callers must validate
        // first. The userId argument is matched against the themeId column.
        if (resolver == null) {
            throw new NullPointerException(logTag + "the resolver is null");
        } else if (StringUtil.isEmpty(userId)) {
            throw new NullPointerException(logTag + "the selectargs themeId is null");
        }

        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "theme" + QUERY);
        BbsTheme theme = null;
        // Only the first matching row is read. With no match or a null cursor, theme stays null
        // and null is returned.
        Cursor cursor = resolver.query(uri, null, Theme.THEMEID + " = ?", new String[]{userId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                theme = new BbsTheme();
                theme.setThemeId(cursor.getString(cursor.getColumnIndex(Theme.THEMEID)));
                theme.setThemeName(cursor.getString(cursor.getColumnIndex(Theme.THEMENAME)));
                theme.setCommentNum(cursor.getInt(cursor.getColumnIndex(Theme.COMMENTNUM)));
                theme.setOrder(cursor.getInt(cursor.getColumnIndex(Theme.ORDER)));
                theme.setThemeContent(cursor.getString(cursor.getColumnIndex(Theme.THEMECONTENT)));
                theme.setThemeDate(cursor.getLong(cursor.getColumnIndex(Theme.THEMEDATE)));
                theme.setThemePhoto(cursor.getString(cursor.getColumnIndex(Theme.THEMEPHOTO)));
                theme.setThemeStatus(cursor.getInt(cursor.getColumnIndex(Theme.THEMESTATUS)));
                theme.setTopicNum(cursor.getInt(cursor.getColumnIndex(Theme.TOPICNUM)));
            }
            cursor.close();
        }
        return theme;
    }


    /**
     * 批量插入主题数据
     */
    public static int bulkInsert(ContentResolver resolver, List<BbsTheme> allPraiseList) {
        Uri uri;
        // Sends every theme in one call and returns the row count that ContentResolver.bulkInsert
        // reports. An empty list sends an empty array.
        if (resolver == null || allPraiseList == null) {
            throw new NullPointerException("the resolver or list is null");
        }

        uri = Uri.withAppendedPath(AUTHORITY_URI, "theme" + BULKINSERT);
        ContentValues[] values = new ContentValues[allPraiseList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toContentValues(allPraiseList.get(i));
        }

        LogUtil.i(logTag, "the bulk insert data size is :" + values.length);
        return resolver.bulkInsert(uri, values);
    }

    /**
     * Sets all nine theme columns but never _id. The order value goes to the column named
     * themeOrder, the value of Theme.ORDER.
     */
    private static ContentValues toContentValues(BbsTheme praise) {
        ContentValues cv = new ContentValues();
        cv.put(Theme.THEMEID, praise.getThemeId());
        cv.put(Theme.THEMENAME, praise.getThemeName());
        cv.put(Theme.COMMENTNUM, praise.getCommentNum());
        cv.put(Theme.ORDER, praise.getOrder());
        cv.put(Theme.THEMECONTENT, praise.getThemeContent());
        cv.put(Theme.THEMEDATE, praise.getThemeDate());
        cv.put(Theme.THEMEPHOTO, praise.getThemePhoto());
        cv.put(Theme.THEMESTATUS, praise.getThemeStatus());
        cv.put(Theme.TOPICNUM, praise.getTopicNum());
        return cv;
    }

    /**
     * Single-row counterpart of bulkInsert. It returns the URI the provider gives for the new row,
     * which may be null.
     */
    public static Uri insert(ContentResolver resolver, BbsTheme praise) {
        if (resolver == null || praise == null) {
            throw new NullPointerException("the resolver or view is null");
        }
        Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "theme" + INSERT);
        LogUtil.i(logTag, " insert data");
        return resolver.insert(uri, toContentValues(praise));
    }

    /**
     * themeId is declared PRIMARY KEY, so two rows with the same themeId cannot both be stored.
     * The int, long and CHAR lengths only set SQLite type affinity and do not cap values.
     */
    public static abstract class Theme implements BaseColumns {
        public static final String TABLE_NAME = "theme";
        public static final String THEMEID = "themeId";
        public static final String THEMENAME = "themeName";
        public static final String COMMENTNUM = "commentNum";
        public static final String THEMEPHOTO = "themePhoto";
        public static final String THEMESTATUS = "themeStatus";
        public static final String TOPICNUM = "topicNum";
        public static final String THEMEDATE = "themeDate";
        public static final String THEMECONTENT = "themeContent";
        public static final String ORDER = "themeOrder";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + Theme.TABLE_NAME + " (_id INTEGER AUTO_INCREMENT"
                + "," + Theme.THEMEID + " CHAR(50) PRIMARY KEY"//主键id
                + "," + Theme.THEMENAME + " CHAR(50)"
                + "," + Theme.TOPICNUM + " int"
                + "," + Theme.COMMENTNUM + " int"
                + "," + Theme.THEMEPHOTO + " CHAR(400)"
                + "," + Theme.THEMEDATE + " long"
                + "," + Theme.THEMESTATUS + " int"
                + "," + Theme.ORDER + " int"
                + "," + Theme.THEMECONTENT + " CHAR(400)"
                + ")";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + Theme.TABLE_NAME;
    }
}
