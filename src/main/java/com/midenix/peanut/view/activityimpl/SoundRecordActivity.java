/*
 * A tap on the record button starts a MediaRecorder writing AMR into the disk cache, plus a
 * once-a-second ticker. A second tap stops it, rounds the length up to whole seconds, and uploads
 * the file through NetworkDataApi with this activity as the callback. The recorder field doubles
 * as the recording state: non-null means recording. onSuccess either opens the publishing screen
 * or sets the result, then finishes; onFailure re-enables the button for another try. onDestroy
 * stops the ticker and frees the recorder if the screen closes mid-recording.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.response.PutAudioDynamicResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice with the microphone: a tap on the button starts the recording, a second one
 * ends it, and the voice is uploaded. For a voice post (KEY_FLAG 1138) the post's publishing
 * (SendMultiMediaActivity) then opens with it, in the topic "dynamic_topic" when there is one.
 * Otherwise the recording goes back to the caller: KEY_RESULT and voice_path are its file,
 * voice_id the address it was uploaded to, voice_length its seconds. KEY_PROMPT says what to say.
 */
public class SoundRecordActivity extends BaseActivity implements View.OnClickListener,
        NetWorkCallBack<BaseResponse> {

    public static final String KEY_PROMPT = "KEY_PROMPT";
    /**
     * The KEY_FLAG value that marks a voice post.
     */
    private static final int FLAG_DYNAMIC = 1138;

    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;
    /**
     * Set by stopRecording and read again when the upload answers.
     */
    private int seconds;
    private Button recordButton;
    private TextView timeText;
    private final Handler handler = new Handler();
    /**
     * Shows the elapsed whole seconds, rounded down, and reposts itself every second until
     * removed.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            timeText.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "s");
            handler.postDelayed(this, 1000);
        }
    };

    /** Records a voice for the fragment's onActivityResult with requestCode. */
    public static void start(Fragment fragment, int requestCode) {
        // No KEY_FLAG is set here, so the recording returns to the fragment as a result.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SoundRecordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_record);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setmCenterTitle("录音");
        navigationBar.setLeftBtnOnClickListener(this);
        String prompt = getIntent().getStringExtra(KEY_PROMPT);
        // Without a prompt, the layout's own text stays.
        if (!TextUtils.isEmpty(prompt)) {
            ((TextView) findViewById(R.id.sound_record_prompt)).setText(prompt);
        }
        timeText = (TextView) findViewById(R.id.sound_record_time);
        recordButton = (Button) findViewById(R.id.sound_record_btn);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sound_record_btn) {
            // A null recorder means idle, so the same button alternates between start and stop.
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        } else {
            // Only the navigation bar's left button reaches here.
            finish();
        }
    }

    private void startRecording() {
        // Each take gets a new timestamped file under the voice folder of the disk cache.
        voiceFile = new File(FileUtil.getDiskCacheDir(this, "voice"), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, format, encoder and output file set in this order before
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            UIUtils.showToast("无法录音");
            return;
        }
        // Timing begins only after start succeeded, and the ticker's first run shows 0s at once.
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText("停止录音");
        handler.post(ticker);
    }

    private void stopRecording() {
        // The ticker is stopped first so it cannot overwrite the final length shown below.
        handler.removeCallbacks(ticker);
        // Rounds up: 2,001 ms gives (2,001 + 999) / 1000 = 3, while exactly 2,000 ms gives 2.
        seconds = (int) ((SystemClock.elapsedRealtime() - startTime + 999) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: nothing was recorded.
            releaseRecorder();
            recordButton.setText("开始录音");
            UIUtils.showToast("录音时间太短");
            return;
        }
        // Releasing nulls the field, returning the screen to idle before the upload begins.
        releaseRecorder();
        timeText.setText(seconds + "s");
        // Disabled so no new recording can start while the upload runs; onFailure enables it
        // again.
        recordButton.setEnabled(false);
        DialogUtils.showProgressFragment("正在上传录音，请稍候...", getSupportFragmentManager());
        NetworkDataApi.putAudioFromDynamic(seconds, voiceFile.getAbsolutePath(), this);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // A response of another type, or one that is not successful, takes the failure path with a
        // null exception.
        if (!(response instanceof PutAudioDynamicResponse) || !response.isSuccessful()) {
            return onFailure(url, null);
        }
        DialogUtils.closeProgressFragment();
        String voiceUrl = ((PutAudioDynamicResponse) response).getContent();
        // Flag 1138 routes to the publishing screen; any other or missing flag returns a result
        // instead.
        if (getIntent().getIntExtra("KEY_FLAG", 0) == FLAG_DYNAMIC) {
            Intent intent = new Intent(this, SendMultiMediaActivity.class);
            intent.putExtra("dynamic_type", "3");
            // The length goes as a string here, beside the local file and the uploaded address
            // under dynamic_id.
            intent.putExtra("dynamic_audio_time", String.valueOf(seconds));
            intent.putExtra("dynamic_audio_path", voiceFile.getAbsolutePath());
            intent.putExtra("dynamic_id", voiceUrl);
            // The "from" extra passes through unchanged from this screen's intent.
            intent.putExtra("from", getIntent().getStringExtra("from"));
            DynamicTopic topic = (DynamicTopic) getIntent().getSerializableExtra("dynamic_topic");
            // Topic extras are added only when a topic came in.
            if (topic != null) {
                intent.putExtra("dynamic_topic_id", String.valueOf(topic.getTopicId()));
                intent.putExtra("dynamic_topic_name", topic.getTopicName());
                intent.putExtra("dynamic_topic_desc", topic.getTopicDesc());
            }
            startActivity(intent);
        } else {
            Intent data = new Intent();
            // KEY_RESULT and voice_path carry the same local path.
            data.putExtra("KEY_RESULT", voiceFile.getAbsolutePath());
            data.putExtra("voice_path", voiceFile.getAbsolutePath());
            data.putExtra("voice_id", voiceUrl);
            data.putExtra("voice_length", seconds);
            setResult(RESULT_OK, data);
        }
        // Both branches close this screen, so in the post case it is not kept under the publishing
        // screen.
        finish();
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("录音上传失败");
        // Resets the button so another take can start.
        recordButton.setText("开始录音");
        recordButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cleans up if the screen closes mid-recording; both calls do nothing harmful when idle.
        handler.removeCallbacks(ticker);
        releaseRecorder();
        super.onDestroy();
    }
}
