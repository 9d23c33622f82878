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
}
