package com.midenix.peanut.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.alibaba.fastjson.JSON;
import com.midenix.peanut.model.bean.HiBoyPush;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward table: the women's answers to the man's rewards, as they are pushed to him (a
 * HiBoyPush as JSON), by reward (guid), each in its read state: "1" announced, its material still
 * on its way, "2" arrived and ready to show. The table is made on first use.
 */
public class RewardDao {

    public static final String TABLE_NAME = "reward";
    public static final String GUID = "guid";
    public static final String READ_STATE = "readState";
    public static final String CONTENT = "content";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + GUID + " TEXT,"
            + READ_STATE + " TEXT,"
            + CONTENT + " TEXT)";

    private static SQLiteDatabase db(Context context) {
        SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
        db.execSQL(SQL_CREATE_TABLE);
        return db;
    }

    /** How many answers to the reward guid are in the read state. */
    public static int findRewardCountByReadState(Context context, String readState, String guid) {
        Cursor cursor = db(context).rawQuery("select count(*) from " + TABLE_NAME + " where " + GUID + "=? and "
                + READ_STATE + "=?", new String[]{guid, readState});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The answers to the reward guid in the read state, in the order they came. */
    public static List<HiBoyPush> findRewardsByReadState(Context context, String readState, String guid) {
        List<HiBoyPush> rewards = new ArrayList<HiBoyPush>();
        Cursor cursor = db(context).query(TABLE_NAME, new String[]{CONTENT}, GUID + "=? and " + READ_STATE + "=?",
                new String[]{guid, readState}, null, null, BaseColumns._ID);
        try {
            while (cursor.moveToNext()) {
                rewards.add(JSON.parseObject(cursor.getString(0), HiBoyPush.class));
            }
        } finally {
            cursor.close();
        }
        return rewards;
    }
}
