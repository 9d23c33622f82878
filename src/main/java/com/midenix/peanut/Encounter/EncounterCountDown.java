/*
 * Shows a countdown as six single-digit text views for hours, minutes and seconds, all filled from
 * one six-character string, and hides the hour digits and their colon whenever the hour part is
 * "00".
 */
package com.midenix.peanut.Encounter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * 邂逅活动  倒计时View
 */
public class EncounterCountDown extends RelativeLayout {
    private TextView hourTens;
    private TextView hourOnes;
    private TextView minuteTens;
    private TextView minuteOnes;
    private TextView secondTens;
    private TextView secondOnes;
    private TextView colon;

    /**
     * Inflates the digit layout straight into this RelativeLayout, so the views looked up below
     * are children of this view.
     */
    public EncounterCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.encounter_count_down_time,
                this);
        hourTens = (TextView) view.findViewById(R.id.encounter_time_hour_shi);
        hourOnes = (TextView) view.findViewById(R.id.encounter_time_hour_ge);
        minuteTens = (TextView) view.findViewById(R.id.encounter_time_minute_shi);
        minuteOnes = (TextView) view.findViewById(R.id.encounter_time_minute_ge);
        secondTens = (TextView) view.findViewById(R.id.encounter_time_second_shi);
        secondOnes = (TextView) view.findViewById(R.id.encounter_time_second_ge);
        colon = (TextView) view.findViewById(R.id.encounter_time_colon);
    }

    /**
     * Expects at least six characters in HHmmss order, one per digit view: for "013045" the hours
     * show 0 and 1, the minutes 3 and 0, and the seconds 4 and 5.
     */
    public void setText(String time) {
//        小时　分钟　秒
        if (time.charAt(0) == '0' && time.charAt(1) == '0') {
            hourTens.setVisibility(GONE);
            hourOnes.setVisibility(GONE);
            colon.setVisibility(GONE);
        } else {
            hourTens.setVisibility(VISIBLE);
            hourOnes.setVisibility(VISIBLE);
            colon.setVisibility(VISIBLE);
            hourOnes.setText("" + time.charAt(1));
            hourTens.setText("" + time.charAt(0));
        }
        minuteTens.setText("" + time.charAt(2));
        minuteOnes.setText("" + time.charAt(3));

        secondTens.setText("" + time.charAt(4));
        secondOnes.setText("" + time.charAt(5));
    }
}
