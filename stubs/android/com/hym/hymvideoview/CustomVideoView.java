// Stand-in for com.hym.hymvideoview.CustomVideoView (a video player view library that no registry
// serves): a frame around the platform VideoView, with the first frame shown over it until it
// plays, and the members the app calls.
package com.hym.hymvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CustomVideoView extends FrameLayout {

    private final VideoView videoView;
    private final ImageView firstFrame;
    private int pausedAt = -1;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        firstFrame = new ImageView(context);
        firstFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(firstFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the picture at the url until the video plays. */
    public void setVideoFirstFrame(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        loader.displayImage(url, firstFrame);
    }

    /** The picture shown over the video until it plays, for the host to load a first frame into. */
    public ImageView getPreUvimg() {
        return firstFrame;
    }

    public void setVideoPath(String path) {
        if (path != null) {
            videoView.setVideoPath(path);
        }
    }

    public void pause() {
        videoView.pause();
    }

    /** Plays without the on-screen controls. */
    public void setNoMeidaController() {
        videoView.setMediaController(null);
    }

    /** Starts playing; with showControls the controls appear at once. */
    public void start(boolean showControls) {
        firstFrame.setVisibility(GONE);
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
