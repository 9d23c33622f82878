/*
 * Shows one shared popup with an icon and a line of text centred over a given view, then hides it
 * by itself after 800 ms. create builds the single instance on first use and then writes the icon
 * and text into the shared content view. show displays the popup and posts the dismissal. Every
 * caller gets the same popup, so a later create call replaces what an earlier one set.
 */
package com.midenix.peanut.view.custome;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;

public class AutoCloseDialog {
    private static AutoCloseDialog instance = null;
    private PopupWindow popupWindow;
    private static View contentView;

    private AutoCloseDialog() {
        if (popupWindow == null) {
            contentView = View.inflate(MyApplication.getInstance().getApplicationContext(), R.layout.auto_close_dialog, null);
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_style3);
    }

    /**
     * Double-checked locking lets only the first caller build the popup, while every call updates
     * the icon and text.
     */
    public static AutoCloseDialog create(int drawableId, String text) {
        if (instance == null) {
            synchronized (AutoCloseDialog.class) {
                if (instance == null) {
                    instance = new AutoCloseDialog();
                }
            }
        }
        if (contentView != null) {
            ImageView imageView = (ImageView) contentView.findViewById(R.id.auto_close_dialog_icon);
            imageView.setBackgroundResource(drawableId);
        }
        if (contentView != null) {
            TextView textView = (TextView) contentView.findViewById(R.id.auto_close_dialog_tv);
            textView.setText(text);
        }
        return instance;
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked because an outside touch may already have closed the popup before the
                // 800 ms pass.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 800);
    }
}
