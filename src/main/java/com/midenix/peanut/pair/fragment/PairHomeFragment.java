/*
 * Picks which of four child pages fills R.id.container (wait/empty, conditions, user cards, avatar
 * upload) from the server replies that PairHomePresenter fetches. When the page is visible, not
 * hidden and no cards are showing, loadStatus requests the precondition until
 * PairUtils.isBaseReady is set, and the user status after that. A status with times left requests
 * the user list, and a non-empty list shows the cards and sets PairUtils.isShowCard. State is
 * shared through PairUtils statics and its callback, which feeds onCallback, and fromCallback
 * stops such a pushed reply from being written back. For a user's first three entries, a 5-second
 * timer holds back the precondition result.
 */
package com.midenix.peanut.pair.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.basemvp.MvpBaseFragment;
import com.midenix.peanut.pair.presenter.PairHomePresenter;
import com.midenix.peanut.pair.response.GetUserListResponse;
import com.midenix.peanut.pair.response.PreConditionResponse;
import com.midenix.peanut.pair.utils.PairUtils;
import com.midenix.peanut.pair.view.PairHomeView;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.widget.CtrlViewPager;

import org.greenrobot.eventbus.EventBus;

public class PairHomeFragment extends MvpBaseFragment<PairHomePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        PairUtils.Callback, PairHomeView {
    /**
     * Each child is created once, added to the container, and later only hidden or shown, so that
     * at most one is visible after each transaction.
     */
    private PairWaitAndEmptyFragment waitAndEmptyFragment;
    private PairConditionFragment conditionFragment;
    private PairUserFragment userFragment;
    private PairUploadAvatarFragment uploadAvatarFragment;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while the stored entry count for this user id is below 3; while it is true,
     * precondition results are parked until the timer finishes.
     */
    private boolean isNewEnter = false;
    private CountDownTimer countDownTimer;
    private boolean isHidden;
    private boolean isUserVisible;
    /**
     * Stops a second getUserListV1 from starting while one is in flight, and makes onCallback
     * ignore pushes during that time.
     */
    private boolean userListLoading;
    /**
     * Set by a pull and cleared by stopRefreshing.
     */
    private boolean refreshRequested;
    /**
     * Holds a precondition result that arrived during the 5-second delay so that onFinish can
     * replay it.
     */
    private boolean preConditionPending = false;
    private PreConditionResponse preConditionResponse;
    /**
     * Marks the next success-handler call as coming from onCallback; each handler resets it to
     * false at its end.
     */
    private boolean fromCallback = false;
    CtrlViewPager parentViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_pair_home, container, false);

        // Unregistered in onDestroy.
        PairUtils.registCallback(this);

        // Default 0; for example a count of 2 sets isNewEnter, and a count of 3 leaves it false.
        // The count is raised only in the timer's onFinish.
        int num = SharePreferenceUtil.getNum(MyApplication.getInstance().getUserView().getUserId() + "ENTER_PAIR_COUNT", 0);
        if (num < 3) {
            isNewEnter = true;
        }
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // No listener is attached unless setParentViewPager ran before onCreateView.
        if (parentViewPager != null) {
            parentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Drag start only locks the pager; refreshUserList(true) unlocks it.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        // Lock the parent pager while cards are shown on an edge page
                        if ((parentViewPager.isFirstItem() || parentViewPager.isLastItem()) && PairUtils.isShowCard) {
                            parentViewPager.setStopViewPager(true);
                        }
                    }
                }
            });
        }
        // The wait page stays until a reply chooses another page.
        showWaitFragment();
        return view;
    }

    @Override
    protected PairHomePresenter createPresenter() {
        return new PairHomePresenter();
    }

    /**
     * Every success handler and the status and precondition failure handlers call this, so the
     * spinner stops whichever request a pull started.
     */
    private void stopRefreshing() {
        refreshRequested = false;
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On the first call it adds the shared wait/empty fragment with the KEY_WAIT flag; after that
     * it shows the same instance and switches it with showWait. commitAllowingStateLoss still
     * commits after the state has been saved.
     */
    private void showWaitFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (waitAndEmptyFragment == null) {
            waitAndEmptyFragment = new PairWaitAndEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FLAG", "KEY_WAIT");
            waitAndEmptyFragment.setArguments(bundle);
            transaction.add(R.id.container, waitAndEmptyFragment);
        } else {
            transaction.show(waitAndEmptyFragment);
            waitAndEmptyFragment.showWait();
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the page again asks for status; when hidden, loadStatus returns early.
        isHidden = hidden;
        loadStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;

        if (isVisibleToUser) {
            if (isNewEnter) {
                // One-shot 5000 ms delay; its 1000 ms ticks do nothing.
                countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        countDownTimer = null;
                        isNewEnter = false;
                        // Adds one to the stored count, so after three completed delays later
                        // entries are no longer new.
                        int num = SharePreferenceUtil.getNum(MyApplication.getInstance().getUserView().getUserId() + "ENTER_PAIR_COUNT", 0);
                        SharePreferenceUtil.saveNum(MyApplication.getInstance().getUserView().getUserId() + "ENTER_PAIR_COUNT", ++num);
                        // isNewEnter is already false here, so the replayed result takes the
                        // normal path.
                        if (preConditionPending) {
                            onPreConditionSuccess(preConditionResponse);
                        }
                    }
                };
                countDownTimer.start();
            }
            loadStatus();
        } else {
            // Leaving before 5 s cancels the timer, so the count is not raised and the next
            // visible entry starts a fresh delay.
            if (isNewEnter && countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Sends nothing while cards are showing, while the page is not visible to the user, or while
     * it is hidden.
     */
    private void loadStatus() {
        if (PairUtils.isShowCard || !isUserVisible || isHidden) {
            return;
        }
        if (PairUtils.isBaseReady) {
            mPresenter.getUserStatus();
            return;
        }
        mPresenter.preConditionV1();
    }

    public void setParentViewPager(CtrlViewPager parentViewPager) {
        this.parentViewPager = parentViewPager;
    }

    @Override
    public void onGetUserListSuccess(GetUserListResponse getUserListResponse) {
        userListLoading = false;
        stopRefreshing();
        if (getUserListResponse == null) {
            return;
        }
        // Status 1 carries the user list; status 0 means the conditions are not met.
        if (getUserListResponse.getStatus() == 1) {
            // An empty list with status 1 shows the empty page.
            if (CollectionUtils.isEmpty(getUserListResponse.getUserList())) {
                ToolsUtil.showLongToast("没有用户了 ╮(￣▽￣)╭");
                showEmptyFragment();
            } else {
                UmsAgentManager.SpeeddatingFlipCARDS();
                // Pull-to-refresh stays off while cards are showing, until refreshUserList turns
                // it back on.
                swipeRefreshLayout.setEnabled(false);
                PairUtils.isShowCard = true;

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                if (userFragment == null) {
                    userFragment = new PairUserFragment();
                    // The parent pager is passed only when the fragment is created.
                    userFragment.setParentViewPager(parentViewPager);
                    userFragment.setData(getUserListResponse.getUserList());
                    transaction.add(R.id.container, userFragment);
                } else {
                    transaction.show(userFragment);
                    userFragment.setData(getUserListResponse.getUserList());
                }
                transaction.commitAllowingStateLoss();
                // If the parent pager is on item 1, it is locked at once instead of waiting for a
                // drag.
                if (parentViewPager.getCurrentItem() == 1) {
                    parentViewPager.setStopViewPager(true);
                }
            }
        } else if (getUserListResponse.getStatus() == 0) {
            //条件没完成
            if (getUserListResponse.getIsFinishedCertificate() == 1 && getUserListResponse.getIsFinishedAboutMeTask() == 1 && getUserListResponse.getIsFinishedILikeTask() == 1 && getUserListResponse.getPhotoAlbumTaskLeftTimes() <= 0) {
                // Reached only when the certificate, about-me and I-like flags all equal 1 and no
                // photo-album attempts are left; for example, one attempt left shows the condition
                // page instead.
                showEmptyFragment();
            } else {
                showConditionFragment(getUserListResponse);
            }
        }
    }

    /**
     * Same reuse pattern as showWaitFragment, but it creates the fragment with KEY_EMPTY or
     * switches it with showEmpty.
     */
    private void showEmptyFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (waitAndEmptyFragment == null) {
            waitAndEmptyFragment = new PairWaitAndEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FLAG", "KEY_EMPTY");
            waitAndEmptyFragment.setArguments(bundle);
            transaction.add(R.id.container, waitAndEmptyFragment);
        } else {
            transaction.show(waitAndEmptyFragment);
            waitAndEmptyFragment.showEmpty();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The first response goes in as the KEY_EVERYDAY_CHANCE argument; later ones go through
     * refresh.
     */
    private void showConditionFragment(GetUserListResponse getUserListResponse) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (conditionFragment == null) {
            conditionFragment = new PairConditionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_EVERYDAY_CHANCE", getUserListResponse);
            conditionFragment.setArguments(bundle);
            transaction.add(R.id.container, conditionFragment);
        } else {
            transaction.show(conditionFragment);
            conditionFragment.refresh(getUserListResponse);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onGetUserListFailure() {
        // Clearing the flag lets the next status success request the list again; the current page
        // stays as it is.
        userListLoading = false;
    }

    @Override
    public void onGetUserStatusSuccess(GetUserListResponse getUserListResponse) {
        stopRefreshing();
        if (getUserListResponse == null) {
            return;
        }
        // With times left, the page does not change until the list arrives; only an existing
        // condition page is refreshed now.
        if (getUserListResponse.getTimesLeft() > 0) {
            if (conditionFragment != null) {
                conditionFragment.refresh(getUserListResponse);
            }
            if (!userListLoading) {
                mPresenter.getUserListV1();
                userListLoading = true;
            }
        } else if (getUserListResponse.getTimesLeft() <= 0) {
            // Same all-done rule as for a status-0 list reply: empty page, otherwise the condition
            // page.
            if (getUserListResponse.getIsFinishedCertificate() == 1 && getUserListResponse.getIsFinishedAboutMeTask() == 1 && getUserListResponse.getIsFinishedILikeTask() == 1 && getUserListResponse.getPhotoAlbumTaskLeftTimes() <= 0) {
                showEmptyFragment();
            } else {
                showConditionFragment(getUserListResponse);
            }
        }
        // Only replies fetched here are written to PairUtils.timesLeft and passed to
        // PairUtils.refresh.
        if (!fromCallback) {
            PairUtils.timesLeft = getUserListResponse.getTimesLeft();
            PairUtils.refresh(null);
        }
        fromCallback = false;
    }

    @Override
    public void onGetUserStatusFailure() {
        stopRefreshing();
    }

    @Override
    public void onPreConditionSuccess(PreConditionResponse preCondition) {
        stopRefreshing();
        // stopRefreshing has already run, so a pull during the delay ends its spinner while the
        // result waits for the timer.
        if (isNewEnter) {
            preConditionPending = true;
            preConditionResponse = preCondition;
        } else {
            if (preCondition.getStatus() == 1) {
                // Static flag, so later loadStatus and onRefresh calls skip the precondition
                // request.
                PairUtils.isBaseReady = true;
                mPresenter.getUserStatus();
            } else if (preCondition.getStatus() == 0) {
                // Any hasIcon other than 1 opens the avatar page; status 0 with hasIcon 1 goes on
                // to the user status.
                if (preCondition.getHasIcon() != 1) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    hideFragments(transaction);
                    if (uploadAvatarFragment == null) {
                        uploadAvatarFragment = new PairUploadAvatarFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("KEY_CONDITION_STATUES", preCondition);
                        uploadAvatarFragment.setArguments(bundle);
                        transaction.add(R.id.container, uploadAvatarFragment);
                    } else {
                        transaction.show(uploadAvatarFragment);
                        uploadAvatarFragment.refresh(preCondition);
                    }
                    transaction.commitAllowingStateLoss();
                } else {
                    //走状态
                    mPresenter.getUserStatus();
                }
            }
        }
        if (!fromCallback) {
            // Same rule as for timesLeft: callback-delivered replies are not stored back.
            PairUtils.iconStatus = preCondition.getHasIcon();
            PairUtils.refresh(null);
        }
        fromCallback = false;
    }

    @Override
    public void onPreConditionFailure() {
        stopRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        PairUtils.unRegistCallback(this);
    }

    /**
     * A pull leaves card mode: it clears isShowCard, shows the wait page and unlocks the parent
     * pager, which must be set. Every call turns swipe back on and asks for status.
     */
    public void refreshUserList(boolean pull) {
        if (pull) {
            PairUtils.isShowCard = false;
            showWaitFragment();
            parentViewPager.setStopViewPager(false);
        }
        swipeRefreshLayout.setEnabled(true);
        mPresenter.getUserStatus();
    }

    /**
     * Called by PairUploadAvatarFragment after an upload event.
     */
    public void refreshPreCondition() {
        mPresenter.preConditionV1();
    }

    /**
     * Adds hides for every child created so far to the caller's transaction; the caller then shows
     * one child and commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (waitAndEmptyFragment != null) {
            transaction.hide(waitAndEmptyFragment);
        }
        if (conditionFragment != null) {
            transaction.hide(conditionFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (uploadAvatarFragment != null) {
            transaction.hide(uploadAvatarFragment);
        }
    }

    /**
     * Chooses the request the same way as loadStatus, but without the visibility checks.
     */
    @Override
    public void onRefresh() {
        refreshRequested = true;
        if (PairUtils.isBaseReady) {
            mPresenter.getUserStatus();
        } else {
            mPresenter.preConditionV1();
        }
    }

    @Override
    public void onCallback(BaseResponse response) {
        // Pushed replies are dropped while cards are showing, while a list request is in flight,
        // or when the reply is null.
        if (PairUtils.isShowCard || userListLoading || response == null) {
            return;
        }
        if (isHidden || !isUserVisible) {
            return;
        }
        // Sets fromCallback before calling the matching success handler, so that the handler does
        // not store the reply or call PairUtils.refresh.
        if (response instanceof PreConditionResponse) {
            fromCallback = true;
            onPreConditionSuccess((PreConditionResponse) response);
        } else if (response instanceof GetUserListResponse) {
            fromCallback = true;
            onGetUserStatusSuccess((GetUserListResponse) response);
        }
    }
}
