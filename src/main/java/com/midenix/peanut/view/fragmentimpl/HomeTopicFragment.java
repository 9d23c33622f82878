/*
 * Shows topics as a pull-to-refresh list with a header taken from TopicAdvHolder, built on
 * BaseLoadingFragment's loading flow. load() creates a HomeTopicModel and requests all topics; the
 * outcome arrives through onTopicListSuccess or onTopicListFailure, which pass it to the base
 * class's onLoadFinish on the first load, or put it straight into the existing list while the
 * refreshing flag is set. setData creates the adapter once and afterwards swaps its data, and
 * stopRefreshing clears both the flag and the spinner. Scrolling reports each topic's exposure
 * once, and rows open a topic's detail page or a publishing screen for it.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseLoadingFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.BaseRecyclerViewAdapter;
import com.midenix.peanut.adapter.BaseViewHolder;
import com.midenix.peanut.adapter.MoreViewHolder;
import com.midenix.peanut.databinding.FragmentTopicListBinding;
import com.midenix.peanut.model.bean.DynamicTopic;
import com.midenix.peanut.model.response.GetTopicListNewResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.HomeFragment2View;
import com.midenix.peanut.view.activityimpl.DynamicPublishPhoto;
import com.midenix.peanut.view.activityimpl.SoundRecordActivity;
import com.midenix.peanut.view.activityimpl.topic.TopicDetailActivity;
import com.midenix.peanut.view.holder.TopicAdvHolder;
import com.midenix.peanut.viewModel.HomeTopicModel;

import java.io.Serializable;
import java.util.List;

public class HomeTopicFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentTopicListBinding binding;
    private HomeFragment2View parentView;
    /**
     * Shared by the adapter, the scroll listener and the row click handler; a successful refresh
     * with status 1 replaces it wholesale.
     */
    private List<DynamicTopic> topics;
    private HomeTopicModel topicModel;

    private TopicAdapter adapter;
    private int pageIndex = 1;
    /**
     * Set by onRefresh and cleared by stopRefreshing; decides whether a result goes to
     * onLoadFinish or directly into the list.
     */
    private boolean refreshing;

    private LinearLayoutManager layoutManager;
    /**
     * Rebuilt on every setData call and installed as the adapter's header.
     */
    private TopicAdvHolder advHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void load() {
        // The model is only created here, so onRefresh depends on load() having run first.
        topicModel = new HomeTopicModel(this);
        topicModel.getAllTopic();
    }

    public void setFragment2View(HomeFragment2View fragment2View){
        parentView = fragment2View;
    }

    @Override
    protected View createLoadedView(Object dataObject) {
        // Receives the first load's response, sets up the list, scroll tracking and refresh
        // listener, then fills the list.
        binding = (FragmentTopicListBinding) inflate(R.layout.fragment_topic_list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.topicRecyclerview.setLayoutManager(layoutManager);
        binding.topicRecyclerview.addOnScrollListener(new TopicScrollListener());
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        GetTopicListNewResponse response = (GetTopicListNewResponse) dataObject;
        // Only status 1 fills the list; any other status returns the layout with no adapter
        // attached.
        if (response.getStatus() == 1) {
            topics = response.getList();
            setData();
        }
        return binding.getRoot();
    }

    /**
     * Reports each visible topic to UmsAgentManager once, using the topic's isLog flag so later
     * scrolls skip it.
     */
    final class TopicScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                if (layoutManager != null ){
                    int firstIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // Visible adapter positions are shifted down by one to get list indices. For
                    // example, first 3 and last 6 report topics 2 to 5; the index never drops
                    // below 0 or passes the list's end.
                    for (int i = Math.max(firstIndex-1,0);i<=lastIndex-1&&i<topics.size();i++){
                        DynamicTopic dVideo = topics.get(i);
                        if (dVideo!=null&&!dVideo.isLog){
                            LogUtil.i("oscroll",i+"="+dVideo.getTopicId()+"content = "+dVideo.getTopicName());
                            UmsAgentManager.browseTopicExposed(dVideo.getTopicId());
                            dVideo.isLog = true;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void onTopicListSuccess(GetTopicListNewResponse topicResponse){
        // During a pull-to-refresh the spinner stops first, and the list is replaced only if the
        // view exists and the status is 1; otherwise the result goes to onLoadFinish.
        if (refreshing){
            stopRefreshing();
            if (binding!=null&&binding.topicRecyclerview!=null){
                if (topicResponse.getStatus() == 1) {
                    topics = topicResponse.getList();
                    setData();
                }
            }
        }else {
            onLoadFinish(topicResponse);
        }
    }

    public void onTopicListFailure(){
        // A failed refresh just stops the spinner and keeps the current list.
        if (refreshing){
            stopRefreshing();
            return;
        }
        // A failed first load reports null to the base loading flow.
        onLoadFinish(null);
    }

    protected void setData() {
        // A null or empty list creates no adapter and leaves any existing one with its old data.
        if (topics!=null&&topics.size()>0) {
            if (adapter == null) {
                adapter = new TopicAdapter(binding.topicRecyclerview, topics);
                binding.topicRecyclerview.setAdapter(adapter);
            } else {
                adapter.setData(topics);
                adapter.notifyDataSetChanged();
            }
        }
        advHolder = new TopicAdvHolder(getActivity());
        if (adapter != null) {
            // The header's bind method does nothing, so the header shows whatever TopicAdvHolder
            // itself builds.
            adapter.setHeaderHolder(new BaseViewHolder(advHolder.getRootView()) {
                @Override
                public void bindData2View(Object adInfoBean, int position) {

                }
            });
        }
        // Also run on the first load, so the flag and spinner are cleared on both paths.
        stopRefreshing();
    }

    /**
     * Shows all topics at once: onLoadMore returns null and hasMore is false, so no further pages
     * are requested.
     */
    final class TopicAdapter extends BaseRecyclerViewAdapter<DynamicTopic>{

        public TopicAdapter(RecyclerView recyclerView, List<DynamicTopic> list) {
            super(recyclerView,list);
        }

        @Override
        protected BaseViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
            return new TopicViewHolder(UIUtils.inflate(R.layout.item_topic,parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected List onLoadMore() {
            return null;
        }

        @Override
        protected boolean hasMore() {
            return false;
        }

        @Override
        protected MoreViewHolder.State checkLoadMoreState(List<DynamicTopic> data) {
            return super.checkLoadMoreState(data);
        }

        @Override
        protected void onItemClicked(View view, int position) {
            // Adapter positions are shifted by two to reach the topic: position 2 opens topics[0].
            UmsAgentManager.clickTopicFromList(topics.get(position-2).getTopicId());
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            Bundle bundle = new Bundle();
            // The chosen topic is passed to TopicDetailActivity under "topic_choose".
            bundle.putSerializable("topic_choose",(Serializable) topics.get(position-2));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    final class TopicViewHolder extends BaseViewHolder{
        private TextView titleView,nameView,descView,actionView;
        private ImageView iconView;
        protected TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            iconView = (ImageView) itemView.findViewById(R.id.topic_type_icon);
            nameView = (TextView) itemView.findViewById(R.id.topic_name);
            actionView = (TextView) itemView.findViewById(R.id.action);
            descView = (TextView) itemView.findViewById(R.id.topic_desc);
        }

        @Override
        public void bindData2View(Object data, int position) {
            final DynamicTopic topic = (DynamicTopic) data;
            nameView.setText(topic.getTopicName());
            // Only the row bound at position 0 shows the title view.
            if (position == 0){
                titleView.setVisibility(View.VISIBLE);
            }else {
                titleView.setVisibility(View.GONE);
            }
            // Only types 1 to 3 set an icon. Any other type clears the icon.
            switch (topic.getTopicType()){
                case 1: //视频
                    iconView.setImageResource(R.drawable.topic_icon_video);
                    break;
                case 2://图片
                    iconView.setImageResource(R.drawable.topic_icon_pic);
                    break;
                case 3://声音
                    iconView.setImageResource(R.drawable.topic_icon_voice);
                    break;
                default:
                    iconView.setImageDrawable(null);
                    break;
            }
            // The description reads as the count of content items the topic has produced.
            descView.setText("已产生"+topic.getTopicCount()+"条内容");
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmsAgentManager.clickTopicAction(topic.getTopicId()+"");
                    // The global source value 4 is set before any branch, so it changes even for
                    // types that open no screen.
                    Constants.FROM_PAGE_TO_SEND_DYNAMIC = 4;
                    switch (topic.getTopicType()){
                        case 1: //视频
                            // Type 1 only shows a "feature not open" toast and starts nothing.
                            UIUtils.showToast("该功能未开放");
                            break;
                        case 2://图片
                            Intent intent= new Intent(getActivity(), DynamicPublishPhoto.class);
                            // Opens the photo publisher with flag 1 and the topic's id, name and
                            // content.
                            intent.putExtra("dynamicPublishPhoto", 1);
                            intent.putExtra("dynamic_topic_id", topic.getTopicId());
                            intent.putExtra("dynamic_topic_name", topic.getTopicName());
                            intent.putExtra("dynamic_topic_desc", topic.getTopicContent());
                            startActivity(intent);
                            break;
                        case 3://声音
                            Intent intentVoice = new Intent(getActivity(), SoundRecordActivity.class);
                            // The sound recorder receives flag 1138 and the whole topic object.
                            intentVoice.putExtra("KEY_FLAG", 1138);
                            intentVoice.putExtra("dynamic_topic", topic);
                            startActivity(intentVoice);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageIndex = 1;
        topicModel.getAllTopic();
    }

    public void startRefreshUI(){
        if (binding!=null&&binding.swipeRefreshLayout!=null){
            if (!binding.swipeRefreshLayout.isRefreshing()){
                // Posting defers setRefreshing to the view's message queue instead of calling it
                // right away; nothing is posted while a refresh is already showing.
                binding.swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
        }
    }

    private void stopRefreshing(){
        // The flag is cleared first, even when the view is gone, so later results take the
        // onLoadFinish path.
        refreshing = false;
        if (binding!=null&&binding.swipeRefreshLayout!=null){
            if (binding.swipeRefreshLayout.isRefreshing()){
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
