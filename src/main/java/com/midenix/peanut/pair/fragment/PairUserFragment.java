/*
 * Shows candidate users as a stack of swipeable cards and turns each right swipe into a follow
 * request. setData hands in the user list, and PairUserAdapter reads that list directly to build
 * each card. SwipeFlingAdapterView calls back into the fragment: onScroll tints the two buttons by
 * drag side, onActionUp pulses the matching button, and onRightCardExit sends the follow call
 * while swiping is locked. The like and unlike buttons start the same swipes through swipeLeft and
 * swipeRight. setParentViewPager has to run before onCreateView, because the swipe view receives
 * the pager only then and setSwipeEnabled uses it with no null check.
 */
package com.midenix.peanut.pair.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.event.PairConditionEvent;
import com.midenix.peanut.model.bean.FollowResponse;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.pair.dialog.PairFollowedDialog;
import com.midenix.peanut.pair.dialog.PairGameDialog;
import com.midenix.peanut.pair.swipe.SwipeFlingAdapterView;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PairUserFragment extends BaseFragment implements View.OnClickListener, SwipeFlingAdapterView.OnItemClickListener, SwipeFlingAdapterView.onFlingListener {

    private Button swipeLeftButton;
    private Button swipeRightButton;
    /**
     * Side in pixels of the square avatar on each card, which is the card width less 26dp.
     */
    private int cardIconSize;
    private FrameLayout notifyLayout;
    /**
     * Card size in pixels, set once in onCreateView and applied only when a card view is first
     * inflated.
     */
    private int itemHeight;
    private int itemWidth;
    private SwipeFlingAdapterView swipeView;
    private PairUserAdapter adapter;
    private List<UserView> userList;
    /**
     * Set when a button started the swipe, so that onActionUp clears it instead of running a
     * second pulse on top of the one onClick started.
     */
    private boolean swipedByButton;
    /**
     * Latest offset reported by onScroll. onActionUp treats values at or beyond plus or minus 1 as
     * a finished swipe.
     */
    private float scrollOffset;
    /**
     * Set just before an event-driven right swipe so that the next onRightCardExit returns without
     * following anyone; it is cleared there.
     */
    private boolean autoSwipeRight = false;
    /**
     * User from the latest right-exited card. The follow callback and the dialog listeners read it
     * later, so they see whatever this field holds when they run.
     */
    UserView currentUser;
    private ViewPager parentViewPager;
    /**
     * True while the first-use guide overlay is visible. The button handlers dismiss the overlay
     * when this is set.
     */
    boolean showingGuide = false;
    /**
     * Drag side as -1 (left), 0 (neutral) or 1 (right). onScroll changes button images only when
     * this value changes.
     */
    private int swipeDirection = 0;

    public PairUserFragment() {
    }

    /**
     * Sizes the cards from the screen: for example, a 1080px-wide screen at density 3 gives
     * itemWidth 1080 - 150 = 930 and cardIconSize 930 - 78 = 852. The parentViewPager field is
     * read here, so it must already be set.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pair_user, container, false);
        // The check stops a second onCreateView on the same instance from registering twice.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        itemWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(50);
        itemHeight = UIUtils.getScreenHeight() - UIUtils.dip2px(242);
        cardIconSize = itemWidth - UIUtils.dip2px(26);

        swipeView = (SwipeFlingAdapterView) view.findViewById(R.id.swipe_view);
        if (swipeView != null) {
            swipeView.setNeedInAnim(true);
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);
            adapter = new PairUserAdapter();
            swipeView.setAdapter(adapter);
            swipeView.setParentViewPager(parentViewPager);
        }
        swipeLeftButton = (Button) view.findViewById(R.id.swipeLeft);
        swipeRightButton = (Button) view.findViewById(R.id.swipeRight);
        swipeLeftButton.setOnClickListener(this);
        swipeRightButton.setOnClickListener(this);
        String userId = MyApplication.getInstance().getUserView().getUserId();
        // The guide is shown on the first three creations for each user id. The counter stored
        // under the id plus PAIR_CARD_COUNT moves 0 to 1 to 2 to 3 and stops there, so a fourth
        // visit skips the guide.
        int num = SharePreferenceUtil.getNum(userId + "PAIR_CARD_COUNT", 0);
        if (num < 3) {
            showingGuide = true;
            notifyLayout = (FrameLayout) view.findViewById(R.id.fl_notify);
            notifyLayout.setVisibility(View.VISIBLE);
            // Tapping the overlay hides it and clears showingGuide. The button handlers reuse this
            // listener through performClick.
            notifyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showingGuide = false;
                    view.setVisibility(View.GONE);
                }
            });
            // The arrow images are picked by ToolsUtil.isMan, with different drawables for each
            // branch.
            if (ToolsUtil.isMan()) {
                ((ImageView) view.findViewById(R.id.iv_pair_guide_left)).setImageResource(R.drawable.pic_leftarrow);
                ((ImageView) view.findViewById(R.id.iv_pair_guide_right)).setImageResource(R.drawable.pic_rightarrow);
            } else {
                ((ImageView) view.findViewById(R.id.iv_pair_guide_left)).setImageResource(R.drawable.pic_male_leftarrow);
                ((ImageView) view.findViewById(R.id.iv_pair_guide_right)).setImageResource(R.drawable.pic_male_rightarrow);

            }
            num++;
            SharePreferenceUtil.saveNum(userId + "PAIR_CARD_COUNT", num);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.swipeLeft:
                // Dismissing through performClick runs the overlay's own listener, so showingGuide
                // is cleared before the card moves.
                if (showingGuide && notifyLayout != null) {
                    notifyLayout.performClick();
                }
                swipeView.swipeLeft();
                // The flag is set after swipeLeft returns. If onActionUp then sees a full offset,
                // it only clears the flag and skips its pulse.
                swipedByButton = true;
                animateButton(swipeLeftButton, R.drawable.button_unlike_foc, R.drawable.selector_pair_unlike);
                break;
            case R.id.swipeRight:
                if (showingGuide && notifyLayout != null) {
                    notifyLayout.performClick();
                }
                swipeView.swipeRight();
                swipedByButton = true;
                animateButton(swipeRightButton, R.drawable.button_like_foc, R.drawable.selector_pair_like);
                break;
        }
    }

    /**
     * Pulses a button over 400ms. It shows the highlighted background, scales to 1.3x over 200ms,
     * then back to 1.0 over 200ms. The background switches to endBackgroundResID when the growing
     * half ends, so the shrink runs with the resting selector.
     */
    private void animateButton(final View v, final int showBackgroundResID, final int endBackgroundResID) {
        v.setBackgroundResource(showBackgroundResID);
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet set = new AnimatorSet();
        AnimatorSet set1 = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.3f),
                ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.3f));
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setBackgroundResource(endBackgroundResID);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set1.playTogether(ObjectAnimator.ofFloat(v, "scaleX", 1.3f, 1.0f),
                ObjectAnimator.ofFloat(v, "scaleY", 1.3f, 1.0f));
        set1.setDuration(200);

        animatorSet.playSequentially(set, set1);
        animatorSet.start();
    }

    /**
     * Advances the stack by removing the front user from the shared list. The adapter reads that
     * same list, so notifying it is enough to re-bind. An empty list is left unchanged.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        PairUserAdapter adapter = this.adapter;
        if (userList.size() > 0) {
            userList.remove(0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the drag side and logs the skipped user id only when the item is a UserView.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {
        swipeDirection = 0;
        if(dataObject instanceof UserView)
            UmsAgentManager.SpeeddatingLeft(((UserView) dataObject).getUserId());
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        // Consumes the one-shot flag set by onEventMainThread, so an event-driven swipe does not
        // send a follow request.
        if (autoSwipeRight) {
            autoSwipeRight = false;
            return;
        }
        // When the item is not a UserView, currentUser keeps its previous value.
        if (dataObject instanceof UserView) {
            currentUser = (UserView) dataObject;
        }
        if (currentUser != null) {
            // Locks the card stack and both buttons, and stops the parent pager from taking
            // touches. Both the success and failure callbacks unlock them again.
            setSwipeEnabled(false);
            swipeView.setUseAble(false);
            Constants.SOURCE_TO_ATTENT = 6;
            NetworkDataApi.follow(currentUser.getUserId() + "", 0, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String info, Object bean) {
                    // Unlocked first, so the stack is usable again whether or not a dialog opens.
                    setSwipeEnabled(true);
                    onFollowSuccess(currentUser.getUserId());
                    if (bean instanceof FollowResponse) {
                        FollowResponse followBean = (FollowResponse) bean;
                        // A fastMatchStatus of 1 opens the matched dialog. It shows the signed-in
                        // user's icon as the female icon and the followed user's icon as the male
                        // icon.
                        if (followBean.fastMatchStatus == 1) {
                            final PairFollowedDialog followedDialog = PairFollowedDialog.newInstance();
                            followedDialog.setFemaleIcon(MyApplication.getInstance().getUserView().getUserIcon());
                            followedDialog.setMaleIcon(currentUser.getUserIcon());
                            followedDialog.setListener(new PairFollowedDialog.PairFollowListener() {
                                @Override
                                public void chat() {
                                    UmsAgentManager.SpeeddatingChat();
                                    IntentUtils.toChat(getActivity(), currentUser.getUserId(),
                                            currentUser.getUserIcon(), currentUser.getNickName(), "FLAG_PAIR_CHAT");
                                }

                                @Override
                                public void continuePair() {

                                }

                                @Override
                                public void play() {
                                    UmsAgentManager.SpeeddatingTaPlay();
                                    PairGameDialog dialog = PairGameDialog.newInstance();
                                    dialog.setListener(new PairGameDialog.PairGameListener() {
                                        @Override
                                        public void chat() {
                                            UmsAgentManager.SpeeddatingTaPlayChat();
                                            IntentUtils.toChat(getActivity(), currentUser.getUserId(),currentUser.getUserIcon(), currentUser.getNickName(), "FLAG_PAIR_CHAT");
                                        }

                                        @Override
                                        public void next() {
                                            UmsAgentManager.SpeeddatingTaPlayNext();
                                            // Swipes the next card right. This re-enters
                                            // onRightCardExit without autoSwipeRight, so that user
                                            // is followed too.
                                            swipeView.swipeRight();
                                        }

                                        @Override
                                        public void continuePlay() {
                                            UmsAgentManager.SpeeddatingTaPlayContinue();
                                        }
                                    });
                                    // The game dialog uses the child fragment manager, while the
                                    // matched dialog above uses getFragmentManager.
                                    dialog.show(getChildFragmentManager());
                                }
                            });
                            followedDialog.show(getFragmentManager(), null);
                        }
                    }
                    return super.onSuccess(info, bean);
                }

                @Override
                public boolean onFailure(String info, HttpException error) {
                    setSwipeEnabled(true);
                    onFollowFailure();
                    return super.onFailure(info, error);
                }
            });
            // Reset right after the request is sent, not when it completes.
            swipeDirection = 0;
        }
    }

    /**
     * Besides the pager lock in the existing comment, this toggles the card stack and both buttons
     * together.
     */
    private void setSwipeEnabled(boolean enable) {
        swipeView.setUseAble(enable);
        swipeLeftButton.setEnabled(enable);
        swipeRightButton.setEnabled(enable);
        //interrupt view pager scroll while swiping or retrieving data
        parentViewPager.requestDisallowInterceptTouchEvent(!enable);
    }

    /**
     * Asks the parent for a new batch only when the list is empty and the swipe view also reports
     * zero items. Nothing happens unless the parent is a PairHomeFragment.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (userList != null && userList.size() == 0 && itemsInAdapter == 0) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof PairHomeFragment) {
                ((PairHomeFragment) fragment).refreshUserList(true);
            }
        }
    }

    /**
     * Uses a dead zone of plus or minus 0.4. For example, offsets 0.1, 0.5 and 0.3 move the side
     * from 0 to 1, highlighting like, then back to 0, restoring both selectors. Each branch
     * requires the side to change, so backgrounds are not reset on every scroll.
     */
    @Override
    public void onScroll(final float scrollProgressPercent, float scrollOffset) {
        this.scrollOffset = scrollOffset;
        if (swipeDirection >= 0 && scrollOffset < -0.4f) {
            swipeDirection = -1;
            swipeLeftButton.setBackgroundResource(R.drawable.button_unlike_foc);
            swipeRightButton.setBackgroundResource(R.drawable.button_like_nor);
        } else if (swipeDirection <= 0 && scrollOffset > 0.4f) {
            swipeDirection = 1;
            swipeLeftButton.setBackgroundResource(R.drawable.button_unlike_nor);
            swipeRightButton.setBackgroundResource(R.drawable.button_like_foc);
        } else if (swipeDirection != 0 && scrollOffset <= 0.4f && scrollOffset >= -0.4f) {
            swipeDirection = 0;
            swipeLeftButton.setBackgroundResource(R.drawable.selector_pair_unlike);
            swipeRightButton.setBackgroundResource(R.drawable.selector_pair_like);
        }
    }

    /**
     * Offsets between -1 and 1 do nothing. For a drag release, the matching button pulses; for a
     * button swipe, only the flag is cleared.
     */
    @Override
    public void onActionUp(Object dataObject) {
        if (scrollOffset >= 1) {
            if (swipedByButton) {
                swipedByButton = false;
            } else {
                animateButton(swipeRightButton, R.drawable.button_like_foc, R.drawable.selector_pair_like);
            }
        } else if (scrollOffset <= -1) {
            if (swipedByButton) {
                swipedByButton = false;
            } else {
                animateButton(swipeLeftButton, R.drawable.button_unlike_foc, R.drawable.selector_pair_unlike);
            }
        }
    }

    @Override
    public void onItemClicked(MotionEvent e, View v, Object dataList) {
        if (dataList instanceof UserView) {
            UserView user = (UserView) dataList;
            ToolsUtil.startSpaceActivity(user.getUserId() + "", 4231, 8, this);
        }
    }

    /**
     * Keeps the caller's list itself, so removals here also change the caller's list. The notify
     * is skipped before onCreateView and the adapter reads the list later.
     */
    public void setData(List<UserView> list) {
        this.userList = list;
        if (swipeView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onFollowSuccess(String targetid) {
        LogInPresenter.addFollowId(targetid);
    }

    /**
     * The toast text is ToolsUtil.followText() followed by the word for failure.
     */
    public void onFollowFailure() {
        UIUtils.showToast(ToolsUtil.followText() + "失败");
    }

    /**
     * Card child views cached on each convertView's tag so rebinding skips findViewById.
     */
    final class ViewHolder {
        public ImageView avatarView; //头像
        public TextView nameView;
        public TextView ageView;
        public TextView reasonView;
        public TextView notifyView;
    }


    /**
     * Reads the fragment's userList directly. getCount is 0 while the list is null, and item ids
     * are positions, so ids shift when the front card is removed.
     */
    final class PairUserAdapter extends BaseAdapter {

        public PairUserAdapter() {
        }

        @Override
        public int getCount() {
            return userList == null ? 0 : userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Size is applied only on first inflation, so a recycled view keeps the size it was
            // given then.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pair_user, parent, false);
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.height = itemHeight;
                params.width = itemWidth;
                convertView.setLayoutParams(params);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon);
                ViewGroup.LayoutParams layoutParams = holder.avatarView.getLayoutParams();
                layoutParams.width = cardIconSize;
                layoutParams.height = cardIconSize;
                holder.avatarView.setLayoutParams(layoutParams);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
                holder.reasonView = (TextView) convertView.findViewById(R.id.tv_recreason);
                holder.notifyView = (TextView) convertView.findViewById(R.id.tv_notify);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            UserView user = userList.get(position);
            ImageLoader.load(holder.avatarView, user.getUserIcon());
            holder.nameView.setText(user.getNickName());
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, user.getSex() == 0 ? R.drawable.icon_male : R.drawable.icon_female, 0);
            holder.ageView.setText(user.getAge() + "岁   " + user.getConstellation() + "座");
            // Both interest lists are resolved on every bind, including the signed-in user's own
            // list.
            List<GetPersonalDataOptionsBean> myInterestList = UserInterestProvider.getOptions(MyApplication.getInstance().getUserView().getInterests());
            List<GetPersonalDataOptionsBean> userInterestList = UserInterestProvider.getOptions(user.getInterests());
            String reason = "";
            if (!CollectionUtils.isEmpty(userInterestList) && !CollectionUtils.isEmpty(myInterestList)) {
                StringBuffer buffer = new StringBuffer();
                // Walks my interests in order and appends each shared name with a 、 after it. For
                // example, shared A and B give "A、B、", and the last character is then cut off,
                // leaving "A、B".
                for (GetPersonalDataOptionsBean myBean : myInterestList) {
                    for (GetPersonalDataOptionsBean userBean : userInterestList) {
                        if (myBean.getId().equals(userBean.getId())) {
                            buffer.append(userBean.getName() + "、");
                        }
                    }
                }
                if (!StringUtils.isEmpty(buffer.toString())) {
                    reason = "你们两个都喜欢" + buffer.substring(0, buffer.length() - 1);
                }
            }
            // With no shared interest, both the reason and notify views are hidden, so a recycled
            // card never shows an old reason.
            if (StringUtils.isEmpty(reason)) {
                holder.reasonView.setVisibility(View.GONE);
                holder.notifyView.setVisibility(View.GONE);
            } else {
                holder.reasonView.setVisibility(View.VISIBLE);
                holder.notifyView.setVisibility(View.VISIBLE);
                holder.reasonView.setText(reason);
            }
            return convertView;
        }
    }

    public void setParentViewPager(ViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    /**
     * An event of type 3 swipes the top card right without a follow request, by setting
     * autoSwipeRight for the onRightCardExit that follows.
     */
    @Subscribe
    public void onEventMainThread(PairConditionEvent event) {
        if (event.getType() == 3) {
            autoSwipeRight = true;
            swipeView.swipeRight();
        }
    }

    /**
     * Unregistered in onDestroy, not onDestroyView, so events arrive for the fragment's whole
     * lifetime, including while it has no view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
