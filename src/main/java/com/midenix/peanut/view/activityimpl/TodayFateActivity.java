/*
 * Shows a grid of recommended users fetched after login and lets the current user follow them in
 * one batch request. onCreate reads the stored first-login time and sends it in the loginGuide
 * request, and only then calls saveLastFirstLoginTime. onSuccess copies the first showNum users of
 * the reply into users, which the adapter displays; the tiles and the select-all toggle change
 * their checked flags. The follow button collects the checked users, adds every unshown user from
 * allUsers, sends batchFollow and closes the screen. The batchFollow reply records each followed
 * id and inserts follow messages on a background thread, and closing the screen opens SignActivity
 * when ToolsUtil.isMan() holds.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.ActivityTodayFateBinding;
import com.midenix.peanut.databinding.ItemTodayFateUserBinding;
import com.midenix.peanut.model.response.FollowUserView;
import com.midenix.peanut.model.response.GetTodayFateUsersResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Both network requests report back to this activity as NetWorkCallBack and are told apart in
 * onSuccess by their method path.
 */
public class TodayFateActivity extends BaseActivity implements View.OnClickListener, NetWorkCallBack {

    ActivityTodayFateBinding binding;
    FateUserAdapter adapter;
    /**
     * Users shown in the grid; the adapter is built over this same list, so checked flags changed
     * here appear after notifyDataSetChanged.
     */
    List<FollowUserView> users;
    /**
     * Last loginGuide reply; the adapter's load-more methods read its hasData.
     */
    GetTodayFateUsersResponse todayResponse;
    int itemSize;
    /**
     * Only incremented, in onLoadMore.
     */
    int page = 1;
    /**
     * Ids for the pending batchFollow, set in onClick before the request is sent and read again by
     * onSuccess to record each follow.
     */
    List<Long> strings;
    /**
     * Same users as strings, in the same order, used to insert follow messages after success.
     */
    List<FollowUserView> userViews;
    /**
     * Shared drawables; bounds are set before each setCompoundDrawables call because that method
     * draws a drawable at its current bounds.
     */
    Drawable selectedIcon;
    Drawable unselectedIcon;
    /**
     * Full reply list, including the users past showNum that are never shown.
     */
    List<FollowUserView> allUsers;
    Long lastLoginTime = 0l;
    /**
     * Number of reply users to show; 0 until the loginGuide reply arrives.
     */
    int showNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the save call below, so the request sends the value stored before this
        // visit.
        lastLoginTime = SharePreferenceUtil.getLastFirstLoginTime(MyApplication.getInstance().getUserView().getUserId());
        selectedIcon = getResources().getDrawable(R.drawable.check_box_select);
        unselectedIcon = getResources().getDrawable(R.drawable.check_box_unselect);
        // Three square cells per row, e.g. a 1080 px screen where 84 dp is 252 px gives (1080 -
        // 252) / 3 = 276 px per cell.
        itemSize = (UIUtils.getScreenWidth() - UIUtils.dip2px(84)) / 3;
        binding = (ActivityTodayFateBinding) bindView(R.layout.activity_today_fate);
        binding.navigation.setLeftBtnOnClickListener(this);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(UIUtils.getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.btnAttent.setOnClickListener(this);
        binding.tvAttentAll.setOnClickListener(this);
        // The tag holds the select-all state; onClick reads it and stores its negation, so taps
        // alternate.
        binding.tvAttentAll.setTag(true);

        users = new ArrayList<>();

        boolean isMan = MyApplication.getInstance().getUser_2().getSex() == 0;//是否为男性,0男
        binding.tvFateTips.setText(isMan ? getResources().getString(R.string.today_fate_tips_man) : getResources().getString(R.string.today_fate_tips_girl));
        // The reply arrives in onSuccess under "/user/loginGuide.gg".
        NetworkDataApi.loginGuide(lastLoginTime, this);
        SharePreferenceUtil.saveLastFirstLoginTime(MyApplication.getInstance().getUser_2().getUserId());
    }

