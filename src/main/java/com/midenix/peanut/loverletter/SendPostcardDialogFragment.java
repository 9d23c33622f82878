/*
 * Full-screen progress dialog that plays a frame animation while a postcard is being sent.
 * onCreateView styles the window and takes the AnimationDrawable from the image's background,
 * onActivityCreated starts it once the view exists, and onDestroy stops it if it is still running.
 */
package com.midenix.peanut.loverletter;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.midenix.peanut.R;

public class SendPostcardDialogFragment extends DialogFragment {
    private ImageView animationView;
    private AnimationDrawable animation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the Holo Light theme lets the layout fill the screen without a dialog
        // border.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Semi-transparent black backdrop; the alpha byte comes first in the color string.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B2000000")));
        // A touch outside cannot close the dialog, so it stays until the presenter calls
        // hideDialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.send_postcard_dialog_layout, container, false);
        animationView = (ImageView) view.findViewById(R.id.send_postcard_animation);
        // The cast only works if the layout gives this view an animation drawable as its
        // background.
        animation = (AnimationDrawable) animationView.getBackground();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }
}
