/*
 * Stores and reads notice messages through a content provider, turning each MessageView into one
 * row of the notic table and back. Every call builds its URI as AUTHORITY_URI plus "notic" plus
 * one of the path constants, so the provider behind AUTHORITY picks the operation from the path.
 * getNoticList reads the rows addressed to the current user, newest first. insterNotiMsg and
 * InsertUnreadMsg write one or many rows, both through toContentValues. Notic holds the column
 * names and the statements that create and drop the table.
 */
package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

public class NotiContract {

    public static final String QUERY_NOTIC_LIST = "/query_notic_list";

    public static final String INSERT__NOTIC = "/insert__notic";

    public static final String INSERT_UNREAD_NOTIC = "/insert_unread_notic";

    private static final String logTag = NotiContract.class.getSimpleName();

    /**
     * Computed once when the class loads, from ToolsUtil.getCPAuthorities() with
     * ".provider.ContactsProvider" added. The provider that serves these URIs must answer to this
     * same authority.
     */
    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public abstract static class Notic implements BaseColumns{

        public static final String MSGCONTENTID = "msgContentId";

        /**发送者ID**/
        public static final String SENDID = "sendId";

        /**接收ID**/
        public static final String RECEIVEID = "receiveId";

        /**内容**/
        public static final String CONTENT = "content";

        /**发送时间**/
        public static final String SENDTIME = "sendTime";

        /**消息类型**/
        public static final String MSGTYPE = "msgType";

        /** 头像 **/
        public static final String FIRSTPHOTO = "firstPhoto";

        /**扩展字段**/
        public static final String EXT = "ext";

        public static final String TABLE_NAME = "notic";

        public static final String COMMON_SEP = ",";

        /**
         * _id is an autoincrement primary key and msgContentId has no unique constraint, so each
         * insert adds a new row, even for a message already stored.
         */
        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (_id INTEGER PRIMARY KEY AUTOINCREMENT"

                + COMMON_SEP + MSGCONTENTID + " CHAR(50)"

                + COMMON_SEP + SENDID + " CHAR(50)"

                + COMMON_SEP + RECEIVEID + " CAHR(50)"

                + COMMON_SEP + CONTENT + " CHAR"

                + COMMON_SEP + SENDTIME + " LONG"

                + COMMON_SEP + MSGTYPE + " INTEGER"
                + COMMON_SEP + FIRSTPHOTO + " CHAR"
                + COMMON_SEP + EXT + " CHAR"

                + ")";

        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

    }

    /**
     * Returns null when resolver is null or the query yields no cursor, and an empty list when no
     * row matches. The rows returned are those whose receiveId equals the current user id, ordered
     * by sendTime from newest to oldest.
     */
    public static ArrayList<MessageView> getNoticList(ContentResolver resolver){
        ArrayList<MessageView> items = null;
        Cursor cursor = null;
        if(resolver != null){
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "notic" + QUERY_NOTIC_LIST);
            String currentID = MyApplication.getInstance().getUser().getUserId();
            // When the application holds no logged-in user id, the id of the newest user stored by
            // PeanutContract is used instead.
            if(StringUtil.isEmpty(currentID)){
                currentID = PeanutContract.getNewestUser(resolver).getUserId();
            }
            String[] selectionArgs = {currentID};
            try{
                // A null projection asks for every column, which the getColumnIndex lookups below
                // rely on. The ? is bound to currentID rather than written into the text.
                cursor = resolver.query(uri, null, Notic.RECEIVEID + " = ?", selectionArgs, Notic.SENDTIME + " DESC");
                if(cursor != null){
                    LogUtil.i(logTag, "the one page msglist size is ::" + cursor.getCount());
                    items = new ArrayList<MessageView>();
                    while (cursor.moveToNext()) {
                        MessageView item = new MessageView();
                        item.setMsgContentId(cursor.getString(cursor.getColumnIndex(Notic.MSGCONTENTID)));
                        item.setSendId(cursor.getString(cursor.getColumnIndex(Notic.SENDID)));
                        item.setReceiveId(cursor.getString(cursor.getColumnIndex(Notic.RECEIVEID)));
                        item.setContent(cursor.getString(cursor.getColumnIndex(Notic.CONTENT)));
                        item.setSendTime(cursor.getLong(cursor.getColumnIndex(Notic.SENDTIME)));
                        item.setExt(cursor.getString(cursor.getColumnIndex(Notic.EXT)));
                        // msgType is an INTEGER column read with getString, so a stored 3 comes
                        // back as the text "3".
                        item.setMsgType(cursor.getString(cursor.getColumnIndex(Notic.MSGTYPE)));
                        items.add(item);
                    }
                }
            }finally{
                // Runs even when a column lookup throws, so the cursor is released on every path
                // out of the query.
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return items;
    }

    /**
     * Returns the row URI that the provider hands back from insert. When resolver or msgs is null
     * it logs and returns null.
     */
    public static Uri insterNotiMsg(ContentResolver resolver, MessageView msgs){
        Uri ret = null;
        if(resolver != null && msgs != null){
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "notic" + INSERT__NOTIC);
            ContentValues value = toContentValues(msgs);
            ret = resolver.insert(uri, value);
        }else{
            LogUtil.i(logTag, "the resolver or msgs is null");
        }
        return ret;
    }

    /**
     * 批量插入多条未读消息
     * @param resolver
     * @param msges
     * @return
     */
    public static int InsertUnreadMsg(ContentResolver resolver, ArrayList<MessageView> msges){
        // Builds one ContentValues per message, in list order, and sends them all in a single
        // bulkInsert. Returns the count the provider reports, or 0 when resolver or msges is null.
        // An empty list still reaches bulkInsert, as an empty array.
        int ret = 0;
        if(resolver != null && msges != null){
            ContentValues[] values = new ContentValues[msges.size()];
            Uri uri = Uri.withAppendedPath(AUTHORITY_URI, "notic" + INSERT_UNREAD_NOTIC);
            for(int index = 0; index < values.length; index++){
                values[index] = toContentValues(msges.get(index));
            }
            LogUtil.i(logTag, "the bulk insert msgs size is ::" + values.length);
            ret = resolver.bulkInsert(uri, values);
        }else{
            LogUtil.i(logTag, "the resolver or msgs is null");
        }
        return ret;
    }


    /**
     * Copies seven fields into their columns. _id is left to the table's autoincrement, and
     * firstPhoto is not set, so rows written here hold NULL there.
     */
    private static ContentValues toContentValues(MessageView item){
        ContentValues values = new ContentValues();
        values.put(Notic.MSGCONTENTID, item.getMsgContentId());
        values.put(Notic.SENDID, item.getSendId());
        values.put(Notic.RECEIVEID, item.getReceiveId());
        values.put(Notic.CONTENT , item.getContent());
        values.put(Notic.SENDTIME, item.getSendTime());
        values.put(Notic.MSGTYPE, item.getMsgType());
        values.put(Notic.EXT, item.getExt());
        return values;
    }

}
