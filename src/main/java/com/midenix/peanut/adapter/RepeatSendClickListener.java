package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.model.bean.MessageView;

/**
 * Resends a failed own message through the presenter. Nothing happens when no presenter is set.
 */
final class RepeatSendClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (adapter.presenter != null) {
            adapter.presenter.chatPreRepeatSendMsg(position, msg.getReceiveId(), msg);
        }

    }

    final ChatAuthAdapter adapter;
    /**
     * The position is fixed when the row is bound.
     */
    final int position;

    final MessageView msg;

    RepeatSendClickListener(ChatAuthAdapter adapter, int position, MessageView msg) {
        this.adapter = adapter;
        this.position = position;
        this.msg = msg;
    }

}
