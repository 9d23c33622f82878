package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.util.ToolsUtil;

/**
 * Opens the profile of the chat peer, not the current user.
 */
final class AvatarClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The peer is the inbox id that differs from the current user's id. This throws if no user
        // is logged in.
        ToolsUtil.startSpaceActivity(adapter.inbox.getReceiveId().equals(MyApplication.getInstance().getUser_2().getUserId()) ? adapter.inbox.getUserId() : adapter.inbox.getReceiveId(), true);
    }

    final ChatAuthAdapter adapter;

    AvatarClickListener(ChatAuthAdapter adapter) {
        this.adapter = adapter;
    }

}
