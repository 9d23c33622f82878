/*
 * Shows another user's posts (called dynamics here) as a scrolling feed. Pages come from the
 * server, and each kind of post is drawn by its own view holder. onCreateView reads the arguments,
 * wires the views and requests page 1. onSuccess then stores the list in dynamicList, and setData
 * filters it and hands it to DynamicFeedAdapter, whose hasMore and onLoadMore fetch further pages.
 * The holders read neighbouring entries of dynamicList to draw day separators, update like state
 * in place, and share the fragment's uid, userIcon, isSameSex, like drawables and one
 * MediaPlayUtils player. An empty list shows either an invite-to-post panel, whose state is kept
 * through InvitePerfectInfoDao, or an empty page; EventBus events for likes and unlocked paid
 * photos change entries of dynamicList and redraw the list.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.net.image.ImageLoader;
import com.flyup.net.image.PicassoUtil;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.dao.InvitePerfectInfoDao;
import com.midenix.peanut.event.LikeDynamicEvent;
import com.midenix.peanut.event.SendGiftPhotoEvent;
import com.midenix.peanut.model.bean.DynamicFeed;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.InvitePerfectInfoBean;
import com.midenix.peanut.model.response.DynamicFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.BlurBitmapDisplayer;
import com.midenix.peanut.util.ChatUtils;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.NumberUtils;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.activityimpl.DynDateeditActivity;
import com.midenix.peanut.view.activityimpl.GiftPhotoActivity;
import com.midenix.peanut.view.activityimpl.PlayDynVideoActivity;
import com.midenix.peanut.view.custome.Toast;
import com.midenix.peanut.view.widget.FullyLinearLayoutManager;
import com.midenix.peanut.view.widget.IneerRecyclerView;
import com.midenix.peanut.view.widget.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Ta的动态(不可编辑)
 */
public class OthersDynamicsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, NetWorkCallBack {

