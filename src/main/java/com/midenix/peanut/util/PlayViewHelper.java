package com.midenix.peanut.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;

/**
 * Makes a view play a sound when tapped, and stop it on the next tap, while an icon shows the
 * playing state.
 */
public class PlayViewHelper {

    /** Sees each tap first. */
    public interface PlayClickListener {
        /** True when it has handled the tap itself, so nothing is played or stopped. */
        boolean onClick(View v);
    }

    /**
     * A tap on clickView plays path (a local file or an http(s) url) and shows playingRes in
     * playView, started when it is an animation; when the sound ends, stops or fails, playView
     * shows idleRes again, which it also shows from the start. Without a player one is made for
     * this view.
     */
    public static void setPlayView(View clickView, final ImageView playView, final String path, final int playingRes,
                                   final int idleRes, MediaPlayUtils mediaPlayUtils, final PlayClickListener listener) {
        final MediaPlayUtils player = mediaPlayUtils != null ? mediaPlayUtils : new MediaPlayUtils();
        playView.setImageResource(idleRes);
        clickView.setOnClickListener(new View.OnClickListener() {
            private boolean playing;

            @Override
            public void onClick(View v) {
                if (listener != null && listener.onClick(v)) {
                    return;
                }
                if (playing) {
                    player.stopPlay();
                    return;
                }
                player.startPlay(path, new MediaPlayUtils.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(MediaPlayUtils.State state) {
                        if (state == MediaPlayUtils.State.IDLE_STATE) {
                            playing = false;
                            playView.setImageResource(idleRes);
                        } else if (!playing) {
                            playing = true;
                            playView.setImageResource(playingRes);
                            Drawable drawable = playView.getDrawable();
                            if (drawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) drawable).start();
                            }
                        }
                    }

                    @Override
                    public void onPlayingProgress(int current, int total, float ratio) {
                    }

                    @Override
                    public void onError(MediaPlayUtils.State state) {
                        playing = false;
                        playView.setImageResource(idleRes);
                        UIUtils.showToastSafe("播放失败");
                    }
                });
            }
        });
    }
}
