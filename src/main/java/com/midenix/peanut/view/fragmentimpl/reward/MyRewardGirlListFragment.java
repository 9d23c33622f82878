/*
 * Lists the reward entries returned by getMyRewardGirlList, five per page. The first page is
 * requested from onCreateView, on swipe-refresh and whenever a RefreshGirlRewardList event
 * arrives. Each of these clears the adapter so that the next response builds a new one.
 * onTopicListResponse stores the response and passes its content to setData. Further pages come
 * from the adapter's onLoadMore, which increases page and fetches directly, and the stored
 * response's hasNext flag decides whether more remain. Each row shows a countdown while time
 * remains and, when the current user is the recipient, a contact or sign-for-gift button.
 */
package com.midenix.peanut.view.fragmentimpl.reward;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.RefreshGirlRewardList;
import com.midenix.peanut.model.response.RewardGrilListResponse;
import com.midenix.peanut.presenter.RewardGirlPresenter;
import com.midenix.peanut.util.ChatAction;
import com.midenix.peanut.util.JumpAction;
import com.midenix.peanut.view.widget.countdown.CountdownView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我悬赏过的人
 */
public class MyRewardGirlListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;

    RewardGirlPresenter presenter;

    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout emptyLayout;

    /**
     * 当前页面
     */
    private int page = 1;
    /**
     * 每页条数
     */
    private int pageSize = 5;
    /**
     * Latest response received, from the first page or the last loaded page; hasMore and
     * checkLoadMoreState read its hasNext flag.
     */
    RewardGrilListResponse response;
    private RewardGirlAdapter adapter;

    private List<RewardGrilListResponse.ContentBean> contents;
    private long startId = 0;
    private int itemCount = 0;

    public MyRewardGirlListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_reward_girl, null);
        // Clearing the adapter first makes the coming response build a new adapter instead of
        // refilling one from an earlier view. The request is sent before recyclerView is looked
        // up, so setData depends on the response arriving after this method returns.
        adapter = null;
        requestFirstPage();
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.topic_recyclerview);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.nowafi_layout);
        // The guard prevents a second registration if the view is created again for the same
        // instance, because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the registration in onCreateView, so events stop
        // after the fragment is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posts the event. Clearing
     * the adapter means the reloaded first page replaces the list instead of refilling the old
     * adapter.
     */
    @Subscribe
    public void onEventMainThread(RefreshGirlRewardList refreshGirlRewardList) {
        adapter = null;
        requestFirstPage();
    }

    /**
     * A new presenter is created for every first-page request, and onLoadMore uses whichever
     * presenter was created last.
     */
    private void requestFirstPage() {
        page = 1;
        presenter = new RewardGirlPresenter(this);
        presenter.getMyRewardGirlList(page, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null response only stops the spinner and leaves the list and empty layout unchanged. A
     * non-null one hides the empty layout with INVISIBLE, which keeps its space.
     */
    public void onTopicListResponse(RewardGrilListResponse response) {
        stopRefreshUI();
        if (response != null) {
            emptyLayout.setVisibility(View.INVISIBLE);
            this.response = response;
            contents = response.getContent();
            setData();
        }
    }


    /**
     * Null content changes nothing. Otherwise the first call creates and attaches the adapter, and
     * later calls replace its data and notify.
     */
    protected void setData() {
        if (contents != null) {
            if (adapter == null) {
                adapter = new RewardGirlAdapter(recyclerView, contents);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(contents);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        requestFirstPage();
    }

    final class RewardGirlAdapter extends BaseRecyclerViewAdapter<RewardGrilListResponse.ContentBean> {

        long loadOffset = 0;

        public RewardGirlAdapter(RecyclerView recyclerView,
                                 List<RewardGrilListResponse.ContentBean> list) {
            super(recyclerView, list);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new RewardGirlViewHolder(UIUtils.inflate(R.layout.item_my_reward_girl, parent));
        }

        /**
         * The item's layout params are set back unchanged before binding. Any exception from
         * binding is printed and swallowed, so a row that fails to bind keeps whatever its views
         * held before.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            try {
                if (holder instanceof RewardGirlViewHolder) {
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    holder.itemView.setLayoutParams(lp);
                }
                super.onBindViewHolder(holder, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected boolean hasMore() {
            // A hasNext value of 1 means more pages exist; any other value, or no response yet,
            // means no more.
            if (response != null) {
                LogUtil.d(TAG, "hasMore :: " + response.getHasNext());
                return response.getHasNext() == 1;
            }
            return false;
        }

        @Override
        protected void onItemClicked(View view, int position) {

        }

        /**
         * The page number goes up before the request; for example, after the first page this asks
         * for page 2. The new response replaces the stored one, so hasMore reflects the latest
         * page. If the response is null the increment stays and null is returned.
         */
        @Override
        protected List onLoadMore() {
            page++;
            response = presenter.getMyRewardGirlListImme(page, pageSize);
            return response != null ? response.getContent() : null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<RewardGrilListResponse.ContentBean> list) {
            // Once a response exists the state follows only its hasNext flag; before that the base
            // adapter decides.
            return response != null ? (response.getHasNext() == 1 ? MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE) : super.checkLoadMoreState(list);

        }
    }

    final class RewardGirlViewHolder extends BaseViewHolder {
        private final ImageView typeIcon;
        private final ImageView giftImage;
        private final TextView replayCount;
        private final TextView rewardName;
        private final TextView answerButton;
        private CountdownView countdown;
        private final TextView status;
        private final ImageView girlIcon;
        private final TextView timeText;
        private final TextView girlDownText;

        protected RewardGirlViewHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.type_pic);
            giftImage = (ImageView) view.findViewById(R.id.reward_gift2);
            replayCount = (TextView) view.findViewById(R.id.reward_replay_count);
            rewardName = (TextView) view.findViewById(R.id.reward_name);
            answerButton = (TextView) view.findViewById(R.id.answer_reward);
            countdown = (CountdownView) view.findViewById(R.id.txt_timer);
            status = (TextView) view.findViewById(R.id.reward_status);
            girlIcon = (ImageView) view.findViewById(R.id.img_girl);
            timeText = (TextView) view.findViewById(R.id.time);
            girlDownText = (TextView) view.findViewById(R.id.img_girl_dowm);
        }

        @Override
        public final void bindData2View(final Object data, int position) {
            final RewardGrilListResponse.ContentBean bean = (RewardGrilListResponse.ContentBean) data;
            rewardName.setText(bean.getContentUrl());
            replayCount.setText("已有" + bean.getNumber() + "人参与");
            ImageLoader.load(giftImage, bean.getGiftImg());
            ImageLoader.loadCircle(girlIcon, bean.getTousericon());

            // Type 2 maps to reward_icon3 and type 3 to reward_icon2. Any other type leaves the
            // image from the holder's previous bind.
            switch (bean.getContentType()) {
                case 1:
                    typeIcon.setImageResource(R.drawable.reward_icon1);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.reward_icon3);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.reward_icon2);
                    break;
                default:
                    break;
            }
            // The current user id is compared as a string with togirlUserId plus ""; for example,
            // user id "42" matches togirlUserId 42. A match shows a congratulation line in the
            // accent colour; otherwise the line names the recipient and the gift.
            if (MyApplication.getInstance().getUserView().getUserId().equals(bean.getTogirlUserId() + "")) {
                girlDownText.setText("恭喜你参与成功");
                girlDownText.setTextColor(Color.parseColor("#ff6138"));
            } else {
                girlDownText.setText(bean.getTouserName() + "参与成功，收到" + bean.getGiftName() + "打赏");
                girlDownText.setTextColor(Color.parseColor("#999999"));
            }


            // A positive remainTime shows the running countdown from timeLeft() and hides the
            // result views. When the countdown ends, the listener switches the row to the same
            // finished state as the else branch. The listener is replaced on each bind, so a
            // recycled row only reacts to its current bean.
            if (bean.getRemainTime() > 0) {
                status.setText("进行中");
                girlIcon.setVisibility(View.GONE);
                girlDownText.setVisibility(View.GONE);
                countdown.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                countdown.start(bean.timeLeft());
                countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                    @Override
                    public void onEnd(CountdownView cv) {
                        timeText.setVisibility(View.GONE);
                        countdown.setVisibility(View.GONE);
                        status.setText("已完成");
                        girlIcon.setVisibility(View.VISIBLE);
                        girlDownText.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                timeText.setVisibility(View.GONE);
                countdown.setVisibility(View.GONE);
                status.setText("已完成");
                girlIcon.setVisibility(View.VISIBLE);
                girlDownText.setVisibility(View.VISIBLE);
            }

            // Types 0 and 2 hide the button. Types 1 and 3 show it only when the current user is
            // the recipient. Any other value leaves the visibility from the previous bind.
            switch (bean.getAnswerType()) {
                case 0:
                    answerButton.setVisibility(View.GONE);
                    break;
                case 1:// 联系他
                    if (MyApplication.getInstance().getUserView().getUserId().equals(bean.getTogirlUserId() + "")) {
                        answerButton.setText("联系他");
                        answerButton.setBackgroundResource(R.drawable.selector_home_btn2);
                        answerButton.setVisibility(View.VISIBLE);
                    } else {
                        answerButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    answerButton.setVisibility(View.GONE);
                    break;
                case 3:// 签收礼物
                    if (MyApplication.getInstance().getUserView().getUserId().equals(bean.getTogirlUserId() + "")) {
                        answerButton.setText("签收礼物");
                        answerButton.setBackgroundResource(R.drawable.selector_the_city_follow);
                        answerButton.setVisibility(View.VISIBLE);
                    } else {
                        answerButton.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // The click checks the answer type again. Type 1 checks the recipient again and opens
            // a chat with touserId. Type 3 opens the gift page with the entry id; it can only be
            // tapped when the recipient check above has shown the button. Other types do nothing.
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (bean.getAnswerType()) {
                        case 1:// 联系他
                            if (MyApplication.getInstance().getUserView().getUserId().equals(bean.getTogirlUserId() + "")) {
                                ChatAction.startChat(getActivity(), bean.getTouserId()+"", null, null,
                                        JumpAction.JUMP_PAGE_TYPE_REWARD_GIRL_LIST);
                            }
                            break;
                        case 3:
                            JumpAction.jumpToDrawGiftActivty(getActivity(), bean.getId() + "");
                            break;
                    }
                }
            });

        }
    }

    /**
     * Posting defers setRefreshing until after the pending layout pass; nothing happens before the
     * view exists or while a refresh is already showing.
     */
    public void startRefreshUI() {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void stopRefreshUI() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
