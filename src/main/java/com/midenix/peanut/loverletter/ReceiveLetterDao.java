/*
 * Stores received postcards in the receive_postcard SQLite table, reached through the shared
 * PeanutOpenHelper, and offers static insert, query and flag-update methods. After a successful
 * write, each writer calls notifyChange on one of the content URIs so that registered observers
 * can reload; here the URIs serve only as notification keys. The MESSAGE column holds a JSON
 * string, which queryOneMessage and queryAllLetters parse with fastjson into a GroupMessageBean.
 * Two integer flags drive the rest. IS_READ is counted when it is 1 and cleared to 0 by
 * markReaded. CONTACT is cleared to 0 by markContact.
 */
package com.midenix.peanut.loverletter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.AbstractDao;
import com.midenix.peanut.dao.PeanutOpenHelper;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveLetterDao extends AbstractDao {

	public final static String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ReceiveLetterPrivater";

	public final static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	public final static String INSERT_ONE_LETTER = "/insert_one_letter";
	public final static Uri URI_INSERT_ONE_LETTER = Uri.withAppendedPath(AUTHORITY_URI, INSERT_ONE_LETTER);

	public final static String UPDATE_ISREAD_LETTER = "/update_isread_letter";
	public final static Uri URI_UPDATE_ISREAD_LETTER = Uri.withAppendedPath(AUTHORITY_URI, UPDATE_ISREAD_LETTER);

	public static final String GET_ALL_COUNT = "/get_all_count";

	public static final String INIT_COUNT_KEY = "init_count";

	//更新回复状态
	public final static String UPDATE_ONE_REPLY = "/update_one_reply";
	public final static Uri URI_UPDATE_ONE_REPLY = Uri.withAppendedPath(AUTHORITY_URI, UPDATE_ONE_REPLY);
	/**
	 * Page size: queryAllLetters returns at most this many rows per call.
	 */
	public final static int COUNT = 50;

	public static class ReceiveLetterColumn {
		public final static String TABLE_NAME = "receive_postcard";// 表名
		public final static String MSG_ID = "MSG_ID";
		public final static String REQ_ID = "femaleId";// 女神id
		public final static String TIME = "time"; //创建时间
		public final static String IS_READ = "isRead"; //查看状态
		public final static String URL = "resourceUrl";//资源地址
		public final static String TEXT = "text_descript";//文本内容
		public final static String TYPE = "media_type";//类型
		public final static String MESSAGE = "text_message";// 消息 JSON
		public final static String CONTACT = "media_contact";// 是否回复

		/**
		 * MSG_ID is the primary key, so a second insert with the same id is rejected. SQLite gives
		 * CHAR(n) text affinity and does not cut values down to n characters.
		 */
		public final static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + MSG_ID + " CHAR(50)"
				+ " primary key," + TIME + " LONG," + IS_READ + " INTEGER," + REQ_ID + " CHAR(50)," + URL + " CHAR(100)," + TEXT + " CHAR(100),"
				+ MESSAGE + " TEXT," + CONTACT + " INT," + TYPE +" INT" + ")";

		public final static String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}


	/**
	 * Copies each postcard field into its column. The raw ext JSON goes into MESSAGE and getId
	 * goes into REQ_ID. Nothing happens when no writable database is returned.
	 */
	public static void insertOneLetter(ReceivePostcard receiveLetter) {
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put(ReceiveLetterColumn.MSG_ID, receiveLetter.msgId);
			values.put(ReceiveLetterColumn.TIME, receiveLetter.time);
			values.put(ReceiveLetterColumn.IS_READ, receiveLetter.isRead);
			values.put(ReceiveLetterColumn.REQ_ID, receiveLetter.getId);
			values.put(ReceiveLetterColumn.URL, receiveLetter.url);
			values.put(ReceiveLetterColumn.TEXT, receiveLetter.text);
			values.put(ReceiveLetterColumn.TYPE, receiveLetter.type);
			values.put(ReceiveLetterColumn.MESSAGE, receiveLetter.ext);
			values.put(ReceiveLetterColumn.CONTACT, receiveLetter.contact);
			// insert returns the new row id, or -1 when the row is rejected, for example on a
			// duplicate MSG_ID.
			long row = db.insert(ReceiveLetterColumn.TABLE_NAME, null, values);

			// Observers are notified only when a row was stored, so a failed insert triggers no
			// reload.
			if (row >  -1) {
				UIUtils.getContext().getContentResolver().notifyChange(URI_INSERT_ONE_LETTER, null);
				LogUtil.e("insertOneLetter", receiveLetter.toString());
			}
		}
	}


	/**
	 * Takes the newest TIME among rows with IS_READ 1 and reads any row with that TIME, whatever
	 * its own IS_READ. Only msgId, time, getId and isRead are filled. When several rows share that
	 * time, each loop pass overwrites the postcard, so the last row read wins. With no IS_READ 1
	 * row the subquery yields NULL and nothing matches. In that case an empty postcard (msgId
	 * null, time 0) is returned, not null.
	 */
	public static ReceivePostcard queryOneLetter() {
		ReceivePostcard postcard = new ReceivePostcard();
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
		Cursor cursor = null;
		try {
			if (db != null && db.isOpen()) {

				String sql = "select * from " + ReceiveLetterColumn.TABLE_NAME + " where "
						+ ReceiveLetterColumn.TIME + "= (select max(" + ReceiveLetterColumn.TIME
						+ ") from " + ReceiveLetterColumn.TABLE_NAME + " where "
						+ ReceiveLetterColumn.IS_READ + "=1)";


				cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						postcard.msgId = cursor.getString(cursor.getColumnIndex(ReceiveLetterColumn.MSG_ID));
						postcard.time = cursor.getLong(cursor.getColumnIndex(ReceiveLetterColumn.TIME));
						postcard.getId = cursor.getString(cursor.getColumnIndex(ReceiveLetterColumn.REQ_ID));
						postcard.isRead = cursor.getInt(cursor.getColumnIndex(ReceiveLetterColumn.IS_READ));
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return postcard;
	}

	/**
	 * Parses the MESSAGE JSON of the row with this MSG_ID into a GroupMessageBean. Because MSG_ID
	 * is the primary key, the loop returns on its first and only row. Returns null when no row
	 * matches, the cursor is null or anything throws. The finally block still closes the cursor
	 * after the early return.
	 */
	public static GroupMessageBean queryOneMessage(String messageId) {
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getReadableDatabase();
		Cursor cursor = null;

		String sql = "select " + ReceiveLetterColumn.MESSAGE + " from "
				+ ReceiveLetterColumn.TABLE_NAME + " where " + ReceiveLetterColumn.MSG_ID + " = ?";

		try {
			if (db != null) {
				cursor = db.rawQuery(sql, new String[] {messageId});
				if (cursor == null) {
					return null;
				}
				while (cursor.moveToNext()) {
					return JSON.parseObject(cursor.getString(cursor.getColumnIndex(ReceiveLetterColumn.MESSAGE)), GroupMessageBean.class);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * maxTime > 0 keeps strictly older rows, e.g. 1000 gives time < 1000, plus every read row when
	 * an unread row has exactly that time; 0 or less reads from the top. Rows sort IS_READ 1
	 * first, then newest first.
	 */
	public static List<ReceivePostcard> queryAllLetters(long maxTime) {
		List<ReceivePostcard> list = new ArrayList<>();
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getReadableDatabase();
		Cursor cursor = null;
		String sql;
		// maxTime is concatenated into the outer TIME test and is also bound once through the
		// single ? in the exists subquery.
		if (maxTime > 0) {
			sql = "select * from " + ReceiveLetterColumn.TABLE_NAME
					+ " where (" + ReceiveLetterColumn.TIME + " < " + maxTime
					+ " or (" + ReceiveLetterColumn.IS_READ + " <> 1 and exists (select 1 from " + ReceiveLetterColumn.TABLE_NAME
					+ " where " + ReceiveLetterColumn.TIME + " = ? and " + ReceiveLetterColumn.IS_READ + " = 1)))"
					+ " order by " + ReceiveLetterColumn.IS_READ + " desc," + ReceiveLetterColumn.TIME + " desc " + "limit " + COUNT;
		} else {
			sql = "select * from " + ReceiveLetterColumn.TABLE_NAME
					+ " order by " + ReceiveLetterColumn.IS_READ + " desc," + ReceiveLetterColumn.TIME + " desc " + "limit " + COUNT;
		}

		try {
			if (db != null) {
				// The argument array must match the placeholder count, so it carries a value only
				// in the branch whose SQL contains ?.
				cursor = db.rawQuery(sql, maxTime > 0 ? new String[] {String.valueOf(maxTime)} : null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						ReceivePostcard receivePostcard = new ReceivePostcard();
						receivePostcard.msgId = cursor.getString(cursor
								.getColumnIndex(ReceiveLetterColumn.MSG_ID));
						receivePostcard.time = cursor.getLong(cursor
								.getColumnIndex(ReceiveLetterColumn.TIME));
						receivePostcard.getId = cursor.getString(cursor
								.getColumnIndex(ReceiveLetterColumn.REQ_ID));
						receivePostcard.isRead = cursor
								.getInt(cursor.getColumnIndex(ReceiveLetterColumn.IS_READ));
						receivePostcard.url = cursor
								.getString(cursor.getColumnIndex(ReceiveLetterColumn.URL));
						receivePostcard.text = cursor.getString(cursor
								.getColumnIndex(ReceiveLetterColumn.TEXT));
						receivePostcard.type = cursor
								.getInt(cursor.getColumnIndex(ReceiveLetterColumn.TYPE));
						String ext = cursor
								.getString(cursor.getColumnIndex(ReceiveLetterColumn.MESSAGE));
						receivePostcard.contact = cursor.getInt(cursor
								.getColumnIndex(ReceiveLetterColumn.CONTACT));
						// The stored JSON is parsed into messageBean, and the postcard's ext field
						// is left unset on this path.
						receivePostcard.messageBean = JSON.parseObject(ext, GroupMessageBean.class);
						LogUtil.e("ReceivePostcard", receivePostcard.toString());
						list.add(receivePostcard);
					}

				}
			}
		} catch (Exception e) {
			// An exception ends the loop early, but the rows added before it are still returned,
			// so one bad row cuts the page short.
			e.printStackTrace();
			LogUtil.e("ReceiveLetterDao", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Counts rows whose IS_READ is 1 by loading them and taking the cursor's row count. Returns -1
	 * when the database is missing or closed or the query throws, which keeps failure apart from a
	 * real 0.
	 */
	public static int queryAllNotReadLetters() {
		int count = -1;
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getReadableDatabase();
		Cursor cursor = null;
		try {
			if (db != null && db.isOpen()) {
				cursor = db.rawQuery("SELECT * FROM " + ReceiveLetterColumn.TABLE_NAME
								+ " WHERE " + ReceiveLetterColumn.IS_READ + " = 1",
						null);
			}
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}


	/**
	 * Sets IS_READ to 0 on every row whose TIME equals maxTime exactly, so letters that share one
	 * timestamp change together. update returns 0 or more, so the notification fires even when no
	 * row matched.
	 */
	public static int markReaded(long maxTime) {
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
		if (db != null && db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(ReceiveLetterColumn.IS_READ, 0);
			int count = db.update(ReceiveLetterColumn.TABLE_NAME, cv, ReceiveLetterColumn.TIME + " = " + maxTime, null);
			if (count >= 0) {
				LogUtil.e("markReaded", String.valueOf(count));
				UIUtils.getContext().getContentResolver().notifyChange(URI_UPDATE_ISREAD_LETTER, null);
			}
		}
		return -1;
	}

	/**
	 * Sets CONTACT to 0 on the row with this MSG_ID. The primary key limits the change to at most
	 * 1 row. Only then does it notify URI_UPDATE_ONE_REPLY and return the count. It returns -1
	 * when nothing matched or no open database is available.
	 */
	public static int markContact(String messageId) {
		SQLiteDatabase db = PeanutOpenHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
		if (db != null && db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(ReceiveLetterColumn.CONTACT, 0);

			int effectRows = db.update(ReceiveLetterColumn.TABLE_NAME, cv, ReceiveLetterColumn.MSG_ID + " = ?", new String[] {messageId});

			if (effectRows > 0) {
				UIUtils.getContext().getContentResolver().notifyChange(URI_UPDATE_ONE_REPLY, null);
				return effectRows;
			}
		}
		return -1;
	}

}
