package com.midenix.peanut.questions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * What the letter shortcuts and the woman's date home share: the count of date invitations
 * waiting for her, and the local broadcast that tells their screens of news (its int extra "type":
 * 1 to 3 the shortcuts' counts changed, 4 a new invitation, as JSON in the extra "ext").
 */
public class QuestionUtil {

    public static final String ACTION_QUESTION = "com.midenix.peanut.QUESTION";

    /** The date invitations waiting for the signed-in woman, as her date home last counted them. */
    public static int Date_Count;

    public static void registerBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_QUESTION));
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
