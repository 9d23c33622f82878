/*
 * Registers itself as its own click listener and plays a two-step pulse on each click, enlarging
 * the image and then restoring it. Only after the second step ends is the optional listener told,
 * so the caller reacts once the like is fully shown.
 */
package com.midenix.peanut.view.custome.likeanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A heart that, when clicked, grows and settles back, and then tells its listener the like is
 * shown.
 */
public class LikeButtonView extends ImageView implements View.OnClickListener {

    public interface LikeButtonListener {
        void onLikeAnimEnd();
    }

    private LikeButtonListener listener;

    public LikeButtonView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setLikeButtonListener(LikeButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Step one scales to 1.4 times over 200 ms; the end action chains step two, which scales
        // back to 1 over another 200 ms, so the listener fires about 400 ms after the click.
        animate().scaleX(1.4f).scaleY(1.4f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().scaleX(1f).scaleY(1f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The listener may never have been set, so it is checked before the call.
                        if (listener != null) {
                            listener.onLikeAnimEnd();
                        }
                    }
                });
            }
        });
    }
}
