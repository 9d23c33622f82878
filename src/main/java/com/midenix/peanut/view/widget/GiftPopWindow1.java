package com.midenix.peanut.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

import java.util.List;

/**
 * A panel of gifts at the bottom of the screen. Choosing one tells the listener, and asks for its
 * price to be paid through the pay result (coins are bought on the pay page).
 */
public class GiftPopWindow1 {

    /** A gift: its id, name and price in coins. */
    public static class Gift {
        private final int id;
        private final String name;
        private final int price;

        public Gift(int id, String name, int price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }

    /** Hears the gift chosen, and whether it goes to all the user's fans. */
    public interface GiftPopWindowListener {
        void onGiftSelected(Gift gift, boolean toAllFans);
    }

    /** Is asked to have a chosen gift paid. */
    public interface PayResult {
        void onPayRequest(Gift gift);
    }

    private final PopupWindow popup;
    private PayResult payResult;

    /**
     * inChat: the panel is opened in a chat, for its partner; toAllFans: the gift goes to every fan
     * of the user.
     */
    public GiftPopWindow1(Activity activity, List<Gift> gifts, final GiftPopWindowListener listener,
                          boolean inChat, final boolean toAllFans) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText(toAllFans ? "送礼物给全部粉丝" : inChat ? "送礼物给TA" : "送礼物");
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(44)));
        panel.addView(title);
        popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        for (final Gift gift : gifts) {
            TextView item = new TextView(activity);
            item.setText(gift.getName() + "  " + gift.getPrice() + "币");
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(44)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onGiftSelected(gift, toAllFans);
                    }
                    if (payResult != null) {
                        payResult.onPayRequest(gift);
                    }
                }
            });
            panel.addView(item);
        }
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    /** Shows the panel at the bottom of the window the view is in. */
    public void showPanel(View anchor) {
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
