/*
 * Shows a remaining time as HH:MM:SS text, refreshed by a CountDownTimer that ticks each second,
 * and calls the end listener once the time runs out. A view holds at most one timer, because start
 * cancels the old one first. stop and detaching from the window cancel it, and it does not resume
 * on reattach until start is called again.
 */
package com.midenix.peanut.view.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down the time left as hours:minutes:seconds; the listener hears when it reaches zero.
 * start() again restarts it, as a recycled list row does.
 */
public class CountdownView extends TextView {

    /** Hears the end of the countdown. */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener listener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down from millis. */
    public void start(long millis) {
        // Cancelling first keeps an earlier timer on a recycled row from overwriting the text or
        // firing the listener for the old time.
        stop();
        // A negative time is clamped to 0, so the text never shows negative fields.
        show(Math.max(millis, 0));
        timer = new CountDownTimer(Math.max(millis, 0), 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    /**
     * For example, 3725000 ms is 3725 s, shown as 01:02:05. Hours do not wrap at a day, so 90000 s
     * shows as 25:00:00.
     */
    private void show(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
