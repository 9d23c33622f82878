package com.midenix.peanut.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.midenix.peanut.view.fragmentimpl.ObservableRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a pager, each a fragment with a title for the tabs. It keeps the offset the shared
 * header has scrolled to, and a page that has no view yet gets it as its ARG_SCROLL_Y argument,
 * so it opens where the others are.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();
    private int scrollY;

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    /**
     * The page at position, or null for a position with none.
     */
    public Fragment getItemAt(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    /**
     * Keeps the header's offset and hands it to the pages whose view is not made yet.
     */
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
        for (Fragment fragment : fragments) {
            if (fragment.getView() == null) {
                passScrollY(fragment);
            }
        }
    }

    private void passScrollY(Fragment fragment) {
        if (!(fragment instanceof ObservableRecyclerFragment)) {
            return;
        }
        Bundle args = fragment.getArguments();
        if (args != null) {
            args.putInt(ObservableRecyclerFragment.ARG_SCROLL_Y, scrollY);
        } else if (!fragment.isStateSaved()) {
            args = new Bundle();
            args.putInt(ObservableRecyclerFragment.ARG_SCROLL_Y, scrollY);
            fragment.setArguments(args);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (scrollY > 0) {
            passScrollY(fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
