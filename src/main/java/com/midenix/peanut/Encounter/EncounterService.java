/*
 * Runs a 90-second countdown in the background while a meet is in progress. It broadcasts the
 * remaining milliseconds locally every 90ms under EncounterStartFragment.ACTION and mirrors them
 * in Constants.mProgress. Constants.ENCOUNTER_TASK_RUN is true from onCreate until onDestroy. At
 * the end it may send a pick request for the first entry in Constants.meetDetails, then broadcasts
 * 0 and stops itself, and onDestroy follows with -1.
 */
package com.midenix.peanut.Encounter;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.CommonUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UmsAgentManager;

/**
 * 无限模式启动以后的后台程序
 * 用于倒计时
 */

public class EncounterService extends Service {
    private CountDownTask timer;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("EncounterService", "onCreate()");
        // The timer starts as soon as the service is created; no intent data is read, and onBind
        // returns null, so the service is only started, never bound.
        timer = new CountDownTask();
        timer.start();
        Constants.ENCOUNTER_TASK_RUN = true;

        UmsAgentManager.clientMeetProcess();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks before sending -1, which the fragment's receiver handles by asking
        // for the remaining time again.
        timer.cancel();
        broadcastProgress(-1L);
        timer = null;
        Constants.ENCOUNTER_TASK_RUN = false;
        LogUtil.i("EncounterService", "onDestroy()");
    }

    final class CountDownTask extends CountDownTimer {
        public CountDownTask() {
            // 90,000ms in total with a 90ms tick interval, so onTick fires about a thousand times.
            super(90 * 1000, 90);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            broadcastProgress(millisUntilFinished);
        }

        @Override
        public final void onFinish() {
            LogUtil.i("EncounterService", "onFinish...");
            // When the meet screen is on top nothing is sent; otherwise the first queued meet
            // detail, if there is one, is submitted by its uid.
            final String topActivity = CommonUtils.getTopActivity(EncounterService.this);
            if (!StringUtil.isEmpty(topActivity)
                    && topActivity.equals("EncounterMeetActivity")) {
//                正在聊天  什么事也不做
                LogUtil.i("EncounterService", "in the encountermeet");
            } else {
//                没有在聊天
                LogUtil.i("EncounterService", "not in the encountermeet");
                if (Constants.meetDetails != null && Constants.meetDetails.size() > 0 && Constants.meetDetails.get(0) != null) {
                    NetworkDataApi.selectMeetFemale(Constants.meetDetails.get(0).getUid(), new DefaultCallBack() {
                        @Override
                        public boolean onSuccess(String url, Object data) {
                            if (data != null && data instanceof BaseResponse && ((BaseResponse) data).isSuccessful()) {
                                LogUtil.i("EncounterService", "selectMeetFemale 成功 !");
                            } else {
                                LogUtil.i("EncounterService", "selectMeetFemale 失败 !");
                            }
                            return super.onSuccess(url, data);
                        }

                        @Override
                        public boolean onFailure(String url, HttpException exception) {
                            LogUtil.i("EncounterService", "selectMeetFemale 失败 !");
                            return super.onFailure(url, exception);
                        }
                    });
                    // The list is cleared as soon as the request is queued, without waiting for
                    // the callback.
                    Constants.meetDetails.clear();
                }
            }

            Constants.mProgress = 0L;
            broadcastProgress(0L);
            // stopSelf leads to onDestroy, so receivers see 0 followed by -1.
            stopSelf();
        }

    }

    private void broadcastProgress(long millisUntilFinished) {
        Intent intent = new Intent(EncounterStartFragment.ACTION);
        intent.putExtra("time", millisUntilFinished);
        // Stored before sending, so code that reads Constants.mProgress sees the same value the
        // broadcast carries.
        Constants.mProgress = millisUntilFinished;
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
