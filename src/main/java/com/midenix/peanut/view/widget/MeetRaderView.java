/*
 * Lays out a 72dp centre avatar and up to six 40dp avatars spaced evenly on a 100dp circle around
 * it, all as children of this FrameLayout. It reports two things to a MeetFragmentView: the number
 * of avatars placed after each setAvatarUrls, and any tap on the layout, as a request for new
 * avatars. The centre avatar is created once in the constructor and is never removed.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.view.MeetFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The encounter tab's radar: the user's avatar in the middle and, around it, avatars of users
 * nearby (at most six). A tap asks for other avatars.
 */
public class MeetRaderView extends FrameLayout implements View.OnClickListener {

    private static final int MAX_AVATARS = 6;
    private final ImageView centerView;
    private final List<ImageView> avatarViews = new ArrayList<ImageView>();
    private MeetFragmentView meetFragmentView;

    public MeetRaderView(Context context) {
        this(context, null);
    }

    public MeetRaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerView = avatar(UIUtils.dip2px(72), Gravity.CENTER, 0, 0);
        setOnClickListener(this);
    }

    /**
     * Each view is centred by gravity and then shifted by its margins, so x and y act as offsets
     * from the middle and may be negative.
     */
    private ImageView avatar(int size, int gravity, int x, int y) {
        ImageView view = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        addView(view);
        return view;
    }

    public void setCenterAvatar(String url) {
        ImageLoader.loadCircle(centerView, url);
    }

    public void setMeetFragmentView(MeetFragmentView meetFragmentView) {
        this.meetFragmentView = meetFragmentView;
    }

    /** Places the avatars on a circle round the middle, replacing the ones shown. */
    public void setAvatarUrls(List<String> urls) {
        for (ImageView view : avatarViews) {
            removeView(view);
        }
        avatarViews.clear();
        // Urls past the sixth are ignored, and a null list counts as empty.
        int count = urls == null ? 0 : Math.min(MAX_AVATARS, urls.size());
        int radius = UIUtils.dip2px(100);
        for (int i = 0; i < count; i++) {
            // Angles split the circle equally, starting at the right and going clockwise on
            // screen. With four urls the avatars sit at 0, 90, 180 and 270 degrees, at offsets
            // (r,0), (0,r), (-r,0) and (0,-r), where r is the 100dp radius.
            double angle = 2 * Math.PI * i / count;
            ImageView view = avatar(UIUtils.dip2px(40), Gravity.CENTER,
                    (int) (radius * Math.cos(angle)), (int) (radius * Math.sin(angle)));
            ImageLoader.loadCircle(view, urls.get(i));
            avatarViews.add(view);
        }
        if (meetFragmentView != null) {
            meetFragmentView.avatarsSizeChange(count);
        }
    }

    @Override
    public void onClick(View v) {
        if (meetFragmentView != null) {
            meetFragmentView.refreshRandomUserIcon();
        }
    }
}
