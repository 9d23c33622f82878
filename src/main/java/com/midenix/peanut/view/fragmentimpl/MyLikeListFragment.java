/*
 * Shows the list of people the user liked. The first page is loaded through MyLikePresenter and
 * later pages through the inner adapter's load-more hook. The fragment and LikeAdapter share the
 * last response and the commonTime cursor: each successful load stores the cursor, and the next
 * onLoadMore sends it to NetworkDataApi to fetch the following page. Tapping a row's say-hi button
 * stores that row in currentItem, which the say-hi callbacks then update. So currentItem must be
 * set before either callback runs.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.basemvp.MvpBaseFragment;
import com.midenix.peanut.databinding.FMyLikeListBinding;
import com.midenix.peanut.databinding.ItemMyLikeDynamicBinding;
import com.midenix.peanut.model.bean.MyLikeDynamicItemView;
import com.midenix.peanut.model.response.GetMyLikeDynamicsResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.presenter.LogInPresenter;
import com.midenix.peanut.presenter.MyLikePresenter;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.ILikeListView;
import com.midenix.peanut.view.activityimpl.BaseActivity;
import com.midenix.peanut.view.holder.SayHiHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的人界面
 */
public class MyLikeListFragment extends MvpBaseFragment<MyLikePresenter> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ILikeListView, SayHiHolder.SayHiInterface {
    FMyLikeListBinding binding;
    private List<MyLikeDynamicItemView> dataList = new ArrayList<>();
    Drawable presentIcon;
    Drawable chatIcon;
    LikeAdapter adapter;
    /**
     * Most recent page response. hasMore and checkLoadMoreState read its hasNext flag, and both
     * onGetMyLikeListSuccess and onLoadMore replace it.
     */
    GetMyLikeDynamicsResponse response;
    /**
     * Paging cursor copied from each response's commonTime and sent with the next load-more
     * request. It matches the 0 used for a first-page load.
     */
    long commonTime = 0l;

