package com.midenix.peanut.adapter;

import android.view.View;

import com.midenix.peanut.view.custome.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags a TagFlowLayout shows: one view a tag, made by getView. After the tags change,
 * notifyDataChanged has the layout show them again.
 */
public abstract class TagAdapter<T> {

    /**
     * Told that the tags changed.
     */
    public interface OnDataChangedListener {
        void onChanged();
    }

    protected List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
