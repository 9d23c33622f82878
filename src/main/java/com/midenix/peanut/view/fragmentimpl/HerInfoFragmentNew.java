/*
 * Shows a profile's info section as a list under a shared collapsing header on a tabbed profile
 * screen. onCreateView builds the list inside a pull-to-zoom container and wraps the adapter with
 * a transparent header row and a blank footer. It then restores any scroll position passed in the
 * arguments. setScrollY lets the host move this list to match a position from elsewhere, and
 * updateFlexibleSpace moves the list background and reports the position to a HerSpaceActivity
 * host.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HeaderAndFooterWrapper;
import com.midenix.peanut.adapter.HerInfoRecyclerAdapter;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.holder.HerSpaceHeader;
import com.midenix.peanut.view.holder.PlaceHolder;
import com.midenix.peanut.view.observablerecyclerView.ObservableRecyclerView;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;

import java.util.List;

public class HerInfoFragmentNew extends ObservableRecyclerFragment<ObservableRecyclerView> {

    private ObservableRecyclerView recyclerView;
    private HerInfoRecyclerAdapter adapter;
    private PullZoomRecyclerView pullZoomView;
    private HeaderAndFooterWrapper wrapper;
    private UserView userView;

    /**
     * Needs recyclerView and pullZoomView already assigned, so onCreateView calls it only after
     * looking both up.
     */
    protected void setAdapter() {

        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        // Reserves headerH + tabH pixels of empty, transparent space above the first real row.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                HerSpaceActivity.headerH + HerSpaceActivity.tabH);
        headerLayout.setLayoutParams(params);
        HerSpaceHeader header = new HerSpaceHeader(headerLayout);
        header.setRecyclerView(pullZoomView);
        header.setHeaderContainer(headerLayout);
        adapter = new HerInfoRecyclerAdapter(headerLayout.getContext());
        adapter.setUserView(userView);
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderHolder(header);
        // 底部占位
        wrapper.addFooterHolder(new PlaceHolder(headerLayout.getContext(), UIUtils.dip2px(360)));
        recyclerView.setAdapter(wrapper);
    }

    /**
     * A profile that comes before onCreateView is kept, and the adapter made there shows it.
     */
    public void setUserView(UserView userView) {
        this.userView = userView;
        if (adapter != null) {
            adapter.setUserView(userView);
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setUserView, topics passed before the adapter exists are not stored, so calls made
     * before onCreateView have no effect.
     */
    public void setTopics(List<Topic> topics) {
        if (adapter != null) {
            adapter.setTopics(topics);
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_fragment_her_info_2, container, false);
        pullZoomView = (PullZoomRecyclerView) root.findViewById(R.id.scroll);
        recyclerView = (ObservableRecyclerView) pullZoomView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        setAdapter();
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) root.findViewById(R.id.fragment_root));         //监听触摸拦截事件
        Bundle args = getArguments();
        // The header row is offset by the stored position modulo headerH + tabH. With a sum of
        // 500, ARG_SCROLL_Y 320 shifts row 0 up 320 pixels and 700 shifts it 200.
        if (args != null && args.containsKey("ARG_SCROLL_Y")) {
            int pos = args.getInt("ARG_SCROLL_Y", 0);
            int num = pos % (HerSpaceActivity.headerH + HerSpaceActivity.tabH);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, -num);
                }
            }
            // The background translation and the host callback get the full, unreduced position.
            updateFlexibleSpace(pos, root);
        } else {
            updateFlexibleSpace(0, root);
        }
        recyclerView.setScrollViewCallbacks(this);
        return root;
    }
    @Override
    public void setScrollY(int scrollY, int previousScrollY) {
        // Returns quietly when the view has not been created yet or has already been destroyed.
        if (this.getView() == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePosition = 0;
            // Only a growing position is split into a row and an offset, using the first visible
            // child's height. A 400-pixel child and scrollY 900 give row 2 shifted up 100.
            // Otherwise row 0 is shifted by the whole scrollY.
            if (previousScrollY < scrollY) {
                int offset = firstVisibleChild.getHeight();
                firstVisiblePosition = scrollY / offset;
                scrollY = scrollY % offset;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(firstVisiblePosition, -scrollY);
                }
            }
        }
    }

    @Override
    protected void updateFlexibleSpace(int scrollY, View view) {
        View topBackGround = view.findViewById(R.id.list_background);
        // Clamped at 0: with headerH + tabH = 500, scrollY 320 gives 180 and scrollY 600 gives 0.
        int translationY = HerSpaceActivity.headerH + HerSpaceActivity.tabH - scrollY;

        ViewCompat.setTranslationY(topBackGround, Math.max(0, translationY));

        // Pass the scroll position on to the hosting activity
        FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof HerSpaceActivity) {
            ((HerSpaceActivity) parentActivity).onScrollChanged(scrollY, recyclerView);
        }


    }
}
