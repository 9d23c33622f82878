/*
 * Builds a platform toast whose whole view is one centred TextView with white text, so callers
 * style that box through the setters below and then call show.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A toast whose text box is styled by the caller: text size, box size and background.
 */
public class Toast {

    private final android.widget.Toast toast;
    private final TextView textView;

    private Toast(Context context, String text, int duration) {
        toast = new android.widget.Toast(context);
        textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Opaque white in ARGB.
        textView.setTextColor(0xffffffff);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toast.setView(textView);
        toast.setDuration(duration);
    }

    /** A toast saying text for duration (0 short, 1 long). */
    public static Toast makeText(Context context, String text, int duration) {
        return new Toast(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setTextSize(int size) {
        // The int widens to the float overload, which reads the size in sp.
        textView.setTextSize(size);
    }

    public void setHeight(int height) {
        // Makes the box exactly this many pixels tall, whatever its text.
        textView.setHeight(height);
    }

    public void setWidth(int width) {
        // Likewise an exact width in pixels, so longer text wraps within it.
        textView.setWidth(width);
    }

    public void setBackground(int res) {
        textView.setBackgroundResource(res);
    }

    public void show() {
        toast.show();
    }
}
