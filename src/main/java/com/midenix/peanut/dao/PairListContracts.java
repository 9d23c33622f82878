/*
 * Saves pair records to the pairlist table and loads them back through the content provider at
 * AUTHORITY, one row per UserRoundPairView. Most fields come in numbered twins, such as age1 and
 * age2 or pid1 and pid2, each kept in its own column. insertAllPairs maps every view to
 * ContentValues and hands the whole batch to a single bulkInsert. FindPairList queries all rows,
 * and readPairList turns each one back into a view. Pair holds the column names and the create and
 * drop statements.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.UserRoundPairView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

public class PairListContracts {

	public static final String INSERT_ALL_PAIRS = "/insert_all_pairs";

	public static final String FIND_ALL_PAIRS = "/find_all_pairs";

	private static final String logTag =  PairListContracts.class.getSimpleName();
	
	/**
	 * Computed once when the class loads, from ToolsUtil.getCPAuthorities() with
	 * ".provider.PairProvider" added.
	 */
	public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.PairProvider";
	
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	
	public abstract static class Pair implements BaseColumns{
		public static final String TABLE_NAME = "pairlist";

		public static final String GUID = "guid";

		public static final String AGE1 = "age1";

		public static final String AGE2 = "age2";

		public static final String AREA1 = "area1";

		public static final String AREA2 = "area2";

		public static final String CONSTELLATION1 = "constellation1";

		public static final String CONSTELLATION2 = "constellation2";

		public static final String HEIGHT1 = "height1";

		public static final String HEIGHT2 = "height2";

		public static final String INDUSTRY1 = "industry1";

		public static final String INDUSTRY2 = "industry2";

		public static final String NICKNAME1 = "nickName1";

		public static final String NICKNAME2 = "nickName2";

		public static final String PID1 = "pid1";

		public static final String PID2 = "pid2";

		public static final String PIDCHECK1 = "pidCheck1";

		public static final String PIDCHECK2 = "pidCheck2";

		public static final String PROVINCE1 = "province1";

		public static String PROVINCE2 = "province2";

		public static final String STEP = "step";
		
		public static final String USERICON1 = "userIcon1";
		
		public static final String USERICON2 = "userIcon2";
		
		public static final String USERID = "userId";

		public static final String COMMON_SEP = ",";

		public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

		/**
		 * The table has no _id column, and guid identifies a row. Its declared type LONG contains
		 * no "INT", so SQLite gives it NUMERIC affinity and it is an ordinary key column rather
		 * than an alias of the rowid. Rows with equal guid conflict. area1 and area2 come last in
		 * the column list, unlike in the constant order above.
		 */
		public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS  "+ TABLE_NAME + 
				" (guid LONG PRIMARY KEY" + 
				COMMON_SEP+ AGE1 + " INTEGER" + 
				COMMON_SEP+ AGE2 + " INTEGER" + 
				COMMON_SEP+ CONSTELLATION1 + " CHAR(10)" + 
				COMMON_SEP+ CONSTELLATION2 + " CHAR(10)" + 
				COMMON_SEP+ HEIGHT1 + " INTEGER" + 
				COMMON_SEP+ HEIGHT2 + " INTEGER" + 
				COMMON_SEP+ INDUSTRY1 + " CHAR(50)" + 
				COMMON_SEP+ INDUSTRY2 + " CHAR(50)" + 
				COMMON_SEP+ NICKNAME1 + " CHAR(10)" + 
				COMMON_SEP+ NICKNAME2 + " CHAR(10)" + 
				COMMON_SEP+ PID1 + " LONG" + 
				COMMON_SEP+ PID2 + " LONG" + 
				COMMON_SEP+ PIDCHECK1 + " INTEGER" + 
				COMMON_SEP+ PIDCHECK2 + " INTEGER" + 
				COMMON_SEP+ PROVINCE1 + " CHAR(20)" +
				COMMON_SEP+ PROVINCE2 + " CHAR(20)" +
				COMMON_SEP+ STEP + " INTEGER" +
				COMMON_SEP+ USERICON1 + " CHAR(100)" +
				COMMON_SEP+ USERICON2 + " CHAR(100)" +
				COMMON_SEP+ USERID + " LONG" +
				COMMON_SEP+ AREA1 +" CHAR(20)" + 
				COMMON_SEP+ AREA2 +" CHAR(20)" + 
				")";
	}
	
	/**
	 * Writes 23 columns per pair, one ContentValues per list entry, and sends them in one
	 * bulkInsert whose count is not returned. A null resolver or list is logged as an error and
	 * nothing is written. An empty list still reaches bulkInsert, as an empty array.
	 */
	public static void insertAllPairs(ContentResolver resover, ArrayList<UserRoundPairView> pairs){
		if(resover != null && pairs != null){
			// Sized to the list, so index i holds the values of pairs.get(i) and no slot is left
			// null.
			ContentValues[] values = new ContentValues[pairs.size()];
			for(int i = 0; i< pairs.size(); i++){
				UserRoundPairView itemPair = pairs.get(i);
				ContentValues value = new ContentValues();
				value.put(Pair.GUID, itemPair.getGuid());
				value.put(Pair.AGE1, itemPair.getAge1());
				value.put(Pair.AGE2, itemPair.getAge2());
				value.put(Pair.AREA1, itemPair.getArea1());
				value.put(Pair.AREA2, itemPair.getArea2());
				value.put(Pair.CONSTELLATION1, itemPair.getConstellation1());
				value.put(Pair.CONSTELLATION2, itemPair.getConstellation2());
				value.put(Pair.HEIGHT1, itemPair.getHeight1());
				value.put(Pair.HEIGHT2, itemPair.getHeight2());
				value.put(Pair.INDUSTRY1, itemPair.getIndustry1());
				value.put(Pair.INDUSTRY2, itemPair.getIndustry2());
				value.put(Pair.NICKNAME1, itemPair.getNickName1());
				value.put(Pair.NICKNAME2, itemPair.getNickName2());
				value.put(Pair.PID1, itemPair.getPid1());
				value.put(Pair.PID2, itemPair.getPid2());
				value.put(Pair.PIDCHECK1, itemPair.getPidCheck1());
				value.put(Pair.PIDCHECK2, itemPair.getPidCheck2());
				value.put(Pair.PROVINCE1, itemPair.getProvince1());
				value.put(Pair.PROVINCE2, itemPair.getProvince2());
				value.put(Pair.STEP, itemPair.getStep());
				value.put(Pair.USERICON1, itemPair.getUserIcon1());
				value.put(Pair.USERICON2, itemPair.getUserIcon2());
				value.put(Pair.USERID, itemPair.getUserId());
				values[i] = value ;
			}
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "pairlist" + INSERT_ALL_PAIRS);
			resover.bulkInsert(uri, values);
		}else{
			LogUtil.e(logTag, "errors from method insertAllPairs");
		}
	}
	
	
	/**
	 * Returns null when resolver is null or the query yields no cursor, and otherwise the list
	 * built by readPairList, which may be empty. No selection or sort order is passed, so every
	 * row comes back in whatever order the provider gives.
	 */
	public static ArrayList<UserRoundPairView> FindPairList(ContentResolver resolver){
		ArrayList<UserRoundPairView> view = null;
		if(resolver != null){
			Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "pairlist" + FIND_ALL_PAIRS);
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if(cursor != null){
				// The finally closes the cursor even when reading a row throws.
				try{
					LogUtil.i(logTag, "the cursor size is ::" + cursor.getCount());
					view = readPairList(cursor);
				}finally{
					if(cursor != null){
						cursor.close();
					}
				}
			}else{
				if(cursor != null){
					cursor.close();
				}
			}
		}else{
			LogUtil.e(logTag, "the resolver from FindPairList is null !!");
		}
		return view;
	}
	/**
	 * @param cursor
	 * @return
	 */
	private static ArrayList<UserRoundPairView> readPairList(Cursor cursor){
		// Starts from the cursor's current position; a fresh cursor sits before the first row, so
		// moveToNext visits every row. Columns are read by name, so their order in the table does
		// not matter. A NULL numeric column reads back as 0 through getInt or getLong.
		ArrayList<UserRoundPairView> items = new ArrayList<UserRoundPairView>();
		while (cursor.moveToNext()) {
			UserRoundPairView item = new UserRoundPairView();
			item.setGuid(cursor.getLong(cursor.getColumnIndex(Pair.GUID)));
			item.setAge1(cursor.getInt(cursor.getColumnIndex(Pair.AGE1)));
			item.setAge2(cursor.getInt(cursor.getColumnIndex(Pair.AGE2)));
			item.setArea1(cursor.getString(cursor.getColumnIndex(Pair.AREA1)));
			item.setArea2(cursor.getString(cursor.getColumnIndex(Pair.AREA2)));
			item.setConstellation1(cursor.getString(cursor.getColumnIndex(Pair.CONSTELLATION1)));
			item.setConstellation2(cursor.getString(cursor.getColumnIndex(Pair.CONSTELLATION2)));
			item.setHeight1(cursor.getInt(cursor.getColumnIndex(Pair.HEIGHT1)));
			item.setHeight2(cursor.getInt(cursor.getColumnIndex(Pair.HEIGHT2)));
			item.setIndustry1(cursor.getString(cursor.getColumnIndex(Pair.INDUSTRY1)));
			item.setIndustry2(cursor.getString(cursor.getColumnIndex(Pair.INDUSTRY2)));
			item.setNickName1(cursor.getString(cursor.getColumnIndex(Pair.NICKNAME1)));
			item.setNickName2(cursor.getString(cursor.getColumnIndex(Pair.NICKNAME2)));
			item.setPid1(cursor.getLong(cursor.getColumnIndex(Pair.PID1)));
			item.setPid2(cursor.getLong(cursor.getColumnIndex(Pair.PID2)));
			item.setPidCheck1(cursor.getInt(cursor.getColumnIndex(Pair.PIDCHECK1)));
			item.setPidCheck2(cursor.getInt(cursor.getColumnIndex(Pair.PIDCHECK2)));
			item.setProvince1(cursor.getString(cursor.getColumnIndex(Pair.PROVINCE1)));
			item.setProvince2(cursor.getString(cursor.getColumnIndex(Pair.PROVINCE2)));
			item.setStep(cursor.getInt(cursor.getColumnIndex(Pair.STEP)));
			item.setUserIcon1(cursor.getString(cursor.getColumnIndex(Pair.USERICON1)));
			item.setUserIcon2(cursor.getString(cursor.getColumnIndex(Pair.USERICON2)));
			item.setUserId(cursor.getLong(cursor.getColumnIndex(Pair.USERID)));
			items.add(item);
		}
		LogUtil.i(logTag, "the db pairlist size is ::" + items.size());
		return items;
	}

}
