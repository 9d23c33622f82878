package com.midenix.peanut.view.holder;

import android.app.Activity;

/**
 * The editor's advert over the list of topics: NewAdvHolder of that list (type 1).
 */
public class TopicAdvHolder extends NewAdvHolder {

    public TopicAdvHolder(Activity activity) {
        super(activity, 1);
    }
}
