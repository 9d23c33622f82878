package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;

/**
 * Plays the audio path taken from a -512 question. Only one voice animation runs at a time through
 * adapter.playingDrawable.
 */
final class QaVoiceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Stop the animation of any clip started earlier so two icons never animate together.
        if (null != adapter.playingDrawable) {
            adapter.playingDrawable.stop();
            adapter.playingDrawable = null;
        }

        adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                .getBackground();
        adapter.playingDrawable.start();
        adapter.mediaPlayer.startPlay(audioPath,
                new PlayStateListener(adapter, adapter.playingDrawable));

        // Status 0 marks the clip played. It is set in memory for the redraw and in the database
        // so it persists.
        msg.setMsgStatus(0);
        adapter.notifyDataSetChanged();
        MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);
    }

    final ChatAuthAdapter adapter;
    final ChatAuthAdapter.ViewHolder holder;
    final String audioPath;
    final MessageView msg;



    QaVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, String path, MessageView message) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioPath = path;
        this.msg = message;
    }

}
