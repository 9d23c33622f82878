package com.midenix.peanut.dao;

import android.net.Uri;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.MessageBean;

/**
 * Writes the app's own chat messages to the message table.
 */
public class MessageDao {

    /** Stores the message and returns its row's uri. */
    public static Uri insertMsg(MessageBean message) {
        return MessageContract.InsertMsg(UIUtils.getContentResolver(), message);
    }

    /**
     * Stores the message; notifyChat tells the observers of the message table, notifyContacts those
     * of the conversations (the provider's root).
     */
    public static Uri insertMsg(MessageBean message, boolean notifyChat, boolean notifyContacts) {
        Uri uri = insertMsg(message);
        if (notifyChat) {
            UIUtils.getContentResolver().notifyChange(Uri.withAppendedPath(MessageContract.AUTHORITY_URI, MessageContract.Message.TABLE_NAME), null);
        }
        if (notifyContacts) {
            UIUtils.getContentResolver().notifyChange(MessageContract.AUTHORITY_URI, null);
        }
        return uri;
    }
}
