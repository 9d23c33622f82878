package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.ToolsUtil;

/**
 * The chat messages kept on the phone, behind the ContactsProvider authority under the path
 * prefix "message".
 */
public class MessageContract {

    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    public static final String INSERT = "/insert";

    public static abstract class Message implements BaseColumns {
        public static final String TABLE_NAME = "message";
        public static final String SENDID = "sendId";
        public static final String RECEIVEID = "receiveId";
        public static final String CONTENT = "content";
        public static final String MSGTYPE = "msgType";
        public static final String MSGSTATUS = "msgStatus";
        public static final String SENDTIME = "sendTime";
        public static final String MSGCONTENTID = "msgContentId";
        public static final String AVATAR = "avatar";
        public static final String NICKNAME = "nickName";
        public static final String EXT = "ext";
        public static final String PIC = "pic";

        public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SENDID + " TEXT,"
                + RECEIVEID + " TEXT,"
                + CONTENT + " TEXT,"
                + MSGTYPE + " TEXT,"
                + MSGSTATUS + " INTEGER,"
                + SENDTIME + " INTEGER,"
                + MSGCONTENTID + " TEXT,"
                + AVATAR + " TEXT,"
                + NICKNAME + " TEXT,"
                + EXT + " TEXT,"
                + PIC + " TEXT)";
        public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    /** Stores the message and returns its row's uri. */
    public static Uri InsertMsg(ContentResolver resolver, MessageView message) {
        ContentValues values = new ContentValues();
        values.put(Message.SENDID, message.getSendId());
        values.put(Message.RECEIVEID, message.getReceiveId());
        values.put(Message.CONTENT, message.getContent());
        values.put(Message.MSGTYPE, message.getMsgType());
        values.put(Message.MSGSTATUS, message.getMsgStatus());
        values.put(Message.SENDTIME, message.getSendTime());
        values.put(Message.MSGCONTENTID, message.getMsgContentId());
        values.put(Message.AVATAR, message.getAvatar());
        values.put(Message.NICKNAME, message.getNickName());
        values.put(Message.EXT, message.getExt());
        values.put(Message.PIC, message.getPic());
        return resolver.insert(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + INSERT), values);
    }

    /**
     * Marks the message of row clientMsgId with msgStatus, the server's id for it (msgContentId) and
     * the time the server took it; returns the rows changed.
     */
    public static int updateMsgStatus(ContentResolver resolver, String msgContentId, int clientMsgId, int msgStatus, long sendTime) {
        ContentValues values = new ContentValues();
        values.put(Message.MSGCONTENTID, msgContentId);
        values.put(Message.MSGSTATUS, msgStatus);
        values.put(Message.SENDTIME, sendTime);
        return resolver.update(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + "/update"), values,
                Message._ID + " = ?", new String[]{String.valueOf(clientMsgId)});
    }

    /** Opens a conversation locally with the message, which the signed-in user created. */
    public static Uri createConversation(MessageView message, ContentResolver resolver) {
        return InsertMsg(resolver, message);
    }
}
