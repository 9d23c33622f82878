package com.midenix.peanut.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands where the candidates will be while none has answered the encounter yet.
 */
public class MeetEmptyView extends LinearLayout {

    private final TextView hintView;

    public MeetEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        addView(hintView);
    }

    public void setOnlineCount(int onlineCount) {
        hintView.setText("有" + onlineCount + "位女生在附近，正在等待她们回应…");
    }
}
