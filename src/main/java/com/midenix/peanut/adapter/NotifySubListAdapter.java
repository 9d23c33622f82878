package com.midenix.peanut.adapter;

import android.content.Context;

/**
 * The rows of one notification group (who liked me, who looked at me), with the history footer and
 * no header.
 */
public class NotifySubListAdapter extends NotifyAdapter {

    public NotifySubListAdapter(Context context) {
        super(context);
    }
}
