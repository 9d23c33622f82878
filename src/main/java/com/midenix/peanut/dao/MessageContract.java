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

    /** Sets the ext field of the message of row clientMsgId (e.g. "YES" once it was answered); returns the rows changed. */
    public static int updateMsgExtById(ContentResolver resolver, int clientMsgId, String ext) {
        ContentValues values = new ContentValues();
        values.put(Message.EXT, ext);
        return resolver.update(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + "/update"), values,
                Message._ID + " = ?", new String[]{String.valueOf(clientMsgId)});
    }

    /**
     * Puts the conversation the message opens in the inbox: a row of ContactsDao for the other user
     * (the receiver when the signed-in user started it, else the sender), with the message's time.
     * A conversation already there keeps its last message and unread count.
     */
    public static void createConversation(MessageView message, ContentResolver resolver) {
        String userId = message.isCreateByMyself() ? message.getReceiveId() : message.getSendId();
        ContentValues values = new ContentValues();
        values.put(ContactsDao.NICKNAME, message.getNickName());
        values.put(ContactsDao.ICON, message.getAvatar());
        values.put(ContactsDao.TIME, message.getSendTime());
        if (resolver.update(ContactsDao.UPDATE_URI, values, ContactsDao.USERID + " = ?", new String[]{userId}) == 0) {
            values.put(ContactsDao.USERID, userId);
            values.put(ContactsDao.LASTCONTENT, message.getContent());
            resolver.insert(ContactsDao.INSERT_URI, values);
        }
    }
}
