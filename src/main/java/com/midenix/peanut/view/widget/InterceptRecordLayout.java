/*
 * Drives the shared Recorder singleton from a timer label and one button whose action depends on
 * the recorder's state. While recording, a tap stops the recording and reports completion to the
 * IRecord listener; otherwise it reports a re-record and starts a new recording. A one-second tick
 * refreshes the label while recording and stops rescheduling itself once the recorder leaves the
 * recording state.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.function.soundrecorder.IRecord;
import com.midenix.peanut.function.soundrecorder.Recorder;

/**
 * A voice recording panel: the seconds recorded and one button that ends the recording, or
 * throws it away and records again.
 */
public class InterceptRecordLayout extends LinearLayout {

    private final TextView timerView;
    private final Button recordButton;
    private IRecord recordListener;

    /**
     * Reschedules itself only while the recorder is recording, so the loop ends on its own after a
     * stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTimerView();
            if (Recorder.getInstance().state() == Recorder.RECORDING_STATE) {
                postDelayed(this, 1000);
            }
        }
    };

    public InterceptRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timerView = new TextView(context);
        timerView.setId(R.id.record_timer);
        timerView.setTextSize(24);
        addView(timerView);
        recordButton = new Button(context);
        recordButton.setId(R.id.record_button);
        addView(recordButton);
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Recorder.getInstance().state() == Recorder.RECORDING_STATE) {
                    onStopRecord();
                } else {
                    reRecord();
                }
            }
        });
        updateTimerView();
    }

    public void setRecordListener(IRecord recordListener) {
        this.recordListener = recordListener;
    }

    /** Starts recording. */
    public void onStartRecord() {
        Recorder.getInstance().startRecording();
        updateTimerView();
        // Removing any pending tick first keeps repeated starts from running two tick loops at
        // once.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    private void onStopRecord() {
        // Cancelling first keeps a pending tick from running after the stop.
        removeCallbacks(tick);
        Recorder.getInstance().stopRecording();
        updateTimerView();
        if (recordListener != null) {
            recordListener.onRecordComplete();
        }
    }

    /** Throws the recording away and records again. */
    public void reRecord() {
        // The listener hears of the discarded recording before the new one starts.
        if (recordListener != null) {
            recordListener.onReRecord();
        }
        onStartRecord();
    }

    /** Shows the seconds recorded, and what the button does now. */
    public void updateTimerView() {
        Recorder recorder = Recorder.getInstance();
        timerView.setText(recorder.sampleLength() + "\"");
        // The label names the action a tap will take: finish while recording, record again
        // otherwise.
        recordButton.setText(recorder.state() == Recorder.RECORDING_STATE ? "完成" : "重新录制");
    }
}
