// Stand-in for com.hym.hymvideoview.CustomVideoView (a video player view library that no registry
// serves): a frame around the platform VideoView with the members the app calls.
package com.hym.hymvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class CustomVideoView extends FrameLayout {

    private final VideoView videoView;
    private int pausedAt = -1;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
    }

    /** Plays without the on-screen controls. */
    public void setNoMeidaController() {
        videoView.setMediaController(null);
    }

    /** Starts playing; with showControls the controls appear at once. */
    public void start(boolean showControls) {
        videoView.start();
        if (showControls) {
            videoView.requestFocus();
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    /** Remembers the position and pauses, for the host's onPause. */
    public void onActivityOnPause() {
        if (videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /** Goes on from the remembered position, for the host's onRestart. */
    public void onActivityOnRestart() {
        if (pausedAt >= 0) {
            videoView.seekTo(pausedAt);
            videoView.start();
            pausedAt = -1;
        }
    }
}
