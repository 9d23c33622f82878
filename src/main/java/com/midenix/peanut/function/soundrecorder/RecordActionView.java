/*
 * A two-state button. Each tap flips the recording flag, switches the label between its two texts
 * and tells the listener to start or to complete. The view never touches Recorder itself, so the
 * listener does the recording.
 */
package com.midenix.peanut.function.soundrecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The button of a record layout: a tap starts a recording, the next one ends it.
 */
public class RecordActionView extends Button implements View.OnClickListener {

    public interface ActionListener {
        void onStartRecord();

        void onRecordComplete();
    }

    private ActionListener actionListener;
    private boolean recording;

    public RecordActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("录音");
        setOnClickListener(this);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips even when no listener is set. A tap before setActionListener still
        // changes the label and the state that later taps continue from.
        recording = !recording;
        setText(recording ? "完成" : "录音");
        if (actionListener != null) {
            if (recording) {
                actionListener.onStartRecord();
            } else {
                actionListener.onRecordComplete();
            }
        }
    }
}
