package com.midenix.peanut.view.widget;

import java.util.ArrayList;

/**
 * A pair screen that also shows recommended users to like or look at quickly.
 */
public interface IPraiseView {

    void setRecommendUser(ArrayList recommendUsers, long intervalMillis);

    void praiseSuccess();

    void praiseNeedPay();

    void lookSuccess();
}
