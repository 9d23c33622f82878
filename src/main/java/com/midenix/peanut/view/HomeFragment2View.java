package com.midenix.peanut.view;

import com.midenix.peanut.view.widget.CtrlViewPager;

/**
 * The home tab as its pages see it: they report scrolling and sticking to the top, and ask for
 * the popularity and the pager.
 */
public interface HomeFragment2View {

    void onScrollChange(int dy);

    void onStartStick(int position);

    void getViewMyPopularity();

    CtrlViewPager getViewPager();
}
