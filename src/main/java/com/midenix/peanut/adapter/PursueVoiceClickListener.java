package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;
import com.midenix.peanut.model.bean.Pursue;

/**
 * Plays the url carried by a parsed Pursue for the voice message codes.
 */
final class PursueVoiceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (null != adapter.playingDrawable) {
            adapter.playingDrawable.stop();
            adapter.playingDrawable = null;
        }

        adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                .getBackground();
        adapter.playingDrawable.start();
        // The previous animation was already stopped, so only this row's icon animates while the
        // clip plays.
        adapter.mediaPlayer.startPlay(pursue.getUrl(),
                new PlayStateListener(adapter, adapter.playingDrawable));

        msg.setMsgStatus(0);
        adapter.notifyDataSetChanged();
        MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

    }

    final ChatAuthAdapter adapter;
    final Pursue pursue;
    final ChatAuthAdapter.ViewHolder holder;
    final MessageView msg;

    PursueVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, Pursue pursue, MessageView message) {
        this.adapter = adapter;
        this.holder = holder;
        this.pursue = pursue;
        this.msg = message;
    }

}
