/*
 * Fetches an online count for a topic and turns it into a figure on the encounter screen that
 * drifts every ten seconds. getOnlineCount sends the request with this presenter as the callback.
 * onSuccess scales the returned count, stores it in Constants.onlineCount and hands it to
 * startOnlineCount. The timer task started there nudges currentCount and passes it to the activity
 * through UIUtils.post. stopOnlineShow cancels the timer and sets stopped, after which
 * startOnlineCount returns at once.
 */
package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.response.OnlineCountResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.EncounterMeetActivity;

import java.util.Timer;
import java.util.TimerTask;

public class EncounterMeetPresenter extends Presenter {
    private EncounterMeetActivity activity;
    public final String TAG = getClass().getSimpleName();

    public EncounterMeetPresenter(EncounterMeetActivity activity) {
        this.activity = activity;
    }

    public void getOnlineCount(final String topic) {
        // A null or empty topic sends no request, so no count arrives and the timer is never
        // started from this path.
        if (StringUtil.isEmpty(topic)) return;
        LogUtil.e(TAG, topic);
        NetworkDataApi.getInstance().getOnlineCount(this, topic);
    }

    public boolean onSuccess(String url, BaseResponse baseResponse) {
        BaseResponse response = baseResponse;
        if ("/meet/getOnlineCount.gg".equals(url)) {
            if (response != null && response instanceof OnlineCountResponse) {
                int onLineCount = ((OnlineCountResponse) response).getOnlineCount();
                // A count of zero or below is raised to 1 before scaling, so the stored value is
                // at least 100; for example a server count of 0 or -3 gives 100, and a count of 7
                // gives 700.
                if (onLineCount <= 0) onLineCount = 1;
                Constants.onlineCount = onLineCount * 100;
                startOnlineCount(Constants.onlineCount);
            }
        }
        // The base class result is returned whichever branch ran.
        return super.onSuccess(url, response);
    }

    private Timer timer;

    public void startOnlineCount(final int onlineCount) {
        if (stopped)
            return;
        // The timer is created once and reused, and each call schedules another repeating task on
        // it, all sharing currentCount.
        if (timer == null)
            timer = new Timer();
        currentCount = onlineCount;
        // The first run happens at once (delay 0) and then every 10000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // c falls in 0..29; above 15 it is subtracted, otherwise added. For example,
                // random 0.4567 gives 456.7 % 30 = 6.7, cast to 6, so the count rises by 6.
                int c = (int) ((Math.random() * 1000) % 30);
                if (c > 15)
                    currentCount -= c;
                else
                    currentCount += c;
                // The posted Runnable reads currentCount when it runs, not when it was posted.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setPlayEncounterCount(currentCount);
                    }
                });

            }
        }, 0, 10000);
    }

    /**
     * Written by startOnlineCount and by the timer task, and read by the posted Runnable.
     */
    private int currentCount;
    /**
     * Once set by stopOnlineShow it stays true for this presenter.
     */
    private boolean stopped;

    /**
     * A cancelled Timer takes no new tasks, so a later startOnlineCount on this presenter, such as
     * one for a late online-count response, schedules nothing.
     */
    public void stopOnlineShow() {
        // The guard is needed because a timer exists only after the first startOnlineCount;
        // stopped is set even when no timer was made.
        if (timer != null)
            timer.cancel();
        stopped = true;
    }
}
