package com.yy.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yy.analytics.common.CommonUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The analytics agent: it keeps the app's activation, the screen in front, the session end time,
 * button counts and the last crash in its own preferences and writes each event to the log.
 */
public class UmsAgent {

    private static final String TAG = "UmsAgent";

    public static Context mContext;

    private static String end_time = "";

    public static String getEnd_time() {
        return end_time;
    }

    public static void setEnd_time(String time) {
        end_time = time;
    }

    /** Records the first start of the app once; later calls only log. */
    public static void postActivation(Context context) {
        mContext = context.getApplicationContext();
        if (CommonUtil.getPrefString(mContext, "activation_time").length() == 0) {
            CommonUtil.setPrefString(mContext, "activation_time", CommonUtil.getTime());
            Log.i(TAG, "activation recorded");
        }
    }

    /** An activity came to the front. */
    public static void onCome(Context context, Activity activity) {
        mContext = context.getApplicationContext();
        CommonUtil.setPrefString(mContext, "current_activity", activity.getClass().getName());
        CommonUtil.setPrefString(mContext, "start_time", CommonUtil.getTime());
    }

    /** The activity in front went away. */
    public static void onLeave(Context context) {
        mContext = context.getApplicationContext();
        CommonUtil.setPrefString(mContext, "leave_time", CommonUtil.getTime());
        Log.i(TAG, "leave " + CommonUtil.getPrefString(mContext, "current_activity"));
    }

    /** Keeps the stack of a crash. */
    public static void reportError(Context context, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        if (context != null) {
            CommonUtil.setPrefString(context.getApplicationContext(), "last_error", writer.toString());
        }
    }
}
