/*
 * RecyclerView adapter for topic content feeds that builds every row from one layout and leaves
 * paging to a FindFragmentLasqView. Each holder receives that same view, and load-more requests go
 * straight to its loadMore.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.view.holder.FindLasqHodler;
import com.midenix.peanut.view.widget.FindFragmentLasqView;

import java.util.List;

public class FIndLasqAdapter extends BaseRecyclerViewAdapter<TopicContentFeed>
{
    private FindFragmentLasqView lasqView;

    public FIndLasqAdapter(RecyclerView recyclerView, List<TopicContentFeed> datas, FindFragmentLasqView lasqView)
    {
        super(recyclerView, datas);
        this.lasqView = lasqView;
    }

    @Override
    protected FindLasqHodler onCreateViewHolder(int viewType, ViewGroup parent)
    {
        View view = UIUtils.inflate(R.layout.item_fragment_find_lasq, parent);
        return new FindLasqHodler(view, lasqView);
    }

    @Override
    protected List onLoadMore()
    {
        lasqView.loadMore();
        return null;
    }

    @Override
    protected boolean hasMore()
    {
        return true;
    }
}