    @Override
    protected void onDestroy() {
        // Runs however the screen closes, including the finish after following; for a male user it
        // opens SignActivity and sets two flags keyed by user id, the first also by
        // TimeUtil.getRoughDate.
        if (ToolsUtil.isMan()) {
            startActivity(new Intent(this, SignActivity.class));
            SharePreferenceUtil.saveBoolean("isFristToHome" + TimeUtil.getRoughDate() + UserPreference.getUserId(), true);
            SharePreferenceUtil.saveBoolean("hasVisitedSign" + UserPreference.getUserId(), true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.btn_attent:
                // Both lists are rebuilt on every tap so an earlier selection is not carried over.
                strings = new ArrayList<>();
                userViews = new ArrayList<>();
                for (FollowUserView user : users) {
                    if (user.isChecked()) {
                        strings.add(user.getUserId());
                        userViews.add(user);
                    }
                }

                // With nothing checked a prompt toast is shown and the screen stays open.
                if (strings.size() <= 0) {
                    UIUtils.showToast("请选择需要" + ToolsUtil.followText() + "的人");
                    return;
                }

                // users beyond the shown ones are followed as well
                if (allUsers != null && allUsers.size() > showNum) {
                    // E.g. a 12-user reply with showNum 9 appends users 9, 10 and 11 after the
                    // checked ones.
                    for (int i = showNum; i < allUsers.size(); i++) {
                        strings.add(allUsers.get(i).getUserId());
                        userViews.add(allUsers.get(i));
                    }
                }

                if (strings.size() > 0) {
                    // The progress dialog is closed by onSuccess or onFailure.
                    DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    NetworkDataApi.batchFollow(strings, this);
                } else {
                    UIUtils.showToast("请选择需要" + ToolsUtil.followText() + "的人");
                }
                // The screen closes right after the request is sent, without waiting for the
                // reply.
                finish();
                break;
            case R.id.tv_attent_all:
                // The tag holds the state before this tap: true unchecks every shown user, gives
                // the follow button its disabled background and shows selectedIcon; false checks
                // them all, enables the button and shows unselectedIcon.
                Boolean flag = (Boolean) v.getTag();
                binding.btnAttent.setText(ToolsUtil.followText());
                if (flag) {
                    binding.btnAttent.setBackgroundResource(R.drawable.like_btn1_disable);
                    selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
                    binding.tvAttentAll.setCompoundDrawables(selectedIcon, null, null, null);

                } else {
                    binding.btnAttent.setBackgroundResource(R.drawable.selector_like_btn1);
                    unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
                    binding.tvAttentAll.setCompoundDrawables(unselectedIcon, null, null, null);
                }
                binding.tvAttentAll.setTag(!flag);
                // Only shown users change; users past showNum are not in this list.
                for (final FollowUserView user : users) {
                    user.setChecked(!flag);
                }
                // The adapter is null until a reply with a non-empty list arrives.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public boolean onStart(String method) {
        return false;
    }

    @Override
    public boolean onSuccess(String method, Object result) {
        DialogUtils.closeProgressFragment();
        if (method == "/user/batchFollow.gg") {
            // Each followed id is registered with LogInPresenter as a string.
            for (Long id : strings) {
                LogInPresenter.addFollowId(String.valueOf(id));
            }
            if (userViews != null && userViews.size() > 0) {
                // Follow messages are inserted on a new thread, one per user in userViews, using
                // the user's icon.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (FollowUserView user : userViews) {
                            ChatUtils.insertFollowMsg(user.getUserId() + "", user.getIcon(), user.getIcon());
                        }
                    }
                }).start();
            }

