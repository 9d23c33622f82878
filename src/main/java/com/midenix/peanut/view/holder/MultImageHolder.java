/*
 * Inserts a horizontal MultImageLayout, filled from the application's wrapped user list, as the
 * first child of a LinearLayout parent, and passes the new layout to an optional listener. Nothing
 * is added if the parent is null or not a LinearLayout, or if the list is null or empty.
 */
package com.midenix.peanut.view.holder;

import android.animation.LayoutTransition;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.WrapUserView;
import com.midenix.peanut.view.widget.MultImageLayout;

import java.util.List;

public class MultImageHolder {

    public static void attatch(ViewGroup parent, AttachListener attachListener) {
        if (parent != null && parent instanceof LinearLayout && shouldAttach()) {
            MultImageLayout multImageLayout = new MultImageLayout(parent.getContext());
            List<WrapUserView> datas = MyApplication.getInstance().getWrapUserViewList();
            if (datas != null && !datas.isEmpty()) {
                multImageLayout.bindItems(datas);
                try {
                    // The LayoutTransition animates child changes. If setting it fails, the error
                    // is printed and attaching continues.
                    multImageLayout.setLayoutTransition(new LayoutTransition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                multImageLayout.setOrientation(LinearLayout.HORIZONTAL);
                multImageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Index 0 places the strip before the parent's existing children.
                parent.addView(multImageLayout, 0);
                if (attachListener != null) {
                    attachListener.onAttach(multImageLayout);
                }
            }
        }
    }

    /**
     * This returns true, so attaching depends only on the parent and the data checks.
     */
    public static boolean shouldAttach() {
        return true;
    }

    /**
     * attatch takes the raw type, so nothing checks the type argument of onAttach.
     */
    public interface AttachListener<T> {
        void onAttach(T t);
    }
}
