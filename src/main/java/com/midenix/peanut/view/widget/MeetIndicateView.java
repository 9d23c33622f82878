package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame behind the chosen candidate of the encounter's gallery.
 */
public class MeetIndicateView extends View {

    public MeetIndicateView(Context context) {
        super(context);
    }

    public MeetIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
