package com.midenix.peanut.util;

import android.content.Context;

/**
 * Opens chats, saying which page they were opened from (JumpAction's page types).
 */
public class ChatAction {

    /** Opens the chat with the user userId (its avatar and nickname when known, else null). */
    public static void startChat(Context context, String userId, String userIcon, String nickName, String jumpPageType) {
        IntentUtils.toChat(context, userId, userIcon, nickName, jumpPageType);
    }
}
