/*
 * Loads a user's stories page by page from the server and shows each as a card that opens the
 * post. load starts a request unless one is running; its callback replaces the list on a first
 * page or appends on a later one, records the page and whether more follow, or marks the load
 * failed. In every case it then notifies the wrapper the list actually shows, or this adapter when
 * none is set. The load-more footer reads getLoadState and calls loadMore, which asks for page 1
 * until a page has arrived and for the following page after that.
 */
package com.midenix.peanut.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.holder.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The stories of a user on the story tab of a space: the posts the user put in topics, newest
 * first, a page at a time. Each card shows the post's picture, its text and its topic, and opens
 * the post.
 */
public class HerStoryRecyclerAdapter extends RecyclerView.Adapter<HerStoryRecyclerAdapter.StoryHolder>
        implements LoadMoreHolder.MoreLoader {

    private final String userId;
    private final Activity activity;
    private final List<TopicContentFeed> stories = new ArrayList<TopicContentFeed>();
    /**
     * Set when the list shows this adapter inside a wrapper, since the list only watches the
     * adapter it was given.
     */
    private HeaderAndFooterWrapper wrapper;
    /**
     * Number of the last page that loaded; 0 until the first one succeeds.
     */
    private int page;
    private boolean hasNext = true;
    private boolean loading;
    /**
     * True from a failed load until the next one starts; getLoadState reports it ahead of hasNext.
     */
    private boolean failed;

    public HerStoryRecyclerAdapter(String userId, Activity activity) {
        this.userId = userId;
        this.activity = activity;
    }

    /**
     * The wrapper the list shows this adapter through; it is the one notified of new pages.
     */
    public void setWrapper(HeaderAndFooterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Loads the next page when more is true, otherwise the first page again.
     */
    public void load(final boolean more) {
        // A call made while a request is running is dropped, so two pages cannot arrive and be
        // added twice.
        if (loading || userId == null) {
            return;
        }
        loading = true;
        failed = false;
        // Example: with page 2 loaded, load(true) asks for page 3 and load(false) asks for page 1.
        final int nextPage = more ? page + 1 : 1;
        NetworkDataApi.getHomePageTopicContents(nextPage, userId, new DefaultCallBack() {
            @Override
            public boolean onSuccess(String url, Object response) {
                loading = false;
                if (response instanceof TopicContentFeedResponse && ((TopicContentFeedResponse) response).isSuccessful()) {
                    TopicContentFeedResponse feed = (TopicContentFeedResponse) response;
                    // Only a first-page load clears the old stories, so a refresh replaces the
                    // list and a later page adds to it.
                    if (!more) {
                        stories.clear();
                    }
                    if (feed.getContent() != null && feed.getContent().getData() != null) {
                        stories.addAll(feed.getContent().getData());
                    }
                    // The page number advances only when the answer succeeded; after a failure the
                    // same page is asked for again.
                    page = nextPage;
                    hasNext = feed.hasNext();
                } else {
                    failed = true;
                }
                notifyChanged();
                return super.onSuccess(url, response);
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                loading = false;
                failed = true;
                notifyChanged();
                return super.onFailure(url, e);
            }
        });
    }

    private void notifyChanged() {
        // No notify once the activity is closing, because the callback can come after the screen
        // has gone.
        if (activity.isFinishing()) {
            return;
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLoadState() {
        if (failed) {
            return LoadMoreHolder.STATE_FAILED;
        }
        return hasNext ? LoadMoreHolder.STATE_MORE : LoadMoreHolder.STATE_NO_MORE;
    }

    @Override
    public void loadMore() {
        // Example: before any page has loaded page is 0, so this loads page 1; after page 3 it
        // asks for page 4.
        load(page > 0);
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoryHolder(UIUtils.inflate(R.layout.item_her_story, parent));
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        final TopicContentFeed story = stories.get(position);
        holder.bind(story);
        // A new listener is set on every bind so a reused card opens the story it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5: opened from a space
                ToolsUtil.startVideoDetailsActivity(story.getCid(), story.getWidth(), story.getHeight(),
                        story.getUid(), activity, 5);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    static final class StoryHolder extends RecyclerView.ViewHolder {

        private final ImageView coverView;
        private final TextView textView;
        private final TextView topicView;

        StoryHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.story_cover);
            textView = (TextView) itemView.findViewById(R.id.story_text);
            topicView = (TextView) itemView.findViewById(R.id.story_topic);
        }

        void bind(TopicContentFeed story) {
            // Without a first-frame path the cover is hidden, so the card shows text only.
            if (story.getFirstFramePath() != null) {
                ImageLoader.load(coverView, story.getFirstFramePath(), R.drawable.default_pic);
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
            textView.setText(story.getContentDesc());
            // A story with no topic name shows an empty topic line; otherwise the line reads "#",
            // the topic name, two spaces, then a heart and the like count.
            topicView.setText(story.getTopicName() == null ? "" : "#" + story.getTopicName() + "  ♥" + story.getLikeCount());
        }
    }
}
