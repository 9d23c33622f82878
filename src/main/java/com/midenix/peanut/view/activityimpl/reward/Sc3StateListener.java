package com.midenix.peanut.view.activityimpl.reward;

import com.flyup.common.utils.MediaPlayUtils;
import com.midenix.peanut.R;

/**
 * Drives slot 3's icon from audio playback. It shows the pause icon while playing and the audio
 * icon when paused or idle. Progress and errors are ignored, so an error leaves the last icon.
 */
final class Sc3StateListener implements MediaPlayUtils.OnStateChangedListener {
    final Sc3ImageClickListener owner;

    Sc3StateListener(Sc3ImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(MediaPlayUtils.State state) {
        switch (state) {
            case PLAYING_STATE:
                owner.viewHolder.sc3Image.setImageResource(R.drawable.dynamic_detail_audio_pause);
                break;
            case PLAYING_PAUSED_STATE:
                owner.viewHolder.sc3Image.setImageResource(R.drawable.state_icon_audio);
                break;
            case IDLE_STATE:
                owner.viewHolder.sc3Image.setImageResource(R.drawable.state_icon_audio);
                break;
        }
    }

    @Override
    public void onPlayingProgress(int totalMs, int currentMs, float percent) {
    }

    @Override
    public void onError(MediaPlayUtils.State state) {
    }
}
