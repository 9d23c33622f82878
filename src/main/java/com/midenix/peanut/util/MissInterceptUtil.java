package com.midenix.peanut.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.SingleButtonDialogFragment;

/**
 * What a man who has not paid for a membership may not do on another user's space. Each check
 * tells him why with a dialog and returns true when it stops him.
 */
public class MissInterceptUtil {

    /** Likes a man without membership may give a day. */
    static final int FREE_PRAISES_A_DAY = 20;

    /**
     * A man without membership viewing a man's space is told that spaces of men are for members.
     */
    public static boolean interceptInMan(FragmentManager manager) {
        if (!isFreeMan()) {
            return false;
        }
        show("开通会员后可以查看更多男士的资料", manager);
        return true;
    }

    /**
     * Inviting a user to upload photos is for members.
     */
    public static boolean interceptInvitMan(FragmentManager manager) {
        if (!isFreeMan()) {
            return false;
        }
        show("开通会员后才能邀请Ta上传照片", manager);
        return true;
    }

    /**
     * A man without membership has FREE_PRAISES_A_DAY likes a day; each like let through counts.
     */
    public static boolean interceptOnPraise(FragmentManager manager) {
        if (!isFreeMan()) {
            return false;
        }
        String key = "KEY_PRAISE_COUNT" + TimeUtil.getRoughDate() + MyApplication.getInstance().getUser_2().getUserId();
        int count = Integer.parseInt(SharePreferenceUtil.getString(key, "0"));
        if (count >= FREE_PRAISES_A_DAY) {
            show("今天的喜欢次数用完了，开通会员可以无限喜欢", manager);
            return true;
        }
        SharePreferenceUtil.saveString(key, String.valueOf(count + 1));
        return false;
    }

    /** Searches for users to praise a man without membership may make a day. */
    static final int FREE_SEARCHES_A_DAY = 3;

    /**
     * A man without membership has FREE_SEARCHES_A_DAY searches for users to praise a day; each
     * search let through counts.
     */
    public static boolean interceptSearch(FragmentManager manager) {
        if (!isFreeMan()) {
            return false;
        }
        String key = "KEY_SEARCH_COUNT" + TimeUtil.getRoughDate() + MyApplication.getInstance().getUser_2().getUserId();
        int count = Integer.parseInt(SharePreferenceUtil.getString(key, "0"));
        if (count >= FREE_SEARCHES_A_DAY) {
            show("今天的配对次数用完了，开通会员可以无限配对", manager);
            return true;
        }
        SharePreferenceUtil.saveString(key, String.valueOf(count + 1));
        return false;
    }

    private static boolean isFreeMan() {
        User user = MyApplication.getInstance().getUser_2();
        return ToolsUtil.isMan() && user.getIsPayUser() != 1;
    }

    private static void show(String msg, FragmentManager manager) {
        if (manager == null) {
            return;
        }
        SingleButtonDialogFragment dialog = new SingleButtonDialogFragment(msg, "知道了");
        dialog.setonMyDialogBtnListener(new MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(manager);
    }
}
