/*
 * Records microphone audio to AMR files in the cache's voice folder and plays the last one back,
 * through one shared instance. startRecording and startPlayback each call stop first, so at most
 * one of recorder and player is live. state moves between IDLE, RECORDING and PLAYING, and each
 * change and each error goes to the single listener. Lengths come from the uptime clock;
 * sampleLength is fixed in whole seconds when a recording stops.
 */
package com.midenix.peanut.function.soundrecorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * The app's one voice recorder: records the microphone into a new file of the cache, and keeps the
 * last recording's file and length in seconds.
 */
public class Recorder {

    /**
     * Values of state, as passed to onStateChanged.
     */
    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;
    public static final int PLAYING_STATE = 2;

    /**
     * Codes passed to onError: SDCARD_ACCESS_ERROR when the voice folder can't be made,
     * INTERNAL_ERROR when the recorder or the player fails.
     */
    public static final int SDCARD_ACCESS_ERROR = 1;
    public static final int INTERNAL_ERROR = 2;
    public static final int IN_CALL_RECORD_ERROR = 3;

    public interface OnStateChangedListener {
        void onStateChanged(int state);

        void onError(int error);
    }

    /**
     * Created lazily by getInstance, which is synchronized so two threads can't create two
     * instances.
     */
    private static Recorder instance;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private File sampleFile;
    private int sampleLength;
    private long startTime;
    private int state = IDLE_STATE;
    private OnStateChangedListener listener;

    public static synchronized Recorder getInstance() {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public int state() {
        return state;
    }

    /** Seconds of the last recording, or of this one so far while recording. */
    public int sampleLength() {
        if (state == RECORDING_STATE) {
            // Truncated to whole seconds, so 2,999 ms elapsed gives 2.
            return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        }
        return sampleLength;
    }

    public File sampleFile() {
        return sampleFile;
    }

    /** Starts a new recording, dropping the last one. */
    public void startRecording() {
        // Stops any recording (keeping its length) and any playback first, so the old
        // MediaRecorder is released before a new one is made.
        stop();
        File dir = FileUtil.getDiskCacheDir(UIUtils.getContext(), "voice");
        // Fails only when the folder is missing and can't be created. sampleFile and sampleLength
        // keep their old values.
        if (!dir.exists() && !dir.mkdirs()) {
            setError(SDCARD_ACCESS_ERROR);
            return;
        }
        // Named by wall-clock millis, so each recording gets a new file; the previous file is not
        // deleted here.
        sampleFile = new File(dir, System.currentTimeMillis() + ".amr");
        sampleLength = 0;
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, all
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(sampleFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releases the half-set-up recorder to free the microphone. state is left unchanged
            // and only onError fires.
            recorder.release();
            recorder = null;
            setError(INTERNAL_ERROR);
            return;
        }
        // Timing starts only after start succeeds, so the prepare delay is not counted.
        startTime = SystemClock.uptimeMillis();
        setState(RECORDING_STATE);
    }

    /** Ends the recording, keeping its length. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Length is taken before stop, which may throw; stopping 4,500 ms in gives 4 seconds.
        sampleLength = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            setError(INTERNAL_ERROR);
        }
        recorder.release();
        recorder = null;
        setState(IDLE_STATE);
    }

    private void stop() {
        if (recorder != null) {
            stopRecording();
        }
        stopPlayback();
    }

    /** Milliseconds recorded so far while recording, else 0. */
    public long progress() {
        return state == RECORDING_STATE ? SystemClock.uptimeMillis() - startTime : 0;
    }

    /** Plays the last recording from fromMillis on. */
    public void startPlayback(int fromMillis) {
        stop();
        // With nothing recorded yet, playback just doesn't start and no error is reported.
        if (sampleFile == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(sampleFile.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends on its own, the player is released and IDLE is reported.
                    stopPlayback();
                }
            });
            player.prepare();
            // Seeking happens after prepare, since MediaPlayer needs that.
            player.seekTo(fromMillis);
            player.start();
        } catch (IOException | RuntimeException e) {
            player.release();
            player = null;
            setError(INTERNAL_ERROR);
            return;
        }
        setState(PLAYING_STATE);
    }

    /** Milliseconds of the last recording played so far, 0 when not playing. */
    public int playProgress() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Milliseconds of the last recording left to play: all of it when not playing. */
    public long playBackTimeless() {
        // When idle this is the whole-second length times 1000, so a 4,500 ms sample gives 4,000.
        // While playing, the player's real duration is used, floored at 0.
        return player == null ? sampleLength * 1000L : Math.max(0, player.getDuration() - player.getCurrentPosition());
    }

    private void stopPlayback() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        setState(IDLE_STATE);
    }

    /**
     * state is set before the listener is told, so calling state() inside the callback already
     * returns the new value.
     */
    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void setError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
