/*
 * Shows the info tab of a profile as a list whose header row is built from two views owned by the
 * host activity. The host's video pager and middle layout are moved into a vertical header row so
 * they scroll with the list, and a 360dp blank footer follows the rows. onCreateView restores any
 * scroll position from the arguments. setScrollY turns an outside scroll position into a row and
 * offset, and updateFlexibleSpace translates the list background, all sized by
 * HerSpaceActivity.headerH + tabH.
 */
package com.midenix.peanut.view.fragmentimpl;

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
import com.midenix.peanut.view.activityimpl.HerSpaceActivityLasq;
import com.midenix.peanut.view.holder.HerSpaceHeader;
import com.midenix.peanut.view.holder.PlaceHolder;
import com.midenix.peanut.view.observablerecyclerView.ObservableRecyclerView;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;

import java.util.List;

public class HerInfoFragmentNewLasq extends
        ObservableRecyclerFragment<ObservableRecyclerView> {

    private ObservableRecyclerView recyclerView;
    private HerInfoRecyclerAdapter adapter;
    private PullZoomRecyclerView pullZoomView;
    private HeaderAndFooterWrapper wrapper;

    /**
     * The host must be a HerSpaceActivityLasq with viewPagerVideo and middleLayout set, since both
     * are cast and read unchecked. The header gets its height from these children rather than from
     * fixed layout params.
     */
    protected void setAdapter() {
        LinearLayout headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // The header hosts the activity's video pager and middle layout
        headerLayout.addView(detachFromParent(((HerSpaceActivityLasq) getActivity()).viewPagerVideo));
        headerLayout.addView(detachFromParent(((HerSpaceActivityLasq) getActivity()).middleLayout));

        HerSpaceHeader header = new HerSpaceHeader(headerLayout);
        header.setRecyclerView(pullZoomView);
        header.setHeaderContainer(headerLayout);
        adapter = new HerInfoRecyclerAdapter(headerLayout.getContext());
        wrapper = new HeaderAndFooterWrapper(adapter);
        wrapper.addHeaderHolder(header);
        wrapper.addFooterHolder(new PlaceHolder(headerLayout.getContext(),
                UIUtils.dip2px(360)));
        recyclerView.setAdapter(wrapper);
    }

    /**
     * Removes the view from its parent when that parent is a ViewGroup and returns the same view,
     * so the result can go straight into addView.
     */
    private static View detachFromParent(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        return child;
    }

    /**
     * Nothing is stored here, so a profile passed before onCreateView has created the adapter is
     * not shown.
     */
    public void setUserView(UserView userView) {
        if (adapter != null) {
            adapter.setUserView(userView);
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * Topics given before the adapter exists are dropped in the same way.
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
        View root = inflater.inflate(R.layout.f_fragment_her_info_2, container,
                false);
        pullZoomView = (PullZoomRecyclerView) root.findViewById(R.id.scroll);
        recyclerView = (ObservableRecyclerView) pullZoomView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        setAdapter();
        recyclerView.setTouchInterceptionViewGroup((ViewGroup) root
                .findViewById(R.id.fragment_root));
        Bundle args = getArguments();
        // Row 0 is offset by the position modulo headerH + tabH. With a sum of 500 and
        // ARG_SCROLL_Y 700, the header row is shown 200 pixels up, while updateFlexibleSpace still
        // gets the full 700.
        if (args != null && args.containsKey("ARG_SCROLL_Y")) {
            int pos = args.getInt("ARG_SCROLL_Y", 0);
            int num = pos % (HerSpaceActivity.headerH + HerSpaceActivity.tabH);
            RecyclerView.LayoutManager layoutManager = recyclerView
                    .getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager)
                            .scrollToPositionWithOffset(0, -num);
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
        // Does nothing before the view exists or after it is destroyed.
        if (this.getView() == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePosition = 0;
            // A growing position is split using the first visible child's height: a 300-pixel
            // child and scrollY 650 give row 2 shifted up 50. A shrinking or equal position shifts
            // row 0 by the whole scrollY.
            if (previousScrollY < scrollY) {
                int offset = firstVisibleChild.getHeight();
                firstVisiblePosition = scrollY / offset;
                scrollY = scrollY % offset;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView
                    .getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager)
                            .scrollToPositionWithOffset(firstVisiblePosition,
                                    -scrollY);
                }
            }
        }
    }

    @Override
    protected void updateFlexibleSpace(int scrollY, View view) {
        View topBackGround = view.findViewById(R.id.list_background);
        // Clamped at 0 so the background never moves above the top: with a sum of 500, scrollY 120
        // gives 380 and scrollY 900 gives 0.
        int translationY = HerSpaceActivity.headerH + HerSpaceActivity.tabH
                - scrollY;
        ViewCompat.setTranslationY(topBackGround, Math.max(0, translationY));
        // Pass the scroll position on to the hosting activity
        FragmentActivity parentActivity = getActivity();
        // Only a HerSpaceActivity host is told the position; any other host gets nothing.
        if (parentActivity instanceof HerSpaceActivity) {
            ((HerSpaceActivity) parentActivity).onScrollChanged(scrollY,
                    recyclerView);
        }
    }
}
