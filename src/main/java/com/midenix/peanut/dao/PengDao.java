/*
 * Stores CupResponse.Entity records in the local pengpeng SQLite table. Each record is kept as a
 * JSON text column next to its userId and an insertion time. Writes turn an entity into a row
 * through toContentValues, and reads rebuild it from the json column alone through cursorToEntity.
 * Every method gets its database from PeanutOpenHelper.getInstance. The Context-taking methods
 * pass the caller's context, while total, deleteAll and delete use UIUtils.getContext(). Most
 * failures are printed and turned into false or null, and the two no-argument delete methods run
 * on a background pool.
 */
package com.midenix.peanut.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.response.CupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 戳一下--碰碰 dao
 */
public class PengDao {

    public static final String AUTHORITY = "pengpeng.Provider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final String UPDATE = "/update";
    public static final String INSERT = "/insert";

    public static final Uri ACTOR_UPDATE_URI = Uri.withAppendedPath(AUTHORITY_URI, "pengpeng" + UPDATE);


    /**
     * Removes rows whose userId equals the given id, bound as a ? argument. Returns true only when
     * at least one row went; no match, a closed database or any exception gives false.
     */
    public static boolean delete(Context context, String userId) {
        try {
            SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getWritableDatabase();
            if (db.isOpen()) {
                int result = db.delete(Entry.TABLE_NAME, Entry.USER_ID + "=?", new String[]{userId});
                LogUtil.i("PengDao", "DELETE _ID " + userId + ", result >> " + result);
                return result > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 先删除数据库全部，然后做加载数据库操作
     */
    public static boolean bulkInsertAfterClear(Context context, List<CupResponse.Entity> list) {
        PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(context);
        SQLiteDatabase db = peanutOpenHelper.getWritableDatabase();
        // The clear runs on its own, outside the transaction that bulkInsert opens, so the table
        // stays emptied even when bulkInsert then returns false. An exception here is not caught
        // and reaches the caller.
        db.execSQL(Entry.SQL_DELETE_TABLE);
        LogUtil.i("PengDao", "delete database all");
        return bulkInsert(context,list);
    }

    /**
     * All inserts share one transaction, which is marked successful only after the loop ends, so
     * endTransaction in finally commits every row or rolls all back. SQLiteDatabase.insert reports
     * a rejected row as -1 instead of throwing, so such a row is skipped and true is still
     * returned. An empty list returns true.
     */
    public static boolean bulkInsert(Context context, List<CupResponse.Entity> list) {
        PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(context);
        SQLiteDatabase db = peanutOpenHelper.getWritableDatabase();
        try {
            if (db.isOpen()) {
                db.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    db.insert(Entry.TABLE_NAME, null, toContentValues(list.get(i)));
                }
                db.setTransactionSuccessful();
                LogUtil.i("PengDao", "bulk insert success");
            }
            LogUtil.i("PengDao", "|-------插入加入房间者");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Writes one row without an explicit transaction and returns true once insert has been called,
     * whatever row id it gave. Being static synchronized, it locks PengDao.class and so serializes
     * only against other calls to this method.
     */
    public static synchronized boolean insert(Context context, CupResponse.Entity entity) {
        PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(context);
        SQLiteDatabase db = peanutOpenHelper.getWritableDatabase();
        try {
            if (db.isOpen()) {
                db.insert(Entry.TABLE_NAME, null, toContentValues(entity));
                LogUtil.i("PengDao", "insertNotify insert success");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * userId is concatenated with an empty string so it is stored as text; an id of 12345 becomes
     * "12345". createdAt is the device time at insertion, not a time from the entity. updatedAt
     * and _id are left unset.
     */
    @NonNull
    private static ContentValues toContentValues(CupResponse.Entity entity) {
        ContentValues cv = new ContentValues();
        cv.put(Entry.USER_ID, entity.getUserId() + "");
        cv.put(Entry.CREATEAT, System.currentTimeMillis());
        cv.put(Entry.JSON, JSON.toJSONString(entity));
        return cv;
    }


    /**
     * No ORDER BY is given, so which row comes back as first is not fixed by this query. Returns
     * null when the table is empty, the database is closed or reading fails.
     */
    public static CupResponse.Entity queryFirst(Context context) {
        try {
            SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getReadableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.rawQuery("select * from pengpeng limit 1", null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        CupResponse.Entity entity = cursorToEntity(cursor);
                        cursor.close();
                        return entity;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 查询列表数据
     */
    public static List<CupResponse.Entity> queryAll(Context context) {
        try {
            SQLiteDatabase db = PeanutOpenHelper.getInstance(context).getReadableDatabase();
            if (db.isOpen()) {
                // An empty table gives an empty list. null comes back only for a closed database,
                // a null cursor or an exception, so callers see both results.
                Cursor cursor = db.rawQuery("select * from pengpeng", null);
                if (cursor != null) {
                    List<CupResponse.Entity> list = new ArrayList<CupResponse.Entity>();
                    while (cursor.moveToNext()) {
                        CupResponse.Entity entity = cursorToEntity(cursor);
                        list.add(entity);
                    }
                    cursor.close();
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 得到总的条数
     */
    public static int total() {
        // Unlike the other readers this has no try block, so database errors reach the caller. The
        // count is 0 when no row is returned.
        PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(UIUtils.getContext());
        SQLiteDatabase db = peanutOpenHelper.getReadableDatabase();
        int total = 0;

        //查询记录总数，避免Select * ,消耗资源
        String sql = "SELECT count(*) FROM " + Entry.TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                total = cursor.getInt(0);
            }
            cursor.close();
        }
        return total;
    }

    @NonNull
    private static CupResponse.Entity cursorToEntity(Cursor cursor) {
        // Only the json column is parsed, so userId and createdAt serve deletes but never reach
        // the returned object. A parse failure surfaces in queryFirst or queryAll, which catch it.
        String jsonStr = cursor.getString(cursor.getColumnIndex(Entry.JSON));
        return JSONObject.parseObject(jsonStr, CupResponse.Entity.class);
    }


    /**
     * Returns before the rows are gone, and failures are only printed, so a caller cannot tell
     * when or whether the clear finished.
     */
    public static void deleteAll() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(UIUtils.getContext());
                    SQLiteDatabase db = peanutOpenHelper.getWritableDatabase();
                    //清空所有数据
                    db.execSQL(Entry.SQL_DELETE_TABLE);
                    LogUtil.i("PengDao", "delete database all");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties the whole table on the pool just as deleteAll does, and takes no user id, unlike
     * delete(Context, String).
     */
    public static void delete() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PeanutOpenHelper peanutOpenHelper = PeanutOpenHelper.getInstance(UIUtils.getContext());
                    SQLiteDatabase db = peanutOpenHelper.getWritableDatabase();
                    //清空所有数据
                    db.execSQL(Entry.SQL_DELETE_TABLE);
                    LogUtil.i("PengDao", "delete database all");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "pengpeng";
        public static final String COMMON_SEP = ",";
        public static final String USER_ID = "userId";
        public static final String JSON = "json";
        public static final String CREATEAT = "createdAt";
        public static final String UPDATEAT = "updatedAt";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                + Entry.TABLE_NAME + " (_id int auto_increment"
                + COMMON_SEP + Entry.USER_ID + " char(20)"
                + COMMON_SEP + Entry.CREATEAT + " long"
                + COMMON_SEP + Entry.UPDATEAT + " long"
                + COMMON_SEP + Entry.JSON + " text(5000)"
                + ")";

        /**
         * Removes rows but keeps the table, unlike SQL_DROP_TABLE.
         */
        public static final String SQL_DELETE_TABLE = "DELETE FROM "
                + Entry.TABLE_NAME;
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "
                + Entry.TABLE_NAME;
    }
}
