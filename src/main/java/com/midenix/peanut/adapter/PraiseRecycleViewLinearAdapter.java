/*
 * Shows medal icons in a RecyclerView, one 37 dp square ImageView per MedalView, each bound to the
 * icon resource id the medal returns. The medals list is the one passed to the constructor, and
 * removeData and addItem change it in place and send the matching item notification. Clicks are
 * forwarded to an optional AdapterView.OnItemClickListener.
 */
package com.midenix.peanut.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.model.bean.MedalView;

import java.util.List;

public class PraiseRecycleViewLinearAdapter extends RecyclerView.Adapter<PraiseRecycleViewLinearAdapter.ViewHolder> {
    private static final String TAG = PraiseRecycleViewLinearAdapter.class.getSimpleName();
    private List<MedalView> medals = null;


    public PraiseRecycleViewLinearAdapter(List<MedalView> medals) {
        this.medals = medals;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    AdapterView.OnItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(UIUtils.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(37), UIUtils.dip2px(37));
        // The 10 dp right margin spaces neighbouring icons; the other margins stay 0.
        params.setMargins(0, 0, UIUtils.dip2px(10), 0);
        imageView.setLayoutParams(params);
        return new ViewHolder(imageView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageView imageView = (ImageView) holder.itemView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, since removals or insertions
                // shift positions after binding.
                int current = holder.getAdapterPosition();
                if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                    // The holder's current adapter position is reported as both position and id, with
                    // a null parent view.
                    itemClickListener.onItemClick(null, imageView, current, current);
                }
            }
        });
        // Needs a non-null list; the position comes from RecyclerView and stays below
        // getItemCount.
        imageView.setImageResource(medals.get(position).getIconResId());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so nothing is bound.
        return medals != null ? medals.size() : 0;
    }

    public void removeData(int position) {
        medals.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, MedalView view) {
        medals.add(position, view);
        notifyItemInserted(position);
    }
}
