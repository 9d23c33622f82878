package com.midenix.peanut.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * The running 90-second encounter: how many play, its progress bar, how many candidates answered.
 * Once on screen it counts a second a tick from the current second, tells its listener each
 * second, and tells it once more when the 90 seconds are up.
 */
public class MeetWaitingLayout2 extends LinearLayout {

    /** The encounter's length in seconds. */
    public static final int TOTAL_SECONDS = 90;

    /** Hears the encounter's seconds and its end. */
    public interface OnCountDownListener {
        void onProgress(int time);

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView onlineCountView;
    private TextView meetCountView;
    private ProgressBar progressBar;
    private OnCountDownListener listener;
    private int currentSecond;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            currentSecond++;
            progressBar.setProgress(Math.min(currentSecond, TOTAL_SECONDS));
            if (listener != null) {
                listener.onProgress(currentSecond);
            }
            if (currentSecond >= TOTAL_SECONDS) {
                running = false;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MeetWaitingLayout2(Context context) {
        super(context);
        initView();
    }

    public MeetWaitingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.meet_waiting_layout2, this);
        onlineCountView = (TextView) view.findViewById(R.id.meet_waiting_online);
        meetCountView = (TextView) view.findViewById(R.id.meet_waiting_count);
        progressBar = (ProgressBar) view.findViewById(R.id.meet_waiting_progress);
        progressBar.setMax(TOTAL_SECONDS);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void setOnlineCountText(int onlineCount) {
        onlineCountView.setText("附近有" + onlineCount + "人在偶遇");
    }

    /** Carries on an encounter that already ran for the seconds. */
    public void setCurrentSecond(int second) {
        currentSecond = Math.max(0, second);
        progressBar.setProgress(Math.min(currentSecond, TOTAL_SECONDS));
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    /** The first candidate answered: the waiting hint gives way to the candidates' count. */
    public void onGetMeetFemale() {
        meetCountView.setVisibility(VISIBLE);
    }

    public void setMeetCount(int count) {
        meetCountView.setText(count + "位女生回应了你");
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!running && currentSecond < TOTAL_SECONDS) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
