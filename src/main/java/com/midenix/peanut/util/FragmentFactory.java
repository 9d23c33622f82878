package com.midenix.peanut.util;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.pair.fragment.PairHomeFragment;
import com.midenix.peanut.view.fragmentimpl.HomeCityWideFragment;
import com.midenix.peanut.view.fragmentimpl.HomeFragment2;
import com.midenix.peanut.view.fragmentimpl.MyFansListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and keeps the pages of the home tab: the users of the city first, then the speed-pair
 * game where it is offered, then who follows me.
 */
public class FragmentFactory {

    private static final Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();

    public static BaseFragment createFragment(int position, HomeFragment2 parent) {
        BaseFragment fragment = fragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                HomeCityWideFragment cityWide = new HomeCityWideFragment();
                cityWide.setFragment2View(parent);
                fragment = cityWide;
            } else if (position == 1 && ToolsUtil.isShowPair()) {
                PairHomeFragment pairHome = new PairHomeFragment();
                pairHome.setParentViewPager(parent.getViewPager());
                fragment = pairHome;
            } else {
                fragment = new MyFansListFragment();
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /** The page made for that position, or null. */
    public static BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    public static void clearFragment() {
        fragments.clear();
    }
}
