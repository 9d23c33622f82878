package com.midenix.peanut.view.activityimpl;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;

/**
 * Records the signed-in user's voice sign: a tap starts the recording, another ends it, and saving
 * sends it to the user's space. It ends with RESULT_OK once the sign is saved.
 */
public class SoundRecordActivity extends BaseActivity implements View.OnClickListener {

    /** The shortest sign kept, in seconds. */
    private static final int MIN_SECONDS = 2;

    private MediaRecorder recorder;
    private File soundFile;
    private long startTime;
    private int seconds;
    private TextView recordButton;
    private TextView timeText;

    /** Opens the recording from the fragment, which hears requestCode back. */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SoundRecordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_record);
        NavigationBar navigation = (NavigationBar) findViewById(R.id.navigation);
        navigation.setLeftBtnOnClickListener(this);
        navigation.setRightBtnOnClickListener(this);
        recordButton = (TextView) findViewById(R.id.sound_record_btn);
        recordButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.sound_record_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.sound_record_btn:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.navi_right_btn:
                save();
                break;
        }
    }

    private void startRecord() {
        File dir = FileUtil.getDiskCacheDir(this, "sound");
        dir.mkdirs();
        soundFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(soundFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot record", e);
            recorder.release();
            recorder = null;
            UIUtils.showToast("无法录音");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText("点击结束");
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "recording too short", e);
        }
        recorder.release();
        recorder = null;
        seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        timeText.setText(seconds + "\"");
        recordButton.setText("点击重录");
    }

    private void save() {
        if (recorder != null) {
            stopRecord();
        }
        if (soundFile == null || !soundFile.exists() || seconds < MIN_SECONDS) {
            UIUtils.showToast("录音太短了");
            return;
        }
        NetworkDataApi.putAudioSign(soundFile.getAbsolutePath(), seconds, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof BaseResponse && ((BaseResponse) response).isSuccessful()) {
                    UIUtils.showToast("语音签名已保存");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UIUtils.showToast("保存失败");
                }
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                UIUtils.showToast("保存失败");
                return super.onFailure(url, e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
