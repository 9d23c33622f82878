/*
 * Handles incoming chat messages. checkHasRevokeMsg overwrites the content of a message whose
 * status is 1 with a fixed notice; for any other status it calls revokeMsg, which marks the
 * message read in MessageDao by its client id one second later. vibrateMsg acts only when the
 * message type's shaking flag is 1. It vibrates on the UI thread and opens the chat screen for the
 * sender when getTopActivityName reports that another activity is on top.
 */
package com.midenix.peanut.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.config.model.ConfigMessage_MessageType;
import com.midenix.peanut.dao.MessageDao;
import com.midenix.peanut.model.bean.Chat;
import com.midenix.peanut.model.bean.MessageBean;
import com.midenix.peanut.model.bean.MessageInboxBean;
import com.midenix.peanut.view.activityimpl.ChatNewActivity;

import java.util.List;

public class RevokeHelper {

    /**
     * 检查是否是要撤回的消息
     *
     * @param messageBean msg
     * @return true 撤回了
     */
    public static boolean checkHasRevokeMsg(MessageBean messageBean) {
        // The bean is changed in place, so the caller sees the replaced content. Status 1 returns
        // true; any other status returns false after posting the read-state update.
        if (messageBean.getMsgStatus() == 1) {
            messageBean.setContent("对方撤回了一条消息");
            return true;
        } else {
            revokeMsg(messageBean);
            return false;
        }
    }

    public static void revokeMsg(final MessageBean messageBean) {
        // Posted to the UI handler with a 1000 ms delay. The final bean is captured, so its client
        // id is read when the task runs, not when it is posted.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageDao.updateReadState(messageBean.getClientMsgId(), true);
            }
        }, 1000L);
    }


    public static void vibrateMsg(final Chat chat, ConfigMessage_MessageType messageType) {
        //需要震动,并判断角标不是处于聊天界面
        int shouldShake = messageType.getIsShaking();

        // Any flag value other than 1 skips both the vibration and the chat screen launch.
        if (shouldShake == 1) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    Vibrator vib = (Vibrator) UIUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vib.hasVibrator()) {
                        // The pattern alternates off and on starting with off: wait 100 ms,
                        // vibrate 200, wait 100, vibrate 200. A repeat index of -1 plays it once.
                        vib.vibrate(new long[]{100, 200, 100, 200}, -1);
                        vib.hasVibrator();
                    }
                }
            });

            // Compares full class names. The launch runs on the calling thread right after the
            // vibration is posted, without waiting for it.
            if (!ChatNewActivity.class.getName().equals(RevokeHelper.getTopActivityName())) {
                LogUtil.d("startChatActivity", "---userId-->" + chat.getToUser() + "---userIcon-->" + chat.getIcon() + "--nick->" + chat.getNickname());
                Context context = MyApplication.getInstance().getApplicationContext();
                // The screen gets a MessageInboxBean under "key_inbox", with the sender as userId
                // and the recipient as receiveId. FLAG_ACTIVITY_NEW_TASK is needed because the
                // start comes from the application context, not from an activity.
                Intent intent = new Intent(context, ChatNewActivity.class);
                MessageInboxBean messageInboxBean = new MessageInboxBean();
                messageInboxBean.setUserId(chat.getFrom());
                messageInboxBean.setReceiveId(chat.getToUser());
                messageInboxBean.setReceiveIcon(chat.getIcon());
                messageInboxBean.setNickName(chat.getNickname());
                intent.putExtra("key_inbox", messageInboxBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 获取栈顶activity
     */
    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task and reads the top activity of the first entry.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
        LogUtil.i("topActivityName", "activityName = " + topActivityName);
        return topActivityName;
    }


}
