/*
 * A ContentObserver that, on every change, reads the newest inbox message body and extracts a
 * digit run from it. The handler given to the constructor both receives the change callbacks and
 * gets the SMS_WHAT message, so the code is delivered on that handler's thread. A missing SMS
 * permission, a null cursor or an empty inbox ends the callback without sending anything.
 */
package com.midenix.peanut.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the phone's SMS inbox and hands the code of a new message (its first run of 4 to 6
 * digits) to the handler as a SMS_WHAT message.
 */
public class SmsObserver extends ContentObserver {

    public static final int SMS_WHAT = 1001;
    public static final Uri SMS_URL = Uri.parse("content://sms");
    /**
     * The lookarounds keep the match from being part of a longer number: "1234567" gives no match,
     * while "code 4821." gives "4821".
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final Context context;
    private final Handler handler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor;
        try {
            // Asks for the body column only, newest first, so moveToFirst lands on the latest
            // message.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, null, null, "date DESC");
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    // The code travels as the message's obj, as a String.
                    Message.obtain(handler, SMS_WHAT, matcher.group()).sendToTarget();
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading or matching the row
            // throws.
            cursor.close();
        }
    }
}
