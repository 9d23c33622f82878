package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.util.LogUtil;

/**
 * Drives the voice icon animation for one playback. The animation stops when the player returns to
 * idle or reports an error.
 */
final class PlayStateListener implements MediaPlayUtils.OnStateChangedListener {

    @Override
    public void onStateChanged(MediaPlayUtils.State state) {
        switch (state) {
            // Other states leave the animation running.
            case IDLE_STATE:
                drawable.stop();

                LogUtil.i(ChatAuthAdapter.TAG, " 停止，, entity  >>>> ");
                break;

            default:
                break;
        }

    }

    @Override
    public void onPlayingProgress(int total, int current, float ratio) {

    }

    /**
     * A download error gets a fixed toast. Any other state is appended to the message.
     */
    @Override
    public void onError(MediaPlayUtils.State state) {
        drawable.stop();
        if (state == MediaPlayUtils.State.DOWNLOAD_ERROR) {
            UIUtils.showToastSafe("播放错误DD");
        } else {
            UIUtils.showToastSafe("播放错误 " + state);
        }
    }

    final ChatAuthAdapter adapter;
    final AnimationDrawable drawable;

    PlayStateListener(ChatAuthAdapter adapter, AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }
}
