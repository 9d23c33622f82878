/*
 * Lists marks as icon-and-name rows built with data binding, picking each MarkView's marked or
 * unmarked icon. removeData and addItem edit the caller's list in place and notify the exact
 * position.
 */
package com.midenix.peanut.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.databinding.ItemMarkBinding;
import com.midenix.peanut.model.bean.MarkView;

import java.util.List;

public class MarkRecycleViewLinearAdapter extends RecyclerView.Adapter<MarkRecycleViewLinearAdapter.ViewHolder> {

    private static final String TAG = MarkRecycleViewLinearAdapter.class.getSimpleName();
    private List<MarkView> marks = null;
    /**
     * Holds only the most recently created binding; each new row overwrites it, so it cannot stand
     * for any earlier holder.
     */
    private ItemMarkBinding binding;

    public MarkRecycleViewLinearAdapter(List<MarkView> marks) {
        this.marks = marks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout attributes in the XML are not applied to the
        // row.
        binding = DataBindingUtil.inflate(LayoutInflater.from(UIUtils.getContext()), R.layout.item_mark, null, false);
        return new ViewHolder(binding.getRoot());
    }

    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 使用当前 holder 自己的 binding
        ItemMarkBinding itemBinding = DataBindingUtil.getBinding(holder.itemView);
        MarkView mark = marks.get(position);
        // Marked items show resId and all others show unmarkResId, so a MarkView needs both set to
        // display in either state.
        if (mark.isMark()) {
            itemBinding.icon.setImageResource(mark.resId);
        } else {
            itemBinding.icon.setImageResource(mark.unmarkResId);
        }
        itemBinding.name.setText(marks.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but removeData and addItem still need a non-null list.
        return marks != null ? marks.size() : 0;
    }

    public void removeData(int position) {
        marks.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(int position, MarkView mark) {
        marks.add(position, mark);
        notifyItemInserted(position);
    }

    /**
     * Has no fields; its views are reached through the binding attached to itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }
}
