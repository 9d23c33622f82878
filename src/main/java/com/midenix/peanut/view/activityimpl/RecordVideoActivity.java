/*
 * The recorder field doubles as the recording state: null means idle, so each tap on the button
 * either starts a new recording or stops the running one. Elapsed time comes from
 * SystemClock.elapsedRealtime. A handler task that reposts itself every second displays it, and
 * the same clock later gives the video length in whole seconds. After a stop, the first frame is
 * written as a JPEG beside the video, and then the intent's params decide between returning the
 * files and uploading them. onDestroy stops the ticker and releases any recorder still running.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.PutVideoByAuthResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The video recorder: a tap on the button starts recording with the camera, a second one ends it.
 * Opened by IntentUtils.startRecordVideoActivity, it hands the video back to the caller: KEY_RESULT
 * its file, firstFramePath its first frame, time its seconds. Opened by IntentUtils.commonRecordVideo,
 * the video with its first frame is uploaded as a woman's video greeting with the "params" (type,
 * videoMsgText); the addresses the server gave are announced by the broadcast ACTION_UPLOAD_AUTH
 * (firstFrameUrl, videoUrl), and a refusal of the server without them.
 */
public class RecordVideoActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack<BaseResponse> {

    /**
     * Sent after every upload reply and limited to this app's package.
     */
    public static final String ACTION_UPLOAD_AUTH = "com.video.upload_auth_success";

    /**
     * Non-null only from a successful start until the stop or a failure; onClick reads it to pick
     * between starting and stopping.
     */
    private MediaRecorder recorder;
    /**
     * A new file for each recording in the cache directory's video folder, named by the current
     * time in milliseconds plus .mp4.
     */
    private File videoFile;
    /**
     * Monotonic clock, so changing the device time does not change the measured length.
     */
    private long startTime;
    private Button recordButton;
    private TextView timeText;
    /**
     * Created on the main thread, so ticker runs there and may update timeText.
     */
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates, so 2500 ms shows as 2s; the first run happens at once
            // and shows 0s.
            timeText.setText((SystemClock.elapsedRealtime() - startTime) / 1000 + "s");
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        timeText = (TextView) findViewById(R.id.record_video_time);
        recordButton = (Button) findViewById(R.id.record_video_btn);
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        videoFile = new File(FileUtil.getDiskCacheDir(this, "video"), System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: sources first, then the output format, then the encoders
        // and output file, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            UIUtils.showToast("无法录像");
            return;
        }
        // Reached only after start succeeded, so the timer and the label follow a recording that
        // is really running.
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText("停止录制");
        handler.post(ticker);
    }

    private void stopRecording() {
        // Removing the ticker first freezes the label at the last second shown.
        handler.removeCallbacks(ticker);
        // Whole seconds, truncated, so a 4.9 s recording reports 4.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was taken: nothing was recorded.
            releaseRecorder();
            recordButton.setText("开始录制");
            UIUtils.showToast("录制时间太短");
            return;
        }
        // Released before the file is read back; releaseRecorder also nulls the field, so the next
        // tap starts a new recording.
        releaseRecorder();
        File frame = firstFrame();
        // On failure the screen stays open with the button label reset, ready for another
        // recording.
        if (frame == null) {
            recordButton.setText("开始录制");
            UIUtils.showToast("无法读取视频");
            return;
        }
        @SuppressWarnings("unchecked")
        HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        // Without params the files go back to the caller through setResult; with params they are
        // uploaded.
        if (params == null) {
            setResult(RESULT_OK, new Intent().putExtra("KEY_RESULT", videoFile.getAbsolutePath())
                    .putExtra("firstFramePath", frame.getAbsolutePath()).putExtra("time", seconds));
            finish();
            return;
        }
        // Disabling the button keeps a tap from starting a new recording during the upload;
        // onFailure enables it again, and onSuccess closes the screen.
        recordButton.setEnabled(false);
        DialogUtils.showProgressFragment("正在上传视频，请稍候...", getSupportFragmentManager());
        // This activity is the NetWorkCallBack, so onSuccess or onFailure below ends the upload.
        NetworkDataApi.putVideoByAuth(params, seconds,
                videoFile.getAbsolutePath(), frame.getAbsolutePath(), this);
    }

    /** The video's first frame saved as a picture, or null when it can't be read. */
    private File firstFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Time 0 asks for the frame at the very start of the video; a null bitmap becomes a
            // null result.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                return null;
            }
            // Stored next to the video with .jpg appended, so 123.mp4 gives 123.mp4.jpg.
            File frame = new File(videoFile.getParentFile(), videoFile.getName() + ".jpg");
            FileOutputStream out = new FileOutputStream(frame);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return frame;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // An exception from release is swallowed so that it cannot replace the frame or the
            // null already chosen above.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    private void releaseRecorder() {
        // The null check lets this run when nothing is recording, as from onDestroy or after a
        // failed start.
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
        DialogUtils.closeProgressFragment();
        Intent uploaded = new Intent(ACTION_UPLOAD_AUTH).setPackage(getPackageName());
        // The URLs are added only for a successful PutVideoByAuthResponse. Any other reply still
        // sends the broadcast without them, after showing the server's error message when there is
        // a response.
        if (response instanceof PutVideoByAuthResponse && response.isSuccessful()) {
            uploaded.putExtra("firstFrameUrl", ((PutVideoByAuthResponse) response).getFirstFrameUrl());
            uploaded.putExtra("videoUrl", ((PutVideoByAuthResponse) response).getVideoUrl());
        } else if (response != null) {
            UIUtils.showToast(response.getErrorMsg());
        }
        sendBroadcast(uploaded);
        // The screen closes after any server reply, accepted or refused.
        finish();
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // A network failure keeps the screen open and resets the button so the user can record
        // again.
        DialogUtils.closeProgressFragment();
        UIUtils.showToast("视频上传失败");
        recordButton.setText("开始录制");
        recordButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so that it no longer updates the view, and frees the recorder if a
        // recording was still running.
        handler.removeCallbacks(ticker);
        releaseRecorder();
        super.onDestroy();
    }
}
