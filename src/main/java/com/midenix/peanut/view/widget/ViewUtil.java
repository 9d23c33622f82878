package com.midenix.peanut.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;

/**
 * Helpers for the lists of the screens.
 */
public class ViewUtil {

    /**
     * Shows the text in place of the list while the list is empty. The text view is put beside
     * the list in its parent the first time; later calls change its text.
     */
    public static void setltListViewEmptyView(ListView listView, String text) {
        if (listView.getEmptyView() instanceof TextView) {
            ((TextView) listView.getEmptyView()).setText(text);
            return;
        }
        TextView emptyView = new TextView(listView.getContext());
        emptyView.setText(text);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, UIUtils.dip2px(48), 0, 0);
        ((ViewGroup) listView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(emptyView);
    }

    /** A plain list filling its parent, without a selector drawn over its rows. */
    public static ListView getDefaultListView(Context context) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        return listView;
    }
}
