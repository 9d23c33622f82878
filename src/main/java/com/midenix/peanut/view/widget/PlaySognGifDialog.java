package com.midenix.peanut.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Celebrates a check-in with the coins and popularity it added; a light day (a chest day) is
 * shown on a gold background.
 */
public class PlaySognGifDialog extends Dialog {

    public PlaySognGifDialog(Context context, boolean isLight, int point, int beibi) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_sign_gif);
        ((TextView) findViewById(R.id.sign_gif_beibi)).setText("+" + beibi + " 诚意金");
        ((TextView) findViewById(R.id.sign_gif_point)).setText("+" + point + " 人气");
        if (isLight) {
            findViewById(R.id.sign_gif_root).setBackgroundColor(Color.parseColor("#FFF3C4"));
        }
    }
}
