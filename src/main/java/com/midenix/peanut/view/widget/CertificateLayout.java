/*
 * Rebuilds a horizontal row of badge icons from a UserView. bindItems clears the row, then adds
 * each earned badge in a fixed order (VIP, WeChat, video) through addBadge.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.UserView;

/**
 * The badges a user has earned, in a row: VIP, WeChat bound, video certified.
 */
public class CertificateLayout extends LinearLayout {

    public CertificateLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CertificateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindItems(UserView userView) {
        // Clearing first lets the layout be rebound to another user without keeping old badges; a
        // user with none leaves the row empty.
        removeAllViews();
        if (userView.getVipLevel() > 0) {
            addBadge(R.drawable.ic_cert_vip);
        }
        // Only status 1 counts here and for the video state; any other value shows no badge.
        if (userView.getWeixinStatus() == 1) {
            addBadge(R.drawable.ic_cert_weixin);
        }
        if (userView.getCertificateVideoState() == 1) {
            addBadge(R.drawable.ic_cert_video);
        }
    }

    private void addBadge(int icon) {
        ImageView badge = new ImageView(getContext());
        badge.setImageResource(icon);
        // Each badge is 18dp square with 3dp on either side, so neighbouring badges sit 6dp apart.
        LayoutParams params = new LayoutParams(UIUtils.dip2px(18), UIUtils.dip2px(18));
        params.setMargins(UIUtils.dip2px(3), 0, UIUtils.dip2px(3), 0);
        addView(badge, params);
    }
}