    /**
     * Inflated layout; setData and refreshInviteButton look up the list, invite panel and empty
     * page in it.
     */
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IneerRecyclerView dynamicRecyclerView;
    private DynamicFeedAdapter dynamicAdapter;
    /**
     * Current posts, replaced by each list response in onSuccess and then filtered in place by
     * setData. Holders, deleteDynamic and the event handlers index into it by adapter position, so
     * its order must match what the adapter shows.
     */
    private ArrayList<DynamicFeed> dynamicList;
    /**
     * Last response received, from onSuccess or onLoadMore; hasMore and checkLoadMoreState read
     * its hasNext flag, so paging follows the most recently fetched page.
     */
    private DynamicFeedResponse dynamicResponse;
    /**
     * From FLAG_IS_INVITATION; when true, an empty list shows the invite panel instead of the
     * empty page.
     */
    private boolean isInvitation;
    /**
     * Locally stored invite record for uid, or null while none exists; it is reloaded from
     * InvitePerfectInfoDao after each successful save in onClick.
     */
    private InvitePerfectInfoBean invitePerfectInfo;
    /**
     * Guid from the FLAG_DETAIL_DYNAMIC_ID argument; removeDetailDynamic drops the first post with
     * this guid before the list is shown.
     */
    private String detailDynamicId;
    /**
     * Page last requested: reset to 1 by onRefresh and incremented by onLoadMore before each
     * further request.
     */
    private int pageNumber = 1;
    /**
     * Outer scroll view handed to the recycler in onCreateView, so setParentScroll must be called
     * before the view is created or the recycler receives null.
     */
    private ScrollView parentScroll;
    /**
     * The liked and unliked icons get their bounds in onCreateView, because setCompoundDrawables
     * draws a drawable only within bounds already set on it.
     */
    Drawable likedDrawable;
    Drawable unlikedDrawable;
    /**
     * From the isSameSex argument, false by default. When true, taps that play video, like a post
     * or open the date editor do nothing, and image taps open the browser with the mode string
     * ending in _samesex.
     */
    Boolean isSameSex;
    /**
     * Pixel width of a full three-column image grid: screen width minus 90dp. On a 1080px screen
     * where dip2px(90) gives 270 this is 810, so one grid cell is 810 / 3 = 270px.
     */
    int imageWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(90);
    /**
     * User whose posts are listed, from the Uid argument. It is used for the list requests, the
     * invite record and request, the like messages and the paid-photo screen.
     */
    String uid = "";
    /**
     * Avatar from the UserIcon argument; passed to like messages, where audio, text and date posts
     * use it for both picture arguments.
     */
    String userIcon;
    /**
     * One player shared by every audio row, created in onCreateView and stopped in onPause and
     * onDestroy.
     */
    MediaPlayUtils mediaPlayUtils;
    public int toNextPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_dynamics, container, false);
        // Registered here and unregistered in onDestroy; onLikeDynamicEvent and
        // onSendGiftEventSuccess only receive events in between.
        EventBus.getDefault().register(this);

        likedDrawable = getResources().getDrawable(R.drawable.dynamic_icon_liked);
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(), likedDrawable.getMinimumHeight());
        unlikedDrawable = getResources().getDrawable(R.drawable.dynamic_icon_like);
        unlikedDrawable.setBounds(0, 0, unlikedDrawable.getMinimumWidth(), unlikedDrawable.getMinimumHeight());

        // The publish entry is hidden here; the invite button below is the only action for an
        // empty feed.
        rootView.findViewById(R.id.dynamic_publish).setVisibility(View.GONE);
        final NavigationBar actionBar = (NavigationBar) rootView.findViewById(R.id.navigation);
        actionBar.setLeftBtnOnClickListener(this);
        actionBar.setTitle("Ta的动态");
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        dynamicRecyclerView = (IneerRecyclerView) rootView.findViewById(R.id.rcv_dynamic_list);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        dynamicRecyclerView.setLayoutManager(linearLayoutManager);
        // Reads parentScroll at this point, so setParentScroll has to run before onCreateView.
        dynamicRecyclerView.setParentScroll(parentScroll);

        View inviteButton = rootView.findViewById(R.id.invitation_publish);
        inviteButton.setOnClickListener(this);
        // getArguments() must not be null, since every read below dereferences it.
        // FLAG_IS_REFRESHABLE defaults to true and FLAG_IS_HIDE_NAVIGATIONBAR to false.
        swipeRefreshLayout.setEnabled(getArguments().getBoolean("FLAG_IS_REFRESHABLE",
                true));
        actionBar.setVisibility(getArguments().getBoolean("FLAG_IS_HIDE_NAVIGATIONBAR", false) ?
                View.GONE : View.VISIBLE);
        uid = getArguments().getString("Uid");
        userIcon = getArguments().getString("UserIcon");
        isSameSex = getArguments().getBoolean("isSameSex", false);
        isInvitation = getArguments().getBoolean("FLAG_IS_INVITATION", false);
        detailDynamicId = getArguments().getString("FLAG_DETAIL_DYNAMIC_ID");
        // The progress dialog is closed by onSuccess for the list request or by onFailure for any
        // request.
        DialogUtils.showProgressFragment(null, getActivity().getSupportFragmentManager());
        // Read here so that refreshInviteButton and the invite click know whether an invite was
        // already recorded for uid.
        invitePerfectInfo = InvitePerfectInfoDao.findInvitePerfectInfo(uid);
        // The first load always asks for page 1; later pages come only through the adapter's
        // onLoadMore.
        NetworkDataApi.getOthersDynamicList(uid, 1, this);
        // Created here because onPause and onDestroy call stopPlay on it.
        mediaPlayUtils = new MediaPlayUtils();
        return rootView;
    }

    /**
     * 填充数据
     */
    protected void setData(View rootView) {

        // Rebuilds the screen from dynamicList. It keeps only posts of type '1' to '8', then fills
        // the adapter, or else shows the invite panel or the empty page.
        ArrayList<DynamicFeed> feeds = new ArrayList<DynamicFeed>();
        // Runs before the type filter, so the post named by detailDynamicId is gone whatever its
        // type.
        removeDetailDynamic();

        // A null list, as from a response without data, counts as empty just like a list of size
        // zero.
        if (dynamicList != null && dynamicList.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_invitation).setVisibility(View.GONE);
            rootView.findViewById(R.id.empty_pag).setVisibility(View.GONE);
            for (int i = 0; i < dynamicList.size(); i++) {
                DynamicFeed dynamicFeed = dynamicList.get(i);
                // These are the only types that getItemViewType maps into 4..11; any other type
                // would reach onCreateViewHolder's null return. Example: posts of type '2', '9'
                // and '4' leave '2' and '4'.
                if ("8".equals(dynamicFeed.getType())
                        || "1".equals(dynamicFeed.getType())
                        || "2".equals(dynamicFeed.getType())
                        || "3".equals(dynamicFeed.getType())
                        || "4".equals(dynamicFeed.getType())
                        || "5".equals(dynamicFeed.getType())
                        || "6".equals(dynamicFeed.getType())
                        || "7".equals(dynamicFeed.getType())) {
                    feeds.add(dynamicFeed);
                }
            }
            // The survivors are copied back into the same list object instead of replacing the
            // field, so dynamicList keeps the reference onSuccess stored.
            dynamicList.clear();
            dynamicList.addAll(feeds);
            // The adapter is built once; later loads pass it the new list, and its setData filters
            // the types again.
            if (dynamicAdapter == null) {
                dynamicAdapter = new DynamicFeedAdapter(dynamicRecyclerView, dynamicList);
                dynamicRecyclerView.setAdapter(dynamicAdapter);
            } else {
                dynamicAdapter.setData(dynamicList);
                dynamicAdapter.notifyDataSetChanged();
            }
        } else if (isInvitation) {
            swipeRefreshLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_invitation).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.empty_pag).setVisibility(View.GONE);
            refreshInviteButton();
        } else {
            // Without the invite flag only the empty page is made visible; the refresh layout
            // keeps whatever visibility it had.
            rootView.findViewById(R.id.empty_pag).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the invite button with the disabled background and the text '已邀请' (invited) once the
     * stored record says an invite was sent. Otherwise it gets the active background and '邀请发布'
     * (invite to post). Called from setData and after each invite click.
     */
    private void refreshInviteButton() {
        TextView inviteButton = (TextView) rootView.findViewById(R.id.invitation_publish);
        if (invitePerfectInfo != null && invitePerfectInfo.isInvateDynamic()) {
            inviteButton.setBackgroundResource(R.drawable.shape_invitation_send_dynamic_disable);
            inviteButton.setText("已邀请");
            inviteButton.setTextColor(UIUtils.getColor(R.color.C3));
        } else {
            inviteButton.setTextColor(UIUtils.getColor(R.color.C14));
            inviteButton.setText("邀请发布");
            inviteButton.setBackgroundResource(R.drawable.shape_invitation_send_dynamic);
        }
    }

    /**
     * Removes at most one post: the first whose guid equals detailDynamicId. A null
     * detailDynamicId matches nothing, since String.equals(null) is false.
     */
    private void removeDetailDynamic() {
        if (dynamicList != null) {
            for (int i = 0; i < dynamicList.size(); i++) {
                if (dynamicList.get(i).getGuid().equals(detailDynamicId)) {
                    // The loop stops after removing one item; removal shifts later items down by
                    // one index.
                    dynamicList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the navigation back button and the invite button; clicks from other views fall
        // through the switch without effect.
        switch (v.getId()) {

            case R.id.navi_left_btn:
                finish();
                break;
            case R.id.invitation_publish: {
                // Acts only while no invite is recorded; after that, clicks do nothing, and
                // refreshInviteButton shows the invited state.
                if (invitePerfectInfo == null || !invitePerfectInfo.isInvateDynamic()) {
                    // The request gets a DefaultCallBack, so its outcome does not affect the local
                    // record written below. uid must hold a number here, or Long.parseLong throws.
                    NetworkDataApi.sendInviteLetter(2206075, Long.parseLong(uid), new DefaultCallBack());
                    InvitePerfectInfoBean temp = new InvitePerfectInfoBean();
                    temp.setInvateDynamic(true);
                    long result;
                    // A first invite inserts a new row; an existing record for uid is updated
                    // instead. Either result counts as success when it is above -1.
                    if (invitePerfectInfo == null) {
                        result = InvitePerfectInfoDao.insertInvitePerfectInfo(uid, temp);
                    } else {
                        result = InvitePerfectInfoDao.updataType(uid, temp);
                    }
                    if (result > -1) {
                        // Reloaded from storage so the field reflects the saved row, not the
                        // temporary bean built above.
                        invitePerfectInfo = InvitePerfectInfoDao.findInvitePerfectInfo(uid);
                        // The styled centred toast is tried first; if building or showing it
                        // throws, a plain long toast with the same text is shown instead.
                        try {
                            Toast toast = Toast.makeText(getActivity(), "邀请已发出", 1);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setTextSize(18);
                            toast.setHeight(UIUtils.dip2px(53));
                            toast.setWidth(UIUtils.dip2px(250));
                            toast.setBackground(R.drawable.shape_invote_toast_bg);
                            toast.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToolsUtil.showLongToast("邀请已发出");
                        }
                    }
                    // Called even when the write failed; in that case invitePerfectInfo was not
                    // reloaded, so the button keeps its earlier look.
                    refreshInviteButton();
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh starts over at page 1. The response replaces dynamicList in onSuccess,
        // so posts added by onLoadMore are dropped.
        pageNumber = 1;
        DialogUtils.showProgressFragment(null, getActivity().getSupportFragmentManager());
        NetworkDataApi.getOthersDynamicList(uid, 1, this);
    }

    @Override
    public boolean onStart(String url) {

        return false;
    }

    @Override
    public boolean onSuccess(String url, Object object) {
        // Dispatches on the request URL: only the list request changes data, while delete and like
        // responses just close the progress dialog. Every branch returns false.
        if (url == "/dynamic/getOtherDynamics.gg") {
            DialogUtils.closeProgressFragment();
            LogUtil.e("otherdynamic_onsucess", "-----object>>>>" + object);
            // A result of any other type leaves the list as it was, but the refresh spinner is
            // still stopped below.
            if (object instanceof DynamicFeedResponse) {
                dynamicResponse = (DynamicFeedResponse) object;
                dynamicList = dynamicResponse.getContent().getData();
                setData(rootView);
            }
            // Stopping the spinner is posted to the layout's message queue rather than called
            // directly.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        } else if (url == "/dynamic/delDynamicById.gg") {
            DialogUtils.closeProgressFragment();
        } else if (url == "/topic/likeTopicContent.gg") {
            DialogUtils.closeProgressFragment();
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {

        // Any failed request closes the dialog and stops the spinner; the list keeps what it
        // showed before.
        DialogUtils.closeProgressFragment();
        swipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public boolean onLoading(String url, long total, long current, boolean isUploading) {

        return false;
    }

    /**
     * Shows the like count, icon and text color of a dynamic on the given TextView.
     */
    public void setTvOtherLikeDisplay(TextView tv, DynamicFeed dynamicFeed) {
        // A liked post shows at least '1' even when the server count is 0 or below, so a liked
        // post never reads 0. An unliked post with no likes shows the word '喜欢' (like) instead of
        // a number. Examples: isLike 1 and count 0 gives '1'; isLike 0 and count 0 gives '喜欢';
        // isLike 0 and count 7 gives '7'.
        if (dynamicFeed.getIsLike() == 1) {
            if (dynamicFeed.getLikeCount() <= 0) {
                tv.setText("1");
            } else {
                tv.setText("" + dynamicFeed.getLikeCount());
            }
            tv.setCompoundDrawables(likedDrawable, null, null, null);
            tv.setTextColor(UIUtils.getColor(R.color.C14));
        } else {
            if (dynamicFeed.getLikeCount() > 0) {
                tv.setText("" + dynamicFeed.getLikeCount());
            } else {
                tv.setText("喜欢");
            }
            tv.setCompoundDrawables(unlikedDrawable, null, null, null);
            tv.setTextColor(UIUtils.getColor(R.color.C3));
        }
    }

    /**
     * Feeds dynamicList into BaseRecyclerViewAdapter and picks a holder by post type. It pages
     * through the server with getOtherDynamicListImme, which returns the response directly instead
     * of using a callback.
     */
    final class DynamicFeedAdapter extends BaseRecyclerViewAdapter<DynamicFeed> {

        public DynamicFeedAdapter(RecyclerView rcv, List<DynamicFeed> data) {
            super(rcv, data);
        }

        @Override
        public int getItemViewType(int position) {

            // Only items for which the base class returns 0 are mapped; other values pass through.
            // The type t becomes view type t + 3. So '1' gives 4 (video), '2' gives 5 (image), '3'
            // gives 6 (audio) and '4' gives 7 (text); '5' to '7' give 8 to 10 (date), and '8'
            // gives 11 (paid image). It reads dynamicList rather than the adapter's own data, so
            // both must index alike.
            if (super.getItemViewType(position) == 0) {
                return Integer.valueOf(dynamicList.get(position).getType()) + 4 - 1;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {

            // View types 5 and 11 share the image layout; the type constant passed in decides
            // whether locked photos are blurred and open the paid-photo screen.
            if (viewType == 4) { // 视频动态
                return new VideoDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_video, parent));
            } else if (viewType == 5) { // 图片动态
                return new ImageDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_image, parent), Constants
                        .TYPE_PUBLISH_PHOTO_NORMAL);
            } else if (viewType == 6) { // 音频动态
                return new AudioDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_audio, parent));
            } else if (viewType == 7) { // 文字动态
                return new EditorDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_editor, parent));
            } else if (viewType == 8 || viewType == 9 || viewType == 10) {
                return new DateDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_date, parent));
            } else if (viewType == 11) { // 收费的图片
                return new ImageDynamicHolder(UIUtils.inflate(R.layout.item_dynamic_image, parent), Constants
                        .TYPE_DYNAMIC_GIFT_PHOTO);
            }

            // Any view type outside 4..11 yields null, which is why both setData methods filter
            // the post types first.
            return null;
        }

        @Override
        public void setData(List<DynamicFeed> data) {

            // Removes unsupported types from the given list in place, so the caller's list changes
            // too; i-- makes the loop re-check the index the next item moved into. Example:
            // ['1','9','9','2'] drops index 1, steps back, drops the second '9' at the same index,
            // and leaves ['1','2'].
            for (int i = 0; i < data.size(); i++) {
                DynamicFeed dynamicFeed = data.get(i);
                if ("8".equals(dynamicFeed.getType())
                        || "1".equals(dynamicFeed.getType())
                        || "2".equals(dynamicFeed.getType())
                        || "3".equals(dynamicFeed.getType())
                        || "4".equals(dynamicFeed.getType())
                        || "5".equals(dynamicFeed.getType())
                        || "6".equals(dynamicFeed.getType())
                        || "7".equals(dynamicFeed.getType())) {
                } else {
                    data.remove(i);
                    i--;
                }
            }

            // Filtering runs before the base class receives the list.
            super.setData(data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            super.onBindViewHolder(holder, position);
        }

        /**
         * Row clicks are ignored; each holder puts its own click handlers on views inside the row.
         */
        @Override
        protected void onItemClicked(View itemView, int position) {

        }

        @Override
        protected boolean hasMore() {
            // Before any response has arrived, no further page is offered.
            if (dynamicResponse == null) {
                return false;
            }

            // More pages are offered only when over five posts are shown and the last response
            // reports a next page. Example: 6 posts with hasNext true gives true; with 5 posts it
            // is false whatever hasNext says.
            return dynamicList.size() > 5 && dynamicResponse.hasNext() ? true :
                    false;
        }

        @Override
        protected List onLoadMore() {

            // The counter advances before the request, so each call asks for the page after the
            // one last requested.
            pageNumber++;
            // Overwrites dynamicResponse, so hasMore and checkLoadMoreState now follow this page;
            // a null or unsuccessful response makes the method return null.
            dynamicResponse = NetworkDataApi.getOtherDynamicListImme(uid, pageNumber);
            if (dynamicResponse != null && dynamicResponse.isSuccessful()) {

                return dynamicResponse.getContent().getData();
            }
            return null;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<DynamicFeed> data) {
            // Once a response exists, its hasNext flag alone decides the footer state; before
            // that, the base class decides from the data.
            if (dynamicResponse != null) {
                return dynamicResponse.hasNext() ? MoreViewHolder.State.HAS_MORE :
                        MoreViewHolder.State.NO_MORE;
            }
            return super.checkLoadMoreState(data);
        }
    }

    // 视频动态ViewHolder
    final class VideoDynamicHolder extends BaseViewHolder {

        private TextView createTimeView;
        private TextView contentView;
        private TextView lookCountView;
        private TextView deleteView;
        private android.widget.ImageView videoImageView;
        private View videoContainer;
        private View dividerView;
        /**
         * The bottom bar for the owner's own posts is hidden in every bind; only
         * othersBottomContainer, with the like button and view count, is shown.
         */
        private View myBottomContainer;
        private View othersBottomContainer;
        TextView likeView;
        private TextView lookOtherCountView;

        // 时间分割线
        private View timeContainer;
        private TextView createTimeDayView;
        private TextView createTimeMonthView;
        private TextView timeView;

        /**
         * Looks up all child views once per holder; bindData2View only changes their content and
         * visibility.
         */
        protected VideoDynamicHolder(View itemView) {
            super(itemView);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountView = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            videoImageView = (android.widget.ImageView) itemView.findViewById(R.id.img_video);
            videoContainer = itemView.findViewById(R.id.video_container);
            dividerView = itemView.findViewById(R.id.v_divider);
            myBottomContainer = itemView.findViewById(R.id.rl_my_bottom_container);
            othersBottomContainer = itemView.findViewById(R.id.rl_others_bottom_container);
            likeView = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookOtherCountView = (TextView) itemView.findViewById(R.id.tv_look_other_count);

            // 时间分割线
            timeContainer = itemView.findViewById(R.id.ll_time_container);
            createTimeDayView = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            createTimeMonthView = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData2View(Object data, final int position) {

            final DynamicFeed dynamicFeed = (DynamicFeed) data;
            // Divider rule shared by all five holders. The first row shows the date header and no
            // divider. A row on the same day as the one above hides its date (INVISIBLE keeps its
            // space) and gets a 1px line indented 70dp. A row on a new day shows the header above
            // a 10dp gap. Neighbours come from dynamicList, so position must index it.
            if (position > 0) { // 非第一个条目
                if (TimeUtil.isOneDay(
                        dynamicList.get(position - 1).getCreateTime(),
                        dynamicList.get(position).getCreateTime())) { // 同一天
                    createTimeView.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    // Both branches set margin, height and colour on the shared params, because a
                    // recycled holder may still carry the other branch's values.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    dividerView.setBackgroundResource(R.color.color_e5e5e5);
                } else { // 不是同一天
                    createTimeView.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    dividerView.setBackgroundResource(R.color.color_f5f5f5);
                }

            } else { // 第一个条目显示
                timeContainer.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }
            // When dynamicTimeFormat gives '今天' (today) or '昨天' (yesterday), that word goes in the
            // single time view. Any other result is split on '-': part 0 shows as the day and part
            // 1 as the month, so that result must contain a '-'.
            String timeFormatString = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(timeFormatString) || "昨天".equals(timeFormatString)) {
                // Hides the day/month block; createTimeView keeps the visibility from the divider
                // step, visible on a first row or new day and INVISIBLE on a same-day row.
                timeContainer.setVisibility(View.GONE);
                createTimeView.setText(timeFormatString);
            } else {
                // Overrides the visibility set above, so for older dates only the day/month block
                // is shown.
                createTimeView.setVisibility(View.GONE);
                String[] time = timeFormatString.split("-");
                createTimeDayView.setText(time[0]);
                createTimeMonthView.setText(time[1]);
            }

            String contentTitle = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            // Second header line: the creation time as HH:mm in the device's time zone, two
            // spaces, then the title or nothing. Example: created at 14:05 with title 'Hi' gives
            // '14:05  Hi'.
            timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime())) + "  " +
                    contentTitle);

            // The body is the topic name followed by the description, or by the tag when the
            // description is empty, with no separator; if the result is empty the view is hidden.
            // Example: topic '#Trip', no description and tag 'beach' gives '#Tripbeach'.
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                sb.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                sb.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                sb.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(sb.toString())) {
                contentView.setText(sb.toString());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            // Read count followed by '人看过' (people have viewed).
            lookOtherCountView.setText(dynamicFeed.getReadCount() + "人看过");

            DynamicFeed.Video video = dynamicFeed.getVideo();
            // The first frame is loaded only when the video and its path are present.
            if (video != null && !TextUtils.isEmpty(video.getFirstFramePath())) {
                ImageLoader.load(videoImageView, video.getFirstFramePath());
            }
            // The delete handler captures the position from bind time, and deleteDynamic uses it
            // as an index into dynamicList.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic(position);
                }
            });

            videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player screen opens only when isSameSex is false, and it receives the
                    // video bean and the post guid as extras.
                    if (!isSameSex) {
                        getActivity().startActivity(new Intent(getActivity(), PlayDynVideoActivity.class)
                                .putExtra("dyn_video_bean", dynamicFeed.getVideo())
                                .putExtra("guid", dynamicFeed.getGuid()));
                    }
                }
            });

            myBottomContainer.setVisibility(View.GONE);
            othersBottomContainer.setVisibility(View.VISIBLE);
            // The like state is redrawn on every bind, so a recycled row never keeps the previous
            // post's icon or count.
            setTvOtherLikeDisplay(likeView, dynamicFeed);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing for same-sex viewers or for posts already liked, so each
                    // post can be liked once from this screen.
                    if (isSameSex) {
                        return;
                    }
                    if (dynamicFeed.getIsLike() == 1) {
                        return;
                    }
                    // Stores a local like message that uses the video's first frame as its
                    // picture, then sends the like request; its success only closes the progress
                    // dialog.
                    ChatUtils.insertLikeMsg(1, uid, userIcon, dynamicFeed.getVideo().getFirstFramePath(),
                            dynamicFeed.getGuid(), dynamicFeed.getType());
                    NetworkDataApi.likeDynamicContent(dynamicFeed.getGuid(), dynamicFeed.topicId, 3,
                            OthersDynamicsFragment.this);
                    // Marking the bean liked lets later binds and repeated taps see the like
                    // without a server round trip.
                    dynamicFeed.setIsLike(1);
                    // The count on screen is raised directly rather than by rebinding. '喜欢' (no
                    // likes) becomes '1', a number n becomes n + 1, and any text that fails to
                    // parse falls back to '1'. Example: '12' becomes '13'.
                    try {
                        if ("喜欢".equals(likeView.getText().toString())) {
                            likeView.setText("1");
                        } else {
                            int i = Integer.valueOf(likeView.getText().toString());
                            likeView.setText("" + (i + 1));
                        }
                    } catch (Exception e) {
                        likeView.setText("1");
                    }
                    likeView.setCompoundDrawables(likedDrawable, null, null, null);
                    likeView.setTextColor(UIUtils.getColor(R.color.C14));
                }
            });
        }
    }

    // 图片动态ViewHolder
    final class ImageDynamicHolder extends BaseViewHolder {

        private TextView createTimeView;
        private TextView contentView;
        private TextView lookCountView;
        private TextView deleteView;
        private RecyclerView imagesView;
        private View dividerView;
        private View myBottomContainer;
        private View othersBottomContainer;
        TextView likeView;
        private TextView lookOtherCountView;

        // 时间分割线
        private View timeContainer;
        private TextView createTimeDayView;
        private TextView createTimeMonthView;
        private TextView timeView;

        /**
         * Constants.TYPE_PUBLISH_PHOTO_NORMAL or Constants.TYPE_DYNAMIC_GIFT_PHOTO, set by
         * onCreateViewHolder and handed to each DynamicImagesAdapter.
         */
        private int type;

        protected ImageDynamicHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            imagesView = (RecyclerView) itemView.findViewById(R.id.rcv_dynamic_images);
            contentView = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountView = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            dividerView = itemView.findViewById(R.id.v_divider);
            myBottomContainer = itemView.findViewById(R.id.rl_my_bottom_container);
            othersBottomContainer = itemView.findViewById(R.id.rl_others_bottom_container);
            likeView = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookOtherCountView = (TextView) itemView.findViewById(R.id.tv_look_other_count);

            // 时间分割线
            timeContainer = itemView.findViewById(R.id.ll_time_container);
            createTimeDayView = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            createTimeMonthView = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData2View(Object data, final int position) {

            final DynamicFeed dynamicFeed = (DynamicFeed) data;

            if (dynamicFeed.getImages() != null) {
                LinearLayout.LayoutParams layoutParams;
                // The grid shape depends on the image count. One image gets one column in a 130dp
                // square, and four get two columns two cells wide. Any other count gets three
                // columns across imageWidth, one, two or three rows high. With imageWidth 810: 4
                // images give 540×540, 2 give 810×270, 5 give 810×540 and 9 give 810×810.
                if (dynamicFeed.getImages().size() == 1) {
                    imagesView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    layoutParams = (LinearLayout.LayoutParams)
                            imagesView.getLayoutParams();
                    layoutParams.height = UIUtils.dip2px(130);
                    layoutParams.width = UIUtils.dip2px(130);
                } else if (dynamicFeed.getImages().size() == 4) {
                    imagesView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    layoutParams = (LinearLayout.LayoutParams)
                            imagesView.getLayoutParams();
                    layoutParams.height = imageWidth / 3 * 2;
                    layoutParams.width = imageWidth / 3 * 2;
                } else {
                    imagesView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    layoutParams = (LinearLayout.LayoutParams)
                            imagesView.getLayoutParams();
                    layoutParams.width = imageWidth;
                    int count = dynamicFeed.getImages().size();
                    if (count <= 3) {
                        layoutParams.height = imageWidth / 3;
                    } else if (3 < count && count <= 6) {
                        layoutParams.height = imageWidth / 3 * 2;
                    } else {
                        layoutParams.height = imageWidth;
                    }
                }
                imagesView.setLayoutParams(layoutParams);
                // A new inner adapter is made on every bind. Its fields are filled after
                // setAdapter; getItemCount is 0 while images is null, and notifyDataSetChanged
                // then draws the photos.
                DynamicImagesAdapter adapter = new DynamicImagesAdapter(type);
                imagesView.setAdapter(adapter);
                adapter.images = dynamicFeed.getImages();
                adapter.feed = dynamicFeed;
                // The post's index in dynamicList, which the photo screens receive as
                // dynamic_position.
                adapter.position = position;
                adapter.notifyDataSetChanged();
            }

            // Same divider rule as in VideoDynamicHolder: a date header on the first row or a new
            // day, and a thin indented line between posts of one day.
            if (position > 0) { // 日期分割线显示
                if (TimeUtil.isOneDay(dynamicList.get(position - 1).getCreateTime(), dynamicList.get(position).getCreateTime())) {
                    createTimeView.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    dividerView.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeView.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    dividerView.setBackgroundResource(R.color.color_f5f5f5);
                }

            } else { // 第一个条目
                timeContainer.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }

            // Same date handling as in VideoDynamicHolder: today or yesterday as a word, older
            // dates split on '-' into day and month.
            String timeFormatString = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(timeFormatString) || "昨天".equals(timeFormatString)) {
                timeContainer.setVisibility(View.GONE);
                createTimeView.setText(timeFormatString);
            } else { // 时间分割线显示
                createTimeView.setVisibility(View.GONE);
                String[] time = timeFormatString.split("-");
                createTimeDayView.setText(time[0]);
                createTimeMonthView.setText(time[1]);
            }

            String contentTitle = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime())) + "  " +
                    contentTitle);

            // Same body text rule as the video rows: topic name, then description or else tag,
            // hidden when all are empty.
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                sb.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                sb.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                sb.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(sb.toString())) {
                contentView.setText(sb.toString());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            lookOtherCountView.setText(dynamicFeed.getReadCount() + "人看过");
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic(position);
                }
            });
            myBottomContainer.setVisibility(View.GONE);
            othersBottomContainer.setVisibility(View.VISIBLE);
            setTvOtherLikeDisplay(likeView, dynamicFeed);
            // Same like flow as for video posts. Here the message picture is the first image of
            // the post, so getImages() must hold at least one entry, and the bean is marked liked
            // before the request is sent.
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSameSex) {
                        return;
                    }
                    if (dynamicFeed.getIsLike() == 1) {
                        return;
                    }
                    ChatUtils.insertLikeMsg(1, uid, userIcon, dynamicFeed.getImages().get(0),
                            dynamicFeed.getGuid(), dynamicFeed.getType());
                    dynamicFeed.setIsLike(1);
                    NetworkDataApi.likeDynamicContent(dynamicFeed.getGuid(), dynamicFeed.topicId, 3, OthersDynamicsFragment.this);
                    try {
                        if ("喜欢".equals(likeView.getText().toString())) {
                            likeView.setText("1");
                        } else {
                            int i = Integer.valueOf(likeView.getText().toString());
                            likeView.setText("" + (i + 1));
                        }
                    } catch (Exception e) {
                        likeView.setText("1");
                    }
                    likeView.setCompoundDrawables(likedDrawable, null, null, null);
                    likeView.setTextColor(UIUtils.getColor(R.color.C14));
                }
            });
        }

        /**
         * Lays out the photos of one post as square cells and opens the paid-photo screen or the
         * image browser on tap. images, feed and position are assigned by the holder after
         * construction.
         */
        final class DynamicImagesAdapter extends RecyclerView.Adapter {

            ArrayList<String> images;
            int dynamicType;
            int position;
            DynamicFeed feed;

            public DynamicImagesAdapter(int dynamicType) {
                this.dynamicType = dynamicType;
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                return new ImageItemHolder(UIUtils.inflate(R.layout.layout_item_dynamic_image, parent));
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

                ImageItemHolder holder = (ImageItemHolder) viewHolder;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imagesContainer
                        .getLayoutParams();
                // A lone photo gets a 130dp cell to match its 130dp grid; otherwise each cell is a
                // third of imageWidth, for example 810 / 3 = 270px.
                if (images.size() == 1) {
                    layoutParams.width = layoutParams.height = UIUtils.dip2px(130);

                } else {
                    layoutParams.width = layoutParams.height = imageWidth / 3;
                }
                holder.imagesContainer.setLayoutParams(layoutParams);
                // The tap lands on the overlay view above the photo. Inside this listener,
                // position is the photo's index within the post, while
                // DynamicImagesAdapter.this.position is the post's index in the list.
                holder.videoOverrideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Issued on every tap before any branch, with a null callback; nothing
                        // here uses its result.
                        NetworkDataApi.getDynamic(NumberUtils.valueOf(feed.getGuid()), 0, 0, null);
                        // A locked paid post opens GiftPhotoActivity for a result, with the full
                        // image list, the post's list position and its guid. Every other case
                        // opens the image browser at the tapped photo. isSameSex changes only the
                        // browser's mode string; the paid-photo path is the same for both.
                        if (!isSameSex) {
                            if (dynamicType == Constants.TYPE_DYNAMIC_GIFT_PHOTO) { // 收费图片动态
                                if (feed.getLock() == Constants.LOCK_TYPE_LOCKED) {
                                    String dynamicId = feed.getGuid();
                                    Intent intent = new Intent(getActivity(), GiftPhotoActivity.class);
                                    intent.putExtra("userview", uid);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("images_list", images);
                                    bundle.putString("FROM", "FROM_OTHERS_DYNAMICS");
                                    bundle.putInt("dynamic_position", DynamicImagesAdapter.this.position);
                                    if (dynamicId != null)
                                        bundle.putString("dynamic_id", dynamicId);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    // Each URL is wrapped as the big-photo URL of the model
                                    // ImageView bean, not the Android widget, which this file
                                    // names in full to avoid the clash.
                                    ArrayList<ImageView> imageList = new ArrayList<>();
                                    for (String bigPhotoUrl : images) {
                                        ImageView image = new ImageView();
                                        image.setBigPhotoUrl(bigPhotoUrl);
                                        imageList.add(image);
                                    }
                                    startActivity(IntentUtils.getBrowserIntent(imageList, "from_n_v_dynamic_y", position)
                                            .putExtra("cid", feed.getGuid())
                                            .putExtra("dynamic_position", DynamicImagesAdapter.this.position)
                                            .putExtra("topicId",feed.topicId));
                                }
                            } else {
                                ArrayList<ImageView> imageList = new ArrayList<>();
                                for (String bigPhotoUrl : images) {
                                    ImageView image = new ImageView();
                                    image.setBigPhotoUrl(bigPhotoUrl);
                                    imageList.add(image);
                                }
                                startActivity(IntentUtils.getBrowserIntent(imageList, "from_n_v_dynamic_y", position)
                                        .putExtra("cid", feed.getGuid())
                                        .putExtra("dynamic_position", DynamicImagesAdapter.this.position)
                                        .putExtra("topicId",feed.topicId));
                            }
                        } else { // 同性
                            if (dynamicType == Constants.TYPE_DYNAMIC_GIFT_PHOTO) { // 收费图片动态
                                if (feed.getLock() == Constants.LOCK_TYPE_LOCKED) {
                                    String dynamicId = feed.getGuid();
                                    Intent intent = new Intent(getActivity(), GiftPhotoActivity.class);
                                    intent.putExtra("userview", uid);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("images_list", images);
                                    bundle.putString("FROM", "FROM_OTHERS_DYNAMICS");
                                    bundle.putInt("dynamic_position", DynamicImagesAdapter.this.position);
                                    if (dynamicId != null)
                                        bundle.putString("dynamic_id", dynamicId);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    ArrayList<ImageView> imageList = new ArrayList<>();
                                    for (String bigPhotoUrl : images) {
                                        ImageView image = new ImageView();
                                        image.setBigPhotoUrl(bigPhotoUrl);
                                        imageList.add(image);
                                    }
                                    startActivity(IntentUtils.getBrowserIntent(imageList, "from_n_v_dynamic_y_samesex", position)
                                            .putExtra("cid", feed.getGuid())
                                            .putExtra("dynamic_position", DynamicImagesAdapter.this.position)
                                            .putExtra("topicId",feed.topicId));
                                }
                            } else {
                                ArrayList<ImageView> imageList = new ArrayList<>();
                                for (String bigPhotoUrl : images) {
                                    ImageView image = new ImageView();
                                    image.setBigPhotoUrl(bigPhotoUrl);
                                    imageList.add(image);
                                }
                                startActivity(IntentUtils.getBrowserIntent(imageList, "from_n_v_dynamic_y_samesex", position)
                                        .putExtra("cid", feed.getGuid())
                                        .putExtra("dynamic_position", DynamicImagesAdapter.this.position)
                                        .putExtra("topicId",feed.topicId));
                            }
                        }
                    }
                });

                // Locked paid photos load blurred and centre-cropped; unlocked paid photos and
                // ordinary photos load unchanged. onSendGiftEventSuccess sets the lock to unlocked
                // and redraws, which swaps the blurred image for the plain one.
                if (dynamicType == Constants.TYPE_DYNAMIC_GIFT_PHOTO) { // 用于显示收费图片动态
                    if (feed.getLock() == Constants.LOCK_TYPE_LOCKED) {
                        PicassoUtil.loadCenterCropGauss(images.get(position), holder.frameView, OthersDynamicsFragment.this.getActivity(), R.drawable.loading_item);

                    } else {
                        PicassoUtil.loadNomal
                                (images.get(position), holder.frameView, R.drawable.loading_item);
                    }
                } else {
                    PicassoUtil.loadNomal
                            (images.get(position), holder.frameView, R.drawable.loading_item);
                }

            }

            @Override
            public final int getItemCount() {
                // Returns 0 while images is null or empty, so an adapter attached before its
                // fields are set shows no cells.
                if (images != null && images.size() != 0)
                    return images.size();
                return 0;
            }

            final class ImageItemHolder extends RecyclerView.ViewHolder {

                RelativeLayout imagesContainer;
                android.widget.ImageView frameView;
                android.widget.ImageView videoOverrideView;

                public ImageItemHolder(View itemView) {
                    super(itemView);
                    frameView = (android.widget.ImageView) itemView.findViewById(R.id.videoFrame);
                    imagesContainer = (RelativeLayout) itemView.findViewById(R.id.images_container);
                    videoOverrideView = (android.widget.ImageView) itemView.findViewById(R.id.iv_video_override);
                }
            }
        }
    }

    // 音频动态ViewHolder
    final class AudioDynamicHolder extends BaseViewHolder {

        private TextView createTimeView;
        private TextView contentView;
        private TextView lookCountView;
        private TextView deleteView;
        /**
         * The tag holds a Boolean: true means the next tap starts playback, false means it pauses.
         */
        View radioContainer;
        TextView audioTimeView;
        android.widget.ImageView listenAudioIcon;
        private View dividerView;
        private View myBottomContainer;
        private View othersBottomContainer;
        TextView likeView;
        private TextView lookOtherCountView;
        //声音播放动效
        private android.widget.ImageView waveView;
        /**
         * Wave animation shown in waveView while audio plays; setWaveAnimating starts and stops
         * it.
         */
        private AnimationDrawable waveAnimation;
        private android.widget.ImageView userIconView;
        /**
         * Duration string of the bound post, kept so the player listener can redraw the
         * elapsed-over-total label during playback.
         */
        String audioDuration;

        // 时间分割线
        private View timeContainer;
        private TextView createTimeDayView;
        private TextView createTimeMonthView;
        private TextView timeView;

        protected AudioDynamicHolder(View itemView) {
            super(itemView);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountView = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            radioContainer = itemView.findViewById(R.id.ll_radio_container);
            audioTimeView = (TextView) itemView.findViewById(R.id.tv_audio_time);
            listenAudioIcon = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_audio);
            dividerView = itemView.findViewById(R.id.v_divider);
            myBottomContainer = itemView.findViewById(R.id.rl_my_bottom_container);
            othersBottomContainer = itemView.findViewById(R.id.rl_others_bottom_container);
            likeView = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookOtherCountView = (TextView) itemView.findViewById(R.id.tv_look_other_count);

            // 时间分割线
            timeContainer = itemView.findViewById(R.id.ll_time_container);
            createTimeDayView = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            createTimeMonthView = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            userIconView = (android.widget.ImageView) itemView.findViewById(R.id.img_listen_user);

            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            waveView = (android.widget.ImageView) itemView.findViewById(R.id.play_wave);
            // The animation is stopped at once and the tag set to true, so a new row starts idle
            // and its first tap plays.
            waveAnimation = (AnimationDrawable) UIUtils.getDrawable(R.anim.wave_playing);
            waveView.setImageDrawable(waveAnimation);

            radioContainer.setTag(true);
            waveAnimation.stop();
        }

        @Override
        public void bindData2View(Object data, final int position) {

            final DynamicFeed dynamicFeed = (DynamicFeed) data;

            if (position > 0) { // 日期分割线
                if (TimeUtil.isOneDay(dynamicList.get(position - 1).getCreateTime(), dynamicList.get(position).getCreateTime())) {
                    createTimeView.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    dividerView.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeView.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    dividerView.setBackgroundResource(R.color.color_f5f5f5);
                }

            } else { // 第一个条目
                timeContainer.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }

            String timeFormatString = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(timeFormatString) || "昨天".equals(timeFormatString)) {
                timeContainer.setVisibility(View.GONE);
                createTimeView.setText(timeFormatString);
            } else { // 非今天、昨天
                createTimeView.setVisibility(View.GONE);
                String[] time = timeFormatString.split("-");
                createTimeDayView.setText(time[0]);
                createTimeMonthView.setText(time[1]);
            }
            String contentTitle = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime())) + "  " +
                    contentTitle);
            // Stored before any playback starts, for the listener's labels; getAudio() must not be
            // null for audio posts, since it is dereferenced here and below.
            audioDuration = dynamicFeed.getAudio().getAudioDuration();

            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(dynamicFeed.getTopicName())) {
                sb.append(dynamicFeed.getTopicName());
            }
            if (!StringUtils.isEmpty(dynamicFeed.getContentDesc())) {
                sb.append(dynamicFeed.getContentDesc());
            } else if (!StringUtils.isEmpty(dynamicFeed.getTag())) {
                sb.append(dynamicFeed.getTag());
            }
            if (!StringUtils.isEmpty(sb.toString())) {
                contentView.setText(sb.toString());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            lookOtherCountView.setText(dynamicFeed.getReadCount() + "人看过");

            // The first label is elapsed zero over the total, or '00:00/00:00' when the duration
            // string is empty.
            audioTimeView.setText(formatPlayTime(0, dynamicFeed.getAudio().getAudioDuration()));
            radioContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles playback. With tag true the wave starts and a non-empty URL
                    // plays; with tag false the wave stops and the player pauses. The tag is then
                    // flipped. Example: the first tap on a fresh row plays and leaves the tag
                    // false; the second pauses and sets it back to true.
                    String audioUrl = dynamicFeed.getAudio().getAudioUrl();
                    boolean isPlaying = (boolean) radioContainer.getTag(); // 播放与暂停的控制
                    setWaveAnimating(isPlaying);
                    if (isPlaying) { //播放
                        if (!StringUtils.isEmpty(audioUrl)) {
                            // Every holder shares one MediaPlayUtils, so starting here uses the
                            // same player as every other audio row, with this holder's listener
                            // receiving its states.
                            mediaPlayUtils.startPlay(audioUrl, playStateListener);
                        }
                    } else {
                        mediaPlayUtils.pausePlay();
                    }
                    radioContainer.setTag(!isPlaying);
                    // The guid must parse as a long, or Long.valueOf throws after playback was
                    // already toggled.
                    NetworkDataApi.getDynamic(Long.valueOf(dynamicFeed.getGuid()), 0, 0, null);
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic(position);
                }
            });

            myBottomContainer.setVisibility(View.GONE);
            othersBottomContainer.setVisibility(View.VISIBLE);
            setTvOtherLikeDisplay(likeView, dynamicFeed);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSameSex) {
                        return;
                    }
                    if (dynamicFeed.getIsLike() == 1) {
                        return;
                    }
                    // Audio posts pass userIcon for both picture arguments of the like message.
                    ChatUtils.insertLikeMsg(1, uid, userIcon, userIcon, dynamicFeed.getGuid(), dynamicFeed.getType());
                    dynamicFeed.setIsLike(1);
                    NetworkDataApi.likeDynamicContent(dynamicFeed.getGuid(), dynamicFeed.topicId, 3,
                            OthersDynamicsFragment.this);
                    try {
                        if ("喜欢".equals(likeView.getText().toString())) {
                            likeView.setText("1");
                        } else {
                            int i = Integer.valueOf(likeView.getText().toString());
                            likeView.setText("" + (i + 1));
                        }
                    } catch (Exception e) {
                        likeView.setText("1");
                    }
                    likeView.setCompoundDrawables(likedDrawable, null, null, null);

                    likeView.setTextColor(UIUtils.getColor(R.color.C14));
                }
            });

            // A bgImg that is a URL is loaded blurred behind the row; any other value shows the
            // fixed voice background.
            if (StringUtil.isUrl(dynamicFeed.getBgImg())) {
                ImageLoader.load(
                        userIconView,
                        dynamicFeed.getBgImg(),
                        R.drawable.loading_item,
                        new BlurBitmapDisplayer());
            } else {
                userIconView.setImageResource(R.drawable.voice_bg_default);
            }
        }

        /**
         * Drives only the wave; the play/pause icon is switched by playStateListener.
         */
        private void setWaveAnimating(boolean animating) {
            if (animating) {
                waveAnimation.start();
            } else {
                waveAnimation.stop();
            }
        }

        /**
         * Builds 'elapsed / total' through TimeUtil.formatTimer for both values. A non-empty
         * audioTime must be numeric, since Long.parseLong throws otherwise; an empty one gives
         * '00:00/00:00' without spaces.
         */
        String formatPlayTime(long time, String audioTime) {
            if (!StringUtils.isEmpty(audioTime)) {
                return TimeUtil.formatTimer(time) + " / " + TimeUtil.formatTimer(Long.parseLong(audioTime));
            }
            return "00:00" + "/" + "00:00";
        }

        /**
         * Tied to this holder's views. PLAYING shows the pause icon, and PAUSED shows the play
         * icon and stops the wave. IDLE also resets the label to zero elapsed and sets the tag to
         * true, so the next tap plays again.
         */
        MediaPlayUtils.OnStateChangedListener playStateListener = new MediaPlayUtils.OnStateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayUtils.State state) {
                com.flyup.common.utils.LogUtil.i(TAG, "onStateChanged: " + state);
                switch (state) {
                    case PLAYING_STATE:
                        listenAudioIcon.setImageResource(R.drawable.dynamic_detail_audio_pause);
                        break;

                    case PLAYING_PAUSED_STATE:
                        listenAudioIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setWaveAnimating(false);
                        break;
                    case IDLE_STATE:
                        listenAudioIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                        setWaveAnimating(false);
                        audioTimeView.setText(formatPlayTime(0, audioDuration));
                        radioContainer.setTag(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayingProgress(int current, int total, float percent) {

                // Each progress callback redraws the label from the player's current value and the
                // stored duration.
                audioTimeView.setText(formatPlayTime(current, audioDuration));
            }

            @Override
            public void onError(MediaPlayUtils.State errorState) {
                // A download error shows its own message and any other error shows its state name.
                // Either way the row returns to its idle look with tag true, so the next tap tries
                // to play again.
                if (errorState == MediaPlayUtils.State.DOWNLOAD_ERROR) {
                    UIUtils.showToast("播放错误DD");
                } else {
                    UIUtils.showToast("播放错误 " + errorState);
                }
                listenAudioIcon.setImageResource(R.drawable.dynamic_detail_audio_play);
                setWaveAnimating(false);
                radioContainer.setTag(true);
            }
        };
    }

    // 文字动态ViewHolder
    final class EditorDynamicHolder extends BaseViewHolder {

        private TextView createTimeView;
        private TextView contentView;
        /**
         * Second text view: it gets getContent, while contentView gets getContentDesc.
         */
        private TextView contentAView;
        private View myBottomContainer;
        private View othersBottomContainer;
        TextView likeView;
        private TextView lookOtherCountView;
        private TextView lookCountView;
        private TextView deleteView;
        private View dividerView;

        // 时间分割线
        private View timeContainer;
        private TextView createTimeDayView;
        private TextView createTimeMonthView;
        private TextView timeView;

        protected EditorDynamicHolder(View itemView) {
            super(itemView);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            contentAView = (TextView) itemView.findViewById(R.id.tv_dynamic_content_a);
            myBottomContainer = itemView.findViewById(R.id.rl_my_bottom_container);
            othersBottomContainer = itemView.findViewById(R.id.rl_others_bottom_container);
            likeView = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookOtherCountView = (TextView) itemView.findViewById(R.id.tv_look_other_count);
            lookCountView = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            dividerView = itemView.findViewById(R.id.v_divider);

            // 时间分割线
            timeContainer = itemView.findViewById(R.id.ll_time_container);
            createTimeDayView = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            createTimeMonthView = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData2View(Object data, final int position) {

            final DynamicFeed dynamicFeed = (DynamicFeed) data;

            // Same divider rule as in VideoDynamicHolder, using the previous entry of dynamicList.
            if (position > 0) { // 不是第一个条目日期分割线
                if (TimeUtil.isOneDay(dynamicList.get(position - 1).getCreateTime(), dynamicList.get(position).getCreateTime())) {
                    createTimeView.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    dividerView.setBackgroundResource(R.color.color_e5e5e5);
                } else {
                    createTimeView.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    dividerView.setBackgroundResource(R.color.color_f5f5f5);
                }

            } else { // 第一个条目
                timeContainer.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }

            // Same date handling as the other holders: the word for today or yesterday, or else
            // the '-'-separated value split into day and month.
            String timeFormatString = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(timeFormatString) || "昨天".equals(timeFormatString)) {
                timeContainer.setVisibility(View.GONE);
                createTimeView.setText(timeFormatString);
            } else {
                createTimeView.setVisibility(View.GONE);
                String[] time = timeFormatString.split("-");
                createTimeDayView.setText(time[0]);
                createTimeMonthView.setText(time[1]);
            }
            String contentTitle = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime())) + "  " +
                    contentTitle);
            // Text posts show description and content as given, without the topic and tag fallback
            // that the media rows use.
            contentView.setText(dynamicFeed.getContentDesc());
            contentAView.setText(dynamicFeed.getContent());
            lookOtherCountView.setText(dynamicFeed.getReadCount() + "人看过");
            myBottomContainer.setVisibility(View.GONE);
            othersBottomContainer.setVisibility(View.VISIBLE);
            setTvOtherLikeDisplay(likeView, dynamicFeed);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same once-only like flow as the other holders, with userIcon as both
                    // pictures of the like message.
                    if (isSameSex) {
                        return;
                    }
                    if (dynamicFeed.getIsLike() == 1) {
                        return;
                    }
                    ChatUtils.insertLikeMsg(1, uid, userIcon, userIcon, dynamicFeed.getGuid(), dynamicFeed.getType());
                    dynamicFeed.setIsLike(1);
                    NetworkDataApi.likeDynamicContent(dynamicFeed.getGuid(), dynamicFeed.topicId, 3,
                            OthersDynamicsFragment.this);
                    try {
                        if ("喜欢".equals(likeView.getText().toString())) {
                            likeView.setText("1");
                        } else {
                            int i = Integer.valueOf(likeView.getText().toString());
                            likeView.setText("" + (i + 1));
                        }
                    } catch (Exception e) {
                        likeView.setText("1");
                    }
                    likeView.setCompoundDrawables(likedDrawable, null, null, null);
                    likeView.setTextColor(UIUtils.getColor(R.color.C14));
                }
            });
        }
    }

    /**
     * Holder for post types '5' to '7' (view types 8 to 10). It shows the description, view counts
     * and like button, plus a block whose tap opens the date editor screen.
     */
    final class DateDynamicHolder extends BaseViewHolder {

        private TextView createTimeView;
        private TextView contentView;
        private TextView lookCountView;
        private TextView deleteView;
        private View dividerView;
        private View myBottomContainer;
        private View othersBottomContainer;
        TextView likeView;
        private TextView lookOtherCountView;
        private LinearLayout dateLayout;

        // 时间分割线
        private View timeContainer;
        private TextView createTimeDayView;
        private TextView createTimeMonthView;
        private TextView timeView;

        protected DateDynamicHolder(View itemView) {
            super(itemView);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
            lookCountView = (TextView) itemView.findViewById(R.id.tv_look_count);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            dividerView = itemView.findViewById(R.id.v_divider);

            myBottomContainer = itemView.findViewById(R.id.rl_my_bottom_container);
            othersBottomContainer = itemView.findViewById(R.id.rl_others_bottom_container);

            // 时间分割线
            timeContainer = itemView.findViewById(R.id.ll_time_container);
            createTimeDayView = (TextView) itemView.findViewById(R.id.tv_create_time_day);
            createTimeMonthView = (TextView) itemView.findViewById(R.id.tv_create_time_month);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.ll_dynamic_date);
            likeView = (TextView) itemView.findViewById(R.id.tv_other_like);
            lookOtherCountView = (TextView) itemView.findViewById(R.id.tv_look_other_count);
        }

        @Override
        public void bindData2View(Object data, final int position) {

            final DynamicFeed dynamicFeed = (DynamicFeed) data;

            if (position > 0) {
                // Same divider rule as in VideoDynamicHolder.
                if (TimeUtil.isOneDay(dynamicList.get(position - 1).getCreateTime(), dynamicList.get(position).getCreateTime())) {
                    // 相同日期不显示
                    createTimeView.setVisibility(View.INVISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(UIUtils.dip2px(70), 0, 0, 0);
                    layoutParams.height = 1;
                    dividerView.setBackgroundResource(R.color.color_e5e5e5);
                } else { // 不同日期显示
                    createTimeView.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView
                            .getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.height = UIUtils.dip2px(10);
                    dividerView.setBackgroundResource(R.color.color_f5f5f5);
                }

            } else { // 第一个条目
                timeContainer.setVisibility(View.VISIBLE);
                createTimeView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }

            String timeFormatString = TimeUtil.dynamicTimeFormat(dynamicFeed.getCreateTime());
            if ("今天".equals(timeFormatString) || "昨天".equals(timeFormatString)) {
                timeContainer.setVisibility(View.GONE);
                createTimeView.setText(timeFormatString);
            } else { // 日期分割线
                createTimeView.setVisibility(View.GONE);
                String[] time = timeFormatString.split("-");
                createTimeDayView.setText(time[0]);
                createTimeMonthView.setText(time[1]);
            }
            String contentTitle = StringUtil.isEmpty(dynamicFeed.getTitle()) ? "" : dynamicFeed.getTitle();
            timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(dynamicFeed.getCreateTime())) + "  " +
                    contentTitle);
            contentView.setText(dynamicFeed.getContentDesc());
            // Both count views receive the same read-count text, here and again below.
            lookCountView.setText(dynamicFeed.getReadCount() + "人看过");
            myBottomContainer.setVisibility(View.GONE);
            othersBottomContainer.setVisibility(View.VISIBLE);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDynamic(position);
                }
            });

            lookOtherCountView.setText(dynamicFeed.getReadCount() + "人看过");
            setTvOtherLikeDisplay(likeView, dynamicFeed);
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSameSex) {
                        return;
                    }
                    if (dynamicFeed.getIsLike() == 1) {
                        return;
                    }
                    ChatUtils.insertLikeMsg(1, uid, userIcon, userIcon, dynamicFeed.getGuid(), dynamicFeed.getType());
                    dynamicFeed.setIsLike(1);
                    NetworkDataApi.likeDynamicContent(dynamicFeed.getGuid(), dynamicFeed.topicId, 3,
                            OthersDynamicsFragment.this);
                    try {
                        if ("喜欢".equals(likeView.getText().toString())) {
                            likeView.setText("1");
                        } else {
                            int i = Integer.valueOf(likeView.getText().toString());
                            likeView.setText("" + (i + 1));
                        }
                    } catch (Exception e) {
                        likeView.setText("1");
                    }
                    likeView.setCompoundDrawables(likedDrawable, null, null, null);

                    likeView.setTextColor(UIUtils.getColor(R.color.C14));
                }
            });

            // Opens DynDateeditActivity with no extras; same-sex viewers get no reaction.
            dateLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isSameSex) {
                        return;
                    }
                    startActivity(new Intent(getActivity(), DynDateeditActivity.class));
                }
            });
        }
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(final int position) {
        // Sends the delete request, then removes the post and redraws without waiting for the
        // reply, which only closes the progress dialog. The position comes from bind time, so it
        // must still index the same post in dynamicList.
        NetworkDataApi.deleteMyDynamic(dynamicList.get(position).getGuid() + "", this);
        dynamicList.remove(position);
        dynamicAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onLikeDynamicEvent(LikeDynamicEvent event) {
        // Negative positions are ignored; otherwise the post at that index gets one more like and
        // the list is redrawn, for example 4 becomes 5.
        if (event.mPosition >= 0) {
            int currentPraiseNum = dynamicList.get(event.mPosition).getLikeCount();
            dynamicList.get(event.mPosition).setLikeCount(currentPraiseNum + 1);
            dynamicAdapter.notifyDataSetChanged();
            LogUtil.e("likeDynamic", "................");
        }
    }

    /**
     * 赠送礼物成功，刷新列表，变成已解锁
     */
    @Subscribe
    public void onSendGiftEventSuccess(SendGiftPhotoEvent event) {
        // Marks the post at the event's index unlocked; on the redraw its photos load without blur
        // and taps open the browser instead of the paid-photo screen.
        dynamicList.get(event.getPosition()).setLock(Constants.LOCK_TYPE_UNLOCK);
        dynamicAdapter.notifyDataSetChanged();
        com.flyup.common.utils.LogUtil.d("adapter_notify", "adapter_notify=============");
    }

    @Override
    public void onPause() {
        // Playback stops whenever the fragment pauses; the row's tag and icon are reset only if
        // the player reports IDLE to the listener.
        mediaPlayUtils.stopPlay();
        LogUtil.i("AAAA", "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus registration made in onCreateView before the player is stopped.
        EventBus.getDefault().unregister(this);
        mediaPlayUtils.stopPlay();
        super.onDestroy();
    }

    /**
     * Must be called before onCreateView, which passes this value on to the recycler.
     */
    public void setParentScroll(ScrollView parentScroll) {
        this.parentScroll = parentScroll;
    }
}
