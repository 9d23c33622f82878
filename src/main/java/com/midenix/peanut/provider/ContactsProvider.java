/*
 * Maps every content URI onto the shared PeanutOpenHelper database, using the first path segment
 * as the table name. Reads use the readable database and register the URI for change notification.
 * Each insert, update and delete writes through the writable database and then notifies observers
 * of the same URI, so cursors returned by query on that URI are notified.
 */
package com.midenix.peanut.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.midenix.peanut.dao.PeanutOpenHelper;

/**
 * The provider behind the contracts' ContactsProvider authority. A path is a table name and an
 * action, e.g. "user/insert": queries read the table, inserts add or replace a row, updates and
 * deletes touch the rows the selection picks.
 */
public class ContactsProvider extends ContentProvider {

    private PeanutOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Set once here; every other method reads it, so none of them can run before onCreate.
        helper = PeanutOpenHelper.getInstance(getContext());
        return true;
    }

    private static String table(Uri uri) {
        // Only segment 0 counts: in "user/insert" the table is "user" and "insert" is ignored, so
        // the same URI could drive any operation.
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE makes an insert with an existing key replace that row instead of
        // failing. The new row id, or -1 on error, is appended to the URI, so "user/insert" with
        // id 7 returns ".../user/insert/7".
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        // The notification is sent even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
