/*
 * Runs the recording step: the action view reports start and completion, and this holder turns
 * them into Recorder start and stop calls. It also drives a wave animation and a timer that polls
 * progress every 500 ms while recording. Recordings shorter than 1100 ms are rejected with a
 * toast; longer ones are reported to the IRecord listener.
 */
package com.midenix.peanut.view.holder;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ItemSoundRecordBinding;
import com.midenix.peanut.function.soundrecorder.IRecord;
import com.midenix.peanut.function.soundrecorder.RecordActionView;
import com.midenix.peanut.function.soundrecorder.Recorder;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.custome.WaveHelper;

public class FemaleAuthSoundRecordHolder extends BaseHolder implements RecordActionView.ActionListener {
    private ItemSoundRecordBinding binding;

    IRecord recordListener;

    public FemaleAuthSoundRecordHolder(IRecord recordListener) {
        this.recordListener = recordListener;
    }

    public void updateTimerView() {
        int state = Recorder.getInstance().state();
        boolean isRecording = state == Recorder.RECORDING_STATE;
        long progress = Recorder.getInstance().progress();
        LogUtil.i(TAG, " update timer= " + progress + " state= " + state);
        String time = TimeUtil.formatTimer(progress);
        binding.timer.setText(time);
        // Another poll is posted only while the recorder is in RECORDING_STATE.
        if (isRecording) {
            UIUtils.postDelayed(timerRunnable, 500);
        }
    }

    private long startTime;
    /**
     * Set by onRecordComplete so that a runnable already posted skips its update once recording
     * has ended.
     */
    private boolean stopped;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            if (!stopped) {
                updateTimerView();

            }
        }
    };
    private WaveHelper waveHelper;

    @Override
    protected View initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(UIUtils.getContext()), R.layout.female_auth_item_sound_record, null, false);
        binding.action.setActionListener(this);
        waveHelper = new WaveHelper(binding.wave);
        return binding.getRoot();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onStartRecord() {
        LogUtil.i(TAG, "|---------------开始录音");
        startTime = System.currentTimeMillis();
        stopped = false;
        waveHelper.start();

        // A pause command is broadcast to music players before recording starts, so their playback
        // is not recorded along with the voice.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        UIUtils.getContext().sendBroadcast(intent);


        updateTimerView();
        Recorder.getInstance().startRecording();
    }

    @Override
    public void onRecordComplete() {
        waveHelper.cancel();
        LogUtil.i(TAG, "|---------------结束----录音");
        stopped = true;

        // Recording is stopped before the length check, so even a take that is too short is ended.
        Recorder.getInstance().stopRecording();
        // The length comes from this holder's wall clock, not from the recorder. For example, 900
        // ms shows "too short" and reports nothing, while 1500 ms calls onRecordComplete.
        long duration = System.currentTimeMillis() - startTime;
        if (duration < 1100L ) {
            UIUtils.showToast("时间太短");
            return;
        }
        recordListener.onRecordComplete();
    }

}
