/*
 * Drives a two-column grid of topic cards for a personal space, with items taken from the base
 * class's loader. Position 0 is an upload entry. The next positions hold the pending-upload feeds
 * set through setExtras, and the loader's items follow. Card heights come from each feed's aspect
 * ratio scaled to half the screen width. Change notifications go through an optional
 * HeaderAndFooterWrapper when one is set, and otherwise through this adapter.
 */
package com.midenix.peanut.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.holder.EmptyHolder;
import com.midenix.peanut.view.holder.TopicSpaceHolder;
import com.midenix.peanut.viewModel.DraftModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MySpaceRecyclerAdapter extends ListLoaderRecyclerAdapter {

    /**
     * When set, the update methods notify this wrapper instead of this adapter, and onChanged and
     * onError notify it before the base handling.
     */
    private HeaderAndFooterWrapper wrapper;
    /**
     * Fifty heights chosen once. They are used only when a feed passed to getItemHeight is null.
     */
    private List<Integer> randomHeights;
    private Context context;
    private BaseFragment fragment;
    private Draft draft;
    /**
     * The single upload slot at position 0. Extra and loader positions are shifted by this amount.
     */
    private int headerCount = 1;
    private int itemWidth;
    /**
     * Holds at most one feed, because setExtras clears the list before adding.
     */
    private List<TopicContentFeed> extras = new ArrayList<>();


    public MySpaceRecyclerAdapter(BaseFragment fragment,String key) {
        super(key);
        this.fragment = fragment;
        this.context = fragment.getActivity();
        generateRandomHeights();
        // Column width: e.g. a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px.
        itemWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(30))/2;
    }

    public void setWrapper(HeaderAndFooterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setDraft(Draft draft){
        this.draft = draft;
    }

    /**
     * Passing null just empties the list. No notify is sent, so the caller has to refresh.
     */
    public void setExtras(TopicContentFeed extra){
        extras.clear();
        if(null != extra) extras.add(extra);
    }

    /**
     * Update a topic when you like it
     * @param cid
     */
    public void update(Long cid){
        List<TopicContentFeed> datas = loader.getItems();
        if (datas != null && !datas.isEmpty()) {
            for (int i=0; i<datas.size(); i++){
                TopicContentFeed temp = datas.get(i);
                // Only loader items are searched, not extras. The first match gets its like count
                // raised by one and the loop stops; if nothing matches, nothing changes.
                if(cid == temp.getCid()){
                    int likecount = temp.getLikeCount() + 1 ;
                    temp.setLikeCount(likecount);
                    if (wrapper != null) wrapper.notifyDataSetChanged();
                    else notifyDataSetChanged();
                    return;
                }
            }
        }

    }
    public void update(TopicContentFeed topicContentFeed){
        List<TopicContentFeed> datas = loader.getItems();
        if(null != datas){
            // Inserts at the front of the loader's list, so every existing loader item moves down
            // one position.
            datas.add(0,topicContentFeed);
            if (wrapper != null) wrapper.notifyDataSetChanged();
            else notifyDataSetChanged();
        }
    }


    private void generateRandomHeights() {
        int minHeight = UIUtils.dip2px(170);
        int range = UIUtils.dip2px(80);

        Random rnd = new Random();
        randomHeights = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            // Each height falls in [170dp, 250dp), since nextInt(range) returns 0 to range - 1.
            randomHeights.add(rnd.nextInt(range) + minHeight);
        }
    }

    private int getItemHeight(TopicContentFeed feed,int position){
        int paddingInPx = UIUtils.dip2px(31);
        int height;
        if (feed != null) {
            // Without usable dimensions the image area is square: itemWidth plus 31dp for the text
            // below.
            if(feed.getHeight() == 0 || feed.getWidth() == 0) {
                height = itemWidth + paddingInPx;
            } else {
                // Example: a 1000x1500 feed with itemWidth 495 and padding 93px gives 1.5 * 495 +
                // 93 = 835px.
                height = (int) (feed.getHeight() / (feed.getWidth() * 1.0f) * itemWidth + paddingInPx);
            }
        } else {
            // The modulo keeps the index within the fifty precomputed heights, whatever the
            // position.
            height = randomHeights.get(position % 50);
        }
        return height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets a TopicSpaceHolder. The cast needs the fragment's host to be an
        // Activity.
        TopicSpaceHolder holder = new TopicSpaceHolder(UIUtils.inflate(R.layout.item_topic_card_herspace,parent),(Activity)context);
        holder.setTag("myspace");
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EmptyHolder){
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            int count = getItemCount();
            View emptyView = emptyHolder.itemView;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With nothing to show, the empty view is visible and pushed down by (screen height -
            // 216dp - 2 * 55dp - 110dp) / 2.
            if(count == 0 ){
                emptyView.setVisibility(View.VISIBLE);
                int height = (UIUtils.getScreenHeight() - UIUtils.dip2px(216) - UIUtils.dip2px(55) * 2 - UIUtils.dip2px(110)) / 2;
                lp.topMargin = height;
                emptyView.setLayoutParams(lp);
            }else {
                // gone or height single px
                emptyView.setVisibility(View.GONE);
                // A height of 1 together with GONE collapses the empty view, so it takes no space
                // next to real cards.
                lp.height = 1;
                lp.topMargin = 0;
                emptyView.setLayoutParams(lp);
            }

        }else if(holder instanceof TopicSpaceHolder) {
            TopicSpaceHolder holderView = (TopicSpaceHolder)holder;
            ViewGroup.LayoutParams lp = holderView.itemView.getLayoutParams();
            // Position 0 is the upload entry: a fixed 200dp card with every status overlay hidden,
            // whose action opens topic sending for the fragment.
            if(position == 0){
                lp.height = UIUtils.dip2px(200);
                holderView.showuplaodLayout(true);
                holderView.showError(false);
                holderView.showProgress(false);
                holderView.showOverLay(false);
                holderView.showWaitUpload(false);

                holderView.toSendTopic(fragment);
            }else {
                // Positions 1 to extras.size() map to extras at index position - 1.
                if(position <= extras.size()){
                    int realPosition = position - headerCount ;
                    TopicContentFeed extra = extras.get(realPosition);
                    int extraUploadState = extra.getState();
                    holderView.bind(extra);
                    lp.height = getItemHeight(extra,realPosition);
                    // Keeps the pending card taller than its width: if the computed height is not
                    // greater, it becomes width + 50dp.
                    if(lp.height <= lp.width){
                        lp.height = lp.width + UIUtils.dip2px(50);
                    }

                    holderView.showuplaodLayout(false);
                    holderView.showOverLay(true);
                    // State 1 shows progress, state 2 shows an error with a retry, and any other
                    // state shows a waiting card that opens topic sending when tapped.
                    if(extraUploadState == 1){//uploading
                        holderView.showProgress(true);
                        holderView.showError(false);
                    }else if(extraUploadState == 2){//error
                        holderView.showError(true);
                        holderView.showProgress(false);
                        holderView.reupload(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(null != draft){
                                    // Retry re-uploads the draft given through setDraft; if none
                                    // was set, the tap does nothing.
                                    new DraftModel(null).uploadVideo(draft);
                                }
                            }
                        });
                    }
                    else {//first upload
                        holderView.showuplaodLayout(false);
                        holderView.showError(false);
                        holderView.showProgress(false);
                        holderView.showOverLay(false);

                        holderView.showOverLay(false);
                        holderView.showWaitUpload(true);
                        holderView.showPraise(false);
                        holderView.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentUtils.toSendTopic(fragment);
                                UmsAgentManager.mySpacePublish();
                            }
                        });
                    }

                }else {

                    // Loader index after the upload slot and the extras, e.g. position 3 with one
                    // extra gives 3 - 1 - 1 = 1.
                    int realPosition = position - headerCount - extras.size();
                    TopicContentFeed feed = loader.getItem(realPosition);
                    holderView.showuplaodLayout(false);
                    holderView.bind(feed);
                    lp.height = getItemHeight(feed,realPosition);
                    holderView.showError(false);
                    holderView.showProgress(false);
                    holderView.showOverLay(false);
                }
            }
            // Applied after every branch has set its height, so the computed height takes effect
            // for this bind.
            holderView.itemView.setLayoutParams(lp);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onChanged() {
        // The wrapper is notified before the base class handles the change.
        if (wrapper != null) wrapper.notifyDataSetChanged();
        super.onChanged();
    }

    @Override
    public void onError(Throwable e) {
        if (wrapper != null) wrapper.notifyDataSetChanged();
        super.onError(e);
    }

    @Override
    public int getItemCount() {
        // The upload slot is counted only when there is at least one item, so an empty space
        // reports 0; e.g. 4 loaded items and 1 extra give 6.
        int rawCount = super.getItemCount() + extras.size();
        return rawCount > 0 ? rawCount + headerCount : rawCount;
    }

    @Override
    public int getHeaderCount() {
        // With one extra this returns 1 + 2 + 1 = 4.
        return headerCount + 2 + (extras!=null ? extras.size() : 0);
    }
}
