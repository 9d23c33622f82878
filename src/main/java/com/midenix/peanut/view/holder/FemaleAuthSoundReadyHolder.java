/*
 * Shows a finished voice recording during female authentication and lets the user play it, save it
 * or record it again. Length, state and remaining playback time come from the Recorder singleton,
 * and the save and re-record choices go to the IRecord listener. While playback runs,
 * updateTimerView posts itself again every 500 ms until the recorder leaves the playing state,
 * then it restores the play button.
 */
package com.midenix.peanut.view.holder;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ItemSoundReadyBinding;
import com.midenix.peanut.function.soundrecorder.IRecord;
import com.midenix.peanut.function.soundrecorder.Recorder;
import com.midenix.peanut.util.TimeUtil;

public class FemaleAuthSoundReadyHolder extends BaseHolder implements View.OnClickListener {
    private ItemSoundReadyBinding binding;

    private IRecord recordListener;

    public FemaleAuthSoundReadyHolder(IRecord recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    protected View initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(UIUtils.getContext()), R.layout.female_auth_item_sound_ready, null, false);
        binding.play.setOnClickListener(this);
        binding.portrait.setOnClickListener(this);
        binding.reRecord.setOnClickListener(this);
        binding.save.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void refreshView() {
        // refreshView shows the full sample length, formatted by TimeUtil.formatTimer.
        int duration = Recorder.getInstance().sampleLength();
        String text = TimeUtil.formatTimer(duration);
        binding.timer.setText(text);
    }


    public void updateTimerView() {
        int state = Recorder.getInstance().state();
        boolean isPlaying = state == Recorder.PLAYING_STATE;
        long playbackTimeLess = Recorder.getInstance().playBackTimeless();//待播放的录音时长
        LogUtil.i(TAG, " update timer= " + playbackTimeLess + " state= " + state);
        String time = TimeUtil.formatTimer(playbackTimeLess);
        binding.timer.setText(time);
        // Polling goes on only in PLAYING_STATE. The first check that finds another state
        // re-enables the play button and puts back the play icon.
        if (isPlaying) {
            UIUtils.postDelayed(timerRunnable, 500);
        } else {
            binding.play.setClickable(true);
            binding.play.setImageDrawable(UIUtils.getDrawable(R.drawable.selector_btn_play));
        }
    }


    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimerView();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.play: {
                LogUtil.i(TAG, " 播放 ： " + Recorder.getInstance().playProgress());
                // The play button is disabled and shows the playing animation. Within this holder,
                // only updateTimerView re-enables it, when it runs after playback has ended.
                // Playback starts from position 0.
                binding.play.setClickable(false);
                binding.play.setImageDrawable(UIUtils.getDrawable(R.anim.playing));
                ((AnimationDrawable) binding.play.getDrawable()).start();
                Recorder.getInstance().startPlayback(0);
            }
            break;
            case R.id.save: {
                // Save disables itself to block repeat taps. onSaveFail re-enables it when the
                // listener's save fails.
                v.setEnabled(false);
                recordListener.onSave();
            }
            break;


            case R.id.re_record: {
                recordListener.onReRecord();
            }
            break;
        }

    }

    public void onSaveFail() {
        binding.save.setEnabled(true);
    }
}
