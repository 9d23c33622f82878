package com.midenix.peanut.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Small questions about the running app.
 */
public class CommonUtils {

    /** The simple class name of the activity on top of the app's task, or "" when there is none. */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        String name = top.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
