/*
 * Holds the application context and a main-thread Handler in static fields set by init, and builds
 * helpers on them for resources, pixel sizes, inflation, toasts, visibility and touch areas. init
 * must run first: before it, getContext and getHandler return null and the helpers that use the
 * fields throw NullPointerException. post, postDelayed and showToastSafe move work to the main
 * thread from any thread. showToast and showLongToast call Toast directly, so callers off the main
 * thread should use showToastSafe instead.
 */
package com.flyup.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Access to the application's context, resources and main thread for code that has no context of
 * its own. The application hands its context over with init when it starts.
 */
public class UIUtils {

    private static Context context;
    private static Handler handler;

    public static void init(Context appContext) {
        // Keeping only the application context means an Activity passed in is not held for the
        // life of the process.
        context = appContext.getApplicationContext();
        // The Handler is tied to the main looper whichever thread calls init, so post and
        // postDelayed always run their work on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /** The string resource id formatted with the arguments. */
    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getDimens(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /** Converts dip to pixels, rounded. */
    public static int dip2px(float dip) {
        // For non-negative dip, adding 0.5 before the int cast rounds to the nearest pixel. At
        // density 2.75, 10 dip gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dip * getDensity() + 0.5f);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static View inflate(int layout) {
        // Inflates with no parent, so the layout_ attributes on the layout's root are not turned
        // into layout params.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    /** Inflates the layout with the parent's layout params, without attaching it. */
    public static View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delay) {
        return handler.postDelayed(runnable, delay);
    }

    public static void startActivity(Intent intent) {
        // Starting an activity from the application context, which is not an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showToast(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** Shows the toast from any thread. */
    public static void showToastSafe(final String msg) {
        // Shows at once on the main thread; from any other thread the toast is posted to the main
        // Handler and shown later.
        if (isRunInMainThread()) {
            showToast(msg);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    public static void showToastSafe(int id) {
        showToastSafe(getString(id));
    }

    public static void visibility(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void invisibility(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        // views must be non-null with no null element, since each element is dereferenced.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Lets taps up to top, bottom, left and right pixels around the view reach it, once its
     * parent is laid out.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The parent is read at call time, so a view that has no parent yet is left unchanged, and
        // the parent must be a View for the cast to succeed.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting defers the work until after pending layout, so getHitRect reads the laid-out
        // bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // The hit rect is in the parent's coordinates and grows outward on each side.
                // Example: bounds (100, 200)-(148, 248) with top 10, bottom 10, left 20 and right
                // 20 become (80, 190)-(168, 258).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's delegate.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
