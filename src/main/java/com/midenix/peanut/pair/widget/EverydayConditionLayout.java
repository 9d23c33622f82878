package com.midenix.peanut.pair.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tasks that earn more speed-pair chances once the day's are used: the certification, the
 * about-me and the I-like parts of the profile (1 when done), and the album photos, whose status
 * is how many uploads still earn a chance.
 */
public class EverydayConditionLayout extends BaseConditionLayout {

    public EverydayConditionLayout(Context context) {
        super(context);
    }

    public EverydayConditionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"完成认证", "关于自己", "我喜欢", "发布照片"};
    }

    @Override
    protected void showStatus(ConditionItemHolder item, int index, int status) {
        if (index == 3) {
            if (status > 0) {
                showToDo(item, "还可" + status + "次");
            } else {
                showDone(item, "已完成");
            }
        } else if (status == 1) {
            showDone(item, "已完成");
        } else {
            showToDo(item, index == 0 ? "去认证" : "去完善");
        }
    }
}
