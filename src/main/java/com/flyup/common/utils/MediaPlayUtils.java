package com.flyup.common.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.flyup.download.DownloadInfo;
import com.flyup.download.DownloadManager;

import java.io.IOException;

/**
 * A small audio player over one android.media.MediaPlayer. It plays a local path, a raw resource,
 * or an http(s) url, which it first downloads through DownloadManager into the cache. One sound
 * plays at a time: starting another stops the current one, whose listener is told IDLE_STATE.
 * The listener of the sound playing hears its state changes, its progress while it plays and its
 * errors. All methods are called, and all listeners are told, on the main thread.
 */
public class MediaPlayUtils {

    private static final String TAG = "MediaPlayUtils";
    private static final long PROGRESS_INTERVAL_MS = 200;

    /** The player's states; DOWNLOAD_ERROR and PLAY_ERROR are only ever given to onError. */
    public enum State {
        IDLE_STATE,
        DOWNLOADING_STATE,
        PLAYING_STATE,
        PLAYING_PAUSED_STATE,
        DOWNLOAD_ERROR,
        PLAY_ERROR
    }

    /** Follows one sound: its states, its progress while it plays and an error that ends it. */
    public interface OnStateChangedListener {
        void onStateChanged(State state);

        /** Every 200 ms while playing: the position and the length in ms, and their ratio. */
        void onPlayingProgress(int current, int total, float ratio);

        /** The sound could not be downloaded or played; the player is idle again. */
        void onError(State state);
    }

    /** Told when a sound has played to its end. */
    public interface OnCompletionListener {
        void onComplete();
    }

    private MediaPlayer player;
    private State state = State.IDLE_STATE;
    private String source;
    private OnStateChangedListener stateListener;
    private OnCompletionListener completionListener;
    private DownloadManager.DownloadObserver downloadObserver;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || state != State.PLAYING_STATE) {
                return;
            }
            int current = player.getCurrentPosition();
            int total = player.getDuration();
            if (stateListener != null) {
                stateListener.onPlayingProgress(current, total, total > 0 ? (float) current / total : 0f);
            }
            UIUtils.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Plays path, a local file or an http(s) url, for listener. The same path with the same listener
     * resumes when paused and goes on when downloading or playing; anything else starts anew.
     */
    public void startPlay(String path, OnStateChangedListener listener) {
        if (path != null && path.equals(source) && listener == stateListener) {
            if (state == State.PLAYING_PAUSED_STATE) {
                player.start();
                changeState(State.PLAYING_STATE);
                startProgress();
                return;
            }
            if (state == State.PLAYING_STATE || state == State.DOWNLOADING_STATE) {
                return;
            }
        }
        stopPlay();
        stateListener = listener;
        open(path);
    }

    /** Plays path, a local file or an http(s) url, from the start, and tells listener at its end. */
    public void startPlay(String path, OnCompletionListener listener) {
        stopPlay();
        completionListener = listener;
        open(path);
    }

    /** Plays the raw resource rawId from the start, without a listener. */
    public void startPlay(int rawId) {
        stopPlay();
        MediaPlayer mediaPlayer = newPlayer();
        try {
            AssetFileDescriptor descriptor = UIUtils.getResources().openRawResourceFd(rawId);
            try {
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
            } finally {
                descriptor.close();
            }
            start(mediaPlayer);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot play resource " + rawId + ": " + e);
            mediaPlayer.release();
            fail(State.PLAY_ERROR);
        }
    }

    /** Pauses the sound playing; a sound still downloading is stopped instead. */
    public void pausePlay() {
        if (state == State.PLAYING_STATE) {
            player.pause();
            UIUtils.getHandler().removeCallbacks(progressTask);
            changeState(State.PLAYING_PAUSED_STATE);
        } else if (state == State.DOWNLOADING_STATE) {
            stopPlay();
        }
    }

    /** Stops and forgets the current sound; its listener is told IDLE_STATE. */
    public void stopPlay() {
        OnStateChangedListener listener = stateListener;
        boolean active = state != State.IDLE_STATE;
        reset();
        if (active && listener != null) {
            listener.onStateChanged(State.IDLE_STATE);
        }
    }

    private void open(String path) {
        if (StringUtils.isEmpty(path)) {
            fail(State.PLAY_ERROR);
            return;
        }
        source = path;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            download(path);
        } else {
            playFile(path);
        }
    }

    private void download(final String url) {
        changeState(State.DOWNLOADING_STATE);
        downloadObserver = new DownloadManager.DownloadObserver() {
            @Override
            public void onDownloadStateChanged(DownloadInfo info) {
                // A stopped download may still report once; only the current observer acts.
                if (downloadObserver != this || !url.equals(info.getUrl())) {
                    return;
                }
                if (info.getDownloadState() == 4) {
                    forgetDownload();
                    playFile(info.getPath());
                } else if (info.getDownloadState() == 5) {
                    fail(State.DOWNLOAD_ERROR);
                }
            }

            @Override
            public void onDownloadProgressed(DownloadInfo info) {
            }
        };
        DownloadManager.getInstance().registerObserver(downloadObserver);
        DownloadManager.getInstance().download(url);
    }

    private void playFile(String path) {
        MediaPlayer mediaPlayer = newPlayer();
        try {
            mediaPlayer.setDataSource(path);
            start(mediaPlayer);
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot play " + path + ": " + e);
            mediaPlayer.release();
            fail(State.PLAY_ERROR);
        }
    }

    private MediaPlayer newPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    OnCompletionListener listener = completionListener;
                    stopPlay();
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    LogUtil.e(TAG, "playback error " + what + "/" + extra);
                    fail(State.PLAY_ERROR);
                }
                return true;
            }
        });
        return mediaPlayer;
    }

    private void start(MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.prepare();
        mediaPlayer.start();
        player = mediaPlayer;
        changeState(State.PLAYING_STATE);
        startProgress();
    }

    private void startProgress() {
        UIUtils.getHandler().removeCallbacks(progressTask);
        UIUtils.post(progressTask);
    }

    private void changeState(State newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    /** Ends the current sound with error, which goes to its listener's onError only. */
    private void fail(State error) {
        OnStateChangedListener listener = stateListener;
        reset();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void forgetDownload() {
        if (downloadObserver != null) {
            DownloadManager.getInstance().unRegisterObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    /** Releases the player and drops the sound and its listeners, telling no one. */
    private void reset() {
        UIUtils.getHandler().removeCallbacks(progressTask);
        forgetDownload();
        if (player != null) {
            player.release();
            player = null;
        }
        state = State.IDLE_STATE;
        source = null;
        stateListener = null;
        completionListener = null;
    }
}
