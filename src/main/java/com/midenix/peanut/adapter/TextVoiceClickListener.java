package com.midenix.peanut.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.MessageContract;
import com.midenix.peanut.model.bean.MessageView;

/**
 * Plays a 1004 message, whose content carries the duration after the last underscore.
 */
final class TextVoiceClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (null != adapter.playingDrawable) {
            adapter.playingDrawable.stop();
            adapter.playingDrawable = null;
        }
                
        adapter.playingDrawable = (AnimationDrawable) holder.voiceIcon
                .getBackground();
        adapter.playingDrawable.start();
        // content is "<audio path>_<duration>"
        String content = msg.getContent();
        // The content must contain an underscore, or substring(0, -1) throws after the animation
        // has started. For example, "v/a_1.amr_9" plays "v/a_1.amr".
        int position = content.lastIndexOf("_");
        String audioPath = msg.getContent().substring(0, position);
        adapter.mediaPlayer.startPlay(audioPath,
                new PlayStateListener(adapter, adapter.playingDrawable));


        msg.setMsgStatus(0);
        adapter.notifyDataSetChanged();
        MessageContract.updateMsgStatusById(UIUtils.getContentResolver(), msg.getClientMsgId(), 0);

    }

    final ChatAuthAdapter adapter;
    final ChatAuthAdapter.ViewHolder holder;
    final MessageView msg;



    TextVoiceClickListener(ChatAuthAdapter adapter, ChatAuthAdapter.ViewHolder holder, MessageView message) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = message;
    }

}
