package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;

import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.TopicContentFeedResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.holder.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the posts of one user (the key is the user's id), loaded from the server a page at a
 * time by its loader. Each answer reaches the list through onChanged or onError; the load-more
 * footer asks for the next page.
 */
public abstract class ListLoaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LoadMoreHolder.MoreLoader {

    protected final Loader loader;

    public ListLoaderRecyclerAdapter(String key) {
        loader = new Loader(key);
    }

    /** Loads the first page again when refresh is true, otherwise the next page. */
    public void load(boolean refresh) {
        loader.load(refresh);
    }

    /** A page arrived. */
    public void onChanged() {
        notifyDataSetChanged();
    }

    /** A page could not be had. */
    public void onError(Throwable e) {
        notifyDataSetChanged();
    }

    /** The rows the list shows before the loaded posts. */
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return loader.getItems().size();
    }

    @Override
    public int getLoadState() {
        if (loader.failed) {
            return LoadMoreHolder.STATE_FAILED;
        }
        return loader.hasNext ? LoadMoreHolder.STATE_MORE : LoadMoreHolder.STATE_NO_MORE;
    }

    @Override
    public void loadMore() {
        load(loader.page == 0);
    }

    /**
     * The posts loaded so far, newest first.
     */
    public final class Loader {

        private final String key;
        private final List<TopicContentFeed> items = new ArrayList<TopicContentFeed>();
        private int page;
        private boolean hasNext = true;
        private boolean loading;
        private boolean failed;

        Loader(String key) {
            this.key = key;
        }

        public List<TopicContentFeed> getItems() {
            return items;
        }

        public TopicContentFeed getItem(int position) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        void load(final boolean refresh) {
            if (loading || key == null) {
                return;
            }
            loading = true;
            failed = false;
            final int nextPage = refresh ? 1 : page + 1;
            NetworkDataApi.getHomePageTopicContents(nextPage, key, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String url, Object response) {
                    loading = false;
                    if (response instanceof TopicContentFeedResponse && ((TopicContentFeedResponse) response).isSuccessful()) {
                        TopicContentFeedResponse feed = (TopicContentFeedResponse) response;
                        if (refresh) {
                            items.clear();
                        }
                        if (feed.getContent() != null && feed.getContent().getData() != null) {
                            items.addAll(feed.getContent().getData());
                        }
                        page = nextPage;
                        hasNext = feed.hasNext();
                        onChanged();
                    } else {
                        failed = true;
                        onError(new HttpException(0, "no page " + nextPage, null));
                    }
                    return super.onSuccess(url, response);
                }

                @Override
                public boolean onFailure(String url, HttpException e) {
                    loading = false;
                    failed = true;
                    onError(e);
                    return super.onFailure(url, e);
                }
            });
        }
    }
}
