/*
 * Shows a two-column grid of dynamic feed posts on the home screen and keeps it updated.
 * HomeDynamicViewModel loads pages and reports back through onGetDynamicIndexSuccess and
 * onGetDynamicIndexFail. The first page goes through load() and onLoadFinish. Pull-to-refresh sets
 * refreshing, so the success callback swaps the adapter data instead. Later pages are fetched
 * synchronously in DynamicAdapter.onLoadMore, using the time cursors of the last stored response.
 * When the current user's sex is 1, a NewAdvHolder header fills the first row and is refilled
 * through advEditorCallBack. EventBus events adjust like counts, lock states and certification
 * badges. Shared state is page, dynamicIndexResponse, refreshing and lastClickPosition.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.AdvEditorDataProvider;
import com.midenix.peanut.databinding.FDynamicHomeBinding;
import com.midenix.peanut.databinding.ItemDynamicHomeBinding;
import com.midenix.peanut.event.AnswerEditorQaSuccess;
import com.midenix.peanut.event.OnScrollStartEvent;
import com.midenix.peanut.event.PraiseEvent;
import com.midenix.peanut.event.SendGiftPhotoFromHomeEvent;
import com.midenix.peanut.event.VideoIdentifyEvent;
import com.midenix.peanut.model.bean.DynamicFeedBean;
import com.midenix.peanut.model.bean.TalkUserAnswer;
import com.midenix.peanut.model.response.GetDynamicIndexResponse;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.adapter.DividerGridItemDecoration;
import com.midenix.peanut.util.DividerGridItemInterBankDecoration;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.HomeFragment2View;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.holder.NewAdvHolder;
import com.midenix.peanut.view.widget.WrapContentGridLayoutManager;
import com.midenix.peanut.viewModel.HomeDynamicViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeDynamicFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only by onRefresh and cleared by hideRefresh. The success callback reads it to choose
     * between replacing the adapter data and handing the response to onLoadFinish.
     */
    boolean refreshing;
    private FDynamicHomeBinding binding;
    private DynamicAdapter adapter;
    HomeDynamicViewModel viewModel;
    /**
     * Latest page response. createLoadedView reads its first page, hasMore and checkLoadMoreState
     * read hasNext, and onLoadMore reads its time cursors and then overwrites it, even with null.
     */
    private GetDynamicIndexResponse dynamicIndexResponse;
    private HomeFragment2View fragment2View;
    /**
     * Pixel height given to every item's media container; computed once in createLoadedView.
     */
    private int mediaHeight;
    /**
     * Next page number to request. Reset to 1 by load and onRefresh, and incremented after each
     * success callback and each load-more that returned data.
     */
    private int page = 1;
    /**
     * Built from the runtime class, so a subclass gets its own name; it also serves as the tag the
     * advertisement data provider sees for this callback.
     */
    protected final String TAG = getClass().getSimpleName();
    NewAdvHolder advHolder;
    /**
     * setUserVisibleHint and onHiddenChanged can request tasks before createLoadedView has built
     * the header, so both branches create the holder lazily. Both refresh the certification flag
     * before setting the data; a null item is passed through as empty data.
     */
    private AdvEditorDataProvider.IAdvEditorDataCallBack advEditorCallBack = new AdvEditorDataProvider.IAdvEditorDataCallBack() {
        @Override
        public String tag() {
            return HomeDynamicFragment.this.TAG;
        }

        @Override
        public void onAdvEditorCallBack(TalkUserAnswer item) {
            if (item == null) {
                if (advHolder == null) {
                    advHolder = new NewAdvHolder(getActivity(), 2);
                }
                advHolder.setVideoCertificate(isVideoCertified());
                advHolder.setData(null);
            } else {
                if (advHolder == null) {
                    advHolder = new NewAdvHolder(getActivity(), 2);
                }
                advHolder.setVideoCertificate(isVideoCertified());
                advHolder.setData(item);
            }
        }
    };

    /**
     * Copied from each successful response; -1 until the first one arrives. isVideoCertified
     * counts states 0 and 1 as certified.
     */
    int videoCertifyState = -1;

    @Override
    protected void load() {
        // A new view model is made on every load. Page 1 with both time cursors at 0 asks for the
        // newest feed.
        viewModel = new HomeDynamicViewModel(this);
        page = 1;
        viewModel.getDynamicIndex(page, 0l, 0l);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UmsAgentManager.arriveHomePage();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createLoadedView(Object data) {
        // Unregistered in both onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        binding = inflate(R.layout.f_dynamic_home);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager layoutManager = new WrapContentGridLayoutManager(UIUtils.getContext(), 2, GridLayoutManager.VERTICAL, false);

        // With the header present, adapter position 0 spans both columns and every other position
        // takes one; for example, positions 0, 1, 2 get spans 2, 1, 1.
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        // Reads the stored field rather than the data argument, so onGetDynamicIndexSuccess
        // assigns the field before calling onLoadFinish. The list is null when the response has no
        // data.
        List feedBeans = dynamicIndexResponse.hasData() ? dynamicIndexResponse.getContent().getData() : null;
        adapter = new DynamicAdapter(binding.recyclerView, feedBeans);
        binding.recyclerView.setAdapter(adapter);
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            binding.recyclerView.addItemDecoration(new DividerGridItemInterBankDecoration(UIUtils.getContext()));
        } else {
            binding.recyclerView.addItemDecoration(new DividerGridItemDecoration(UIUtils.getContext()));
        }
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change schedules another hide of the activity's tips, 3
                // seconds later. Any exception, such as a null or non-HomeActivity host after
                // detaching, is caught and only printed.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((HomeActivity) getActivity()).hideDynamicTips();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);
                // Broadcasts each new scroll state so other subscribers can react to scrolling.
                EventBus.getDefault().post(new OnScrollStartEvent(newState));
            }
        });
        // Half of the screen width after subtracting a 30dp margin; for a 1080px screen where 30dp
        // is 90px, (1080 - 90) / 2 = 495.
        mediaHeight = (UIUtils.getScreenWidth() - UIUtils.dip2px(30)) / 2;
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            // The header starts empty with the current certification state. The undone-task
            // request below fills it later through advEditorCallBack.
            advHolder = new NewAdvHolder(getActivity(), 2);
            advHolder.setData(null);
            advHolder.setVideoCertificate(isVideoCertified());
            // The header's binding does nothing, because NewAdvHolder updates its own root view
            // directly.
            adapter.setHeaderHolder(new BaseViewHolder(advHolder.getRootView()) {
                @Override
                public void bindData2View(Object data, int position) {

                }
            });
            AdvEditorDataProvider.getInstance(advEditorCallBack).getUndoneUserTask();
        }
        return binding.getRoot();
    }

    boolean isVideoCertified() {
        return videoCertifyState == 1 || videoCertifyState == 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPraiseEvent(PraiseEvent event) {
        // Applies to the item recorded by the last onItemClicked.
        adapter.addLikeCount();
    }

    @Subscribe
    public void onAnswerEditorQaSuccess(AnswerEditorQaSuccess event) {
        // After a question is answered, fetches the undone task again so the header shows current
        // data.
        AdvEditorDataProvider.getInstance(advEditorCallBack).getUndoneUserTask();
    }

    @Subscribe
    public void onRrefreshVideoIdentifyInfo(VideoIdentifyEvent event) {
        // The header exists only for users of sex 1, so other users ignore this event.
        if (advHolder != null) {
            advHolder.setVideoCertificate(true);
        }
    }

    @Subscribe
    public void onSendGiftPhotoEventSuccess(SendGiftPhotoFromHomeEvent event) {
        // Within this file the gift photo viewer opens only from the header-less branch of
        // onItemClicked, where position equals the data index, so the event position indexes the
        // list directly.
        adapter.getData().get(event.getPosition()).setLock(Constants.LOCK_TYPE_UNLOCK);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Setting refreshing first makes the coming success callback replace the list and scroll
        // to the top instead of calling onLoadFinish.
        refreshing = true;
        page = 1;
        viewModel.getDynamicIndex(page, 0l, 0l);
        if (MyApplication.getInstance().getUserView().getSex() == 1) {
            AdvEditorDataProvider.getInstance(advEditorCallBack).getUndoneUserTask();
        }
    }


    /**
     * Returns early if the view is not bound or a spinner already shows. The setRefreshing call is
     * posted to the view's queue so it runs on the UI thread after pending work.
     */
    public void startRefreshUI() {
        if (binding == null || binding.swipeRefreshLayout == null || binding.swipeRefreshLayout.isRefreshing())
            return;
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    private void hideRefresh() {
        // The flag is cleared even when there is no view to update.
        refreshing = false;
        if (binding == null || binding.swipeRefreshLayout == null || !binding.swipeRefreshLayout.isRefreshing())
            return;
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * After a refresh that returned no data, the old list stays on screen. page is incremented on
     * every success, so it is 2 after a refresh or a first load.
     */
    public void onGetDynamicIndexSuccess(GetDynamicIndexResponse resp) {
        this.dynamicIndexResponse = resp;
        videoCertifyState = resp.getMyVideoCertifyState();
        // For example, pull-to-refresh sets page to 1, this success replaces the list, and page
        // becomes 2 for the next onLoadMore.
        if (refreshing) {
            hideRefresh();
            if (resp.hasData()) {
                adapter.setData(resp.getContent().getData());
                adapter.notifyDataSetChanged();
                binding.recyclerView.scrollToPosition(0);
            }
        } else
            onLoadFinish(resp);
        page++;
    }

    public void onGetDynamicIndexFail() {
        boolean wasRefreshing = refreshing;
        hideRefresh();
        // refreshing is read before hideRefresh clears it. A non-refresh failure while page is 1
        // goes to onLoadFinish(null); other failures show a toast.
        if (!wasRefreshing && page == 1)
            onLoadFinish(null);
        else
            UIUtils.showToast("响应异常");
    }

    /**
     * Only redraws on success. The click listener has already raised likeCount and set isLike on
     * the bean, and a failure leaves those local changes in place.
     */
    public void onLikeDynamicCallback(boolean success) {
        if (success) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult request:"+requestCode+" result:"+resultCode);
        switch (requestCode) {
            case IntentUtils.REQUEST_DYNAMIC_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    adapter.addLikeCount();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e("homeDynamic_isv", String.valueOf(isVisibleToUser));
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setDynamicFragIsVisibleToUser(isVisibleToUser);
            AdvEditorDataProvider.getInstance(advEditorCallBack).getUndoneUserTask();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void setFragment2View(HomeFragment2View fragment2View) {
        this.fragment2View = fragment2View;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AdvEditorDataProvider.getInstance(advEditorCallBack).getUndoneUserTask();
        }
        LogUtil.e("homeDynamic", String.valueOf(hidden));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("homeDynamic", "resume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Feed adapter over DynamicFeedBean. The base class drives paging through hasMore, onLoadMore
     * and checkLoadMoreState, and item clicks through onItemClicked.
     */
    final class DynamicAdapter extends BaseRecyclerViewAdapter<DynamicFeedBean> {

        public DynamicAdapter(RecyclerView recyclerView, List<DynamicFeedBean> data) {
            super(recyclerView, data);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new DynamicViewHolder(UIUtils.inflate(R.layout.item_dynamic_home, parent));
        }

        @Override
        public void setData(List<DynamicFeedBean> data) {
            super.setData(data);
        }

        @Override
        protected boolean hasMore() {
            return dynamicIndexResponse != null ? dynamicIndexResponse.hasNext() : false;
        }

        @Override
        protected List onLoadMore() {
            List<DynamicFeedBean> feedBeans = null;
            long commonTime = 0;
            long specialTime = 0;
            if (dynamicIndexResponse != null && dynamicIndexResponse.hasData()) {
                commonTime = dynamicIndexResponse.getContent().getCommonTime();
                specialTime = dynamicIndexResponse.getContent().getSpecialTime();
            }
            dynamicIndexResponse = viewModel.getDynamicIndexImme(page, commonTime, specialTime);
            if (dynamicIndexResponse != null && dynamicIndexResponse.hasData()) {
                page++;
                feedBeans = dynamicIndexResponse.getContent().getData();
            }
            return feedBeans;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<DynamicFeedBean> list) {
            if (dynamicIndexResponse != null) {
                return dynamicIndexResponse.hasNext() ?
                        MoreViewHolder.State.HAS_MORE : MoreViewHolder.State.NO_MORE;
            } else
                return super.checkLoadMoreState(list);
        }

        /**
         * Adapter position of the last clicked item; addLikeCount reads it after detail and praise
         * results.
         */
        int lastClickPosition;

        @Override
        protected void onItemClicked(View v, int position) {
            LogUtil.e("onItemClicked:", String.valueOf(position));
            LogUtil.e(TAG, "onItemClicked: getData.size" + getData().size() + " getItemCount()" + getItemCount());
            if (adapter.getHeaViewHolder() != null) {
                DynamicFeedBean feedBean = getData().get(Math.max(0, position - 2));
                IntentUtils.startDynamicDetail(HomeDynamicFragment.this, feedBean.getGuid(), feedBean.topicId, position, feedBean.getUserId() + "", feedBean.getUserInfo().getUserIcon(), feedBean.getUserInfo().getSex());
            } else {
                if (getData().get(position).getType() == Constants.TYPE_DYNAMIC_GIFT_PHOTO
                        && getData().get(position).getLock() == Constants.LOCK_TYPE_LOCKED) {
                    IntentUtils.browerBigGiftPhoto(getActivity(), (ArrayList<String>) (getData().get(position).getImages()), getData().get(position).getUserId() + "",
                            "FROM_HOME_DYNAMICS", position, getData().get(position).getGuid() + "");
                } else {
                    DynamicFeedBean feedBean = getData().get(position);
                    IntentUtils.startDynamicDetail(HomeDynamicFragment.this, getData().get(position).getGuid(),
                            getData().get(position).topicId, position, feedBean.getUserId() + "", feedBean.getUserInfo().getUserIcon(), feedBean.getUserInfo().getSex());
                }
            }
            lastClickPosition = position;
        }

        /**
         * Uses the same offsets as onItemClicked. With a header and lastClickPosition 5, data item
         * 3 gets one more like and adapter item 4 is redrawn; without a header, both use the
         * clicked position. The count is raised even if the item was already liked.
         */
        public void addLikeCount() {
            if (adapter.getHeaViewHolder() != null) {
                getData().get(lastClickPosition - 2).setLikeCount(getData().get(lastClickPosition - 2).getLikeCount() + 1);
                getData().get(lastClickPosition - 2).setIsLike(1);
                notifyItemChanged(lastClickPosition - 1);
            } else {
                getData().get(lastClickPosition).setLikeCount(getData().get(lastClickPosition).getLikeCount() + 1);
                getData().get(lastClickPosition).setIsLike(1);
                notifyItemChanged(lastClickPosition);
            }
        }
    }

    /**
     * Binds one feed cell: user row, like control, media preview chosen by post type, content text
     * and a single status badge.
     */
    final class DynamicViewHolder extends BaseViewHolder {
        private final ItemDynamicHomeBinding binding;

        @Override
        public void bindData2View(Object data, int position) {
            // The cast of null succeeds, so the null check right after still returns before any
            // field is read.
            final DynamicFeedBean bean = (DynamicFeedBean) data;
            if (null == data) return;
            // Kept so the avatar listener, attached once in the constructor, opens the space of
            // whichever post is bound now.
            feedBean = bean;
            ViewGroup.LayoutParams layoutParams = binding.mediaContainer.getLayoutParams();
            layoutParams.height = mediaHeight;
            binding.mediaContainer.setLayoutParams(layoutParams);
            // Sex 0 shows the boy icon and any other value the girl icon; without user info, the
            // icon, avatar and name keep whatever was bound before.
            if (bean.getUserInfo() != null) {
                if (bean.getUserInfo().getSex() == 0) {
                    binding.sexIcon.setImageResource(R.drawable.icon_boy_d);
                } else {
                    binding.sexIcon.setImageResource(R.drawable.icon_girl_d);
                }
                ImageLoader.loadCircle(binding.userIcon, bean.getUserInfo().getUserIcon(), R.drawable.default_head_man_round, true);
                binding.nickname.setText(bean.getUserInfo().getNickName());
            }
            if (bean.getIsLike() == 0) {
                binding.likeImg.setImageResource(R.drawable.dynamic_list_icon_like);
            } else {
                binding.likeImg.setImageResource(R.drawable.dynamic_list_icon_liked);
            }

            binding.like.setText(bean.getLikeCount() + "");
            // A new listener is attached on each bind, capturing this bean. It acts only when
            // isLike is 0, updating the bean before the request and without redrawing;
            // onLikeDynamicCallback redraws on success. There is no path to unlike.
            binding.likeImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIsLike() == 0) {
                        bean.setIsLike(1);
                        bean.setLikeCount(bean.getLikeCount() + 1);
                        viewModel.likeDynamic(bean.getGuid(), bean.topicId);
                        String imgUrl = "";
                        // Picks the image for the like message: type 1 uses the video's first
                        // frame, type 2 the first image, and other types the poster's avatar. Both
                        // media cases fall back to the avatar.
                        switch (bean.getType()) {
                            case 1:
                                if (bean.getVideo() != null) {
                                    imgUrl = bean.getVideo().getFirstFramePath();
                                } else {
                                    imgUrl = bean.getUserInfo().getUserIcon();
                                }
                                break;
                            case 2:
                                if (CollectionUtils.hasData(bean.getImages())) {
                                    imgUrl = bean.getImages().get(0);
                                } else {
                                    imgUrl = bean.getUserInfo().getUserIcon();
                                }
                                break;
                            case 3:
                                imgUrl = bean.getUserInfo().getUserIcon();
                                break;
                            default:
                                imgUrl = bean.getUserInfo().getUserIcon();
                                break;
                        }
                        ChatUtils.insertLikeMsg(1, bean.getUserId() + "", bean.getUserInfo().getUserIcon(), imgUrl, bean.getGuid() + "", bean.getType() + "");
                    }

                }
            });
            binding.time.setText(TimeUtil.activeTime2(bean.getCreateTime()));

            // True only for type 2 posts with more than one image, which get the multi-picture
            // marker.
            boolean isPicture = false;
            // Types other than 1, 2, 3 and 8 change neither the media marker nor the preview
            // image.
            switch (bean.getType()) {
                case 1:
                    binding.mediaType.setVisibility(View.VISIBLE);
                    binding.mediaType.setImageResource(R.drawable.state_icon_vedio);
                    if (bean.getVideo() != null) {
                        ImageLoader.load(binding.videoFisrtFrame, bean.getVideo().getFirstFramePath(), R.drawable.loading_item);
                    } else {
                        binding.videoFisrtFrame.setImageResource(R.drawable.loading_item);
                    }
                    break;
                case 2:

                    if (CollectionUtils.hasData(bean.getImages())) {
                        if (bean.getImages().size() > 1) {
                            isPicture = true;
                        }
                        ImageLoader.load(binding.videoFisrtFrame, bean.getImages().get(0), R.drawable.loading_item);
                    } else {
                        binding.videoFisrtFrame.setImageResource(R.drawable.loading_item);
                    }
                    if (isPicture) {
                        binding.mediaType.setVisibility(View.VISIBLE);
                        binding.mediaType.setImageResource(R.drawable.state_icon_pictures);
                    } else {
                        binding.mediaType.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 3:
                    binding.mediaType.setVisibility(View.VISIBLE);
                    binding.mediaType.setImageResource(R.drawable.state_icon_audio);
                    // Audio posts show their background blurred through BlurBitmapDisplayer when
                    // it is a URL; otherwise they show a default voice background.
                    if (StringUtil.isUrl(bean.getBgImg())) {
                        ImageLoader.load(binding.videoFisrtFrame, bean.getBgImg(),
                                R.drawable.loading_item, new BlurBitmapDisplayer());
                    } else {
                        binding.videoFisrtFrame
                                .setImageResource(R.drawable.voice_bg_default);
                    }
                    break;
                case 8:
                    binding.mediaType.setVisibility(View.INVISIBLE);
                    // Locked gift photos load through PicassoUtil.loadCenterCropGauss, and
                    // unlocked ones through the plain loader. onSendGiftPhotoEventSuccess flips
                    // the lock and redraws, so an unlocked item switches loaders.
                    if (bean.getLock() == Constants.LOCK_TYPE_LOCKED) {
                        if (CollectionUtils.hasData(bean.getImages())) {
                            PicassoUtil.loadCenterCropGauss(bean.getImages().get(0), binding.videoFisrtFrame, getActivity(), R.drawable.loading_item);
                        } else {
                            binding.videoFisrtFrame.setImageResource(R.drawable.loading_item);
                        }
                    } else {
                        if (CollectionUtils.hasData(bean.getImages())) {
                            ImageLoader.load(binding.videoFisrtFrame, bean.getImages().get(0), R.drawable.loading_item);
                        } else {
                            binding.videoFisrtFrame.setImageResource(R.drawable.loading_item);
                        }
                    }
                    break;
            }
            // Topic name and then description are joined with no separator; the tag is used only
            // when there is no description. For example, topic "A", empty description and tag "B"
            // give "AB".
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isEmpty(bean.getTopicName())) {
                builder.append(bean.getTopicName());
            }
            if (!StringUtils.isEmpty(bean.getContentDesc())) {
                builder.append(bean.getContentDesc());
            } else if (!StringUtils.isEmpty(bean.getTag())) {
                builder.append(bean.getTag());
            }
            binding.contentText.setText(builder.toString());
            // Shows at most one badge, in this order: video certification, then songLidf equal to
            // 1, then sincerity (hidden when sex is 0), then weixin; otherwise the badge is
            // hidden.
            if (bean.getUserInfo() != null && bean.getUserInfo().isVideoCertify()) {
                binding.attend.setVisibility(View.VISIBLE);
                binding.attend.setImageResource(R.drawable.dynamic_icon_vedio);
            } else if (bean.getSongLidf() == 1) {
                binding.attend.setVisibility(View.VISIBLE);
                binding.attend.setImageResource(R.drawable.dynamic_icon_taste);
            } else if (bean.getUserInfo() != null && bean.getUserInfo().isSincerity()) {
                if (bean.getUserInfo().getSex() != 0) {
                    binding.attend.setVisibility(View.VISIBLE);
                    binding.attend.setImageResource(R.drawable.dynamic_icon_honest);
                } else {
                    binding.attend.setVisibility(View.INVISIBLE);
                }
            } else if (bean.getUserInfo() != null && bean.getUserInfo().isWeixin()) {
                binding.attend.setVisibility(View.VISIBLE);
                binding.attend.setImageResource(R.drawable.dynamic_icon_weixin);
            } else {
                binding.attend.setVisibility(View.INVISIBLE);
            }
        }

        DynamicFeedBean feedBean;

        /**
         * Binding happens once per holder. The avatar listener reads feedBean at click time, so it
         * follows rebinding of a recycled holder.
         */
        protected DynamicViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            binding.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsUtil.startSpaceActivity(feedBean.getUserId() + "", 0, 1, getActivity());
                }
            });
        }
    }
}
