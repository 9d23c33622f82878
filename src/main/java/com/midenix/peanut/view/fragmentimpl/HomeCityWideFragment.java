/*
 * Shows nearby users in a three-column staggered grid, fetching them page by page through
 * HomeCityWideModel. Pull-to-refresh reloads page one, and the adapter pulls later pages itself.
 * Server replies come back through onGetTheCityWideSuccess and onGetTheCityWideFailure: while the
 * refreshing flag is set, a success replaces the grid's list, and otherwise the response goes to
 * the loading base class. EventBus events keep the followed-id list in userDatas in step with
 * follows made elsewhere and drive a stick-to-top flow: action 1 reloads in popular mode, 2 puts
 * the current user at a list head, 3 returns to the plain list and 4 scrolls up. The fields page,
 * refreshing, popularMode and scrollAfterStick are set by those paths and consumed by the next
 * response.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.databinding.FCityWideBinding;
import com.midenix.peanut.databinding.ItemCityWideHomeBinding;
import com.midenix.peanut.event.FollowEvent;
import com.midenix.peanut.event.StickAnimEvent;
import com.midenix.peanut.model.bean.FollowResponse;
import com.midenix.peanut.model.bean.RecommendUserView;
import com.midenix.peanut.model.bean.UserDatas;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.impl.HttpModle;
import com.midenix.peanut.model.response.GetTheCityUsersResponse;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.util.UmsAgentUtil;
import com.midenix.peanut.view.HomeFragment2View;
import com.midenix.peanut.view.activityimpl.CityWideSearchActivity;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.activityimpl.HerSpaceActivity;
import com.midenix.peanut.view.custome.BaseDialog;
import com.midenix.peanut.view.custome.ImageOneButtonPromptDialog;
import com.midenix.peanut.view.holder.TopUsersHolder;
import com.midenix.peanut.viewModel.HomeCityWideModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeCityWideFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {
    private FCityWideBinding binding;
    private CityWideAdapter adapter;
    private HomeCityWideModel model;
    /**
     * Next page to request: reset to 1 on every full reload and increased by one after a
     * successful response, in onGetTheCityWideSuccess or in the adapter's onLoadMore.
     */
    private int page = 1;
    StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * When true, the next successful response replaces userList instead of going to onLoadFinish;
     * onRefresh, refreshPopular and event action 3 set it, and a success clears it.
     */
    boolean refreshing;
    /**
     * Read once in createLoadedView; each card compares its user's sex with it to disable the
     * follow button for same-sex users.
     */
    private int mySex;
    /**
     * Loaded lazily from LogInPresenter; its following ids, kept as strings, decide each card's
     * follow state and are edited locally on follow success and FollowEvent.
     */
    private UserDatas userDatas;
    private HomeFragment2View fragment2View;
    private TopUsersHolder topUsersHolder;
    private int itemSpacing;
    /**
     * Set by refreshPopular and consumed by the next refreshed success, which then scrolls near
     * the end of the list instead of to the top.
     */
    private boolean scrollAfterStick;
    private List<RecommendUserView> userList; //同城用户数据
    List<RecommendUserView> popularityList = new ArrayList<>(); //人气值数据
    /**
     * Stays true from refreshPopular until event action 3; while true, same-sex pages are accepted
     * and click reports use the Top tags instead of the City tags.
     */
    private boolean popularMode = false; //是否是置顶页面
    /**
     * Latest response from either the first load, a refresh or a load-more; its hasData drives the
     * adapter's hasMore and load-more state, and its getCommTime is passed to the next page
     * request.
     */
    GetTheCityUsersResponse cityUsersResponse;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so both event handlers can run
        // whenever the fragment exists, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void load() {
        // The model reports back to this fragment's onGetTheCityWide methods. The second argument
        // 0 requests the plain city list, as in onRefresh and event action 3, while refreshPopular
        // passes 1.
        model = new HomeCityWideModel(this);
        page = 1;
        model.getTheCityUsers(page, 0);
    }

    @Override
    protected View createLoadedView(Object o) {
        // Relies on cityUsersResponse already being stored by onGetTheCityWideSuccess, because the
        // first page is copied from it below.
        binding = inflate(R.layout.f_city_wide);
        loadUserDatas();
        binding.swipeRefreshLayout.setOnRefreshListener(this);

        staggeredLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, calling invalidateSpanAssignments on every scroll state change
        // makes the grid recompute column placement, which matters because cards have two heights
        // (205dp and 161dp).
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(staggeredLayoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });
        // The refresh and event paths later edit this list and call notifyDataSetChanged to update
        // the grid.
        userList = new ArrayList<>();
        if (cityUsersResponse.hasData()) {
            userList.addAll(cityUsersResponse.getUserList());
        }
        adapter = new CityWideAdapter(binding.recyclerView, userList);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // fragment2View is supplied from outside through setFragment2View, so the vertical
                // delta is forwarded only once it is set.
                if (fragment2View != null){
                    fragment2View.onScrollChange(dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change posts its own task that runs three seconds later. The
                // activity is looked up only when the task runs, so a fragment without an activity
                // by then skips hiding the tips.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        if (homeActivity != null) {
                            homeActivity.hideDynamicTips();
                        }
                    }
                },3000);
            }
        });
        binding.recyclerView.setPadding(0, 0, 0, 0);
        // Example: a 1080 px wide screen at density 3 gives 276dp = 828 px, so (1080 - 828) / 8 =
        // 31 px.
        itemSpacing = (UIUtils.getScreenWidth() - UIUtils.dip2px(276)) / 8;
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        mySex = MyApplication.getInstance().getUserView().getSex();

        binding.citySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgentManager.openSearchConditionPage();
                startActivity(new Intent(getActivity(), CityWideSearchActivity.class));
            }
        });
        return binding.getRoot();
    }

    /**
     * Returns true if any user in the list has the current user's sex. Example: current sex 1 and
     * list sexes [2, 2, 1] gives true. An empty list gives false, and the loop does not stop at
     * the first match.
     */
    boolean isSameSexUser(List<RecommendUserView> userList) {
        boolean reject = false;
        int sex = MyApplication.getInstance().getUserView().getSex();
        for (RecommendUserView user : userList) {
            if (user.getSex() == sex) reject = true;
        }
        return reject;
    }

    /**
     * True only when the response has data and a non-empty popularity list. Because
     * onGetTheCityWideSuccess nulls that list for users whose sex is not 1, it is false for them
     * after that call.
     */
    public boolean hasPopularityUsers(GetTheCityUsersResponse response) {
        return response.hasData() && response.getPopularityList() != null && response.getPopularityList().size() > 0;
    }

    @Override
    public void onRefresh() {
        // refreshing is set before the request so that the reply replaces the list rather than
        // appending through onLoadFinish.
        refreshing = true;
        page = 1;
        model.getTheCityUsers(page, 0);
    }

    public void startRefreshUI() {
        // Posts only when the spinner is not already showing. The post defers setRefreshing until
        // the layout has run its queued work.
        if (binding != null && binding.swipeRefreshLayout != null && !binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefreshLayout.setRefreshing(true);//防止由于网络情况不好，而导致刷新的进度条消失
                }
            });
        }
    }

    /**
     * 同城请求成功,刷新数据,和上拉加载通信
     *
     * @param d 数据单元
     */
    public void onGetTheCityWideSuccess(GetTheCityUsersResponse d) {
        // Stored before any branch so the adapter's hasMore and checkLoadMoreState see this
        // response even when the page is rejected below.
        cityUsersResponse = d;
        // Only users whose sex is 1 keep the popularity list.
        if (MyApplication.getInstance().getUserView().getSex() != 1) {
            d.setPopularityList(null);
        }
        if (refreshing) {
            refreshing = false;
            if (binding != null && binding.swipeRefreshLayout != null && binding.swipeRefreshLayout.isRefreshing()) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            // A refresh that returns no users leaves the grid as it was, though page still
            // advances below.
            if (d.getUserList().size() > 0) {
                // 更新数据
                List<RecommendUserView> userList = d.getUserList();
                // In plain mode a page containing any same-sex user is dropped whole; the return
                // also skips page++ and the isPopularStick check.
                if (!popularMode && isSameSexUser(userList)){
                    com.flyup.common.utils.LogUtil.i("checkSameSex", "在置顶技术后返回的同性数据拒绝");
                    return;
                }
                if (this.userList == null) {
                    this.userList = new ArrayList<>();
                } else {
                    this.userList.clear();
                }
                this.userList.addAll(d.getUserList());
                adapter.notifyDataSetChanged();
                if (scrollAfterStick) {
                    scrollAfterStick = false;
                    // Example: 30 users scroll to position 27. The posted action 5 has no case in
                    // this fragment's own handler.
                    binding.recyclerView.scrollToPosition(this.userList.size() - 3);
                    EventBus.getDefault().post(new StickAnimEvent(5));
                } else {
                    binding.recyclerView.scrollToPosition(0);
                }
            }
        } else {
            // The first load, with refreshing false, passes the response to the base class through
            // onLoadFinish.
            onLoadFinish(d);
        }
        // Example: the initial load requests page 1 and leaves page at 2, which the adapter's
        // first load-more then requests.
        page++;
        // The global flag is consumed once: it is cleared, then a popular-mode reload starts, and
        // its reply returns here with refreshing set.
        if (Constants.isPopularStick){
            Constants.isPopularStick = false;
            refreshPopular();
        }
    }

    /**
     * 同城请求失败
     */
    public void onGetTheCityWideFailure() {
        // A failure of the very first load (not refreshing, page 1) goes to onLoadFinish(null) so
        // the base class handles it; any other failure only shows a toast.
        if (!refreshing && page == 1) {
            onLoadFinish(null);
        } else {
            UIUtils.showToast("响应异常");
        }
    }

    public void onFollowSuccess(long id) {
        // The id is added in string form because bindData2View checks the following list with
        // String ids. A null or empty list is replaced by a new ArrayList first.
        loadUserDatas();
        if (userDatas != null) {
            if (CollectionUtils.isEmpty(userDatas.getFollowingIds())) {
                userDatas.setFollowingIds(new ArrayList<String>());
            }
            userDatas.getFollowingIds().add(String.valueOf(id));
        }
        UIUtils.showToast(ToolsUtil.followText() + "成功");
    }

    /**
     * Fetches only once; later calls keep the same object, so local edits to its following ids
     * persist across cards.
     */
    private void loadUserDatas() {
        if (userDatas == null) {
            userDatas = LogInPresenter.getUserDatas();
        }
    }

    public void onFollowFailure() {
        UIUtils.showToast(ToolsUtil.followText() + "失败");
    }

    public void onSendZhaohuSuccess() {
        UIUtils.showToast("打招呼成功");
    }

    public void onSendZhaohuFailure() {
        UIUtils.showToast("打招呼失败");
    }

    @Subscribe
    public void onEventMainThread(FollowEvent event) {
        loadUserDatas();
        if (!event.isFollow()) {
            //如果已经关注
            if (userDatas != null) {
                if (CollectionUtils.isEmpty(userDatas.getFollowingIds())) {
                    userDatas.setFollowingIds(new ArrayList<String>());
                }
                userDatas.getFollowingIds().add(event.getUserId());
            }
        } else {
            //取消关注
            if (userDatas != null && CollectionUtils.hasData(userDatas.getFollowingIds())) {
                userDatas.getFollowingIds().remove(event.getUserId());
            }

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before event actions 1 and 3, which use fragment2View directly.
     */
    public void setFragment2View(HomeFragment2View fragment2View) {
        this.fragment2View = fragment2View;
    }

    @Subscribe
    public void onEventMainThread(StickAnimEvent event) {
        // Action codes: 1 starts a popular-mode reload, 2 inserts the current user at a list head,
        // 3 returns to the plain list, 4 scrolls to the top. Other codes are ignored.
        switch (event.getAction()) {
            case 1:
                refreshPopular(); //  刷新同城和置顶的用户列表, 回到第一页
                fragment2View.onStartStick(event.getAction());
                break;
            case 2:
                // Builds a card for the current user from the application's user view, with its
                // string id parsed to an int and the active time set to now.
                RecommendUserView u = new RecommendUserView();
                UserView userView = MyApplication.getInstance().getUserView();
                String userId = userView.getUserId();
                if (userView != null) {
                    u.setSex(userView.getSex());
                    u.setNickName(userView.getNickName());
                    u.setUserIcon(userView.getUserIcon());
                    u.setUserId(Integer.parseInt(userId));
                    u.setActiveTime(System.currentTimeMillis());
                }
                // Removes any existing card with the same id by comparing string forms, so the
                // user appears only once.
                for (Iterator<RecommendUserView> iterator = userList.iterator(); iterator.hasNext(); ) {
                    if (userId.equals(iterator.next().getUserId() + "")) iterator.remove();
                }
                // Users of sex 1 go to the popularity list, which is capped at three. Example:
                // three entries after de-duplication drop to two, then the new card makes three.
                // Other users are inserted at the head of the grid list.
                if (MyApplication.getInstance().getUserView().getSex() == 1) {
                    for (Iterator<RecommendUserView> iterator = popularityList.iterator(); iterator.hasNext(); ) {
                        if (userId.equals(iterator.next().getUserId() + "")) iterator.remove();
                    }//重复移除
                    if (popularityList.size() > 2) popularityList.remove(popularityList.size() - 1);
                    popularityList.add(0, u);
                    if (topUsersHolder != null) topUsersHolder.setData(popularityList);
                } else {
                    userList.add(0, u);
                }
                adapter.notifyDataSetChanged();
                binding.recyclerView.scrollToPosition(0);
                break;
            case 3:
                // Leaves popular mode and reloads page 1 of the plain list as a refresh, replacing
                // whatever the popular reload showed.
                popularMode = false;
                //停留在同城公共列表页
                refreshing = true;
                page = 1;
                model.getTheCityUsers(page, 0);
                fragment2View.getViewMyPopularity();
                break;
            case 4:
                // Scrolls with animation, unlike the instant jumps used after refreshes.
                binding.recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 刷置顶页
     */
    private void refreshPopular() {
        // The flags are set before the request so that its reply replaces the list and then
        // scrolls near the end. Type 1 selects the popular list.
        popularMode = true;
        refreshing = true;
        scrollAfterStick = true;
        page = 1;
        model.getTheCityUsers(page, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records in a static flag and in saved preferences that this tab has been shown; any
        // exception is printed and ignored.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                HomeActivity.cityFraghadShow = true;
                SharePreferenceUtil.saveShowedCityFrag();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Feeds later pages by calling the model from onLoadMore. It reports whether more exist from
     * the latest cityUsersResponse rather than from the list contents.
     */
    final class CityWideAdapter extends BaseRecyclerViewAdapter<RecommendUserView> {
        public CityWideAdapter(RecyclerView recyclerView, List<RecommendUserView> datas) {
            super(recyclerView, datas);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup viewGroup) {
            View inflate = UIUtils.inflate(R.layout.item_city_wide_home, viewGroup);
            return new CityWideViewHolder(inflate);
        }

        @Override
        protected void onItemClicked(View v, int position) {

        }

        @Override
        public void setData(List<RecommendUserView> data) {
            super.setData(data);
        }

        @Override
        protected boolean hasMore() {
            // No response yet means no more pages.
            return cityUsersResponse != null ? cityUsersResponse.hasData() : false;
        }

        @Override
        protected List onLoadMore() {
            // Requests the current page with the previous response's commTime. page advances only
            // when the new response has data, otherwise null is returned. The field is
            // overwritten, so a null reply makes hasMore false and sends checkLoadMoreState to the
            // base logic.
            cityUsersResponse = model.getTheCityUsersImme(page, cityUsersResponse.getCommTime());
            List<RecommendUserView> userList = null;
            if (cityUsersResponse != null && cityUsersResponse.hasData()) {
                page++;
                userList = cityUsersResponse.getUserList();
            }
            return userList;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<RecommendUserView> data) {
            return cityUsersResponse != null ? (cityUsersResponse.hasData() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE) : super.checkLoadMoreState(data);
        }
    }

    final class CityWideViewHolder extends BaseViewHolder {
        private final ItemCityWideHomeBinding binding;

        @Override
        public void bindData2View(final Object data, final int position) {
            final RecommendUserView view = (RecommendUserView) data;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = binding.rootView.getLayoutParams();
                // Grid positions 0 and 2 are 205dp tall with a visible space, and all others
                // 161dp, so the two outer cards of the first row start lower than the middle one.
                if (position == 0 || position == 2){
                    binding.space.setVisibility(View.VISIBLE);
                    layoutParams.height = UIUtils.dip2px(205);
                } else {
                    binding.space.setVisibility(View.GONE);
                    layoutParams.height = UIUtils.dip2px(161);
                }
                binding.rootView.setLayoutParams(layoutParams);
                if (binding != null) {
                    ImageLoader.loadCircle(binding.ivUserAvatar, view.getUserIcon(), R.drawable.default_head_man_round, true);
                    binding.tvUserName.setText(view.getNickName());
                    // A user counts as followed when the following ids contain their id as a
                    // string; the button state is set for every bind, so recycled holders do not
                    // keep an old state.
                    if (userDatas != null && userDatas.getFollowingIds() != null && userDatas.getFollowingIds().contains(view.getUserId() +"")) {
                        updateFollowState(false);
                    } else {
                        updateFollowState(true);
                    }
                    binding.flFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmsAgentUtil.onClick(getContext(), popularMode ? "ms_TopFollow" : "ms_CityFollow");
                            //关注上的操作
                            if (userDatas == null) {
                                userDatas = LogInPresenter.getUserDatas();
                            }
                            // Marks the card as followed before the request returns; onFailure
                            // switches it back to followable.
                            updateFollowState(false);//视图状态更新,防网络的负面影响出的响应慢
                            HttpModle.followPeople(view.getUserId(), new DefaultCallBack() {
                                @Override
                                public boolean onSuccess(String url, Object t) {
                                    updateFollowState(false);
                                    HomeCityWideFragment.this.onFollowSuccess(view.getUserId());

                                    if (t instanceof FollowResponse) {
                                        FollowResponse followResponse = (FollowResponse) t;
                                        LogUtil.i("followFeedback", "money " + followResponse.money + "isOnline = " + followResponse.isOnline);
                                        // Only a positive money value stores the new balance and
                                        // builds the reward dialog, which is shown only if the
                                        // fragment is still resumed when the callback runs.
                                        if (followResponse.money > 0) {
                                            LogInPresenter.setBeibi(followResponse.money);
                                            ImageOneButtonPromptDialog dialog = ImageOneButtonPromptDialog.newInstance();
                                            final String message1 = "<font color= '#2e2e2e'>获得</font>" + "<font color= '#ff6138'>"
                                                    + followResponse.money + "</font><font color= '#2e2e2e'>诚意金</font>";
                                            final String message2 = "<font color= '#2e2e2e'><b>新用户福利：</b></font>" + "<font color= '#2e2e2e'>注册前2天每日" + ToolsUtil.followText() + "3名" + "<br />用户就可获得免费诚意金奖励</font>";
                                            Spanned spanned = Html.fromHtml(message1);
                                            Spanned spanned2 = Html.fromHtml(message2);
                                            dialog.setImg(R.drawable.pop_pic_bg1);
                                            dialog.setBtnConfirmText("确定");
                                            dialog.setContent(spanned);
                                            dialog.setPrompt(spanned2);
                                            dialog.setListener(new ImageOneButtonPromptDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm(BaseDialog dialog, int requestCode) {

                                                }
                                            });
                                            if (HomeCityWideFragment.this.isResumed()) {
                                                dialog.show(HomeCityWideFragment.this.getActivity().getSupportFragmentManager(), "");
                                            }
                                        }
                                    }
                                    // Only when ToolsUtil.isMan is true is a follow message
                                    // inserted into chat for this user.
                                    if(ToolsUtil.isMan()) {
                                        ChatUtils.insertFollowMsg("" + view.getUserId(), view.getUserIcon(),
                                                view.getUserIcon());
                                    }
                                    return super.onSuccess(url, t);
                                }

                                @Override
                                public boolean onFailure(String url, HttpException e) {
                                    updateFollowState(true);
                                    HomeCityWideFragment.this.onFollowFailure();
                                    return super.onFailure(url, e);
                                }
                            });
                        }
                    });
                    binding.activeTime.setText(TimeUtil.activeTime3(view.getActiveTime()));

                    binding.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmsAgentUtil.onClick(getContext(), popularMode ? "ms_TopHead" : "ms_CityHead");
                            Intent intent = new Intent(getActivity(), HerSpaceActivity.class);
                            intent.putExtra(Constants.INTENT_KEY_SPACE_UID, String.valueOf(view.getUserId()));
                            intent.putExtra("hasNoData", true);
                            startActivity(intent);
                        }
                    });
                }
                //关注和打招呼按钮处理
                if (mySex == view.getSex()) {
                    binding.flFollow.setClickable(false);
                    binding.flFollow.setEnabled(false);
                    binding.btnSayHello.setText(ToolsUtil.followText());
                    binding.btnSayHello.setCompoundDrawablesWithIntrinsicBounds(R.drawable.local_foced, 0, 0, 0);
                    binding.btnSayHello.setTextColor(UIUtils.getColor(R.color.C6));
                    binding.flFollow.setBackgroundResource(R.drawable.home_btn1_disabled);
                } else {
                    binding.ivUserAvatar.setClickable(true);
                }
                // Only one badge is shown, checked in order: video certification, then
                // getSongLidf() equal to 1, then isWeixin; otherwise the badge is hidden.
                if (view.isvideoCertify()) {
                    binding.ivVideoMark.setVisibility(View.VISIBLE);
                    binding.ivVideoMark.setImageResource(R.drawable.icon_vedio);
                } else if (view.getSongLidf() == 1) {
                    binding.ivVideoMark.setVisibility(View.VISIBLE);
                    binding.ivVideoMark.setImageResource(R.drawable.icon_generous);
                } else if (view.isWeixin()){
                    binding.ivVideoMark.setVisibility(View.VISIBLE);
                    binding.ivVideoMark.setImageResource(R.drawable.icon_wechat);
                } else binding.ivVideoMark.setVisibility(View.GONE);
            }
        }

        /**
         * true shows an enabled follow button; false disables it and prefixes the label with 已,
         * using the greyed colour and background.
         */
        void updateFollowState(boolean follow) {
            if (follow) {
                binding.flFollow.setEnabled(true);
                binding.btnSayHello.setText(ToolsUtil.followText());
                binding.btnSayHello.setCompoundDrawablesWithIntrinsicBounds(R.drawable.local_foced_add, 0, 0, 0);
                binding.btnSayHello.setTextColor(UIUtils.getColor(R.color.C5));
                binding.flFollow.setBackgroundResource(R.drawable.selector_the_city_follow);
            } else {
                binding.flFollow.setEnabled(false);
                binding.btnSayHello.setText("已" + ToolsUtil.followText());
                binding.btnSayHello.setCompoundDrawablesWithIntrinsicBounds(R.drawable.local_foced, 0, 0, 0);
                binding.btnSayHello.setTextColor(UIUtils.getColor(R.color.C6));
                binding.flFollow.setBackgroundResource(R.drawable.home_btn1_disabled);
            }
        }

        /**
         * The binding comes from the inflated item root, so every bind reuses the same views for
         * this holder.
         */
        protected CityWideViewHolder(View root) {
            super(root);
            binding = DataBindingUtil.bind(root);
        }

    }

    /**
     * Opens the space of the first user in the grid list, and does nothing when
     * CollectionUtils.isEmpty reports the list empty.
     */
    public void enterFirstUserSpace() {
        if (!CollectionUtils.isEmpty(userList)) {
            ToolsUtil.startSpaceActivity("" + userList.get(0).getUserId(), 0, 3, getActivity());
        }
    }
}
