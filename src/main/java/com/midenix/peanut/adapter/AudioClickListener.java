package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;

/**
 * Plays a type 18 message, whose whole content is the audio path.
 */
final class AudioClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (null != adapter.playingDrawable) {
            adapter.playingDrawable.stop();
            adapter.playingDrawable = null;
        }

        adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                .getBackground();
        adapter.playingDrawable.start();
        // The content string is passed unchanged as the path.
        adapter.mediaPlayer.startPlay(msg.getContent(),
                new PlayStateListener(adapter, adapter.playingDrawable));

        msg.setMsgStatus(0);
        adapter.notifyDataSetChanged();
        MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

    }

    final ChatAuthAdapter adapter;
    final ChatAuthAdapter.ViewHolder holder;
    final MessageView msg;



    AudioClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, MessageView message) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = message;
    }

}