            UIUtils.showToast(ToolsUtil.followText() + "成功");
        } else if (method == "/user/loginGuide.gg" && result instanceof GetTodayFateUsersResponse) {
            todayResponse = (GetTodayFateUsersResponse) result;
            showNum = todayResponse.getShowNum();
            if (todayResponse.getList() != null && todayResponse.getList().size() > 0) {
                allUsers = todayResponse.getList();
                // Bounded by both values: showNum 20 with 12 users shows 12; showNum 0 shows none,
                // though the adapter is still set.
                for (int i = 0; i < showNum && i < allUsers.size(); i++) {
                    // Users are appended, not cleared, so a second reply would add to the grid.
                    users.add(todayResponse.getList().get(i));
                }
                adapter = new FateUserAdapter(binding.recyclerView, users);
                binding.recyclerView.setAdapter(adapter);
            }
        }
        return false;
    }

    @Override
    public boolean onFailure(String method, HttpException error) {
        // Closes the dialog after either request fails; no message is shown.
        DialogUtils.closeProgressFragment();
        return false;
    }

    @Override
    public boolean onLoading(String method, long count, long current, boolean isUploading) {
        return false;
    }


    /**
     * Adapter over the shown users; hasMore is false and the load-more methods read todayResponse.
     */
    final class FateUserAdapter extends BaseRecyclerViewAdapter<FollowUserView> {

        public FateUserAdapter(RecyclerView recyclerView, List<FollowUserView> list) {
            super(recyclerView, list);
        }

        @Override
        public void setData(List<FollowUserView> list) {
            super.setData(list);
        }

        @Override
        protected void onItemClicked(View view, int position) {

        }

        @Override
        protected boolean hasMore() {
            return false;
        }

        /**
         * When the reply has data, returns the whole reply list again and bumps page; otherwise
         * returns null.
         */
        @Override
        protected List<FollowUserView> onLoadMore() {
            List<FollowUserView> result = null;
            if (todayResponse != null && todayResponse.hasData()) {
                page++;
                result = todayResponse.getList();
            }
            return result;
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new FateUserViewHolder(UIUtils.inflate(R.layout.item_today_fate_user, parent));
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<FollowUserView> users) {
            if (todayResponse != null) {
                return todayResponse.hasData() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
            }
            return super.checkLoadMoreState(users);
        }
    }

    /**
     * Binds one user tile: gift overlay, label, avatar, size and the checked state with its tap
     * toggle.
     */
    final class FateUserViewHolder extends BaseViewHolder {

        final ItemTodayFateUserBinding binding;

        protected FateUserViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bindData2View(Object object, int position) {
            final FollowUserView user = (FollowUserView) object;
            // Null items are left unbound.
            if (user != null) {
                // The gift overlay appears on positions 0 to 3, and only for a male current user
                // (sex 0).
                if (position < 4 && MyApplication.getInstance().getUser_2().getSex() == 0) {
                    binding.imgGiftOverlay.setVisibility(View.VISIBLE);
                } else {
                    binding.imgGiftOverlay.setVisibility(View.GONE);
                }
                // The video label wins when both flags are true; INVISIBLE keeps the label's space
                // in the layout.
                if (user.isVideo()) {
                    binding.imgState.setVisibility(View.VISIBLE);
                    binding.imgState.setImageResource(R.drawable.lot_label_video);
                } else if (user.isHonr()) {
                    binding.imgState.setVisibility(View.VISIBLE);
                    binding.imgState.setImageResource(R.drawable.lot_label_bonafide);
                } else {
                    binding.imgState.setVisibility(View.INVISIBLE);
                }
                if (binding != null) {
                    // Forces each cell to the square itemSize computed in onCreate.
                    ViewGroup.LayoutParams itemParams = binding.itemContainer.getLayoutParams();
                    itemParams.width = itemSize;
                    itemParams.height = itemSize;
                    binding.itemContainer.setLayoutParams(itemParams);
                    // The placeholder follows ToolsUtil.isMan: the female default icon for a male
                    // user, the male one otherwise.
                    if (ToolsUtil.isMan())
                        ImageLoader.loadCircle(binding.ivUserAvatar, user.getIcon(), R.drawable.defaulthicon_female, true);
                    else
                        ImageLoader.loadCircle(binding.ivUserAvatar, user.getIcon(), R.drawable.defaulthicon_male, true);

                    // The overlay's tag mirrors the user's checked flag and is read by the tap
                    // listener below.
                    if (user.isChecked()) {
                        binding.ivUserAvatarOver.setTag(true);
                        binding.ivUserAvatarOver.setBackgroundResource(R.drawable.today_fate_shape);
                        binding.ivUserAvatarSelect.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivUserAvatarOver.setTag(false);
                        binding.ivUserAvatarOver.setBackgroundResource(R.drawable.transparent);
                        binding.ivUserAvatarSelect.setVisibility(View.GONE);
                    }

                    // A new listener is set on every bind and captures this position's user, so a
                    // recycled view acts on its current item.
                    binding.ivUserAvatarOver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the state before this tap; the branch below flips it and the
                            // user's flag together.
                            boolean checkTag = (boolean) binding.ivUserAvatarOver.getTag();
                            if (binding.ivUserAvatarOver.getTag() == null || !checkTag) {
                                binding.ivUserAvatarOver.setBackgroundResource(R.drawable.today_fate_shape);

                                user.setChecked(true);
                                TodayFateActivity.this.binding.btnAttent.setBackgroundResource(R.drawable.selector_like_btn1);
                                binding.ivUserAvatarSelect.setVisibility(View.VISIBLE);
                            } else {
                                binding.ivUserAvatarOver.setBackgroundResource(R.drawable.transparent);
                                binding.ivUserAvatarSelect.setVisibility(View.GONE);

                                user.setChecked(false);
                            }
                            // allChecked stays true only when every shown user is checked.
                            Boolean allChecked = true;
                            for (FollowUserView user : users) {
                                if (!user.isChecked()) {
                                    allChecked = false;
                                }
                            }

                            // Same pairing as the select-all handler: selectedIcon while any shown
                            // user is unchecked, unselectedIcon once all are checked.
                            if (!allChecked) {
                                selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
                                TodayFateActivity.this.binding.tvAttentAll.setCompoundDrawables(selectedIcon, null, null, null);

                            } else {
                                unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
                                TodayFateActivity.this.binding.tvAttentAll.setCompoundDrawables(unselectedIcon, null, null, null);
                            }

                            // The follow button is enabled if at least one shown user is checked
                            // and disabled if none is.
                            Boolean anyChecked = false;
                            for (FollowUserView user : users) {
                                if (user.isChecked()) anyChecked = true;
                            }
                            if (anyChecked) {
                                TodayFateActivity.this.binding.btnAttent.setBackgroundResource(R.drawable.selector_like_btn1);
                            } else {
                                TodayFateActivity.this.binding.btnAttent.setBackgroundResource(R.drawable.like_btn1_disable);
                            }

                            // Stores the new state so the next tap reverses it.
                            v.setTag(!checkTag);
                        }
                    });
                }
            }
        }
    }
}
