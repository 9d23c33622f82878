/*
 * Counts down on the date home screen, showing the time left about once a second in the activity's
 * countdown label and closing the activity when time runs out.
 */
package com.midenix.peanut.date;

import android.os.CountDownTimer;

/**
 * 倒计时
 */
final class DateHomeCountDownTimer extends CountDownTimer {
  final DateHomeActivity activity;

  DateHomeCountDownTimer(DateHomeActivity activity, long countDownTime) {
    super(countDownTime, 1000);
    this.activity = activity;
  }

  @Override public final void onTick(long l) {
    activity.calendar.setTime(l);
    activity.countdownView.setText(activity.dateFormat.format(activity.calendar));
  }

  @Override public final void onFinish() {
    activity.cloesActivity();
  }
}
