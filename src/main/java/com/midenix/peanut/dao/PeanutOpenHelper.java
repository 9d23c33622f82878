/*
 * Opens the app's SQLite database, peanut.db, through one shared helper and creates or rebuilds
 * its tables from the contracts' SQL. Callers get the helper from getInstance. SQLiteOpenHelper
 * then calls onCreate on the first open and onUpgrade when DATABASE_VERSION is above the stored
 * version.
 */
package com.midenix.peanut.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, shared by its content provider and the contracts that open it directly.
 */
public class PeanutOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "peanut.db";
    /**
     * Raising this on an existing install runs onUpgrade, which drops every listed table along
     * with its rows.
     */
    private static final int DATABASE_VERSION = 3;
    private static PeanutOpenHelper instance;

    private PeanutOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper, which keeps the
     * application context rather than an Activity. Later calls ignore their context argument.
     */
    public static synchronized PeanutOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PeanutOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A table added here must also be dropped in onUpgrade, or an upgrade keeps its old
        // schema. The reward table is not listed because RewardDao creates it on each use.
        db.execSQL(PeanutContract.UserEntry.SQL_CREATE_TABLE);
        db.execSQL(MessageContract.Message.SQL_CREATE_TABLE);
        db.execSQL(RelationDao.SQL_CREATE_TABLE);
        db.execSQL(ContactsDao.SQL_CREATE_TABLE);
        db.execSQL(ThemeContract.Theme.SQL_CREATE_TABLE);
        db.execSQL(TopicAlertsContract.Alerts.SQL_CREATE_TABLE);
        db.execSQL(PengDao.Entry.SQL_CREATE_TABLE);
        db.execSQL(TopicInfoLikeContacts.Entry.SQL_CREATE_TABLE);
        db.execSQL(NotifyContract.Notify.SQL_CREATE_TABLE);
        db.execSQL(NotiContract.Notic.SQL_CREATE_TABLE);
        db.execSQL(PraiseContract.Praise.SQL_CREATE_TABLE);
        db.execSQL(LikeContract.Like.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so any upgrade drops all twelve tables and loses
        // their rows.
        db.execSQL(PeanutContract.UserEntry.SQL_DROP_TABLE);
        db.execSQL(MessageContract.Message.SQL_DROP_TABLE);
        db.execSQL(RelationDao.SQL_DROP_TABLE);
        db.execSQL(ContactsDao.SQL_DROP_TABLE);
        db.execSQL(ThemeContract.Theme.SQL_DROP_TABLE);
        db.execSQL(TopicAlertsContract.Alerts.SQL_DROP_TABLE);
        db.execSQL(PengDao.Entry.SQL_DROP_TABLE);
        db.execSQL(TopicInfoLikeContacts.Entry.SQL_DROP_TABLE);
        db.execSQL(NotifyContract.Notify.SQL_DROP_TABLE);
        db.execSQL(NotiContract.Notic.SQL_DROP_TABLE);
        db.execSQL(PraiseContract.Praise.SQL_DROP_TABLE);
        db.execSQL(LikeContract.Like.SQL_DROP_TABLE);
        // Recreating the tables after the drops leaves the same empty tables a fresh install gets.
        onCreate(db);
    }
}
