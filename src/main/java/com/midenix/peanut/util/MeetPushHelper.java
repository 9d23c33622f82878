package com.midenix.peanut.util;

import android.content.Intent;

import com.flyup.common.utils.UIUtils;

/**
 * Passes a candidate pushed to a man's encounter on to the screen of the running encounter.
 */
public class MeetPushHelper {

    /** Sends the push's sender ("from") and candidate ("MSG") again as ACTION_PUSH_TO_MAN2. */
    public static void pushToMan2(Intent push) {
        Intent intent = new Intent("ACTION_PUSH_TO_MAN2");
        intent.putExtra("from", push.getStringExtra("from"));
        intent.putExtra("MSG", push.getStringExtra("MSG"));
        UIUtils.getContext().sendBroadcast(intent);
    }
}
