/*
 * Shows a list of reward orders handed in through the fragment arguments, and opens a detail
 * screen when an item is tapped. Each order's relative remaining time becomes an absolute end time
 * when the view is created. The click handler turns that end time back into a remaining time at
 * the moment of the tap. An EventBus subscription removes committed orders from the same list the
 * adapter holds, and the start button asks the presenter for themes, which come back through
 * loadTheme. Scroll callbacks show the top bar while the list moves down and hide it when moving
 * back up or at the first row.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.reward.RewardListAdapter;
import com.midenix.peanut.dao.RewardDao;
import com.midenix.peanut.event.RewardCommitEvent;
import com.midenix.peanut.model.bean.RewardTheme;
import com.midenix.peanut.model.bean.reward.ManOrderView;
import com.midenix.peanut.presenter.reward.RewardThemePresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.RewardThemeUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.activityimpl.reward.RewardThemeSelectActivity;
import com.midenix.peanut.view.reward.IRewardListView;
import com.midenix.peanut.view.reward.IRewardThemeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RewardMainListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, IRewardListView, IRewardThemeView {
    private ListView listView;
    private LinearLayout topLayout;
    private RewardListAdapter adapter;
    /**
     * Replaced in onViewCreated by the argument list, so the adapter, loadList and the event
     * handler all work on one shared list object.
     */
    private List<ManOrderView> rewardList = new ArrayList<>();
    public static final String REWARD_LIST = "reward_list";
    private RewardThemePresenter presenter;
    /**
     * True only while the finger is dragging the list; a fling or the idle state clears it.
     */
    private boolean isScrolling = false;
    /**
     * Vertical pixel distance between the first and current touch points that the gesture
     * listener's onScroll compares against.
     */
    private int scrollThreshold = 200;
    private GestureDetector gestureDetector;

    private int currentPage = 1;
    /**
     * First visible position from the last onScroll that changed it to a non-zero value; compared
     * with the new position to tell the scroll direction.
     */
    private int lastFirstVisibleItem = 0;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };
    /**
     * Every callback that returns a value returns false, so the detector never reports a gesture
     * as consumed.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener(){

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swipe direction is detected but not acted on
            if(e1.getY()-e2.getY()>scrollThreshold&&Math.abs(distanceY)>1){
            }else if(e2.getY()-e1.getY()>scrollThreshold&&Math.abs(distanceY)>1){
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_reward_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView, so events are delivered
        // only while the view exists.
        EventBus.getDefault().register(this);
        presenter = new RewardThemePresenter(this);
        listView = (ListView) view.findViewById(R.id.list_reward);
        topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        view.findViewById(R.id.start_btn).setOnClickListener(this);
        // Requires arguments to be set; the list is cast without a check, and when it is absent no
        // adapter or listeners are installed.
        rewardList = (List<ManOrderView>) getArguments().getSerializable(REWARD_LIST);
        if (rewardList != null) {
            // One timestamp for all items, so every end time shares the same base; for example,
            // timeRemaining 60000 at time T gives endTime T+60000.
            long currentTime = System.currentTimeMillis();
            for(ManOrderView manOrderView : rewardList) {
                manOrderView.endTime = manOrderView.timeRemaining+currentTime;
            }
            // The adapter receives the same list reference, so later in-place changes only need
            // notifyDataSetChanged.
            adapter = new RewardListAdapter(getActivity(), rewardList);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail screen opens only when the DAO count for read state "2" and this
                    // guid is not zero.
                    if (RewardDao.findRewardCountByReadState(getActivity(), "2", rewardList.get(position).guid)!=0) {
                        // Remaining time is recomputed at tap time; 20 s after the example above
                        // it passes 40000, and it goes negative once endTime has passed.
                        IntentUtils.startGetRewardListActivity(getActivity(), rewardList.get(position).guid, rewardList.get(position).endTime - System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * Removes every entry whose guid matches the event, duplicates included; Iterator.remove
     * avoids the ConcurrentModificationException that removing inside a for-each loop would cause.
     * A null guid, or a list that was never set, leaves everything untouched.
     */
    @Subscribe
    public void onRewardCommitEvent(RewardCommitEvent event) {
        String id = event.getGuid();
        if (id != null && rewardList != null) {
            Iterator<ManOrderView> iterator = rewardList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().guid.equals(id)) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadList(List<ManOrderView> list) {
        rewardList.clear();
        rewardList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_btn:
                UmsAgentManager.clickTeaseNow();
                // Shows the progress fragment before asking the presenter for themes; the result
                // comes back through loadTheme.
                DialogUtils.showProgressFragment("", getFragmentManager());
                presenter.getRewardTheme();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadTheme(List<RewardTheme> list) {
        UmsAgentManager.createTeaseTheme();
        // The themes reach the selection activity through RewardThemeUtil; the Intent carries no
        // extras.
        RewardThemeUtil.setData(list);
        Intent i = new Intent(getActivity(), RewardThemeSelectActivity.class);
        startActivity(i);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                hideTopLayoutAtTop();
                break;
            case SCROLL_STATE_FLING:
                isScrolling = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Moving forward shows the bar and moving back hides it; for example, last 3 then 5 shows
        // it and stores 5, and then 4 hides it. Position 0 skips this block and leaves the stored
        // value as it is.
        if(firstVisibleItem!=lastFirstVisibleItem&&firstVisibleItem!=0) {
            if (firstVisibleItem > lastFirstVisibleItem) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
        // Runs on every scroll callback, so the bar is always hidden when the first row is
        // visible.
        hideTopLayoutAtTop();
    }

    /**
     * Reads the position from the ListView itself, not from callback arguments, so it also works
     * from onScrollStateChanged.
     */
    private void hideTopLayoutAtTop(){
        if(listView.getFirstVisiblePosition() == 0){
            topLayout.setVisibility(View.GONE);
        }
    }
}