    /**
     * Row whose say-hi button was tapped last. onSayHiEndSuccess writes to it without a null
     * check, so a tap must come before that callback.
     */
    private MyLikeDynamicItemView currentItem;
    private SayHiHolder sayHiHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = (FMyLikeListBinding) inflate(R.layout.f_my_like_list);
        presentIcon = getResources().getDrawable(R.drawable.dynamic_icon_present);
        presentIcon.setBounds(0, 0, UIUtils.dip2px(14), UIUtils.dip2px(14));
        chatIcon = getResources().getDrawable(R.drawable.dynamic_icon_chat);
        chatIcon.setBounds(0, 0, UIUtils.dip2px(14), UIUtils.dip2px(14));

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UIUtils.getContext());
        binding.rcvLikeDynamicList.setLayoutManager(linearLayoutManager);
        binding.emptyText.setText("暂无我喜欢的人");
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        sayHiHolder = new SayHiHolder((BaseActivity) getActivity(), true);
        // The initial load always asks for the first page; the response then sets the cursor.
        mPresenter.getData(0);

        return binding.getRoot();
    }

    @Override
    protected MyLikePresenter createPresenter() {
        return new MyLikePresenter();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page with cursor 0. The spinner is stopped in
        // onGetMyLikeListSuccess.
        mPresenter.getData(0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSayHiEndSuccess() {
        // Marks the row as already greeted, so its next tap goes to onDatingActivity instead of
        // sending another greeting. The whole list is redrawn because the row's position is not
        // kept.
        currentItem.msgPrivilege = 1;
        adapter.notifyDataSetChanged();
        sayHiHolder.closeAll();
        LogInPresenter.loadUserDatas();
    }

    @Override
    public void onSayHiEndFailure() {
        sayHiHolder.closeAll();
    }

    @Override
    public void onGetMyLikeListSuccess(GetMyLikeDynamicsResponse response) {
        if (response != null) {
            this.response = response;
            // The list is replaced, not appended, so a refresh shows only the first page again.
            dataList = this.response.getContent().getData();
            commonTime = this.response.getContent().getCommonTime();
            // A null or empty list shows the empty page and leaves the adapter's previous rows in
            // place.
            if (dataList != null && dataList.size() > 0) {
                binding.emptyPag.setVisibility(View.GONE);
                // The adapter is created once per view; later loads hand it the new list.
                if (adapter == null) {
                    adapter = new LikeAdapter(binding.rcvLikeDynamicList, dataList);
                    binding.rcvLikeDynamicList.setAdapter(adapter);
                } else {
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                }
            } else
                binding.emptyPag.setVisibility(View.VISIBLE);
        }

        // Runs whether or not response is null, so a null result still stops the spinner.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter was built with the destroyed view's RecyclerView. Clearing it makes the next
        // successful load create a new adapter for the new view.
        adapter = null;
    }

    final class LikeViewHolder extends BaseViewHolder {
        ItemMyLikeDynamicBinding itemBinding;

        @Override
        public final void bindData2View(Object object, int position) {
            final MyLikeDynamicItemView data = (MyLikeDynamicItemView) object;
            if (data != null) {

                ImageLoader.loadCircle(itemBinding.imgLikeUserIcon, data.userIcon,R.drawable.default_head_man_round,true);
                itemBinding.imgLikeUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UmsAgentManager.clickDynamicPeopleHead();
                        ToolsUtil.startSpaceActivity(data.userCode, 0, 0, getActivity());
                    }
                });


                itemBinding.tvUserName.setText(data.nickName);
                itemBinding.tvLikeTypeContent.setText(data.likeDesc);
                // likeTime must be a numeric string; Long.parseLong throws NumberFormatException
                // on null or non-numeric text.
                itemBinding.tvLikeItemTime.setText(TimeUtil.whatTime(Long.parseLong(data.likeTime)));
                // Label, color and cleared icons are set on every bind because holders are
                // recycled across rows.
                itemBinding.tvSayHi.setText("找Ta玩");
                itemBinding.tvSayHi.setTextColor(Color.parseColor("#e2373d"));
                itemBinding.tvSayHi.setCompoundDrawables(null, null, null, null);

                if (itemBinding != null) {
                    itemBinding.tvSayHi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            UmsAgentManager.clickDynamilikeMePlay();
                            currentItem = data;
                            // A msgPrivilege of 1 opens the chat directly. Any other value asks
                            // the presenter to send a greeting to this user.
                            if (data.msgPrivilege == 1)
                                onDatingActivity(data.userCode, data.nickName);
                            else
                                mPresenter.sayHi(data.userCode);
                        }
                    });
                }

                itemBinding.rlLikeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        protected LikeViewHolder(View view) {
            super(view);
            itemBinding = DataBindingUtil.bind(view);
        }
    }

    final class LikeAdapter extends BaseRecyclerViewAdapter<MyLikeDynamicItemView> {
        @Override
        protected final BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            View view = UIUtils.inflate(R.layout.item_my_like_dynamic, parent);
            return new LikeViewHolder(view);
        }


        @Override
        protected final boolean hasMore() {
            // Before any response exists, the base class rule decides.
            if (response != null) {
                return response.hasNext();
            } else {
                return super.hasMore();
            }
        }

        @Override
        protected final List onLoadMore() {
            List list = null;
            // Overwrites the shared response, so hasMore and checkLoadMoreState then describe this
            // page. On a failed or null result the cursor stays unchanged and null is returned. A
            // null response makes both checks fall back to the base class.
            response = NetworkDataApi.getMyLikeDynamicsImme(commonTime);
            if (response != null && response.isSuccessful()) {
                commonTime = response.getContent().getCommonTime();
                list = response.getContent().getData();
            }
            return list;
        }

        @Override
        protected final MoreViewHolder.State checkLoadMoreState(List<MyLikeDynamicItemView> data) {
            if (response != null) {
                return response.hasNext() ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
            } else {
                return super.checkLoadMoreState(data);
            }
        }

        public LikeAdapter(RecyclerView recyclerView, List<MyLikeDynamicItemView> data) {
            super(recyclerView, data);
        }
    }
}
