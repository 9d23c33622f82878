package com.midenix.peanut.util;

import android.content.Context;
import android.widget.Toast;

import com.flyup.common.utils.UIUtils;

/**
 * Helpers the screens share.
 */
public class ToolsUtil {

    /** The prefix of the app's content provider authorities: its package name. */
    public static String getCPAuthorities() {
        return UIUtils.getContext().getPackageName();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
