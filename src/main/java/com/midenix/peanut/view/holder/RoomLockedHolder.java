/*
 * Shows the locked room panel and runs the room countdown. Tapping open sends a missing or
 * non-paying user (isPayUser not 1) to the pay page, and anyone else to the fragment's open().
 * startCountDown resumes from the remaining time and clock stamp that each tick stores through
 * RoomHelper, so a restarted timer carries on instead of starting over. On finish it resets room
 * state 7 to 0 and clears the stored time.
 */
package com.midenix.peanut.view.holder;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.flyup.common.utils.LogUtil;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.HRoomLockBinding;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.util.RoomHelper;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.activityimpl.PayInterceptH5Activity;
import com.midenix.peanut.view.fragmentimpl.RoomFragment;

public class RoomLockedHolder extends BaseHolder implements View.OnClickListener {
    HRoomLockBinding binding;
    RoomFragment roomFragment;
    public RoomLockedHolder(RoomFragment roomFragment){
        super();
        this.roomFragment = roomFragment;
    }
    @Override
    protected View initView() {
        binding = (HRoomLockBinding) inflate(R.layout.h_room_lock);
        binding.open.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.open:
                User user = MyApplication.getInstance().getUser_2();
                if(null == user || user.getIsPayUser() != 1){
                    Intent intent = new Intent(roomFragment.getActivity(), PayInterceptH5Activity.class);
                    roomFragment.startActivity(intent);
                }else {
                    roomFragment.open();
                }
                break;
        }
    }

    private CountDownTimer countDownTimer;
    /**
     * Any running timer is cancelled first, so only one countdown writes to RoomHelper. Example:
     * 60000 ms stored 20000 ms ago counts 40000 ms, and 21000 ms stored gives max(1000, 3000) =
     * 3000 ms. When nothing positive is stored, or more time has passed than was left, the full
     * room timer is used.
     */
    public void startCountDown(boolean showTime) {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        long millisToCount = RoomHelper.getRoomTimer() * 1000;
        long millisUntilFinished = RoomHelper.getMillisUntilFinished();
        long current = System.currentTimeMillis();
        long record = RoomHelper.getMillisUntilFinished_modify();
        long disparity = current - record;
        if(millisUntilFinished > 0 && millisUntilFinished > disparity) {
            millisToCount = Math.max(millisUntilFinished - disparity, 3 * 1000);
        }
        countDownTimer = new CountDownTimer(millisToCount, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // showTime only controls the label; the saving below runs on every tick either
                // way.
                if(showTime){
                    long secondsUntilFinished = millisUntilFinished / 1000;
                    if (binding != null && binding.timer != null && binding.timer.isShown()) {
                        binding.timer.setText(TimeUtil.formatHour(secondsUntilFinished));
                    }
                }
                // Saving the remaining time together with the current clock lets the next
                // startCountDown subtract the time spent away.
                RoomHelper.saveMillisUntilFinished(millisUntilFinished);
                RoomHelper.saveMillisUntilFinished_modify(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                LogUtil.i(TAG, "倒计时完");
                int cState = RoomHelper.getRoomState();
                // Only state 7 is changed; any other state is left as it was.
                switch (cState) {
                    case 7:
                        RoomHelper.saveRoomState(0);
                        break;
                }
                RoomHelper.removeMillisUntilFinished();
                cancel();
            }
        }.start();
    }
}
