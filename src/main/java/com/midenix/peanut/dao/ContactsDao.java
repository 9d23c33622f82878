package com.midenix.peanut.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.model.bean.MessageInboxView;
import com.midenix.peanut.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the inbox, one row a user talked with, behind the ContactsProvider
 * authority under "contacts": the user, the last message, and how many of that user's messages
 * are unread. An observer of INSERT_URI or UPDATE_URI hears of every change.
 */
public class ContactsDao {

    private static final String TAG = "ContactsDao";

    public static final String TABLE_NAME = "contacts";
    public static final String USERID = "userId";
    public static final String NICKNAME = "nickName";
    public static final String ICON = "icon";
    public static final String LASTCONTENT = "lastContent";
    public static final String UNREADCOUNT = "unreadCount";
    public static final String TIME = "time";
    public static final String CONVERSATIONTYPE = "conversationType";
    public static final String ISCREATE = "isCreate";
    public static final String ISREPLY = "isReply";
    public static final String ISSECRET = "isSecret";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + USERID + " TEXT UNIQUE,"
            + NICKNAME + " TEXT,"
            + ICON + " TEXT,"
            + LASTCONTENT + " TEXT,"
            + UNREADCOUNT + " INTEGER DEFAULT 0,"
            + TIME + " INTEGER,"
            + CONVERSATIONTYPE + " INTEGER DEFAULT 0,"
            + ISCREATE + " INTEGER DEFAULT 0,"
            + ISREPLY + " INTEGER DEFAULT 0,"
            + ISSECRET + " INTEGER DEFAULT 0)";
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final Uri QUERY_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.QUERY);
    public static final Uri INSERT_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.INSERT);
    public static final Uri UPDATE_URI = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + PeanutContract.UPDATE);
    /** What the conversation lists observe: conversations the server's inbox stored. */
    public static final Uri INSERT_ONE_DATA = Uri.withAppendedPath(PeanutContract.AUTHORITY_URI, TABLE_NAME + "/insert_one_data");
    public static final int PAGE_SIZE = 50;

    /**
     * Gets the number of unread messages.
     */
    public interface Callback {
        void onResultCallback(int count);
    }

    /**
     * Counts the unread messages of all conversations off the main thread and hands the count to
     * the callback on the main thread; 0 when it cannot be read.
     */
    public static void statisticsUnreadCountInbackground(final Callback callback) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final int count = statisticsUnreadCount();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(count);
                    }
                });
            }
        });
    }

    private static int statisticsUnreadCount() {
        Cursor cursor = null;
        try {
            cursor = UIUtils.getContentResolver().query(QUERY_URI, new String[]{"SUM(" + UNREADCOUNT + ")"}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "cannot count the unread messages", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The users of the inbox's conversations, newest first, 50 a page from page 0. */
    public static List<String> getMsgInbox(ContentResolver resolver, int page) {
        List<String> users = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(QUERY_URI, new String[]{USERID}, null, null, TIME + " DESC");
            if (cursor != null && cursor.moveToPosition(Math.max(0, page) * PAGE_SIZE - 1)) {
                while (users.size() < PAGE_SIZE && cursor.moveToNext()) {
                    users.add(cursor.getString(0));
                }
            }
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "cannot read the inbox", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /** The user a conversation is with: its userId when the signed-in user received it, else its receiveId. */
    private static String peer(MessageInboxBean inbox) {
        return inbox.getReceiveId().equals(UserPreference.getUserId()) ? inbox.getUserId() : inbox.getReceiveId();
    }

    /** Marks the conversation's messages read. */
    public static int updateUnreadCountZero(MessageInboxBean inbox) {
        return updateUnreadCountZero(UIUtils.getContentResolver(), inbox);
    }

    public static int updateUnreadCountZero(ContentResolver resolver, MessageInboxBean inbox) {
        ContentValues values = new ContentValues();
        values.put(UNREADCOUNT, 0);
        return resolver.update(UPDATE_URI, values, USERID + " = ?", new String[]{peer(inbox)});
    }

    /** Marks the relation with the user made (tag 1), as once a message to that user went through. */
    public static int updateRelationTag(ContentResolver resolver, String userId, int tag) {
        ContentValues values = new ContentValues();
        values.put(ISCREATE, tag);
        return resolver.update(UPDATE_URI, values, USERID + " = ?", new String[]{userId});
    }

    /** Stores the server's inbox: each conversation replaces the one with the same user. */
    public static void insertAllData(ContentResolver resolver, List<MessageInboxView> inboxes) {
        for (MessageInboxView inbox : inboxes) {
            ContentValues values = new ContentValues();
            values.put(USERID, peer(inbox));
            values.put(NICKNAME, inbox.getNickName());
            values.put(ICON, inbox.getReceiveIcon());
            values.put(LASTCONTENT, inbox.getContent());
            values.put(UNREADCOUNT, inbox.getUreadCount());
            values.put(TIME, inbox.getSendTime());
            values.put(CONVERSATIONTYPE, inbox.getConversationType());
            values.put(ISCREATE, inbox.getIsCreate());
            values.put(ISREPLY, inbox.getIsReply());
            values.put(ISSECRET, inbox.getIsSecret());
            resolver.insert(INSERT_ONE_DATA, values);
        }
        resolver.notifyChange(INSERT_URI, null);
    }

    /** Deletes the conversation with the user. */
    public static int delectMsgInbox(ContentResolver resolver, String userId) {
        return resolver.delete(UPDATE_URI, USERID + " = ?", new String[]{userId});
    }

    /** The stored conversations, newest first, PAGE_SIZE a page from page 0. */
    public static List<MessageInboxView> getConversations(ContentResolver resolver, int page) {
        List<MessageInboxView> inboxes = new ArrayList<MessageInboxView>();
        Cursor cursor = resolver.query(QUERY_URI, null, null, null, TIME + " DESC");
        if (cursor == null) {
            return inboxes;
        }
        try {
            if (cursor.moveToPosition(page * PAGE_SIZE - 1) || page == 0) {
                while (inboxes.size() < PAGE_SIZE && cursor.moveToNext()) {
                    MessageInboxView inbox = new MessageInboxView();
                    inbox.setReceiveId(cursor.getString(cursor.getColumnIndex(USERID)));
                    inbox.setUserId(inbox.getReceiveId());
                    inbox.setNickName(cursor.getString(cursor.getColumnIndex(NICKNAME)));
                    inbox.setReceiveIcon(cursor.getString(cursor.getColumnIndex(ICON)));
                    inbox.setContent(cursor.getString(cursor.getColumnIndex(LASTCONTENT)));
                    inbox.setUreadCount(cursor.getInt(cursor.getColumnIndex(UNREADCOUNT)));
                    inbox.setSendTime(cursor.getLong(cursor.getColumnIndex(TIME)));
                    inbox.setConversationType(cursor.getInt(cursor.getColumnIndex(CONVERSATIONTYPE)));
                    inbox.setIsCreate(cursor.getInt(cursor.getColumnIndex(ISCREATE)));
                    inbox.setIsReply(cursor.getInt(cursor.getColumnIndex(ISREPLY)));
                    inbox.setIsSecret(cursor.getInt(cursor.getColumnIndex(ISSECRET)));
                    inboxes.add(inbox);
                }
            }
        } finally {
            cursor.close();
        }
        return inboxes;
    }
}
