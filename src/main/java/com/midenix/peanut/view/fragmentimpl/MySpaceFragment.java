/*
 * Shows the signed-in user's own space as a two-column staggered list of feed items, with a
 * pull-zoom profile header and an empty-state holder above it and a load-more footer below it.
 * onViewCreated builds the adapter and its wrapper, restores the red-point and message-notify
 * badge state from shared preferences, and asks SpacePresenter for user info, which the presenter
 * callback binds into the header. onActivityCreated then registers an EventBus subscriber, a draft
 * ContentObserver and two broadcast receivers, and onDestroy releases all of them. EventBus
 * events, draft changes, returning activities and becoming visible again each refresh either the
 * list or the header.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.flyup.utils.UserPreference;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.HeaderAndFooterWrapper;
import com.midenix.peanut.adapter.MySpaceRecyclerAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.event.DeleteTopicEvent;
import com.midenix.peanut.event.LikeEvent;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.SpacePresenter;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.NewTaskHelper;
import com.midenix.peanut.util.SharePreferenceUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.ISpaceViewImpl;
import com.midenix.peanut.view.activityimpl.HomeActivity;
import com.midenix.peanut.view.holder.EmptyHolder;
import com.midenix.peanut.view.holder.LoadMoreHolder;
import com.midenix.peanut.view.holder.PullZoomHeaderHolder;
import com.midenix.peanut.view.widget.PullZoomRecyclerView;
import com.midenix.peanut.viewModel.SpaceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySpaceFragment extends BaseFragment {

    private PullZoomRecyclerView pullZoomRecyclerView;
    private MySpaceRecyclerAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private DraftObserver draftObserver;
    /**
     * Shared with the presenter callback and both receivers, which is why the receivers check it
     * for null before touching the badge.
     */
    PullZoomHeaderHolder headerHolder;
    /**
     * Matched by newTaskReceiver, which is registered with this filter in onActivityCreated.
     */
    private IntentFilter newTaskFilter = new IntentFilter("ACTION_NEW_TASK");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        return View.inflate(getActivity(), R.layout.f_fragment_my, null);
    }

    private SpacePresenter presenter;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        pullZoomRecyclerView = (PullZoomRecyclerView) v.findViewById(R.id.pull_zoom_recyclerView);

        pullZoomRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        headerHolder = new PullZoomHeaderHolder(getActivity());
        headerHolder.setRecyclerView(pullZoomRecyclerView);

        // NewTaskHelper's flag can light the header's red point on its own, separately from the
        // stored flag checked below.
        if(NewTaskHelper.getFlag()){
            headerHolder.getItemLayout().showRedPoint();
        }

        // 创建列表Adapter
        adapter = new MySpaceRecyclerAdapter(this, UserPreference.getUserId());
        // buildDraftFeed calls adapter.setDraft, so it has to run after the adapter is assigned on
        // the line above, or it would hit a null adapter.
        adapter.setExtras(buildDraftFeed());
        wrapper = new HeaderAndFooterWrapper<>(adapter);
        adapter.setWrapper(wrapper);
        // Headers appear in the order added, so the profile header always sits above the
        // empty-state holder, and the load-more footer closes the list.
        wrapper.addHeaderHolder(headerHolder);
        wrapper.addHeaderHolder(new EmptyHolder(this));
        wrapper.addFooterHolder(new LoadMoreHolder());

        // The wrapper is the attached adapter, not the inner one, so the header and footer
        // positions are part of the list.
        pullZoomRecyclerView.setAdapter(wrapper);

        // The flag is written by newTaskReceiver, so the visitor count and red point survive the
        // view being rebuilt; the cast assumes the host activity is a HomeActivity.
        boolean flag = SharePreferenceUtil.getBoolean("KEY_IS_SHOW_RED_POINT",false);
        if(flag){
            ((HomeActivity)getActivity()).setVisitorCount(1);
            if (headerHolder != null ) {
                headerHolder.getItemLayout().showRedPoint();
            }
        }

        //是原圈用户，并且查看消息通知，显示小红点
        if(ToolsUtil.isYuanquan()){
            String userId = MyApplication.getInstance().getUserView().getUserId();
            // Keys are suffixed with the user id, so each account on the device keeps its own
            // timestamps.
            String lastTime = SharePreferenceUtil.getString("key_messagenotify_time" + userId, "");
            // The first time, with nothing stored, the badge is set to 1 and the current time is
            // saved. After that, the badge is only reset while the saved time is less than a week
            // old. Once a week has passed, neither branch runs and the header keeps whatever count
            // it already had.
            if(StringUtil.isEmpty(lastTime)){
                headerHolder.setMessageNotifyNum(1);
                SharePreferenceUtil.saveString("key_messagenotify_time" + userId,System.currentTimeMillis()+"");
            }else{
                // 604800000 ms = one week
                if(Long.parseLong(lastTime)+ 604800000L > System.currentTimeMillis()){
                    // For example, if the first visit was three days ago and the stored touch time
                    // falls on today's rough date, the badge becomes 0. If it was touched
                    // yesterday or never, the badge becomes 1.
                    String touchTime = SharePreferenceUtil.getString("key_messagenotify_touch_time" + userId,"");
                    if(!StringUtil.isEmpty(touchTime) && TimeUtil.getRoughDate().equals(TimeUtil.getRoughDate(Long.parseLong(touchTime)))){
                        headerHolder.setMessageNotifyNum(0);
                    }else {
                        headerHolder.setMessageNotifyNum(1);
                    }

                }
            }
        }

        SpaceModel.extendUserInfo(MyApplication.getInstance().getUser_2().getUserId(), null);
        //获取屏幕的宽高
        presenter = new SpacePresenter(new ISpaceViewImpl() {
            @Override
            public final void refreshUserInfo(UserView uv) {
                LogUtil.e(TAG,"refreshUserInfo");
                headerHolder.bindData(uv);
            }

            @Override
            public final void onGetUserInfoServerError() {
                super.onGetUserInfoServerError();
            }
        });

        // Passes the screen width with a 415dp height, then the full screen size. reloadUserInfo
        // sends the same arguments but calls flashUserInfo instead.
        presenter.getUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415), UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), null, true);
        // Starts the first page of the feed once the wrapper is attached.
        adapter.load(true);
    }

    /**
     * Returns null when no draft is stored, so setExtras then receives null. Otherwise it copies
     * the draft's name, thumbnail, size and state into a placeholder feed whose creation time is
     * the moment it is built.
     */
    private TopicContentFeed buildDraftFeed() {
        TopicContentFeed topicContentFeed = null;
        Draft draft = DraftContacts.find(getActivity());
        if (draft != null) {
            adapter.setDraft(draft);
            topicContentFeed = new TopicContentFeed();
            topicContentFeed.setTopicName(draft.getTopicName());
            topicContentFeed.setCreateTime(System.currentTimeMillis());
            topicContentFeed.setFirstFramePath(draft.getThumbnail());
            topicContentFeed.setWidth(draft.getWidth());
            topicContentFeed.setHeight(draft.getHeight());
            topicContentFeed.setState(draft.getState());
            LogUtil.e(TAG, "getState=" + draft.getState());
        }
        return topicContentFeed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 4432, 4484 and REQUEST_EDIT_INFO all reload the header. resultCode is not
        // checked, so a cancelled screen reloads too.
        switch (requestCode) {
            case 4432:
                LogUtil.e(TAG, "REQUESTCODE_UPLOAD_USERICON");
                reloadUserInfo();
                break;

            case IntentUtils.REQUEST_EDIT_INFO:
                reloadUserInfo();
                break;

            case 4484:
                reloadUserInfo();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reloadUserInfo() {
        presenter.flashUserInfo(UIUtils.getScreenWidth(), UIUtils.dip2px(415), UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), null, true);
    }

    /**
     * Subscribers receive events only between register in onActivityCreated and unregister in
     * onDestroy.
     */
    @Subscribe
    public void onTopicContentFeedEvent(final TopicContentFeed topicContentFeed) {
        LogUtil.i(TAG, "receive onTopicContentFeedEvent :: ");
        adapter.update(topicContentFeed);
    }

    @Subscribe
    public void onLikeEvent(final LikeEvent event) {
        LogUtil.i(TAG, "receive onLikeEvent :: ");
        if (event != null) {
            // Only the item whose id matches the event's cid is updated, rather than the whole
            // list being reloaded.
            adapter.update(Long.valueOf(event.getCid()));
        }
    }

    /**
     * Built on the UI handler, so onChange runs on that handler's thread and can touch the adapter
     * directly.
     */
    final class DraftObserver extends ContentObserver {

        public DraftObserver() {
            super(UIUtils.getHandler());
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            adapter.setExtras(buildDraftFeed());
            // The wrapper is notified rather than the inner adapter because the wrapper is the
            // adapter attached to the view, with positions shifted by the headers.
            wrapper.notifyDataSetChanged();
            LogUtil.e(TAG, "onChange=" + uri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregistered event bus
        EventBus.getDefault().unregister(this);
        // Each release is guarded and then nulled, so a repeated pass skips whatever has already
        // been released.
        if (draftObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(draftObserver);
            draftObserver = null;
        }

        if (newTaskReceiver != null) {
            getActivity().unregisterReceiver(newTaskReceiver);
            newTaskReceiver = null;
        }
        if(msgNotifyReceiver != null) {
            getActivity().unregisterReceiver(msgNotifyReceiver);
            msgNotifyReceiver = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // register event bus
        EventBus.getDefault().register(this);
        draftObserver = new DraftObserver();
        // One observer watches two exact URIs; notifyForDescendants is false, so changes under
        // child paths are not reported.
        getActivity().getContentResolver().registerContentObserver(DraftContacts.UPDATE_URI, false, draftObserver);
        getActivity().getContentResolver().registerContentObserver(DraftContacts.DELETE_URI, false, draftObserver);
        getActivity().registerReceiver(newTaskReceiver, newTaskFilter);
        getActivity().registerReceiver(msgNotifyReceiver, msgNotifyFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the header, because edits may have happened on another
        // screen.
        if (!hidden) {
            reloadUserInfo();
        }
    }

    @Subscribe
    public void onDeleteTopicEvent(DeleteTopicEvent deleteTopicEvent) {
        LogUtil.i(TAG, "onDeleteTopicEvent: ");
        if (adapter != null) {
            // A deleted topic reloads the list from the first page rather than removing one row.
            adapter.load(true);
        }
    }

    private BroadcastReceiver newTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag decides the direction: true clears the visitor count and red point and
            // refetches user info, while false or absent sets the count to 1 and shows the point.
            if ("ACTION_NEW_TASK".equals(intent.getAction())) {
                boolean fromMyPointActivity = intent.getBooleanExtra("FROM_MYPOINTACTIVITY", false);
                if(fromMyPointActivity){
                    ((HomeActivity)getActivity()).setVisitorCount(0);
                    if (headerHolder != null ) {
                        headerHolder.getItemLayout().hideRedPoint();
                    }

                    //走接口
                    reloadUserInfo();

                }else{
                    ((HomeActivity)getActivity()).setVisitorCount(1);
                    if (headerHolder != null ) {
                        headerHolder.getItemLayout().showRedPoint();
                    }
                }

                // Stores the inverse of the flag, so the state restored in onViewCreated matches
                // the last broadcast.
                SharePreferenceUtil.saveBoolean("KEY_IS_SHOW_RED_POINT",!fromMyPointActivity);

            }
        }
    };


    /**
     * Field initializers run at construction, so this filter already exists when onActivityCreated
     * registers the receiver.
     */
    IntentFilter msgNotifyFilter = new IntentFilter("KEY_ENTER_MSG_NOTIFY");
    private BroadcastReceiver msgNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("KEY_ENTER_MSG_NOTIFY".equals(intent.getAction())){
                ((HomeActivity)getActivity()).setMessageNotifyCount(0);
                if(headerHolder != null){
                    headerHolder.setMessageNotifyNum(0);
                }

            }
        }
    };


}
