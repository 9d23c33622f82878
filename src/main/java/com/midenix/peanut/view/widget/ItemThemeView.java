/*
 * Builds a vertical item with a 48dp icon over a centred name, padded 6dp top and bottom. It shows
 * a placeholder picture until setIcon loads a round image, and its selection state also switches
 * its background.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.util.StringUtil;

/**
 * One forum theme to choose for a new topic: its picture over its name, marked when chosen.
 */
public class ItemThemeView extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;

    public ItemThemeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, UIUtils.dip2px(6), 0, UIUtils.dip2px(6));
        iconView = new ImageView(context);
        // The placeholder stays when setIcon gets an empty or non-http address, since such
        // addresses are skipped.
        iconView.setImageResource(R.drawable.default_pic);
        addView(iconView, new LayoutParams(UIUtils.dip2px(48), UIUtils.dip2px(48)));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(String url) {
        if (!StringUtil.isEmpty(url) && url.startsWith("http")) {
            PicassoUtil.loadRoundImg(url, iconView);
        }
    }

    public void setThemeName(String name) {
        nameView.setText(name);
    }

    public void setSelecteState(boolean selected) {
        // A ViewGroup passes the selected state on to its children, so state-list drawables on
        // them can react too.
        setSelected(selected);
        // A zero resource removes the background, so an unselected item shows none.
        setBackgroundResource(selected ? R.drawable.theme_bg_2 : 0);
    }
}
