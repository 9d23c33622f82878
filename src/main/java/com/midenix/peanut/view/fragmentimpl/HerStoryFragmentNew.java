/*
 * Shows a profile's story entries in a two-column staggered grid under the shared collapsing
 * header of the profile screen. onCreateView reads the user id from the host's intent, builds the
 * grid inside a pull-to-zoom container and calls setAdapter. setAdapter wraps the story adapter
 * with a transparent header of height headerH + tabH, a load-more footer and a 600dp blank footer,
 * then starts the first load. Restoring from the arguments, setScrollY and updateFlexibleSpace
 * turn a scroll position into a grid row, an offset and a background translation.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HeaderAndFooterWrapper;
import com.midenix.peanut.adapter.HerStoryRecyclerAdapter;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.holder.HerSpaceHeader;
import com.midenix.peanut.view.holder.LoadMoreHolder;
import com.midenix.peanut.view.holder.PlaceHolder;
import com.midenix.peanut.view.observablerecyclerView.ObservableRecyclerView;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;

public class HerStoryFragmentNew extends ObservableRecyclerFragment<ObservableRecyclerView> {

    private ObservableRecyclerView recyclerView;
    private PullZoomRecyclerView pullZoomView;

    /**
     * userId is passed unchanged to the adapter and is null when the host intent lacks the
     * KEY_USERID extra.
     */
    protected void setAdapter(String userId) {
        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                HerSpaceActivity.headerH + HerSpaceActivity.tabH);
        headerLayout.setLayoutParams(params);
        HerStoryRecyclerAdapter adapter = new HerStoryRecyclerAdapter(userId, getActivity());
        HerSpaceHeader header = new HerSpaceHeader(headerLayout);
        header.setRecyclerView(pullZoomView);
        header.setHeaderContainer(headerLayout);
        HeaderAndFooterWrapper warpper = new HeaderAndFooterWrapper(adapter);
        // The adapter is given the wrapper that holds it before the header and footers are added.
        adapter.setWrapper(warpper);
        warpper.addHeaderHolder(header);
        warpper.addFooterHolder(new LoadMoreHolder());
        // 底部占位
        warpper.addFooterHolder(new PlaceHolder(headerLayout.getContext(), UIUtils.dip2px(600)));
        recyclerView.setAdapter(warpper);
        // The first load starts only after the wrapper has been attached to the list.
        adapter.load(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_fragment_her_story_2, container, false);
        String userId = getActivity().getIntent().getStringExtra("KEY_USERID");
        pullZoomView = (PullZoomRecyclerView) root.findViewById(R.id.scroll);
        recyclerView = (ObservableRecyclerView) pullZoomView.getRecyclerView();
        // Since this manager is not a LinearLayoutManager, only the StaggeredGridLayoutManager
        // branches below apply to it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        setAdapter(userId);
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) root.findViewById(R.id.fragment_root));
        Bundle args = getArguments();
        // Row 0 is shifted up by the position modulo headerH + tabH. With a sum of 500 and
        // ARG_SCROLL_Y 1300 it moves 300 pixels, and updateFlexibleSpace still receives 1300.
        if (args != null && args.containsKey("ARG_SCROLL_Y")) {
            int pos = args.getInt("ARG_SCROLL_Y", 0);
            int num = pos % (HerSpaceActivity.headerH + HerSpaceActivity.tabH);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, -num);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, -num);
                }
            }
            updateFlexibleSpace(pos, root);
        } else {
            updateFlexibleSpace(0, root);
        }
        recyclerView.setScrollViewCallbacks(this);
        return root;
    }

    @Override
    public void setScrollY(int scrollY, int previousScrollY) {
        // Skips the work when the view is absent or the list was never looked up.
        if (this.getView() == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePosition = 0;
            // A growing position is split by the first visible child's height: a 250-pixel child
            // and scrollY 600 give row 2 shifted up 100. Otherwise row 0 is shifted by the full
            // scrollY.
            if (previousScrollY < scrollY) {
                int offset = firstVisibleChild.getHeight();
                firstVisiblePosition = scrollY / offset;
                scrollY = scrollY % offset;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstVisiblePosition, -scrollY);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(firstVisiblePosition, -scrollY);
                }
            }
        }
    }

    @Override
    protected void updateFlexibleSpace(int scrollY, View view) {
        View topBackGround = view.findViewById(R.id.list_background);
        // Clamped at 0: with a sum of 500, scrollY 200 gives 300, and any scrollY of 500 or more
        // gives 0.
        int translationY = HerSpaceActivity.headerH + HerSpaceActivity.tabH - scrollY;
        ViewCompat.setTranslationY(topBackGround, Math.max(0, translationY));

        // Pass the scroll position on to the hosting activity
        FragmentActivity parentActivity = getActivity();
        // Only a HerSpaceActivity host receives the position, together with this list.
        if (parentActivity instanceof HerSpaceActivity) {
            ((HerSpaceActivity) parentActivity).onScrollChanged(scrollY, recyclerView);
        }
    }
}
