package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The chat messages kept on the phone, behind the ContactsProvider authority under the path
 * prefix "message".
 */
public class MessageContract {

    public static final String AUTHORITY = ToolsUtil.getCPAuthorities() + ".provider.ContactsProvider";
    public static final Uri AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);
    public static final String INSERT = "/insert";
    /** What a chat screen observes: a message stored by insertChatMsg, and a message's new status. */
    public static final Uri INSERT_ONE_MSG = Uri.withAppendedPath(AUTHORITY_URI, "message/insert_one_msg");
    public static final Uri UPDATE_ROW_STATUS = Uri.withAppendedPath(AUTHORITY_URI, "message/update_row_status");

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
        return resolver.insert(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + INSERT), values(message));
    }

    private static ContentValues values(MessageView message) {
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
        return values;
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
        return resolver.update(UPDATE_ROW_STATUS, values,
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

    /** Stores a message of the chat and tells the chat screens; returns its row (its clientMsgId), -1 when not stored. */
    public static Integer insertChatMsg(ContentResolver resolver, MessageView message) {
        Uri row = resolver.insert(INSERT_ONE_MSG, values(message));
        return row == null ? -1 : Integer.valueOf(row.getLastPathSegment());
    }

    /** Sets the msgStatus of the message of row clientMsgId (0 once a voice was played); returns the rows changed. */
    public static int updateMsgStatusById(ContentResolver resolver, int clientMsgId, int msgStatus) {
        ContentValues values = new ContentValues();
        values.put(Message.MSGSTATUS, msgStatus);
        return resolver.update(UPDATE_ROW_STATUS, values, Message._ID + " = ?", new String[]{String.valueOf(clientMsgId)});
    }

    /**
     * The messages of the chat with userId (sent by or to that user), oldest first: of the newest
     * first, the page-th (from 0) group of size, or all of them when size is 0.
     */
    public static ArrayList<MessageView> getMsgByPage(ContentResolver resolver, String userId, int page, int size) {
        ArrayList<MessageView> messages = new ArrayList<MessageView>();
        Cursor cursor = resolver.query(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + "/query"), null,
                Message.SENDID + " = ? OR " + Message.RECEIVEID + " = ?", new String[]{userId, userId},
                Message.SENDTIME + " DESC, " + Message._ID + " DESC");
        if (cursor == null) {
            return messages;
        }
        try {
            if (cursor.moveToPosition(page * size - 1) || page * size == 0) {
                while ((size == 0 || messages.size() < size) && cursor.moveToNext()) {
                    MessageView message = new MessageView();
                    message.setClientMsgId(cursor.getInt(cursor.getColumnIndex(Message._ID)));
                    message.setSendId(cursor.getString(cursor.getColumnIndex(Message.SENDID)));
                    message.setReceiveId(cursor.getString(cursor.getColumnIndex(Message.RECEIVEID)));
                    message.setContent(cursor.getString(cursor.getColumnIndex(Message.CONTENT)));
                    message.setMsgType(cursor.getString(cursor.getColumnIndex(Message.MSGTYPE)));
                    message.setMsgStatus(cursor.getInt(cursor.getColumnIndex(Message.MSGSTATUS)));
                    message.setSendTime(cursor.getLong(cursor.getColumnIndex(Message.SENDTIME)));
                    message.setMsgContentId(cursor.getString(cursor.getColumnIndex(Message.MSGCONTENTID)));
                    message.setAvatar(cursor.getString(cursor.getColumnIndex(Message.AVATAR)));
                    message.setNickName(cursor.getString(cursor.getColumnIndex(Message.NICKNAME)));
                    message.setExt(cursor.getString(cursor.getColumnIndex(Message.EXT)));
                    message.setPic(cursor.getString(cursor.getColumnIndex(Message.PIC)));
                    messages.add(message);
                }
            }
        } finally {
            cursor.close();
        }
        Collections.reverse(messages);
        return messages;
    }

    /** The time of the newest message of the chat with userId of one of the types, sent by sendId when not null; 0 if none. */
    private static long lastTime(ContentResolver resolver, String userId, String sendId, String... types) {
        StringBuilder selection = new StringBuilder("(" + Message.SENDID + " = ? OR " + Message.RECEIVEID + " = ?)");
        ArrayList<String> args = new ArrayList<String>();
        args.add(userId);
        args.add(userId);
        if (sendId != null) {
            selection.append(" AND ").append(Message.SENDID).append(" = ?");
            args.add(sendId);
        }
        if (types.length > 0) {
            selection.append(" AND ").append(Message.MSGTYPE).append(" IN (?");
            for (int i = 1; i < types.length; i++) {
                selection.append(", ?");
            }
            selection.append(")");
            Collections.addAll(args, types);
        }
        Cursor cursor = resolver.query(Uri.withAppendedPath(AUTHORITY_URI, Message.TABLE_NAME + "/query"),
                new String[]{"MAX(" + Message.SENDTIME + ")", "COUNT(*)"}, selection.toString(), args.toArray(new String[args.size()]), null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(1) > 0 ? Math.max(1, cursor.getLong(0)) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Whether the chat with userId holds a written message (type 12). */
    public static boolean hasWriteMsgType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "12") > 0;
    }

    /** Whether the chat with userId holds a first pursuing message (types -502 to -505). */
    public static boolean has1ZhuiType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "-502", "-503", "-504", "-505") > 0;
    }

    /** Whether the chat with userId holds a second pursuing message (types -506 to -509). */
    public static boolean has2ZhuiType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "-506", "-507", "-508", "-509") > 0;
    }

    /** Whether the chat with userId holds a question (types -501, and -512 by voice). */
    public static boolean hasQAType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "-501", "-512") > 0;
    }

    /** Whether the chat with userId holds an answer (type 1212). */
    public static boolean hasQAANSType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "1212") > 0;
    }

    /** Whether the chat with userId holds the message that tells the two like each other (type -522). */
    public static boolean hasPraiseFirstMsgType(ContentResolver resolver, String userId) {
        return lastTime(resolver, userId, null, "-522") > 0;
    }

    /** Whether the last answer (type 1212) of the chat with userId came after userId's last message: it waits for userId. */
    public static boolean getQAANSTime(ContentResolver resolver, String userId) {
        long answered = lastTime(resolver, userId, null, "1212");
        return answered > 0 && answered > lastTime(resolver, userId, userId);
    }
}
