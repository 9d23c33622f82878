/*
 * Shows a dynamic's voice over a blurred picture, with one button that starts or pauses playback.
 * The playing flag is shared by the button, the player callbacks and the public pause and release
 * calls, and each path that stops sound resets it together with the icon. The time line shows the
 * total duration until progress reports replace it with "current / total".
 */
package com.midenix.peanut.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.holder.BaseHolder;
import com.midenix.peanut.R;
import com.midenix.peanut.model.response.GetDynamicResponse;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.TimeUtil;

/**
 * The voice of a dynamic on its detail page, over the poster's blurred picture: a button plays
 * and pauses it, and the time shows how far it played.
 */
public class DynamicDetailAudioHolder extends BaseHolder<GetDynamicResponse.AudioBean> {

    private ImageView background;
    private ImageView playButton;
    private TextView timeView;
    private final MediaPlayUtils player = new MediaPlayUtils();
    /**
     * True from the start of a play until a pause, release, error or the player reaching its idle
     * state.
     */
    private boolean playing;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_dynamic_detail_audio);
        background = (ImageView) view.findViewById(R.id.dynamic_detail_audio_bg);
        playButton = (ImageView) view.findViewById(R.id.dynamic_detail_audio_play);
        timeView = (TextView) view.findViewById(R.id.dynamic_detail_audio_time);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pausePlay();
                } else {
                    play();
                }
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        // Before playing, the line shows only the voice's full duration.
        timeView.setText(TimeUtil.formatTimer(getData().getAudioDuration()));
    }

    /** The picture the voice is shown over, blurred. */
    public void setUserIcon(String url) {
        ImageLoader.load(background, url, R.drawable.voice_bg_default, new BlurBitmapDisplayer());
    }

    private void play() {
        // The flag and pause icon are set before playback starts, so a second tap while it loads
        // pauses rather than starting again.
        playing = true;
        playButton.setImageResource(R.drawable.dynamic_detail_audio_pause);
        player.startPlay(getData().getAudioUrl(), new MediaPlayUtils.OnStateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayUtils.State state) {
                // The idle state is treated as stopped, so the button returns to play when the
                // voice ends.
                if (state == MediaPlayUtils.State.IDLE_STATE) {
                    showPaused();
                }
            }

            @Override
            public void onPlayingProgress(int current, int total, float ratio) {
                timeView.setText(TimeUtil.formatTimer(current) + " / " + TimeUtil.formatTimer(total));
            }

            @Override
            public void onError(MediaPlayUtils.State state) {
                showPaused();
            }
        });
    }

    private void showPaused() {
        playing = false;
        playButton.setImageResource(R.drawable.dynamic_detail_audio_play);
    }

    /**
     * Does nothing unless playing, so pausing from outside is harmless when nothing plays.
     */
    public void pausePlay() {
        if (playing) {
            player.pausePlay();
            showPaused();
        }
    }

    /**
     * Stops and resets whether or not it was playing, for use when the page goes away.
     */
    public void release() {
        player.stopPlay();
        showPaused();
    }
}
