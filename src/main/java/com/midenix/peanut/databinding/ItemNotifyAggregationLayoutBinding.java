/*
 * Gives typed access to the views of the item_notify_aggregation_layout layout: two images, three
 * linear containers and four texts under a linear root. Every inflate and bind overload reaches
 * the constructor, which walks the tree once with mapBindings and casts each slot to its field. No
 * data is bound, so the rebind requested at construction only lets executeBindings reset
 * mDirtyFlags. Callers then set content on the public fields themselves.
 */
package com.midenix.peanut.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;

/**
 * Binding for the item_notify_aggregation_layout layout (one notification of the aggregated news: a title, or a title with the dynamic it is about): it declares no
 * variables and only exposes the views that have ids.
 */
public class ItemNotifyAggregationLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps nine ids to slots 1 through 9 in the order listed; slot 0 is the root, matched by its
     * tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_look_pic, 1);
        sViewsWithIds.put(R.id.img_type_icon, 2);
        sViewsWithIds.put(R.id.ll_audio_video_overlay, 3);
        sViewsWithIds.put(R.id.ll_item_content_container, 4);
        sViewsWithIds.put(R.id.ll_with_dynamic_container, 5);
        sViewsWithIds.put(R.id.tv_notice_time, 6);
        sViewsWithIds.put(R.id.tv_notice_title, 7);
        sViewsWithIds.put(R.id.tv_notice_title2, 8);
        sViewsWithIds.put(R.id.tv_qa_content, 9);
    }
    // views
    public final ImageView imgLookPic;
    public final ImageView imgTypeIcon;
    public final LinearLayout llAudioVideoOverlay;
    public final LinearLayout llItemContentContainer;
    public final LinearLayout llWithDynamicContainer;
    public final TextView tvNoticeTime;
    public final TextView tvNoticeTitle;
    public final TextView tvNoticeTitle2;
    public final TextView tvQaContent;
    private final LinearLayout mboundView0;
    /**
     * All bits set, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemNotifyAggregationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 is the highest slot, 9, plus one; an id added to sViewsWithIds needs a larger
        // size here.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imgLookPic = (ImageView) bindings[1];
        this.imgTypeIcon = (ImageView) bindings[2];
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // when the binding is built.
        this.llAudioVideoOverlay = (LinearLayout) bindings[3];
        this.llItemContentContainer = (LinearLayout) bindings[4];
        this.llWithDynamicContainer = (LinearLayout) bindings[5];
        this.tvNoticeTime = (TextView) bindings[6];
        this.tvNoticeTitle = (TextView) bindings[7];
        this.tvNoticeTitle2 = (TextView) bindings[8];
        this.tvQaContent = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after it has been matched.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, this single bit is all that marks the binding as pending.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so this only clears the flags.
            mDirtyFlags = 0;
        }
    }
    public static ItemNotifyAggregationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotifyAggregationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil returns the binding mapped to this layout id.
        return (ItemNotifyAggregationLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.item_notify_aggregation_layout, root, attachToRoot, bindingComponent);
    }
    public static ItemNotifyAggregationLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotifyAggregationLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, so the root has no layout params from a
        // parent.
        return bind(inflater.inflate(R.layout.item_notify_aggregation_layout, null, false), bindingComponent);
    }
    public static ItemNotifyAggregationLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotifyAggregationLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_notify_aggregation_layout carries this tag; any other
        // view throws.
        if (!"layout/item_notify_aggregation_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNotifyAggregationLayoutBinding(bindingComponent, view);
    }
}
